/*
 * Immutable value built from a StringFlagStateBuilder, holding an enabled flag and an optional
 * label. Equality and hash compare both fields, and EMPTY is a disabled instance with no label.
 */
package unnamed;

import java.util.Objects;

public final class StringFlagState implements FlagStateContract {

    public final boolean enabled;
    public final String label;

    public static final StringFlagState EMPTY;

    static {
        final StringFlagStateBuilder builder =
                new StringFlagStateBuilder((byte) 9, false);

        builder.enabled = Boolean.FALSE;
        EMPTY = new StringFlagState(builder);
    }

    public StringFlagState(
            final StringFlagStateBuilder builder) {
        // Unboxing throws NullPointerException if the builder's enabled is still null, so every
        // builder must set it, as the EMPTY setup does.
        this.enabled = (Boolean) builder.enabled;
        this.label = (String) builder.label;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StringFlagState)) {
            return false;
        }

        final StringFlagState that = (StringFlagState) o;
        return enabled == that.enabled && Objects.equals(label, that.label);
    }

    @Override
    public final int hashCode() {
        // The leading null hashes as 0, so it changes the hash value but not which states collide.
        return Objects.hash(null, enabled, label);
    }
}
