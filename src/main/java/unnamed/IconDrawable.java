package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import net.syronix.metatrader5.R;

/**
 * The result icon IconDialog shows: a plain solid disc of the size asked for (placeholder art in
 * the accent colour, as the project's missing art is).
 */
public final class IconDrawable {
    private final Context context;

    public IconDrawable(Context context) {
        this.context = context;
    }

    public Drawable build(int width, int height) {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(context.getColor(R.color.trade_blue));
        icon.setSize(width, height);
        return icon;
    }
}
