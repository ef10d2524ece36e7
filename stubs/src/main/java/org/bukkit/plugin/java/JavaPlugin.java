// Stand-in for Bukkit's JavaPlugin: its server, name, version, data folder and enabled state.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private String version;
    private boolean enabled;

    public void initialize(Server server, String name, String version) {
        this.server = server;
        this.name = name;
        this.version = version;
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Rebuilt on each call from the server root and the name, whereas Bukkit returns the folder
     * fixed at initialization.
     */
    public File getDataFolder() {
        return new File(server.getRoot(), "plugins/" + name);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }
}
