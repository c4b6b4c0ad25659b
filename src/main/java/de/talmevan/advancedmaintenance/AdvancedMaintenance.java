/*
 * Runs the maintenance plugin's startup and shutdown. On enable it stores itself as a static
 * singleton, registers the login and server-list listeners and the maintenance command, then adds
 * default keys to config.yml and saves it. The command and the listeners keep no reference of
 * their own. They reach the shared configuration through getInstance() each time a command or
 * event arrives. The Maintenance.State key in that one object is therefore the switch that all
 * three check and that the command flips.
 */
package de.talmevan.advancedmaintenance;

import de.talmevan.advancedmaintenance.commands.MaintenanceCommand;
import de.talmevan.advancedmaintenance.listeners.PlayerLoginListener;
import de.talmevan.advancedmaintenance.listeners.ServerListPingListener;
import de.talmevan.advancedmaintenance.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedMaintenance extends JavaPlugin {

  /**
   * Fetched once while the plugin object is constructed. The command and both listeners read and
   * write this same object through getInstance(), and saveConfig() writes it to disk, so a change
   * made by /maintenance applies to the next login or ping without a reload.
   */
  public FileConfiguration configuration = getConfig();
  /**
   * Stays null until onEnable assigns it, so getInstance() must not be used before the plugin is
   * enabled.
   */
  public static AdvancedMaintenance instance;

  @Override
  public void onEnable() {
    // Assigned before anything is registered so that the handlers created below can already reach
    // the plugin through getInstance().
    instance = this;

    Bukkit.getConsoleSender().sendMessage("=======================================================================");
    Bukkit.getConsoleSender().sendMessage("§c           __  __       _       _                                  ");
    Bukkit.getConsoleSender().sendMessage("§c     /\\   |  \\/  |     (_)     | |                                 ");
    Bukkit.getConsoleSender().sendMessage("§c    /  \\  | \\  / | __ _ _ _ __ | |_ ___ _ __   __ _ _ __   ___ ___ ");
    Bukkit.getConsoleSender().sendMessage("§c   / /\\ \\ | |\\/| |/ _` | | '_ \\| __/ _ \\ '_ \\ / _` | '_ \\ / __/ _ \\");
    Bukkit.getConsoleSender().sendMessage("§c  / ____ \\| |  | | (_| | | | | | ||  __/ | | | (_| | | | | (_|  __/");
    Bukkit.getConsoleSender().sendMessage("§c /_/    \\_\\_|  |_|\\__,_|_|_| |_|\\__\\___|_| |_|\\__,_|_| |_|\\___\\___|");
    Bukkit.getConsoleSender().sendMessage("§c                                                                   ");
    Bukkit.getConsoleSender().sendMessage("§7by §cSamplex§8/§cSample");
    Bukkit.getConsoleSender().sendMessage("=======================================================================");
    Bukkit.getConsoleSender().sendMessage("§8> §rCurrently running §c" + Utils.VERSION + " §ron §c" + Bukkit.getVersion() + "§r.");
    Bukkit.getConsoleSender().sendMessage("§8> §rStarting plugin now...");
    Bukkit.getConsoleSender().sendMessage("=======================================================================");
    Bukkit.getConsoleSender().sendMessage("§8> §rTrying to register Listeners....");
    // A failure here is only reported on the console, and enabling goes on to command registration
    // and config setup.
    try {
      this.registerListeners();
      Bukkit.getConsoleSender().sendMessage("§8> §rListeners §asuccessfully §rregistered.");
    } catch (Exception ex) {
      Bukkit.getConsoleSender().sendMessage("§8> §cFailed to register listeners.");
    }
    Bukkit.getConsoleSender().sendMessage("§8> §rTrying to register Commands...");
    // If plugin.yml declares no maintenance command, getCommand returns null and the
    // NullPointerException is caught here. The listeners registered just before stay active.
    try {
      this.registerCommands();
      Bukkit.getConsoleSender().sendMessage("§8> §rCommands §asuccessfully §rregistered.");
    } catch (Exception ex) {
      Bukkit.getConsoleSender().sendMessage("§8> §cFailed to register Commands.");
    }
    Bukkit.getConsoleSender().sendMessage("=======================================================================");
    Bukkit.getConsoleSender().sendMessage("§8> §a§lHAVE FUN WHILE USING ADVANCEDMAINTENANCE!");
    Bukkit.getConsoleSender().sendMessage("=======================================================================");


    // Once copyHeader is enabled below, this text is written above the keys in config.yml and
    // documents the permission nodes that the command and login listener check.
    configuration.options().header("           __  __       _       _                                  \n" +
            "     /\\   |  \\/  |     (_)     | |                                 \n" +
            "    /  \\  | \\  / | __ _ _ _ __ | |_ ___ _ __   __ _ _ __   ___ ___ \n" +
            "   / /\\ \\ | |\\/| |/ _` | | '_ \\| __/ _ \\ '_ \\ / _` | '_ \\ / __/ _ \\\n" +
            "  / ____ \\| |  | | (_| | | | | | ||  __/ | | | (_| | | | | (_|  __/\n" +
            " /_/    \\_\\_|  |_|\\__,_|_|_| |_|\\__\\___|_| |_|\\__,_|_| |_|\\___\\___|\n" +
            "                                                                   \n" +
            "by Samplex/Sample\n" +
            "\n" +
            "DO NOT REPORT ANY ISSUES ON THE PLUGIN PAGE!\n" +
            "Permissions:\n" +
            "- am.join | Join while Maintenance is enabled.\n" +
            "- am.join.notify | Notify if a player tries to join while maintenance is enabled.\n" +
            "- am.toggle | Access to the /maintenance command.\n");

    // addDefault only registers fallback values. With copyDefaults(true) and saveConfig() below,
    // any key missing from config.yml is written out, while values the owner has already changed
    // are kept. Getters also fall back to these values.
    configuration.addDefault("Prefix", "§8» §cAMaintenance §8× ");
    configuration.addDefault("Usage", "§7Use§8: §c/maintenance §8(§con§8/§coff§8/§cstate§8)");
    configuration.addDefault("NoPermission", "§cYou do not have perms for that!");
    configuration.addDefault("NoPlayer", "§cYou must be a player to perform this action!");
    configuration.addDefault("SetSlotsToZero", true);
    // The persisted maintenance switch, false on a fresh install. The command sets it, and the
    // listeners test it on every login and ping.
    configuration.addDefault("Maintenance.State", false);
    configuration.addDefault("Maintenance.StateMessage", "§7The maintenance state of the maintenance is currently §c%state%§8.");
    configuration.addDefault("Maintenance.Activate", "§7The server is now in §amaintenance mode§8.");
    configuration.addDefault("Maintenance.Deactivate", "§7The server is no longer in §cmaintenance mode§8.");
    configuration.addDefault("Maintenance.AlreadyActive", "§7The server is already in §cmaintenance mode§8.");
    configuration.addDefault("Maintenance.AlreadyInactive", "§7The server is not in §cmaintenance mode§8.");
    configuration.addDefault("Maintenance.CurrentlyActive", "§c§lWarning! §7Maintenance Mode currently enabled§8!");
    configuration.addDefault("Maintenance.JoinNotify", "§c%player% §7tried to join the server.");
    configuration.addDefault("Maintenance.KickMessage", "§cAdvancedMaintenance" + "\n" + "§7The Server is in §cmaintenance mode§8." + "\n" + "§7§oWe'll be back soon!");
    configuration.addDefault("MOTD.Active",  true);
    configuration.addDefault("MOTD.FirstLine", "§8» §cAMaintenance §8× §7Server is in maintenance mode§8.");
    configuration.addDefault("MOTD.SecondLine", "§8» §7Edit the message in the config.yml!");

    // Both options must be set before saveConfig(), or the file is saved without the header and
    // without the missing defaults.
    configuration.options().copyHeader(true);
    configuration.options().copyDefaults(true);

    // On first start this call creates config.yml.
    saveConfig();
  }

  @Override
  public void onDisable() {
    // Prints the same banner as onEnable followed by a disabled notice. Nothing is saved here, so
    // the state on disk is whatever the last command wrote.
    Bukkit.getConsoleSender().sendMessage("=======================================================================");
    Bukkit.getConsoleSender().sendMessage("§c           __  __       _       _                                  ");
    Bukkit.getConsoleSender().sendMessage("§c     /\\   |  \\/  |     (_)     | |                                 ");
    Bukkit.getConsoleSender().sendMessage("§c    /  \\  | \\  / | __ _ _ _ __ | |_ ___ _ __   __ _ _ __   ___ ___ ");
    Bukkit.getConsoleSender().sendMessage("§c   / /\\ \\ | |\\/| |/ _` | | '_ \\| __/ _ \\ '_ \\ / _` | '_ \\ / __/ _ \\");
    Bukkit.getConsoleSender().sendMessage("§c  / ____ \\| |  | | (_| | | | | | ||  __/ | | | (_| | | | | (_|  __/");
    Bukkit.getConsoleSender().sendMessage("§c /_/    \\_\\_|  |_|\\__,_|_|_| |_|\\__\\___|_| |_|\\__,_|_| |_|\\___\\___|");
    Bukkit.getConsoleSender().sendMessage("§c                                                                   ");
    Bukkit.getConsoleSender().sendMessage("§7by §cSamplex§8/§cSample");
    Bukkit.getConsoleSender().sendMessage("=======================================================================");
    Bukkit.getConsoleSender().sendMessage("§8> §rCurrently running §c" + Utils.VERSION + " §ron §c" + Bukkit.getVersion() + "§r.");
    Bukkit.getConsoleSender().sendMessage("§8> §rStarting plugin now...");
    Bukkit.getConsoleSender().sendMessage("=======================================================================");
    Bukkit.getConsoleSender().sendMessage("§8> §c§lPLUGIN DISABLED! §rThank you and goodbye. :)");
    Bukkit.getConsoleSender().sendMessage("=======================================================================");
  }

  /**
   * Returns the object stored by onEnable, which is how the command and listeners reach the shared
   * configuration.
   */
  public static AdvancedMaintenance getInstance() {
    return instance;
  }

  private void registerCommands() {
    getCommand("maintenance").setExecutor(new MaintenanceCommand());
  }

  private void registerListeners() {
    PluginManager pm = Bukkit.getPluginManager();
    // Both listeners are registered against this plugin, so Bukkit drops them when the plugin is
    // disabled.
    pm.registerEvents(new PlayerLoginListener(), this);
    pm.registerEvents(new ServerListPingListener(), this);
  }

}
