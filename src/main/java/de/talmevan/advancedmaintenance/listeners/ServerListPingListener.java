/*
 * Rewrites the server-list reply while maintenance is on. It shows the two configured MOTD lines
 * joined by a newline when MOTD.Active is true, and a maximum of zero players when Utils.SETSLOT
 * is set.
 */
package de.talmevan.advancedmaintenance.listeners;

import de.talmevan.advancedmaintenance.AdvancedMaintenance;
import de.talmevan.advancedmaintenance.utils.Utils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerListPingListener implements Listener {

  @EventHandler(priority = EventPriority.HIGHEST)
  public void onServerPing(ServerListPingEvent event) {

    // When maintenance is off, the ping reply is left untouched.
    if (AdvancedMaintenance.getInstance().configuration.getBoolean("Maintenance.State")) {
      if (AdvancedMaintenance.getInstance().configuration.getBoolean("MOTD.Active")) {
        event.setMotd(Utils.MOTD_FIRSTLINE + "\n" + Utils.MOTD_SECONDLINE);
      }
      if (Utils.SETSLOT) {
        event.setMaxPlayers(0);
      }
    }
  }
}
