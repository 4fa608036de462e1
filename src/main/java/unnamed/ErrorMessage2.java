/*
 * Only format can be overridden. resolve and toText are final and call format, so a subclass that
 * changes format changes all three.
 */
package unnamed;

import android.content.Context;

/**
 * An error shown to the user, held as a string resource until a context turns it into text.
 */
public class ErrorMessage2 {
    public final int resId;

    public ErrorMessage2(int resId) {
        this.resId = resId;
    }

    /**
     * The text of the message in the given context.
     */
    public String format(Context context) {
        // getString throws Resources.NotFoundException when resId names no string resource.
        return context.getString(this.resId);
    }

    public final String resolve(Context context) {
        return format(context);
    }

    public final String toText(Context context) {
        return format(context);
    }
}
