/*
 * Holds the plugin's message texts and settings as constants read from the AdvancedMaintenance
 * configuration once, when the class is first used, with each '&' turned into '§' so the text
 * carries Minecraft colour codes. Because the fields are static final, later configuration edits
 * are not seen by them, and the plugin instance and its configuration must already exist when any
 * constant here is first read.
 */
package de.talmevan.advancedmaintenance.utils;

import de.talmevan.advancedmaintenance.AdvancedMaintenance;

public class Utils {

    /**
     * Fixed literal, the only value here not taken from the configuration.
     */
    public static final String VERSION = "1.0-SNAPSHOT";
    /**
     * replaceAll takes a regex, but '&' has no special meaning in it, so every ampersand is
     * swapped, e.g. "&cServer" becomes "§cServer".
     */
    public static final String PREFIX = AdvancedMaintenance.getInstance().configuration.getString("Prefix").replaceAll("&","§");
    public static final String USAGE = AdvancedMaintenance.getInstance().configuration.getString("Usage").replaceAll("&","§");
    public static final String NOPERM = AdvancedMaintenance.getInstance().configuration.getString("NoPermission").replaceAll("&","§");
    public static final String NOPLAYER = AdvancedMaintenance.getInstance().configuration.getString("NoPlayer").replaceAll("&","§");
    /**
     * Read as a boolean, so no colour conversion applies.
     */
    public static final Boolean SETSLOT = AdvancedMaintenance.getInstance().configuration.getBoolean("SetSlotsToZero");

    /**
     * Dotted keys address entries nested under a "Maintenance" section.
     */
    public static final String MAINTENANCE_STATE_MESSAGE = AdvancedMaintenance.getInstance().configuration.getString("Maintenance.StateMessage").replaceAll("&","§");
    public static final String MAINTENANCE_ACTIVATE = AdvancedMaintenance.getInstance().configuration.getString("Maintenance.Activate").replaceAll("&","§");
    public static final String MAINTENANCE_DEACTIVATE = AdvancedMaintenance.getInstance().configuration.getString("Maintenance.Deactivate").replaceAll("&","§");
    public static final String MAINTENANCE_ALREADYACTIVE = AdvancedMaintenance.getInstance().configuration.getString("Maintenance.AlreadyActive").replaceAll("&","§");
    public static final String MAINTENANCE_ALREADYINACTIVE = AdvancedMaintenance.getInstance().configuration.getString("Maintenance.AlreadyInactive").replaceAll("&","§");
    public static final String MAINTENANCE_CURRENTLYACTIVE = AdvancedMaintenance.getInstance().configuration.getString("Maintenance.CurrentlyActive").replaceAll("&","§");
    public static final String MAINTENANCE_JOINNOTIFY = AdvancedMaintenance.getInstance().configuration.getString("Maintenance.JoinNotify").replaceAll("&","§");
    public static final String MAINTENANCE_KICKMESSAGE = AdvancedMaintenance.getInstance().configuration.getString("Maintenance.KickMessage").replaceAll("&","§");

    /**
     * The two MOTD lines are kept as separate keys under a "MOTD" section.
     */
    public static final String MOTD_FIRSTLINE = AdvancedMaintenance.getInstance().configuration.getString("MOTD.FirstLine").replaceAll("&","§");
    public static final String MOTD_SECONDLINE = AdvancedMaintenance.getInstance().configuration.getString("MOTD.SecondLine").replaceAll("&","§");

}
