// Stand-in for Bukkit's BlockState: a snapshot of a block.
package org.bukkit.block;

public class BlockState {

    protected final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public int getX() {
        return block.x;
    }

    public int getY() {
        return block.y;
    }

    public int getZ() {
        return block.z;
    }

    /**
     * Writes nothing back; Bukkit's applies the snapshot.
     */
    public boolean update() {
        return true;
    }
}
