/*
 * Two static string transforms built on precompiled regular expressions. One strips whole head,
 * style and script blocks; the other inserts a fixed dark-scheme style element.
 */
package unnamed;

import java.util.regex.Matcher;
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

    /**
     * Style that the web views add to a body: with the app in a dark theme, light text on the
     * view's transparent background.
     */
    private static final String DARK_STYLE = "<style>@media (prefers-color-scheme: dark) {"
            + " body { color: #E0E0E0; } a { color: #8AB4F8; } }</style>";

    private static final Pattern HEAD_OPEN = Pattern.compile("<head\\b[^>]*>", Pattern.CASE_INSENSITIVE);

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
        // The lazy .*? with DOTALL removes each block up to its nearest closing tag of the same
        // name, across line breaks; "<style>a{}</style><p>x</p>" becomes "<p>x</p>". A block with
        // no closing tag is left in place.
        return HIDDEN_BLOCKS.matcher(html).replaceAll("");
    }

    /**
     * Puts the dark style into an html body for a WebView: right after the head's opening tag, or
     * at the start when there is no head.
     */
    public static String injectDarkStyle(String html) {
        // html must not be null here, unlike in prepareHtml.
        Matcher head = HEAD_OPEN.matcher(html);
        if (head.find()) {
            // With "<head lang=en><title>" the style goes between the tag and <title>; only the
            // first head tag found is used.
            return html.substring(0, head.end()) + DARK_STYLE + html.substring(head.end());
        }
        return DARK_STYLE + html;
    }
}
