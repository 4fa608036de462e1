/*
 * A BaseTextProvider whose default text is always the empty string.
 */
package unnamed;

public final class EmptyTextProvider extends BaseTextProvider {
    @Override
    public String defaultText() {
        return "";
    }
}
