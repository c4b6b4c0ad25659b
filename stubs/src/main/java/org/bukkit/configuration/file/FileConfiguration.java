// Stand-in for the Bukkit API (stubs/, see README): a YAML file read and written through SnakeYAML, where a dotted path is a nested section.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

  private final Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private final FileConfigurationOptions options = new FileConfigurationOptions();

  public FileConfigurationOptions options() {
    return options;
  }

  public void addDefault(String path, Object value) {
    defaults.put(path, value);
  }

  public void set(String path, Object value) {
    // A null value is stored, not removed, so it hides any default and is saved as null; Bukkit's
    // set removes the path on null.
    values.put(path, value);
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(String path) {
    return get(path) instanceof Boolean value && value;
  }

  private Object get(String path) {
    return values.containsKey(path) ? values.get(path) : defaults.get(path);
  }

  public void load(File file) throws IOException {
    Map<?, ?> root = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    if (root != null) {
      flatten("", root);
    }
  }

  private void flatten(String prefix, Map<?, ?> section) {
    section.forEach((key, value) -> {
      // An empty nested map adds no path, so an empty section disappears on load; Bukkit keeps it
      // as a section.
      if (value instanceof Map<?, ?> child) {
        flatten(prefix + key + ".", child);
      } else {
        values.put(prefix + key, value);
      }
    });
  }

  @SuppressWarnings("unchecked")
  public void save(File file) throws IOException {
    Map<String, Object> paths = new LinkedHashMap<>(options.copyDefaults ? defaults : Map.of());
    paths.putAll(values);
    Map<String, Object> root = new LinkedHashMap<>();
    paths.forEach((path, value) -> {
      String[] keys = path.split("\\.");
      Map<String, Object> section = root;
      for (int i = 0; i < keys.length - 1; i++) {
        section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
      }
      section.put(keys[keys.length - 1], value);
    });
    StringBuilder text = new StringBuilder();
    if (options.copyHeader && options.header != null) {
      for (String line : options.header.split("\n")) {
        text.append("# ").append(line).append('\n');
      }
      text.append('\n');
    }
    DumperOptions dumperOptions = new DumperOptions();
    dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    text.append(new Yaml(dumperOptions).dump(root));
    Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
    Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
  }
}
