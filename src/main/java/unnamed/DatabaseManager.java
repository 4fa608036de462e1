package unnamed;

/**
 * The terminal's handle on its local databases, created before the network manager that is given
 * it.
 */
public final class DatabaseManager {
    public final Object mutex = new Object();
}
