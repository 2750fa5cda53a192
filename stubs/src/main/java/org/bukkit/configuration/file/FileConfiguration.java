// Stand-in for the Bukkit API: top-level YAML keys read with SnakeYAML, with the jar's file as defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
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

    public FileConfigurationOptions options() { return options; }

    public void setDefaults(InputStream in) {
        defaults.clear();
        if (in != null) defaults.putAll(read(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)));
    }

    /**
     * A missing file just leaves the values empty, where Bukkit throws FileNotFoundException.
     */
    public void load(File file) throws IOException {
        values.clear();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                values.putAll(read(reader));
            }
        }
    }

    private static Map<String, Object> read(Reader reader) {
        Map<String, Object> map = new Yaml().load(reader);
        return map == null ? Map.of() : map;
    }

    public void save(File file) throws IOException {
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(dump).dump(values));
    }

    /**
     * Looks the key up as one top-level name; Bukkit splits dotted paths into nested sections, so
     * "a.b" finds nothing here.
     */
    public Object get(String key) { return values.containsKey(key) ? values.get(key) : defaults.get(key); }

    public void set(String key, Object value) { values.put(key, value); }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public int getInt(String key) { return get(key) instanceof Number n ? n.intValue() : 0; }

    public double getDouble(String key) { return get(key) instanceof Number n ? n.doubleValue() : 0; }

    public boolean getBoolean(String key) { return get(key) instanceof Boolean b && b; }
}
