/*
 * Wraps text in Unicode direction marks and embedding controls so it keeps its own direction
 * inside surrounding text whose direction is fixed by a. The static methods a and b scan the text
 * forward and backward with Character directionality values, counting explicit embeddings, to find
 * the direction at its start and at its end. c combines those answers with resolveTextDirection
 * from the DefaultFlags helpers to choose a mark before the text, an optional embedding around it
 * and a mark after it. The shared instances d and e serve left-to-right and right-to-left
 * contexts.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    /**
     * Left-to-right mark U+200E; c puts it before or after the text when the context is
     * left-to-right.
     */
    public static final String b;
    /**
     * Right-to-left mark U+200F, used the same way when the context is right-to-left.
     */
    public static final String c;
    /**
     * Shared instance with a false, for left-to-right surroundings.
     */
    public static final BidiFormatter d;
    /**
     * Shared instance with a true, for right-to-left surroundings.
     */
    public static final BidiFormatter e;
    /**
     * True when the surrounding context is right-to-left; c compares the text's resolved direction
     * with it.
     */
    public final boolean a;

    // Direction of the first strong character outside embeddings: -1 LTR, 1 RTL, 0 unknown.
    public static int a(CharSequence str) {
        // The state holds the text, its length and a cursor; here the cursor advances one code
        // point per step, so a surrogate pair is read as one character.
        BidiState state = new BidiState(str);
        state.position = 0;
        // firstLevel turns nonzero when a character other than a boundary neutral or embedding
        // control is met inside an embedding, which stops the forward scan; lastNonRtl keeps the
        // direction of the latest embedding opener and is reset to 0 by a pop.
        int firstLevel = 0;
        int lastNonRtl = 0;
        int openCount = 0;
        while (true) {
            int position = state.position;
            // Empty text, or text of only digits and neutrals outside embeddings, runs to the end
            // and returns 0: in "12" each digit takes the default branch with openCount 0, so
            // firstLevel stays 0.
            if (position >= state.length || firstLevel != 0) {
                break;
            }
            CharSequence text = state.text;
            boolean highSurrogate = Character.isHighSurrogate(state.lastChar = text.charAt(position));
            int next = state.position;
            byte dir;
            if (highSurrogate) {
                int codePoint = Character.codePointAt(text, next);
                int current = state.position;
                state.position = Character.charCount(codePoint) + current;
                dir = Character.getDirectionality(codePoint);
            } else {
                next++;
                state.position = next;
                char ch = state.lastChar;
                // Characters below U+0700 use the precomputed table in BidiState; others ask
                // Character.getDirectionality.
                if (ch < '\u0700') {
                    dir = BidiState.directionalityCache[ch];
                } else {
                    dir = Character.getDirectionality(ch);
                }
            }
            // Codes are Character directionality values: 0 left-to-right, 1 and 2 right-to-left, 9
            // boundary neutral (skipped), 14/15 left-to-right embedding or override, 16/17
            // right-to-left embedding or override, 18 pop. A strong character at depth 0 answers
            // at once, so "abc" returns -1.
            if (dir != 0) {
                if (dir != 1 && dir != 2) {
                    if (dir == 9) {
                        continue;
                    }
                    switch (dir) {
                        case 14:
                        case 15:
                            openCount++;
                            lastNonRtl = -1;
                            continue;
                        case 16:
                        case 17:
                            openCount++;
                            lastNonRtl = 1;
                            continue;
                        case 18:
                            openCount--;
                            lastNonRtl = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (openCount == 0) {
                    return 1;
                }
            } else if (openCount == 0) {
                return -1;
            }
            // Any other character, or a strong one inside an embedding, lands here; at depth 0
            // this keeps firstLevel 0 and the scan goes on.
            firstLevel = openCount;
        }
        if (firstLevel != 0) {
            // When the latest control before the stop was an opener, its direction wins: an RLE
            // followed by 'a' leaves openCount 1 and lastNonRtl 1, so 1 is returned though 'a' is
            // left-to-right.
            if (lastNonRtl != 0) {
                return lastNonRtl;
            }
            // Walk back to find the embedding that contains the first strong character
            while (state.position > 0) {
                // Stepping back from the stop, pops raise openCount and openers lower it, so the
                // first opener met while openCount equals firstLevel is the one enclosing that
                // character, and its direction is returned.
                switch (state.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstLevel == openCount) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstLevel == openCount) {
                            return 1;
                        }
                        break;
                    case 18:
                        openCount++;
                        continue;
                    default:
                        continue;
                }
                openCount--;
            }
        }
        // No answer was found, including a backward walk that reaches the start with no matching
        // opener.
        return 0;
    }

    // Direction of the last strong character outside embeddings: -1 LTR, 1 RTL, 0 unknown.
    public static int b(CharSequence str) {
        BidiState state = new BidiState(str);
        // The backward scan starts past the last character; both loops end when position reaches
        // 0.
        state.position = state.length;
        int openCount = 0;
        outer: while (true) {
            // Every continue outer copies openCount here; the branches take that path only while
            // lastNonEmptyLevel is 0, so it ends up holding the depth of the last character found
            // inside an embedding.
            int lastNonEmptyLevel = openCount;
            while (state.position > 0) {
                byte dir = state.previousDirectionality();
                if (dir != 0) {
                    if (dir != 1 && dir != 2) {
                        if (dir != 9) {
                            // Seen backward, a pop enters an embedding (openCount++); an opener at
                            // the recorded depth returns its direction, while an opener at another
                            // depth leaves one level (openCount--).
                            switch (dir) {
                                case 14:
                                case 15:
                                    if (lastNonEmptyLevel != openCount) {
                                        break;
                                    }
                                    return -1;
                                case 16:
                                case 17:
                                    if (lastNonEmptyLevel == openCount) {
                                        return 1;
                                    }
                                    break;
                                case 18:
                                    openCount++;
                                    continue;
                                default:
                                    if (lastNonEmptyLevel == 0) {
                                        continue outer;
                                    }
                                    continue;
                            }
                            openCount--;
                        }
                        continue;
                    }
                    if (openCount != 0) {
                        if (lastNonEmptyLevel == 0) {
                            continue outer;
                        }
                        continue;
                    }
                    return 1;
                }
                // A left-to-right character answers at depth 0, so "abc" gives -1; inside an
                // embedding it only records the depth. For "a", RLE, "x", PDF: the PDF makes
                // openCount 1, "x" records depth 1, then the RLE matches and 1 is returned.
                if (openCount == 0) {
                    return -1;
                }
                if (lastNonEmptyLevel == 0) {
                    continue outer;
                }
            }
            return 0;
        }
    }

    /**
     * Returns null for null input, otherwise a new builder holding the prefix mark, the text
     * (embedded when needed) and the suffix mark.
     */
    public final SpannableStringBuilder c(CharSequence str) {
        CameraSupportHelper txtFlags = DefaultFlags.FALSE_WITH_FALLBACK;
        if (str == null) {
            return null;
        }
        // textRtl is the overall direction from the FALSE_WITH_FALLBACK helper; it decides the
        // embedding and which helper, SET or NOT_SET, judges the entry and the exit.
        boolean textRtl = txtFlags.resolveTextDirection(str.length(), str);
        SpannableStringBuilder result = new SpannableStringBuilder();
        CameraSupportHelper entryFlag = textRtl ? DefaultFlags.SET : DefaultFlags.NOT_SET;
        boolean entryRtl = entryFlag.resolveTextDirection(str.length(), str);
        CharSequence prefix = "";
        String leftMark = b;
        String rightMark = c;
        boolean currentRtl = a;
        // In a left-to-right context an LRM goes first when the entry is judged right-to-left or
        // a() reports 1; in a right-to-left context an RLM goes first unless the entry is judged
        // right-to-left and a() does not report -1.
        if (!currentRtl) {
            if (entryRtl || a(str) == 1) {
                prefix = leftMark;
            }
        } else if (!entryRtl || a(str) == -1) {
            prefix = rightMark;
        }
        result.append(prefix);
        // Only text whose direction differs from the context is wrapped, in U+202B for
        // right-to-left or U+202A for left-to-right, and closed with U+202C.
        if (textRtl != currentRtl) {
            char startMark = textRtl ? (char) 8235 : (char) 8234;
            result.append(startMark);
            result.append(str);
            result.append((char) 8236);
        } else {
            result.append(str);
        }
        CameraSupportHelper exitFlag = textRtl ? DefaultFlags.SET : DefaultFlags.NOT_SET;
        boolean exitRtl = exitFlag.resolveTextDirection(str.length(), str);
        CharSequence suffix = "";
        // The suffix follows the prefix rule at the other end, using the exit judgement and b() in
        // place of a().
        if (!currentRtl) {
            if (exitRtl) {
                suffix = leftMark;
            } else if (b(str) == 1) {
                suffix = leftMark;
            }
        } else if (!exitRtl || b(str) == -1) {
            suffix = rightMark;
        }
        result.append(suffix);
        return result;
    }

    static {
        CameraSupportHelper dir = DefaultFlags.FALSE_WITH_FALLBACK;
        b = "\u200e";
        c = "\u200f";
        d = new BidiFormatter(false);
        e = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtl) {
        CameraSupportHelper baseFlag = DefaultFlags.NOT_SET;
        this.a = isRtl;
    }
}
