package unnamed;

/**
 * The terminal's handle on its local databases, created before the network manager that is given
 * it.
 */
public final class DatabaseManager {
    public final Object mutex = new Object();

    /**
     * Set while the local databases are being rebuilt; the client is then not opened.
     */
    public static boolean busy;
}
