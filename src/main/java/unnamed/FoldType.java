/*
 * Token matchers that accept a text span only when it equals their name; FOLD and HINGE are shared
 * instances of kind 0, whose toString returns the name.
 */
package unnamed;

import android.text.TextUtils;

public final class FoldType implements TokenMatcher {
    public final String name;
    public final byte kind;

    public FoldType(String name, byte kind) {
        this.kind = kind;
        this.name = name;
    }
    public static final FoldType FOLD = new FoldType("FOLD", (byte) 0);
    public static final FoldType HINGE = new FoldType("HINGE", (byte) 0);

    @Override
    public boolean matchToken(CharSequence content, int start, int end, MatchState result) {
        boolean equal = TextUtils.equals(content.subSequence(start, end), name);
        if (equal) {
            // On a match, bits above the low two are cleared and bit 4 is set; for example flags
            // 11 become 7. A match returns false and a mismatch returns true.
            result.flags = result.flags & 3 | 4;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public String toString() {
        switch (kind) {
            default: {
                return super.toString();
            }

            case 0: {
                return name;
            }
        }
    }
}
