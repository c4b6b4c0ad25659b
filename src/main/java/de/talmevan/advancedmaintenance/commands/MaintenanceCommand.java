/*
 * Handles /maintenance for players who hold am.toggle. Exactly one argument, matched
 * case-insensitively, turns maintenance on or off or reports its state, and anything else prints
 * the usage line. On and off write Maintenance.State into the shared plugin configuration and save
 * the file at once, so the listeners see the new value and it survives a restart.
 */
package de.talmevan.advancedmaintenance.commands;

import de.talmevan.advancedmaintenance.AdvancedMaintenance;
import de.talmevan.advancedmaintenance.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MaintenanceCommand implements CommandExecutor {

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // The console and other non-player senders get only the NoPlayer text, without the prefix.
    if (sender instanceof Player) {
      Player player = (Player) sender;

      if (player.hasPermission("am.toggle")) {
        if (args.length == 1) {
          if (args[0].equalsIgnoreCase("on")) {
            // Asking for on while it is already on only reports that, and nothing is written or
            // saved.
            if (AdvancedMaintenance.getInstance().configuration.getBoolean("Maintenance.State")) {
              player.sendMessage(Utils.PREFIX + Utils.MAINTENANCE_ALREADYACTIVE);
            } else {
              player.sendMessage(Utils.PREFIX + Utils.MAINTENANCE_ACTIVATE);
              AdvancedMaintenance.getInstance().configuration.set("Maintenance.State", true);
              AdvancedMaintenance.getInstance().saveConfig();
            }
          } else if (args[0].equalsIgnoreCase("off")) {
            if (AdvancedMaintenance.getInstance().configuration.getBoolean("Maintenance.State")) {
              player.sendMessage(Utils.PREFIX + Utils.MAINTENANCE_DEACTIVATE);
              AdvancedMaintenance.getInstance().configuration.set("Maintenance.State", false);
              AdvancedMaintenance.getInstance().saveConfig();
            } else {
              player.sendMessage(Utils.PREFIX + Utils.MAINTENANCE_ALREADYINACTIVE);
            }
          } else if (args[0].equalsIgnoreCase("state")) {
            // getBoolean yields true or false, so %state% becomes the literal word true or false.
            player.sendMessage(Utils.PREFIX + Utils.MAINTENANCE_STATE_MESSAGE.replaceAll("%state%", String.valueOf(AdvancedMaintenance.getInstance().configuration.getBoolean("Maintenance.State"))));
          } else {
            player.sendMessage(Utils.PREFIX + Utils.USAGE);
          }
        } else {
          player.sendMessage(Utils.PREFIX + Utils.USAGE);
        }
      } else {
        player.sendMessage(Utils.PREFIX + Utils.NOPERM);
      }
    } else {
      sender.sendMessage(Utils.NOPLAYER);
    }

    return false;
  }
}
