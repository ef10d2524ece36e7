// Stand-in for Register's Method: one economy and its accounts.
package com.nijikokun.register.payment;

public interface Method {

    String getName();

    String getVersion();

    boolean hasAccount(String name);

    MethodAccount getAccount(String name);

    interface MethodAccount {

        double balance();

        boolean add(double amount);

        boolean subtract(double amount);
    }
}
