/*
 * Describes one account as passed to its private constructor, with server, certificate, currency,
 * deposit and leverage data. Permission and feature questions are answered by testing single bits
 * in two masks. rights covers password change, trading, investor, read-only and session roles, and
 * flags covers one-time passwords, an own OTP generator and passkeys. A demo account without a
 * name gets a default name, and a missing links list becomes an empty one.
 */
package net.syronix.metatrader5.types;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountRecord {
    /**
     * Single-bit masks tested against rights; for example 512 is bit 9, and 1048576 and 2097152
     * are bits 20 and 21.
     */
    private static final long USER_RIGHT_PASSWORD = 2;
    private static final long USER_RIGHT_TRADE_DISABLED = 4;
    private static final long USER_RIGHT_INVESTOR = 8;
    private static final long USER_RIGHT_READ_ONLY = 512;
    private static final long USER_RIGHT_SESSION_TRADER = 1048576;
    private static final long USER_RIGHT_SESSION_MONEY = 2097152;

    final public static int USER_PASSWORD_MAIN = 0;
    final public static int USER_PASSWORD_INVESTOR = 1;
    final public static int USER_PASSWORD_TRADER = 3;
    final public static int USER_PASSWORD_MONEY = 4;

    /**
     * Bits tested against flags: 0x20 is 32, 0x80 is 128 and 4096 is 0x1000.
     */
    final private long FLAG_HAS_ONE_TIME_PASSWORD = 0x20;
    final private long FLAG_USE_OWN_OTP_GENERATOR = 0x80;
    final private long FLAG_HAS_PASSKEY = 4096;

    /**
     * Values compared with accountType by isClient and isClientAccount.
     */
    public final static int ACCOUNT_TYPE_SINGLE = 0;
    public final static int ACCOUNT_TYPE_CLIENT = 1;
    public final static int ACCOUNT_TYPE_CLIENT_ACCOUNT = 2;

    public final static String DEFAULT_DEMO_ACCOUNT_NAME = "MetaTrader 5 Android Demo";

    public final String name;
    public final long login;
    private final List<AccountLink> links;
    private final long rights;
    public final boolean real;
    public final boolean demo;
    public final boolean contest;
    public final boolean preliminary;
    public final boolean hasCertificate;
    public final boolean hasPassword;
    public final boolean hasCertPassword;
    public final long certSerial;
    public final String server;
    public final byte[] serverHash;
    public final long lastAccess;
    public final String company;
    public final String currency;
    public final byte currencyDigits;
    public final double deposit;
    public final int leverage;
    /**
     * The only non-final field, so it can be changed after construction.
     */
    public String email;
    private final long flags;
    public final int accountType;
    public final long clientLogin;

    private AccountRecord(String name, long login, boolean hasPassword, boolean hasCertificate, boolean hasCertPassword, long certSerial,
                          String server, byte[] hash, long lastAccess, boolean demo, long rights, boolean contest, boolean preliminary,
                          boolean real, String company, String currency, double deposit, byte currencyDigits, int leverage, String email,
                          List<AccountLink> links, long flags, int accountType, long clientLogin) {
        this.login = login;
        this.hasPassword = hasPassword;
        this.server = server;
        this.serverHash = hash;
        this.lastAccess = lastAccess;
        this.demo = demo;
        this.rights = rights;
        this.contest = contest;
        this.preliminary = preliminary;
        this.real = real;
        this.hasCertificate = hasCertificate;
        this.hasCertPassword = hasCertPassword;
        this.certSerial = certSerial;
        this.company = company;
        this.currency = currency;
        this.deposit = deposit;
        this.currencyDigits = currencyDigits;
        this.leverage = leverage;
        this.email = email;
        // The name is prepared after demo is assigned because prepareAccountName reads that field;
        // moved above it, demo would still be false and an empty demo name would be kept.
        this.name = prepareAccountName(name);
        // A given list is stored as passed, while null becomes a new mutable ArrayList, so
        // getLinks never returns null.
        this.links = (links == null) ? new ArrayList<>() : links;
        this.flags = flags;
        this.accountType = accountType;
        this.clientLogin = clientLogin;
    }

    private String prepareAccountName(String name) {
        // isEmpty treats null and "" alike, so a demo account with either gets the default name;
        // other accounts keep a null or empty name.
        if (TextUtils.isEmpty(name) && demo)
            return DEFAULT_DEMO_ACCOUNT_NAME;

        return name;
    }

    public boolean IsOwnOTPGenerator() {
        return (flags & FLAG_USE_OWN_OTP_GENERATOR) != 0;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this record.
     */
    public List<AccountLink> getLinks() {
        return links;
    }

    public boolean isClient() {
        return accountType == ACCOUNT_TYPE_CLIENT;
    }

    public boolean isClientAccount() {
        return accountType == ACCOUNT_TYPE_CLIENT_ACCOUNT;
    }

    public boolean isInvestor() {
        return (rights & USER_RIGHT_INVESTOR) != 0;
    }

    /**
     * Example: rights 8 has the investor bit, so it is not master; rights 0 or 512 (read-only
     * only) counts as master, since read-only is not checked here.
     */
    public boolean isMaster() {
        return !isInvestor() && !isTrader() && !isMoneyManager();
    }

    public boolean isMoneyManager() {
        return (rights & USER_RIGHT_SESSION_MONEY) != 0;
    }

    public boolean isOTPEnabled() {
        return (flags & FLAG_HAS_ONE_TIME_PASSWORD) != 0;
    }

    public boolean isPassChangeAllowed() {
        return (rights & USER_RIGHT_PASSWORD) != 0;
    }

    public boolean isPasskeyEnabled() {
        return (flags & FLAG_HAS_PASSKEY) != 0;
    }

    public boolean isReadOnly() {
        return (rights & USER_RIGHT_READ_ONLY) != 0;
    }

    public boolean isTradeDisabled() {
        return (rights & USER_RIGHT_TRADE_DISABLED) != 0;
    }

    public boolean isTrader() {
        return (rights & USER_RIGHT_SESSION_TRADER) != 0;
    }

    @Override
    public String toString() {
        // May return null for a non-demo account stored without a name.
        return name;
    }
}
