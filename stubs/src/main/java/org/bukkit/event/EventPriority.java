// Stand-in for the Bukkit API (stubs/, see README): only the members that are called.
package org.bukkit.event;

public enum EventPriority {
  NORMAL, HIGHEST
}
