// Stand-in for Bukkit's Material: the block types the plug-in meets.
package org.bukkit;

public enum Material {
    AIR, CHEST, WALL_SIGN
}
