// Stand-in for the Bukkit API (stubs/, see README): only the members that are called.
package org.bukkit.command;

public interface CommandSender {

  void sendMessage(String message);
}
