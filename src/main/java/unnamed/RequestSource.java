/*
 * It has a single method, so a lambda can implement it.
 */
package unnamed;

/**
 * Told of each new value picked for a request property, such as a time.
 */
public interface RequestSource {
    void onUpdate(long value);
}
