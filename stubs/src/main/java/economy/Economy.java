// Stand-in for an economy plug-in: balances kept in memory, used through Register's Method.
package economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

import com.nijikokun.register.payment.Method;

public class Economy extends JavaPlugin implements Method {

    private final Map<String, Account> accounts = new HashMap<>();

    public void onEnable() {
        System.out.println("[Economy] enabled");
    }

    public void onDisable() {
        System.out.println("[Economy] disabled");
    }

    // The host opens an account with a starting balance
    public void createAccount(String name, double balance) {
        accounts.put(name, new Account(balance));
    }

    public boolean hasAccount(String name) {
        return accounts.containsKey(name);
    }

    public Account getAccount(String name) {
        return accounts.get(name);
    }

    public static class Account implements MethodAccount {

        private double balance;

        Account(double balance) {
            this.balance = balance;
        }

        public double balance() {
            return balance;
        }

        public boolean add(double amount) {
            balance += amount;
            return true;
        }

        public boolean subtract(double amount) {
            balance -= amount;
            return true;
        }
    }
}
