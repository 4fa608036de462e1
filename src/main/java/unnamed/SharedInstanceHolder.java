/*
 * Holds one shared instance of a Callback class that declares no members of its own.
 */
package unnamed;

public final class SharedInstanceHolder implements Callback {
    public static final SharedInstanceHolder instance = new SharedInstanceHolder();
}
