/*
 * An immutable pair of a language string and an integer code page, both set once in the
 * constructor.
 */
package unnamed;

/**
 * A two-letter language paired with its code page (LocaleUtils.CODE_PAGE_LANGUAGES).
 */
public final class CodePageLanguage {
    public final String language;
    public final int codePage;

    public CodePageLanguage(String language, int codePage) {
        this.language = language;
        this.codePage = codePage;
    }
}
