/*
 * Shared single instance whose text form is the empty JSON object.
 */
package unnamed;

public final class EmptyJsonObject extends Binding2 {
    public static final EmptyJsonObject INSTANCE = new EmptyJsonObject();

    @Override
    public final String toString() {
        return "{}";
    }
}
