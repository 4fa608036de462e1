/*
 * A static helper that adds clickable spans to a TextView's current text: first web addresses,
 * then the two terminal URL schemes through regex patterns.
 */
package net.syronix.channels;

import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;

import java.util.regex.Pattern;

/**
 * Makes the links in a chat message's text clickable: web addresses, and terminal links with the
 * metatrader4:// and metatrader5:// schemes.
 */
public final class ChatLinks {
    /**
     * The scheme, then any run of ASCII letters, digits, slashes and characters in the listed
     * Unicode ranges, with an optional trailing slash.
     */
    private static final Pattern TERMINAL4 = Pattern.compile("((metatrader4):\\/\\/)" + "([\\a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF\\/]*)*\\/?");
    private static final Pattern TERMINAL5 = Pattern.compile("((metatrader5):\\/\\/)" + "([\\a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF\\/]*)*\\/?");

    private ChatLinks() {
    }

    /**
     * Links the text the view already shows. A view that is null is skipped.
     */
    public static void linkify(TextView view) {
        if (view == null) {
            return;
        }
        // The mask form replaces URL spans already on the text, so it must run before the pattern
        // calls, which only add spans.
        LinkifyCompat.addLinks(view, Linkify.WEB_URLS);
        // sUrlMatchFilter drops matches that come right after an @. The scheme prefix already
        // starts every match, so each link's URL is the matched text itself.
        LinkifyCompat.addLinks(view, TERMINAL4, "metatrader4://", Linkify.sUrlMatchFilter, null);
        LinkifyCompat.addLinks(view, TERMINAL5, "metatrader5://", Linkify.sUrlMatchFilter, null);
    }
}
