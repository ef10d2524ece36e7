// Stand-in for Bukkit's PluginManager: loads plug-ins from their plugin.yml, enables them and hands events on.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final Server server;
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<Event.Type, List<Listener>> listeners = new EnumMap<>(Event.Type.class);

    public PluginManager(Server server) {
        this.server = server;
    }

    // Reads a plugin.yml from the class path and creates the class that its main names
    public Plugin loadPlugin(String descriptionResource) throws Exception {
        // Bukkit's loadPlugin takes a jar File and fails on missing depend entries; here nothing
        // is checked.
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(descriptionResource)) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.initialize(server, (String) description.get("name"), String.valueOf(description.get("version")));
        plugins.add(plugin);
        return plugin;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
        callEvent(new PluginEnableEvent(plugin));
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        callEvent(new PluginDisableEvent(plugin));
    }

    /**
     * Priority and plugin are ignored, so listeners run in registration order; Bukkit calls them
     * by priority, Monitor last.
     */
    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners.getOrDefault(event.getType(), List.of())) {
            if (event instanceof PlayerInteractEvent) {
                ((PlayerListener) listener).onPlayerInteract((PlayerInteractEvent) event);
            } else if (event instanceof PluginEnableEvent) {
                ((ServerListener) listener).onPluginEnable((PluginEnableEvent) event);
            } else {
                ((ServerListener) listener).onPluginDisable((PluginDisableEvent) event);
            }
        }
    }
}
