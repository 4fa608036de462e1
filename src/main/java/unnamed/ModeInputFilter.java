/*
 * An input filter whose byte mode picks one of three character policies for text being inserted
 * into an edit field: mode 0 strips characters, and the other modes accept or reject the whole
 * insertion.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public final class ModeInputFilter implements InputFilter {
    public final byte mode;

    public ModeInputFilter(byte mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstStart, int dstEnd) {
        switch (this.mode) {
            case 0:
                // Mode 0 keeps only hexadecimal digits and silently drops the rest, so typing
                // "1g2F" inserts "12F". A new String is returned even when nothing was dropped.
                StringBuilder sb = new StringBuilder();
                while (start < end) {
                    char charAt = source.charAt(start);
                    if ((charAt >= '0' && charAt <= '9') || (charAt >= 'A' && charAt <= 'F') || (charAt >= 'a' && charAt <= 'f')) {
                        sb.append(charAt);
                    }
                    start++;
                }
                return sb.toString();
            case 1:
                while (start < end) {
                    char charAt2 = source.charAt(start);
                    // Mode 1 accepts the insertion only if every character is an ASCII letter, a
                    // digit, a space, '_', '.', '%' or '$'. A single other character rejects all
                    // of it by returning an empty string.
                    if (((charAt2 < 'A' || charAt2 > 'Z') && ((charAt2 < 'a' || charAt2 > 'z') && ((charAt2 < '0' || charAt2 > '9') && charAt2 != ' ' && charAt2 != '_' && charAt2 != '.' && charAt2 != '%' && charAt2 != '$')))) {
                        source = "";
                        break;
                    }
                    start++;
                }
                // Returning the original source keeps the insertion unchanged, and an empty source
                // passes through as is.
                return source;
            default:
                while (start < end) {
                    // Any other mode checks each character against the listed set and is also
                    // all-or-nothing, so pasting "ab!" inserts nothing.
                    if ("' _$@#%()+,-./0123456789:ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u00b0".indexOf(source.charAt(start)) == -1) {
                        source = "";
                        break;
                    }
                    start++;
                }
                return source;
        }
    }
}
