// Stand-in for Bukkit's Server, the host: its plug-ins, online players and one world under a root folder.
package org.bukkit;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

    private final File root;
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World();

    public Server(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    public File getRoot() {
        return root;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld() {
        return world;
    }

    // A player joins the server
    public Player addPlayer(String name) {
        Player player = new Player(name);
        players.put(name, player);
        return player;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }
}
