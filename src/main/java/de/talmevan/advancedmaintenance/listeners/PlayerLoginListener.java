/*
 * Blocks logins during maintenance. When Maintenance.State is true, a player without am.join is
 * refused with the configured kick message, and every online player holding am.join.notify is told
 * who tried to join.
 */
package de.talmevan.advancedmaintenance.listeners;

import de.talmevan.advancedmaintenance.AdvancedMaintenance;
import de.talmevan.advancedmaintenance.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLoginListener implements Listener {

  /**
   * HIGHEST runs after the LOWEST through HIGH listeners, so their allow decisions are replaced by
   * this refusal.
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onPlayerLogin(PlayerLoginEvent event) {
    Player player = event.getPlayer();

    if (AdvancedMaintenance.getInstance().configuration.getBoolean("Maintenance.State")) {
      if (!player.hasPermission("am.join")) {
        event.disallow(PlayerLoginEvent.Result.KICK_OTHER, Utils.MAINTENANCE_KICKMESSAGE);
        for (Player all : Bukkit.getOnlinePlayers()) {
          if (all.hasPermission("am.join.notify")) {
            all.sendMessage(Utils.PREFIX + Utils.MAINTENANCE_JOINNOTIFY.replaceAll("%player%", player.getName()));
          }
        }
      }
    }
  }
}
