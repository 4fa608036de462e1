/*
 * Gives an object a numeric identity as a long returned by getId.
 */
package unnamed;

public interface Identifiable {
    long getId();
}
