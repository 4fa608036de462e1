/*
 * Singleton BackEventHandler with no members of its own; callers use INSTANCE.
 */
package unnamed;

public final class DefaultHandler implements BackEventHandler {
    public static final DefaultHandler INSTANCE = new DefaultHandler();
}
