/*
 * Holds a single static helper that builds check messages by substituting arguments into a
 * template. The private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * Message building for the index checks (CheckUtils).
 */
public final class CoroutineUtilsKt {
    private CoroutineUtilsKt() {
    }

    /**
     * Puts the arguments in place of the template's "%s" markers, in order; arguments left over are
     * appended in square brackets, and markers left over stay as they are. For example,
     * format("%s (%s) must not be negative", "index", -1) gives "index (-1) must not be negative".
     */
    public static String format(String template, Object... args) {
        // A null template becomes the text "null" instead of failing.
        String text = String.valueOf(template);
        // The builder is sized for the template plus about 16 characters per argument, to limit
        // regrowth.
        StringBuilder builder = new StringBuilder(text.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int marker = text.indexOf("%s", start);
            if (marker == -1) {
                break;
            }
            builder.append(text, start, marker).append(args[i++]);
            // Searching resumes after the marker in the template, so a "%s" inside an argument is
            // never treated as a marker.
            start = marker + 2;
        }
        builder.append(text, start, text.length());
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
