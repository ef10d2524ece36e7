// Stand-in for Register's Methods: picks the economy in use among the enabled plug-ins.
package com.nijikokun.register.payment;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Methods {

    private Method method;

    public boolean hasMethod() {
        return method != null;
    }

    /**
     * Picks any enabled plug-in implementing Method; Register wraps known economy plug-ins
     * instead.
     */
    public boolean setMethod(PluginManager manager) {
        for (Plugin plugin : manager.getPlugins()) {
            if (plugin instanceof Method && plugin.isEnabled()) {
                method = (Method) plugin;
                return true;
            }
        }
        return false;
    }

    public Method getMethod() {
        return method;
    }

    public boolean checkDisabled(Plugin plugin) {
        return method == plugin;
    }

    public void reset() {
        method = null;
    }
}
