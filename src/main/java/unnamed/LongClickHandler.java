/*
 * Long-press handler that shows a menu item's title as a short toast placed just below an anchor
 * view, using the anchor's window coordinates, and always reports the press as consumed. The two
 * branches differ only in what they swallow from Toast.show: mode 0 ignores any Exception, while
 * other modes catch only NullPointerException and let any other exception propagate.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

public final class LongClickHandler implements View.OnLongClickListener {
    public final byte mode;
    public final Context context;
    public final MenuItem menuItem;
    public final RelativeLayout anchor;
    
    public LongClickHandler(final RelativeLayout anchor, final Context context, final MenuItem menuItem, final byte mode) {
        this.mode = mode;
        this.anchor = anchor;
        this.context = context;
        this.menuItem = menuItem;
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        final byte mode = this.mode;
        final MenuItem menuItem = this.menuItem;
        final Context context = this.context;
        final RelativeLayout relativeLayout = this.anchor;
        switch (mode) {
            default: {
                final int[] array = new int[2];
                // getLocationInWindow fills the anchor's top-left x and then y.
                relativeLayout.getLocationInWindow(array);
                final Toast text = Toast.makeText(context, menuItem.getTitle(), Toast.LENGTH_SHORT);
                // The offsets are window coordinates: the
                // anchor's left edge and its bottom edge.
                text.setGravity(Gravity.TOP | Gravity.LEFT, array[0], array[1] + relativeLayout.getHeight());
                try {
                    text.show();
                }
                catch (NullPointerException ex) {}
                // Returning true reports the long click as consumed.
                return true;
            }
            case 0: {
                final int[] array2 = new int[2];
                relativeLayout.getLocationInWindow(array2);
                final Toast text2 = Toast.makeText(context, menuItem.getTitle(), Toast.LENGTH_SHORT);
                // For an anchor at (40, 200) that is 56 px tall, the toast's top-left lands at
                // (40, 256).
                text2.setGravity(Gravity.TOP | Gravity.LEFT, array2[0], array2[1] + relativeLayout.getHeight());
                try {
                    text2.show();
                }
                catch (Exception ex2) {}
                return true;
            }
        }
    }
}
