/*
 * A single accessor that returns the component untyped, as an Object.
 */
package unnamed;

/**
 * An application that owns the application component; receivers that the system creates take
 * their members from it.
 */
public interface ComponentOwner {
    Object component();
}
