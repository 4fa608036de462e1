/*
 * Holds a name and a kind byte; toString wraps the name in angle brackets, so a null name prints
 * as <null>.
 */
package unnamed;

/**
 * A marker object compared by identity; the name only labels it, as "<name>".
 */
public final class NamedSentinel {
    public final String name;
    public final byte kind;

    public NamedSentinel(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + '>';
    }
}
