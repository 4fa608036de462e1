/*
 * Holds only its kind; keys compare by identity, as equals is not overridden.
 */
package unnamed;

/**
 * A key of the camera session's request set; kind tells which request it stands for.
 */
public final class Key2 {
    public final byte kind;

    public Key2(byte kind) {
        this.kind = kind;
    }
}
