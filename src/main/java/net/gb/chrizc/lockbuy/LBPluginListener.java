package net.gb.chrizc.lockbuy;

import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;

/**
 * Tracks the payment method as economy plugins are enabled or disabled.
 */
public class LBPluginListener extends ServerListener {

    private LockBuy plugin;
    
    public LBPluginListener(LockBuy instance) {
        this.plugin = instance;
    }
    
    // Listens for when a plugin is disabled    
    public void onPluginDisable(PluginDisableEvent event) {
        // Only clears the method when one is set and the disabled plugin is the one in use.
        if (plugin.Method != null && plugin.Method.hasMethod()) {
            // Check for the payment plugin being used
            if (plugin.Method.checkDisabled(event.getPlugin())) {
                // After reset, hasMethod() is false, so the next plugin enable looks for a payment
                // method again.
                plugin.Method.reset();
                System.out.println("[ATM] Payment method was disabled. No longer accepting payments.");
            }
        }
    }

    // Listen for plugins being enabled (used by Register)
    public void onPluginEnable(PluginEnableEvent event) {
        // Check for plugins that are compatible for Register payments and if found, use them
        if (!plugin.Method.hasMethod()) {
            // hasMethod() is checked again before logging so that getMethod() is not read when
            // nothing was selected.
            if (plugin.Method.setMethod(plugin.getServer().getPluginManager())){
                if (plugin.Method.hasMethod()) {
                    System.out.println("[ATM] Payment method found (" + plugin.Method.getMethod().getName() + " version: " + plugin.Method.getMethod().getVersion() + ")");
                }
            }
        }
    }
}
