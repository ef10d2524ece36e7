/*
 * Checks LockBuy end to end: each test builds a fresh Example in its own temporary folder and
 * drives it with left or right clicks on the [LockBuy] sign. It then inspects balances, the lines
 * of both signs, block types, the messages each player received and the saved config.yml. Creating
 * a Server replaces the one Bukkit.getServer returns, so every start also switches the global
 * server.
 */
package net.gb.chrizc.lockbuy;

import static net.gb.chrizc.lockbuy.Example.lines;
import static net.gb.chrizc.lockbuy.LBPlayerListener.ERR_PREFIX;
import static net.gb.chrizc.lockbuy.LBPlayerListener.PREFIX;
import static org.bukkit.event.block.Action.LEFT_CLICK_BLOCK;
import static org.bukkit.event.block.Action.RIGHT_CLICK_BLOCK;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class LockBuyTest {

    /**
     * Compared with the sign's last line, colour included: GREEN renders as the section sign
     * followed by a, so a plain [Active] would not match.
     */
    static final String ACTIVE = ChatColor.GREEN + "[Active]";
    static final String INACTIVE = ChatColor.RED + "[INACTIVE]";

    /**
     * newFolder gives each start() call a fresh root, so a config.yml written for one Example
     * never reaches another, even within one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Example start(String config, String price) throws Exception {
        return new Example(folder.newFolder(), config, price);
    }

    Example buy(String config, String price) throws Exception {
        Example example = start(config, price);
        example.click(example.buyer, LEFT_CLICK_BLOCK);
        return example;
    }

    /**
     * SnakeYAML reads true and false as Booleans, and Map equality ignores key order, so the
     * result can be compared with Map.of directly.
     */
    Map<String, Object> settings(Example example) throws Exception {
        return new Yaml().load(Files.readString(new File(example.lockBuy.getDataFolder(), "config.yml").toPath()));
    }

    double balance(Example example, String name) {
        return example.economy.getAccount(name).balance();
    }

    @Test
    public void firstStartWritesTheDefaultsAndLaterStartsAddMissingKeys() throws Exception {
        // A first start without config.yml must save all five keys with their defaults; a file
        // with two keys must keep both values, gain signsPersist and destroyMoreUsersSign, and
        // still lack payOriginalOwner.
        assertEquals(Map.of("clearOtherOwners", false, "allowNegative", false, "payOriginalOwner", true,
                "signsPersist", false, "destroyMoreUsersSign", false), settings(start(null, "10")));
        assertEquals(Map.of("clearOtherOwners", true, "allowNegative", true, "signsPersist", false,
                "destroyMoreUsersSign", false), settings(start("clearOtherOwners: true\nallowNegative: true\n", "10")));
    }

    @Test
    public void economyIsPickedUpWhenEnabledAndDroppedWhenDisabled() throws Exception {
        PluginManager pm = new Server(folder.newFolder()).getPluginManager();
        Plugin economy = pm.loadPlugin("economy.yml");
        LockBuy lockBuy = (LockBuy) pm.loadPlugin("plugin.yml");
        // LockBuy is enabled first, so its PLUGIN_ENABLE listener is already registered when the
        // economy's enable event is called.
        pm.enablePlugin(lockBuy);
        assertFalse(lockBuy.Method.hasMethod());
        pm.enablePlugin(economy);
        assertSame(economy, lockBuy.Method.getMethod());
        pm.disablePlugin(lockBuy);
        assertSame(economy, lockBuy.Method.getMethod());
        // The PluginManager never removes listeners, so LockBuy's disable listener still gets the
        // economy's PLUGIN_DISABLE event although LockBuy itself was disabled, and the method is
        // then expected to be gone.
        pm.disablePlugin(economy);
        assertFalse(lockBuy.Method.hasMethod());
    }

    @Test
    public void rightClicksToggleTheSignForAdminsOnly() throws Exception {
        Example example = start(null, "10");
        Player admin = example.server.addPlayer("admin");
        // An op with no permission set passes any restricted check in permissionsCheck; each right
        // click flips the last line between INACTIVE and ACTIVE.
        admin.setOp(true);
        example.click(admin, RIGHT_CLICK_BLOCK);
        assertEquals(INACTIVE, lines(example.lockBuySign)[3]);
        example.click(admin, RIGHT_CLICK_BLOCK);
        assertEquals(ACTIVE, lines(example.lockBuySign)[3]);

        // The buyer is not an op and has no node set, so the sign stays active and only the error
        // is sent.
        example.click(example.buyer, RIGHT_CLICK_BLOCK);
        assertEquals(ACTIVE, lines(example.lockBuySign)[3]);
        assertEquals(List.of(ERR_PREFIX + "Error! You do not have the correct Permission to disable this sign."), example.buyer.getMessages());

        // A permission set on the player decides over op status
        example.buyer.setPermission("lockbuy.admin.toggle", true);
        example.click(example.buyer, RIGHT_CLICK_BLOCK);
        assertEquals(INACTIVE, lines(example.lockBuySign)[3]);
    }

    @Test
    public void leftClickBuysTheContainer() throws Exception {
        // A price of 12.50 moves 12.5: the buyer goes from 100 to 87.5 and the owner from 0 to
        // 12.5; delta 0 demands exact doubles, which holds because 12.5 is exact in binary.
        Example example = buy(null, "12.50");
        assertEquals(87.5, balance(example, "buyer"), 0);
        assertEquals(12.5, balance(example, "owner"), 0);
        assertEquals(List.of(PREFIX + "One of your Lockette containers has just been purchased!"), example.owner.getMessages());
        assertEquals(List.of(PREFIX + "You have purchased this container."), example.buyer.getMessages());
        // Only the owner's line changes to the buyer's name; friend stays, since clearOtherOwners
        // defaults to false.
        assertArrayEquals(new String[]{"[Private]", "buyer", "friend", ""}, lines(example.privateSign));
        assertEquals(Material.AIR, example.lockBuySign.getType());
    }

    @Test
    public void clearOtherOwnersBlanksOrDestroysTheMoreUsersSign() throws Exception {
        for(boolean destroy : new boolean[]{false, true}) {
            Example example = start("clearOtherOwners: true\ndestroyMoreUsersSign: " + destroy + "\n", "10");
            Block moreUsers = Example.sign(example.server.getWorld().getBlockAt(2, 0, 0), "[More Users]", "a", "b", "c");
            example.click(example.buyer, LEFT_CLICK_BLOCK);
            assertArrayEquals(new String[]{"[Private]", "buyer", "", ""}, lines(example.privateSign));
            if(destroy) {
                assertEquals(Material.AIR, moreUsers.getType());
            } else {
                assertArrayEquals(new String[]{"[More Users]", "", "", ""}, lines(moreUsers));
            }
        }
    }

    @Test
    public void signsPersistKeepsTheSignAndPayOriginalOwnerOffPaysNobody() throws Exception {
        // With payOriginalOwner false the buyer still pays, 100 down to 90, while the owner stays
        // at 0 and gets no message; signsPersist keeps the sign active.
        Example example = buy("signsPersist: true\npayOriginalOwner: false\n", "10");
        assertEquals("buyer", lines(example.privateSign)[1]);
        assertEquals(ACTIVE, lines(example.lockBuySign)[3]);
        assertEquals(90, balance(example, "buyer"), 0);
        assertEquals(0, balance(example, "owner"), 0);
        assertEquals(List.of(), example.owner.getMessages());
    }

    // The player is told the error and nothing is bought
    void assertRefused(Example example, Player player, String... messages) {
        example.click(player, LEFT_CLICK_BLOCK);
        assertEquals(List.of(messages), player.getMessages());
        assertEquals(100, balance(example, "buyer"), 0);
        assertEquals("owner", lines(example.privateSign)[1]);
        assertEquals(Material.WALL_SIGN, example.lockBuySign.getType());
    }

    @Test
    public void refusedPurchasesTellWhyAndChangeNothing() throws Exception {
        Example example = start(null, "$5");
        assertRefused(example, example.buyer, ERR_PREFIX + "Incorrect price specified!");
        example = start(null, "-1");
        assertRefused(example, example.buyer, ERR_PREFIX + "Incorrect price specified!");
        // This one Example priced at 150 serves three refusals in a row, which works only because
        // assertRefused shows each one changed nothing.
        example = start(null, "150");
        assertRefused(example, example.buyer, ERR_PREFIX + "Error! You don't have enough funds to buy this.");
        // The owner, holding 0, gets the ownership error instead of the funds one, so the
        // ownership check has to come before the money check.
        assertRefused(example, example.owner, ERR_PREFIX + "Error! You already own this container.");
        assertRefused(example, example.server.addPlayer("stranger"), ERR_PREFIX + "Error! You don't appear to have an economy account.");

        example = start(null, "10");
        // A node set to false decides through isPermissionSet, so the click is refused without any
        // message to the player.
        example.buyer.setPermission("lockbuy.user.use", false);
        assertRefused(example, example.buyer);

        example = start(null, "10");
        // With the [Private] sign turned to air no Lockette sign is found, and the [LockBuy] sign
        // is switched to INACTIVE.
        example.privateSign.setType(Material.AIR);
        example.click(example.buyer, LEFT_CLICK_BLOCK);
        assertEquals(List.of(ERR_PREFIX + "Error! A Lockette sign could not be found!"), example.buyer.getMessages());
        assertEquals(INACTIVE, lines(example.lockBuySign)[3]);

        // allowNegative lets too little money through
        assertEquals(-50, balance(buy("allowNegative: true\n", "150"), "buyer"), 0);
    }
}
