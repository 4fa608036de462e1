/*
 * build makes a new GradientDrawable on every call: an oval filled with the blue_3 colour resolved
 * through the context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import net.syronix.metatrader5.R;

/**
 * The result icon of an IconDialog: a plain placeholder, one solid circle of the size the dialog
 * asks for.
 */
public final class IconDrawable {
    private final Context context;

    public IconDrawable(Context context) {
        this.context = context;
    }

    public Drawable build(int width, int height) {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(ContextCompat.getColor(context, R.color.blue_3));
        // setSize fixes the intrinsic size; unequal width and height give an ellipse rather than a
        // circle.
        icon.setSize(width, height);
        return icon;
    }
}
