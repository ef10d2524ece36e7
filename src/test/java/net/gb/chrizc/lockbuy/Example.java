/*
 * Builds one complete scene per call: it writes an optional config.yml, loads and enables both
 * plug-ins with the economy first, then adds two players with accounts and places three blocks.
 * Callers act through click(), which always targets the [LockBuy] sign, and read the results
 * through lines() and the economy's accounts.
 */
package net.gb.chrizc.lockbuy;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;

import economy.Economy;

/**
 * The README's example, the host's part: the stand-in server with the economy and LockBuy, a chest
 * locked by "owner" and a [LockBuy] sign beside it, clicked by "buyer". The tests start from it too.
 */
public class Example {

    final Server server;
    final Economy economy;
    final LockBuy lockBuy;
    final Player owner;
    final Player buyer;
    final Block privateSign;
    final Block lockBuySign;
    
    // config is the text of config.yml before the first start, or null for none
    Example(File root, String config, String price) throws Exception {
        server = new Server(root);
        if(config != null) {
            // The path matches getDataFolder(), which is root/plugins/<name>, so it relies on the
            // descriptor naming the plug-in LockBuy; the file is written before loading so the
            // first onEnable finds it.
            File file = new File(root, "plugins/LockBuy/config.yml");
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        PluginManager pm = server.getPluginManager();
        economy = (Economy) pm.loadPlugin("economy.yml");
        lockBuy = (LockBuy) pm.loadPlugin("plugin.yml");
        // The economy's enable event is called before LockBuy.onEnable has registered any
        // listener, so LockBuy receives no PLUGIN_ENABLE event for it.
        pm.enablePlugin(economy);
        pm.enablePlugin(lockBuy);
        
        owner = server.addPlayer("owner");
        buyer = server.addPlayer("buyer");
        // Starting balances 0 and 100 are the base the tests compute from; a 12.50 purchase, for
        // example, leaves 87.5 and 12.5.
        economy.createAccount("owner", 0);
        economy.createAccount("buyer", 100);
        World world = server.getWorld();
        world.getBlockAt(0, 0, 0).setType(Material.CHEST);
        // The chest is at the origin, the [Private] sign is one block along x, and the [LockBuy]
        // sign is directly above that, with the price and the active mark.
        privateSign = sign(world.getBlockAt(1, 0, 0), "[Private]", "owner", "friend", "");
        lockBuySign = sign(world.getBlockAt(1, 1, 0), "[LockBuy]", price, "", ChatColor.GREEN + "[Active]");
    }
    
    static Block sign(Block block, String... lines) {
        block.setType(Material.WALL_SIGN);
        Sign sign = (Sign) block.getState();
        // Needs at least four lines, and update() is what copies the snapshot's lines to the
        // block.
        for(int i = 0; i < 4; i++) {
            sign.setLine(i, lines[i]);
        }
        sign.update();
        return block;
    }
    
    static String[] lines(Block block) {
        Sign sign = (Sign) block.getState();
        return new String[]{sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3)};
    }
    
    void click(Player player, Action action) {
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, lockBuySign));
    }
    
    public static void main(String[] args) throws Exception {
        Example example = new Example(new File("target/example"), null, "12.50");
        example.click(example.buyer, Action.LEFT_CLICK_BLOCK);
        System.out.println("[LockBuy] buyer's balance: " + example.economy.getAccount("buyer").balance());
        System.out.println("[LockBuy] owner's balance: " + example.economy.getAccount("owner").balance());
        System.out.println("[LockBuy] [Private] sign: " + String.join(" | ", lines(example.privateSign)));
        System.out.println("[LockBuy] [LockBuy] sign's block: " + example.lockBuySign.getType());
    }
}
