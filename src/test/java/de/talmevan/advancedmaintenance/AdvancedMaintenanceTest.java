/*
 * Drives the plugin end to end: each test seeds config.yml with a custom NoPermission text, then
 * builds a StandInServer that prints into one shared buffer and loads the plugin, which enables
 * it. The type helper sends console lines and returns only what they printed, so expectations are
 * whole transcripts with sender-name prefixes.
 */
package de.talmevan.advancedmaintenance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Loads the plugin through the stand-in server in stubs/; the working directory is target/.
class AdvancedMaintenanceTest {

  /**
   * JavaPlugin puts config.yml under plugins/ plus the name from plugin.yml, so this path only
   * reaches the plugin's file while that name is AdvancedMaintenance.
   */
  private static final Path CONFIG = Path.of("plugins/AdvancedMaintenance/config.yml");
  private static final String PREFIX = "§8» §cAMaintenance §8× ";
  private static final String KICK = "§cAdvancedMaintenance\n§7The Server is in §cmaintenance mode§8.\n§7§oWe'll be back soon!";

  /**
   * Kept across restart, so right after setup it still holds everything onEnable printed.
   */
  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  private StandInServer server;

  @BeforeEach
  void start() throws Exception {
    Files.createDirectories(CONFIG.getParent());
    // Only NoPermission is seeded, written with an & code; the other keys checked later must come
    // from the plugin's defaults.
    Files.writeString(CONFIG, "NoPermission: '&cNo perms'\n", StandardCharsets.UTF_8);
    restart();
  }

  private void restart() throws Exception {
    server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
    server.load(getClass().getClassLoader());
  }

  private String type(String... lines) {
    output.reset();
    for (String line : lines) {
      server.handle(line);
    }
    return output.toString(StandardCharsets.UTF_8);
  }

  @Test
  void enableWritesConfigAndDisableSaysGoodbye() throws Exception {
    String enabled = output.toString(StandardCharsets.UTF_8);
    assertTrue(enabled.contains("§8> §rListeners §asuccessfully §rregistered."));
    assertTrue(enabled.contains("§8> §rCommands §asuccessfully §rregistered."));
    String config = Files.readString(CONFIG, StandardCharsets.UTF_8);
    assertTrue(config.startsWith("#            __  __"));
    assertTrue(config.contains("# - am.toggle | Access to the /maintenance command.\n"));
    assertTrue(config.contains("NoPermission: '&cNo perms'\n"));
    assertTrue(config.contains("SetSlotsToZero: true\nMaintenance:\n  State: false\n"));
    assertTrue(config.contains("  SecondLine: §8» §7Edit the message in the config.yml!\n"));
    server.stop();
    assertTrue(output.toString(StandardCharsets.UTF_8).contains("§8> §c§lPLUGIN DISABLED! §rThank you and goodbye. :)"));
  }

  @Test
  void maintenanceCommandSwitchesAndSavesTheMode() throws Exception {
    type("join Admin am.toggle", "join Guest");
    assertEquals("Admin: " + PREFIX + "§7The server is now in §amaintenance mode§8.\n", type("Admin: maintenance on"));
    assertTrue(Files.readString(CONFIG, StandardCharsets.UTF_8).contains("  State: true\n"));
    assertEquals("Admin: " + PREFIX + "§7The server is already in §cmaintenance mode§8.\n", type("Admin: maintenance on"));
    server.stop();
    // A fresh server reloads config.yml, so the State true saved above is what turns the mode on
    // again after the restart.
    restart();
    // Maintenance is on again after the reload, so without am.join Admin would be refused at
    // login.
    type("join Admin am.toggle am.join");
    assertEquals("Admin: " + PREFIX + "§7The maintenance state of the maintenance is currently §ctrue§8.\n",
        type("Admin: maintenance state"));
    assertEquals("Admin: " + PREFIX + "§7The server is no longer in §cmaintenance mode§8.\n", type("Admin: maintenance off"));
    assertEquals("Admin: " + PREFIX + "§7The server is not in §cmaintenance mode§8.\n", type("Admin: maintenance off"));
    String usage = "Admin: " + PREFIX + "§7Use§8: §c/maintenance §8(§con§8/§coff§8/§cstate§8)\n";
    // No argument and an unknown argument both yield the usage line.
    assertEquals(usage + usage, type("Admin: maintenance", "Admin: maintenance pause"));
    type("join Guest");
    assertEquals("Guest: " + PREFIX + "§cNo perms\n", type("Guest: maintenance on"));
    // With no name prefix the line runs as the console, which prints without a sender name, and
    // the plugin refuses it.
    assertEquals("§cYou must be a player to perform this action!\n", type("maintenance on"));
  }

  @Test
  void loginIsRefusedWithoutJoinPermissionWhileOn() {
    // Only Admin holds am.join.notify, so Bob's attempt is reported to Admin and not to Mod.
    type("join Admin am.toggle am.join am.join.notify", "join Mod am.join", "Admin: maintenance on");
    assertEquals("Admin: " + PREFIX + "§cBob §7tried to join the server.\nBob was refused: " + KICK + "\n", type("join Bob"));
    // am.join lets a player in while the mode is on, and no notice is sent for that.
    assertEquals("Helper joined the game.\n", type("join Helper am.join"));
    type("Admin: maintenance off");
    assertEquals("Bob joined the game.\n", type("join Bob"));
  }

  @Test
  void pingShowsMotdAndNoSlotsWhileOn() {
    assertEquals("MOTD: A Minecraft Server\nMax players: 20\n", type("ping"));
    type("join Admin am.toggle am.join", "Admin: maintenance on");
    assertEquals("MOTD: §8» §cAMaintenance §8× §7Server is in maintenance mode§8.\n§8» §7Edit the message in the config.yml!\n"
        + "Max players: 0\n", type("ping"));
    // Turning MOTD.Active off in memory changes the next ping while slots stay 0, so the two
    // settings are read per ping and independently.
    AdvancedMaintenance.getInstance().configuration.set("MOTD.Active", false);
    assertEquals("MOTD: A Minecraft Server\nMax players: 0\n", type("ping"));
  }
}
