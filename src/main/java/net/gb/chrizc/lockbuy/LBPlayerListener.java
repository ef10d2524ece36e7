/*
 * Sells Lockette-protected containers through [LockBuy] signs. A right-click by a player with the
 * toggle permission flips the sign's fourth line between green [Active] and red [INACTIVE]. A
 * left-click on an active sign by a player with the use permission reads the price from line two
 * and looks for a [Private] sign on any of the six adjacent blocks. It then charges the buyer
 * through plugin.Method, optionally credits the previous owner, and writes the buyer's name as the
 * new owner. The flags loaded into the shared LBConfig decide whether other users are cleared,
 * whether a [More Users] sign is blanked or removed, and whether the [LockBuy] sign survives the
 * sale.
 */
package net.gb.chrizc.lockbuy;

import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;

/**
 * Click details are kept in instance fields rather than locals, so each interact event overwrites
 * what the previous one left there.
 */
public class LBPlayerListener extends PlayerListener {

    private LockBuy plugin;
    private LBConfig config;
    
    /**
     * These fields hold the current click only. Apart from signFound they are never reset, so
     * moreUsers and locketteSign may still point at an earlier click's signs; they are read only
     * after this click's search has set their flag.
     */
    Player player;
    Sign sign;
    World world;
    boolean signFound;
    Sign moreUsers;
    Sign locketteSign;
    
    /**
     * Matches an optional sign, one to three digits, an optional one- or two-digit fraction and an
     * optional percent sign; for example "-12.5%" or "100".
     */
    Pattern p = Pattern.compile("([-+]?[0-9]\\d{0,2}(\\.\\d{1,2})?%?)");
    
    // Prefixes to be used in player's chat
    public static final String PREFIX = ChatColor.WHITE + "[LockBuy] ";
    /**
     * Errors are shown in red and normal notices in white, using the same tag.
     */
    public static final String ERR_PREFIX = ChatColor.RED + "[LockBuy] ";
    
    /**
     * Config flags are read at the moment of each purchase, so the values loaded by doConfig apply
     * to every later sale.
     */
    public LBPlayerListener(LockBuy instance, LBConfig config) {
        this.plugin = instance;
        this.config = config;
    }
    
