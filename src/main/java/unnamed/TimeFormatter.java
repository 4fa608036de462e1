/*
 * An immutable holder: kind is set once in the constructor and never changes.
 */
package unnamed;

/**
 * The message time formatter a chat list screen is injected with; kind tells which one.
 */
public final class TimeFormatter {
    public final byte kind;

    public TimeFormatter(byte kind) {
        this.kind = kind;
    }
}
