// Stand-in for the Bukkit API (stubs/, see README): only the members that are called.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

  void registerEvents(Listener listener, Plugin plugin);
}
