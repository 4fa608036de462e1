/*
 * An immutable pair; equality is by identity, as equals is not overridden.
 */
package unnamed;

/**
 * A numeric language id paired with its three-letter language code (LocaleUtils.LANGUAGE_IDS).
 */
public final class LanguageId {
    public final int id;
    public final String code;

    public LanguageId(int id, String code) {
        this.id = id;
        this.code = code;
    }
}
