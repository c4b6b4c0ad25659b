// Stand-in for the Bukkit API (stubs/, see README): only the members that are called.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

  static StandInServer server;

  public static StandInServer getServer() {
    return server;
  }

  public static ConsoleCommandSender getConsoleSender() {
    return server.console;
  }

  /**
   * This is a fixed text, while real Bukkit reports the running server's version.
   */
  public static String getVersion() {
    return "Stand-in server 1.0";
  }

  public static PluginManager getPluginManager() {
    return server;
  }

  public static Collection<? extends Player> getOnlinePlayers() {
    return server.players.values();
  }
}
