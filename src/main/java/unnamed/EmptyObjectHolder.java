/*
 * A stateless Callback shared through the single INSTANCE.
 */
package unnamed;

public final class EmptyObjectHolder implements Callback {
    public static final EmptyObjectHolder INSTANCE = new EmptyObjectHolder();
}
