/*
 * Passes its message to the zt5 constructor and adds no members of its own.
 */
package unnamed;

public final class ScopedDataHolder extends zt5 implements my5 {
    public ScopedDataHolder(pu5 message) {
        super(message);
    }
}
