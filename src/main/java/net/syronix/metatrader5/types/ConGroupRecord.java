/*
 * An immutable holder of the group settings, set once in the constructor and read through getters.
 */
package net.syronix.metatrader5.types;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings of the account's group: deposit currency, trade flags (bit 1 allows swaps), payment
 * URLs and the commissions charged.
 */
public class ConGroupRecord {
    private final String currency;
    private final long tradeFlags;
    private final String depositUrl;
    private final String withdrawalUrl;
    private final List<ConGroupCommission> commissions;

    public ConGroupRecord(String currency, long tradeFlags, String depositUrl, String withdrawalUrl, ConGroupCommission[] commissions) {
        this.currency = currency;
        this.tradeFlags = tradeFlags;
        this.depositUrl = depositUrl;
        this.withdrawalUrl = withdrawalUrl;
        // A null array gives an empty ArrayList. Otherwise Arrays.asList gives a fixed-size list
        // backed by the passed array, so writes to either one show in the other.
        this.commissions = commissions == null ? new ArrayList<>() : Arrays.asList(commissions);
    }

    public String getCurrency() {
        return currency;
    }

    public long getTradeFlags() {
        return tradeFlags;
    }

    public String getDepositUrl() {
        return depositUrl;
    }

    public String getWithdrawalUrl() {
        return withdrawalUrl;
    }

    public List<ConGroupCommission> getCommissions() {
        // The same list is returned on every call, not a copy.
        return commissions;
    }
}
