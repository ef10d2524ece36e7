// Stand-in for Bukkit's Player: a name, op status, set permissions and the messages it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Player {

    private final String name;
    private boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final List<String> messages = new ArrayList<>();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void setPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    public boolean isPermissionSet(String node) {
        return permissions.containsKey(node);
    }

    /**
     * Unset nodes give false even for ops; Bukkit falls back to a default, op-only for
     * unregistered nodes.
     */
    public boolean hasPermission(String node) {
        return permissions.getOrDefault(node, false);
    }
}
