package net.syronix.metatrader5.types;

/**
 * <p>
 * A class describing passkeys
 * </p>
 */
public class PasskeyRecord {
    /**
     * There are two role families: client codes 100–103 and user codes 1–4, both in the order
     * master, trader, money, investor. By its field comment, loginRole holds a client code.
     */
    public static final int AUTH_CLIENT_MASTER   = 100;
    public static final int AUTH_CLIENT_TRADER   = 101;
    public static final int AUTH_CLIENT_MONEY    = 102;
    public static final int AUTH_CLIENT_INVESTOR = 103;
    public static final int AUTH_USER_MASTER     = 1;
    public static final int AUTH_USER_TRADER     = 2;
    public static final int AUTH_USER_MONEY      = 3;
    public static final int AUTH_USER_INVESTOR   = 4;
    public final long id;               /// The id of the passkey
    public final long timeCreated;      /// Creation time
    public final int loginRole;         /// AUTH_CLIENT...
    public final String device;         /// some known info about device (mobile phone etc)
    public final String domain;         /// domain name

    public PasskeyRecord(long id, long timeCreated, int loginRole, String device, String domain) {
        this.id = id;
        this.timeCreated = timeCreated;
        this.loginRole = loginRole;
        this.device = device;
        this.domain = domain;
    }
}
