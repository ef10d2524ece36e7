// Stand-in for Bukkit's Event, the old way: each event has a type that listeners register for.
package org.bukkit.event;

public abstract class Event {

    public enum Type {
        PLAYER_INTERACT, PLUGIN_ENABLE, PLUGIN_DISABLE
    }

    public enum Priority {
        Normal, Monitor
    }

    private final Type type;

    protected Event(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
