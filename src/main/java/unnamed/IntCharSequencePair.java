/*
 * Immutable pair of an int code and a CharSequence whose equality compares the text by its string
 * content, so a String and a StringBuilder holding the same characters count as equal.
 */
package unnamed;

import java.util.Arrays;

public final class IntCharSequencePair {
    public final int code;
    public final CharSequence text;

    public IntCharSequencePair(int code, CharSequence charSequence) {
        this.code = code;
        this.text = charSequence;
    }

    @Override
    public final boolean equals(Object obj) {
        String str = null;
        String string = null;
        if (obj instanceof IntCharSequencePair) {
            IntCharSequencePair charSequencePair = (IntCharSequencePair) obj;
            if (this.code == charSequencePair.code) {
                CharSequence charSequence = charSequencePair.text;
                CharSequence charSequence2 = this.text;
                if (charSequence2 != null) {
                    str = charSequence2.toString();
                }
                if (charSequence != null) {
                    string = charSequence.toString();
                }
                // Texts match when both are null or their toString forms are equal; code 3 with
                // "ab" equals code 3 with a builder holding ab.
                return !(str == null ? string != null : !str.equals(string));
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer valueOf = Integer.valueOf(this.code);
        CharSequence charSequence = this.text;
        // Hashes the string form rather than the CharSequence itself, keeping hashCode consistent
        // with the content-based equals.
        return Arrays.hashCode(new Object[]{valueOf, charSequence != null ? charSequence.toString() : null});
    }
}
