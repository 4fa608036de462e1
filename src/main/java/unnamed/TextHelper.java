/*
 * Offers two static text helpers: avatar initials from a name, and indent trimming handed to
 * Kotlin's trimIndent.
 */
package unnamed;

import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Text helpers: the initials an avatar shows for a name, and the common indent removed from a
 * multi-line text.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /**
     * The upper-cased first letters of the name's first and last words, e.g. "Trading club" gives
     * "TC" and "Forex" gives "F"; a blank name gives "".
     */
    public static String initials(String name) {
        // Trimming first keeps leading spaces from making an empty first word; a blank name still
        // splits into one empty word, which the next check catches.
        String[] words = name == null ? new String[0] : name.trim().split("\\s+");
        if (words.length == 0 || words[0].isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Code points keep a character outside the basic plane whole; middle words are skipped, so
        // "a b c" gives "AC".
        builder.appendCodePoint(words[0].codePointAt(0));
        if (words.length > 1) {
            builder.appendCodePoint(words[words.length - 1].codePointAt(0));
        }
        return builder.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * The text without its first and last blank lines and with the indent its lines share removed.
     */
    public static String trimIndent(String text) {
        return StringsKt.trimIndent(text);
    }
}
