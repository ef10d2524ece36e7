package net.gb.chrizc.lockbuy;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.nijikokun.register.payment.Methods;

/**
 * The main class: loads the settings, registers the listeners and holds the payment method.
 */
public class LockBuy extends JavaPlugin {

    // Register's payment methods, read by the listeners
    public Methods Method = new Methods();
    
    public void onEnable() {
        LBConfig config = new LBConfig(this);
        config.doConfig();
        
        // Register the listeners
        PluginManager pm = getServer().getPluginManager();
        LBPluginListener pluginListener = new LBPluginListener(this);
        pm.registerEvent(Event.Type.PLAYER_INTERACT, new LBPlayerListener(this, config), Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.PLUGIN_ENABLE, pluginListener, Event.Priority.Monitor, this);
        pm.registerEvent(Event.Type.PLUGIN_DISABLE, pluginListener, Event.Priority.Monitor, this);
        System.out.println("[LockBuy] Plugin enabled!");
    }
    
    public void onDisable() {
        System.out.println("[LockBuy] Plugin disabled!");
    }
    
    // A permission set on the player decides; otherwise a restricted node is for ops only
    public boolean permissionsCheck(Player player, String node, boolean restricted) {
        if(player.isPermissionSet(node)) {
            return player.hasPermission(node);
        }
        return !restricted || player.isOp();
    }
    
    // True when the player's account holds the price, or always when negative balances are allowed
    public boolean moneyCheck(Player player, double price, boolean allowNegative) {
        return allowNegative || Method.getMethod().getAccount(player.getName()).balance() >= price;
    }

}
