package unnamed;

import java.util.regex.Pattern;

/**
 * Html helpers for the views that show news and mail bodies.
 */
public final class HtmlUtils {
    /**
     * Blocks whose text Html.fromHtml would show as plain text: head, style and script.
     */
    private static final Pattern HIDDEN_BLOCKS = Pattern.compile(
            "<(head|style|script)\\b[^>]*>.*?</\\1\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private HtmlUtils() {
    }

    /**
     * Prepares an html body for a TextView: drops the head, style and script blocks. A null body
     * stays null.
     */
    public static String prepareHtml(String html) {
        if (html == null) {
            return null;
        }
        return HIDDEN_BLOCKS.matcher(html).replaceAll("");
    }
}
