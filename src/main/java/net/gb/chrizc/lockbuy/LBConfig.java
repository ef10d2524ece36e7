package net.gb.chrizc.lockbuy;

import java.io.File;

import org.bukkit.util.config.Configuration;

/**
 * Holds the plugin settings; doConfig() must run before the fields are read, otherwise every flag
 * is false.
 */
public class LBConfig {

    private LockBuy plugin;
    Configuration file;
    
    boolean negative;
    boolean clear;
    boolean payOwner;
    boolean persist;
    boolean destroy;
    
    public LBConfig(LockBuy instance) {
        this.plugin = instance;
    }
    
    // Method used to load config or to set new values if none exist
    public void doConfig() {
        // Get the file and load it
        file = new Configuration(new File(plugin.getDataFolder(), "config.yml"));
        // Load runs before the existence check, so a missing file leaves the configuration empty
        // and the defaults below fill it.
        file.load();
        
        // Check the config file for properties
        if(new File(plugin.getDataFolder(), "config.yml").exists()) {
            System.out.println("[LockBuy] Configuration file loaded!");
        } else {
            // Writing and saving the defaults creates the file, so the next start takes the
            // "loaded" branch.
            file.setProperty("clearOtherOwners", false);
            file.setProperty("allowNegative", false);
            file.setProperty("payOriginalOwner", true);
            file.setProperty("signsPersist", false);
            file.setProperty("destroyMoreUsersSign", false);
            file.save();
            System.out.println("[LockBuy] Configuration file created with default values!");
        }
        
        // Check for new properties and set them to default if not found
        if(file.getProperty("signsPersist") == null) {
            // A file that exists but lacks this key gets the key added with false and saved.
            file.setProperty("signsPersist", false);
            file.save();
        }
        
        if(file.getProperty("destroyMoreUsersSign") == null) {
            file.setProperty("destroyMoreUsersSign", false);
            file.save();
        }
        
        // Check the property values
        this.clear = file.getBoolean("clearOtherOwners", false);
        // These fallbacks match the defaults written above, so a missing or non-boolean value acts
        // like a fresh file.
        this.negative = file.getBoolean("allowNegative", false);
        this.payOwner = file.getBoolean("payOriginalOwner", true);
        this.persist = file.getBoolean("signsPersist", false);
        this.destroy = file.getBoolean("destroyMoreUsersSign", false);
    }

}
