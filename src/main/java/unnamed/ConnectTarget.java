/*
 * Carries the three connection values unchanged: every field is final, set once by the
 * constructor, with no checks.
 */
package unnamed;

/**
 * An account to connect to at start: its server name, login (-1 when none is named) and password.
 */
public final class ConnectTarget {
    public final String server;
    public final long login;
    public final String password;

    public ConnectTarget(String server, long login, String password) {
        this.server = server;
        this.login = login;
        this.password = password;
    }
}
