// Stand-in for the Bukkit API (stubs/, see README): only the members that are called.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

  String header;
  /**
   * This starts false here, while Bukkit's copyHeader defaults to true.
   */
  boolean copyHeader;
  boolean copyDefaults;

  public FileConfigurationOptions header(String header) {
    this.header = header;
    return this;
  }

  public FileConfigurationOptions copyHeader(boolean copyHeader) {
    this.copyHeader = copyHeader;
    return this;
  }

  public FileConfigurationOptions copyDefaults(boolean copyDefaults) {
    this.copyDefaults = copyDefaults;
    return this;
  }
}
