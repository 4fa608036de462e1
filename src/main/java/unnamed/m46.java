/*
 * Holds static direct-boot state as two process-wide fields; the volatile flag lets other threads
 * see an unlock without locking.
 */
package unnamed;

import android.os.UserManager;

/**
 * Direct-boot state shared by the readers of Gservices values: the cached UserManager (a), and
 * whether the user has been seen unlocked (b), which once set stays set for the process.
 */
public final class m46 {
    public static UserManager a;
    public static volatile boolean b;

    private m46() {
    }
}
