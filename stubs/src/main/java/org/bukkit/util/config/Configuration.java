// Stand-in for Bukkit's old Configuration: the top-level keys of a YAML file, through SnakeYAML.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {

    private final File file;
    private Map<String, Object> root = new LinkedHashMap<>();

    public Configuration(File file) {
        this.file = file;
    }

    // An absent or unreadable file leaves the configuration empty
    public void load() {
        try (Reader in = new FileReader(file)) {
            Map<String, Object> loaded = new Yaml().load(in);
            root = loaded == null ? new LinkedHashMap<>() : loaded;
        } catch (IOException e) {
            root = new LinkedHashMap<>();
        }
    }

    public boolean save() {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new FileWriter(file)) {
            new Yaml(options).dump(root, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Keys are not split at dots, unlike Bukkit's nested paths.
     */
    public Object getProperty(String path) {
        return root.get(path);
    }

    public void setProperty(String path, Object value) {
        root.put(path, value);
    }

    /**
     * Unlike Bukkit's, a missing value is not stored as the default.
     */
    public boolean getBoolean(String path, boolean def) {
        Object value = root.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }
}
