// Stand-in for Bukkit's PluginDisableEvent.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;

public class PluginDisableEvent extends Event {

    private final Plugin plugin;

    public PluginDisableEvent(Plugin plugin) {
        super(Type.PLUGIN_DISABLE);
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
