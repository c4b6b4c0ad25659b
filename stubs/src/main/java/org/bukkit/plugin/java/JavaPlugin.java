// Stand-in for the Bukkit API (stubs/, see README): only the members that are called.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

  private final File configFile = new File("plugins/" + Bukkit.getServer().getPluginName(), "config.yml");
  private final FileConfiguration config = new FileConfiguration();

  protected JavaPlugin() {
    try {
      // Read once here, with no defaults from a bundled config.yml; Bukkit's getConfig loads
      // lazily and adds those.
      if (configFile.isFile()) {
        config.load(configFile);
      }
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  public FileConfiguration getConfig() {
    return config;
  }

  public void saveConfig() {
    try {
      config.save(configFile);
    } catch (IOException ex) {
      Bukkit.getConsoleSender().sendMessage("Could not save " + configFile + ": " + ex);
    }
  }

  public PluginCommand getCommand(String name) {
    return Bukkit.getServer().getPluginCommand(name);
  }

  public void onEnable() {
  }

  public void onDisable() {
  }
}
