package com.jalladex.studentlifemobileapi.resource;

/** The signed-in user's account at the school. */
public class UserFinance {

    public String balance_currency;
    /**
     * Balances are kept as the texts given; they are not parsed into numbers here.
     */
    public String balance;
    public String secondary_balance_name;
    public String secondary_balance_currency;
    public String secondary_balance;
    public boolean hold;
}