    /**
     * Only right- and left-clicks on blocks are handled; every other action falls through with no
     * effect.
     */
    public void onPlayerInteract(PlayerInteractEvent event) {
        
        // Get the player that called this method
        player = event.getPlayer();
        
        // Check if the player has right clicked a block
        if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            
            // Get the world
            world = event.getClickedBlock().getWorld();

            // Create a new block state and check is it's a sign
            if(event.getClickedBlock().getState() instanceof Sign) {
                // getState returns a snapshot of the sign, so line changes stay invisible in the
                // world until update() is called on it.
                sign = (Sign) event.getClickedBlock().getState();
                
                // Check if the first line reads [LockBuy]
                if(sign.getLine(0).equals("[LockBuy]")) {
                    // Check if the player has the correct permissions
                    if(plugin.permissionsCheck(player, "lockbuy.admin.toggle", true)) {
                        
                        // Check if the fourth line of the sign reads [Active]
                        // If so, change it to read [INACTIVE]
                        // Otherwise, reverse the process
                        if(sign.getLine(3).equals(ChatColor.GREEN + "[Active]")){
                            // The colour code is part of the compared text, so only these two
                            // exact strings toggle. Any other fourth line is left as it is,
                            // although update() still runs.
                            sign.setLine(3, ChatColor.RED + "[INACTIVE]");
                        } else if(sign.getLine(3).equals(ChatColor.RED + "[INACTIVE]")) {
                            sign.setLine(3, ChatColor.GREEN + "[Active]");
                        }
                        // Writes the toggled line back to the block.
                        sign.update();
                        
                    } else {
                        // If player doesn't have permissions, tell them!
                        player.sendMessage(ERR_PREFIX + "Error! You do not have the correct Permission to disable this sign.");
                    }
                }
            }
        } else if(event.getAction() == Action.LEFT_CLICK_BLOCK) { // If the player left clicked a block...
            
            // Get the world
            world = event.getClickedBlock().getWorld();
            // Cleared for every left-click so that a Lockette sign found on an earlier click
            // cannot count for this one.
            signFound = false;

            // Again, if the block clicked was a sign
            if(event.getClickedBlock().getState() instanceof Sign) {
                
                // Only active [LockBuy] signs can be used, and only with the use permission
                sign = (Sign) event.getClickedBlock().getState();
                
                // An inactive sign, an unlabelled sign or a missing use permission all end the
                // handler silently, with no message to the player.
                if(sign.getLine(0).equals("[LockBuy]")) {
                    if(sign.getLine(3).equals(ChatColor.GREEN + "[Active]")) {
                        if(plugin.permissionsCheck(player, "lockbuy.user.use", false)) {
                            
                            // Get the price from the sign and store it
                            double price = 0.00;
                            try {
                                // Line two must hold a plain number, for example "25.50" gives
                                // 25.5. Text such as "$25" throws and is reported.
                                price = Double.parseDouble(sign.getLine(1));
                            } catch (NumberFormatException e) {
                                player.sendMessage(ERR_PREFIX + "Incorrect price specified!");
                                return;
                            }
                            // parseDouble also accepts "NaN", "Infinity" and negative values, so
                            // those are rejected here. A price of zero passes.
                            if(Double.isNaN(price) || Double.isInfinite(price) || price < 0) {
                                player.sendMessage(ERR_PREFIX + "Incorrect price specified!");
                                return;
                            }
                            
                            // Look for a Lockette [Private] sign on any side of this sign
                            for(BlockFace face : new BlockFace[]{BlockFace.UP, BlockFace.DOWN, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST}) {
                                BlockState state = sign.getBlock().getFace(face).getState();
                                if (state instanceof Sign) {
                                    Sign temp = (Sign) state;
                                        if (temp.getLine(0).equalsIgnoreCase("[Private]")) {
                                            this.locketteSign = temp;
                                            signFound = true;
                                        }
                                }
                            }
                            
                            // If a Lockette sign was found
                            if(signFound) {
                                // If the player doesn't already own it
                                if(!locketteSign.getLine(1).equals(player.getName())) {
                                    // If the player has an account!
                                    if(plugin.Method.getMethod().hasAccount(player.getName())) {
                                        // And if all's good when checking if the player has enough money...
                                        if(plugin.moneyCheck(player, price, config.negative)) {
                                            // Take money from the player
                                            plugin.Method.getMethod().getAccount(player.getName()).subtract(price);
                                            
                                            // The owner named on the Lockette sign is credited
                                            // only when payOriginalOwner is on and that name has
                                            // an account; otherwise the buyer's money is not
                                            // credited to anyone.
                                            if(config.payOwner) {
                                                if(plugin.Method.getMethod().hasAccount(locketteSign.getLine(1))) {
                                                    plugin.Method.getMethod().getAccount(locketteSign.getLine(1)).add(price);
                                                    
                                                    // Scans the online players so that the notice is
                                                    // only sent when the owner is on the server.
                                                    Player[] players = Bukkit.getServer().getOnlinePlayers();
                                                    for (int i = 0; i < players.length; i++) {
                                                        if (players[i].getName().equals(locketteSign.getLine(1))) {
                                                            Bukkit.getServer().getPlayer(locketteSign.getLine(1)).sendMessage(PREFIX + "One of your Lockette containers has just been purchased!");
                                                        }
                                                    }
                                                }
                                            }

                                            // Blanks lines two to four, removing the old owner and
                                            // any extra users. Line two is refilled with the
                                            // buyer's name below.
                                            if(config.clear) {
                                                
                                                boolean moreUsersFound = false;
                                                
                                                locketteSign.setLine(1, "");
                                                locketteSign.setLine(2, "");
                                                locketteSign.setLine(3, "");
                                                
                                                // Looks around the Lockette sign, not the LockBuy
                                                // sign. As with the [Private] search, the last match
                                                // wins.
                                                for(BlockFace face : new BlockFace[]{BlockFace.UP, BlockFace.DOWN, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST}) {
                                                    BlockState state = locketteSign.getBlock().getFace(face).getState();
                                                    if (state instanceof Sign) {
                                                        Sign temp = (Sign) state;
                                                            if (temp.getLine(0).equalsIgnoreCase("[More Users]")) {
                                                                this.moreUsers = temp;
                                                                moreUsersFound = true;
                                                            }
                                                    }
                                                }

                                                if(moreUsersFound) {
                                                    if(config.destroy) {
                                                        // destroyMoreUsersSign replaces the block with air.
                                                        // Otherwise the names are blanked and the sign
                                                        // itself is kept.
                                                        world.getBlockAt(moreUsers.getX(), moreUsers.getY(), moreUsers.getZ()).setType(Material.AIR);
                                                    } else {
                                                        moreUsers.setLine(1, "");
                                                        moreUsers.setLine(2, "");
                                                        moreUsers.setLine(3, "");
                                                        moreUsers.update();
                                                    }
                                                }
                                            }
                                            
                                            // The new owner only takes effect in the world when
                                            // locketteSign.update() runs after the message below.
                                            locketteSign.setLine(1, player.getName());
                                            
                                            if(config.persist == false) {
                                                // Removing the sign stops the same container from
                                                // being sold again unless signsPersist is set.
                                                world.getBlockAt(sign.getX(), sign.getY(), sign.getZ()).setType(Material.AIR);
                                            }
                                            player.sendMessage(PREFIX + "You have purchased this container.");
                                            locketteSign.update();
                                        } else {
                                            player.sendMessage(ERR_PREFIX + "Error! You don't have enough funds to buy this.");
                                        }
                                    } else {
                                        player.sendMessage(ERR_PREFIX + "Error! You don't appear to have an economy account.");
                                    }
                                } else {
                                    player.sendMessage(ERR_PREFIX + "Error! You already own this container.");
                                }
                            } else {
                                // Marks the sign inactive so that later left-clicks are ignored
                                // until someone with the toggle permission right-clicks it back to
                                // [Active].
                                sign.setLine(3, ChatColor.RED + "[INACTIVE]");
                                sign.update();
                                player.sendMessage(ERR_PREFIX + "Error! A Lockette sign could not be found!");
                            }
                        }
                    }
                }
            }
        }
    }
}
