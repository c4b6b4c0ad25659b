// Stand-in for a Minecraft server (stubs/, see README): loads one plugin, plays the host's part for it and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements PluginManager {

  final ConsoleCommandSender console;
  final Map<String, Player> players = new LinkedHashMap<>();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final List<Listener> listeners = new ArrayList<>();
  private final PrintStream out;
  private Map<String, Object> description;
  private JavaPlugin plugin;

  public StandInServer(PrintStream out) {
    this.out = out;
    this.console = out::println;
    Bukkit.server = this;
  }

  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer(new PrintStream(System.out, true, StandardCharsets.UTF_8));
    server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    String line;
    while ((line = in.readLine()) != null && server.handle(line)) {
    }
    server.stop();
  }

  @SuppressWarnings("unchecked")
  public void load(ClassLoader loader) throws Exception {
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      description = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    Map<String, Object> names = (Map<String, Object>) description.getOrDefault("commands", Map.of());
    names.keySet().forEach(name -> commands.put(name, new PluginCommand()));
    plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
    plugin.onEnable();
  }

  public void stop() {
    plugin.onDisable();
  }

  public String getPluginName() {
    return (String) description.get("name");
  }

  public PluginCommand getPluginCommand(String name) {
    return commands.get(name);
  }

  @Override
  public void registerEvents(Listener listener, Plugin plugin) {
    // The plugin argument is ignored and every listener lands in one list; Bukkit records the
    // owning plugin with each handler.
    listeners.add(listener);
  }

  /** Runs one console line; false once it is "stop". */
  public boolean handle(String line) {
    String[] words = line.trim().split("\\s+");
    try {
      switch (words[0]) {
        case "stop":
          return false;
        case "":
          break;
        case "join":
          join(words[1], Arrays.asList(words).subList(2, words.length));
          break;
        case "ping":
          ping();
          break;
        default:
          if (words[0].endsWith(":")) {
            String name = words[0].substring(0, words[0].length() - 1);
            if (players.containsKey(name)) {
              dispatch(players.get(name), Arrays.copyOfRange(words, 1, words.length));
            } else {
              out.println(name + " is not online.");
            }
          } else {
            dispatch(console, words);
          }
      }
    } catch (RuntimeException ex) {
      out.println("Error: " + ex);
    }
    return true;
  }

  private void join(String name, List<String> permissions) {
    Player player = new Player() {
      public String getName() {
        return name;
      }

      public boolean hasPermission(String permission) {
        return permissions.contains(permission);
      }

      public void sendMessage(String message) {
        out.println(name + ": " + message);
      }
    };
    PlayerLoginEvent event = new PlayerLoginEvent(player);
    fire(event);
    // No PlayerJoinEvent follows an allowed login, unlike Bukkit.
    if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
      players.put(name, player);
      out.println(name + " joined the game.");
    } else {
      out.println(name + " was refused: " + event.getKickMessage());
    }
  }

  private void ping() {
    ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server", 20);
    fire(event);
    out.println("MOTD: " + event.getMotd());
    out.println("Max players: " + event.getMaxPlayers());
  }

  private void dispatch(CommandSender sender, String[] words) {
    PluginCommand command = commands.get(words[0]);
    if (command == null) {
      out.println("Unknown command: " + words[0]);
    } else {
      command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
  }

  private void fire(Object event) {
    // Handlers run in registration order, then getMethods order, and the EventHandler priority is
    // never read; Bukkit calls them sorted by EventPriority, lowest first.
    for (Listener listener : listeners) {
      for (Method method : listener.getClass().getMethods()) {
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
            && method.getParameterTypes()[0].isInstance(event)) {
          try {
            method.invoke(listener, event);
          } catch (ReflectiveOperationException ex) {
            // A throwing handler stops this event's remaining handlers and reaches handle as an
            // Error line; Bukkit logs the failure and keeps calling the rest.
            throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, ex);
          }
        }
      }
    }
  }
}
