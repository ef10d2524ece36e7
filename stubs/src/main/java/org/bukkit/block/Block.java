// Stand-in for Bukkit's Block: a place in the world with a type and, for a sign, its four lines.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final World world;
    final int x, y, z;
    private Material type = Material.AIR;
    String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public Block getFace(BlockFace face) {
        return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
    }

    // A fresh snapshot on every call
    public BlockState getState() {
        if (type == Material.WALL_SIGN) {
            return new Sign(this);
        }
        return new BlockState(this);
    }
}
