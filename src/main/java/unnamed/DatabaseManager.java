/*
 * Tracks whose local records are open. Both writers lock mutex, so reset and open never
 * interleave. busy is a static flag shared by every instance and written without that lock.
 */
package unnamed;

import net.syronix.metatrader5.types.AccountRecord;

/**
 * The terminal's handle on its local databases, created before the network manager that is given
 * it.
 */
public final class DatabaseManager {
    /**
     * Both writers lock this object, so a reader that locks it too sees the latest account.
     */
    public final Object mutex = new Object();

    /**
     * Set while the local databases are being rebuilt; the client is then not opened.
     */
    public static boolean busy;

    /**
     * The account whose local records are open, null while none is.
     */
    public AccountRecord account;

    /**
     * Forgets the open account, as when the terminal logs in to another one.
     */
    public void reset() {
        synchronized (mutex) {
            account = null;
        }
    }

    /**
     * Opens the local records of the account being logged in to.
     */
    public void open(AccountRecord account) {
        synchronized (mutex) {
            this.account = account;
        }
    }
}
