/*
 * Supplies list spacing by view type and decides which item types are enabled by orientation.
 */
package unnamed;

import android.content.Context;

public abstract class SpacingProvider extends SpacingSpec {
    public static final float[] SPACING_WEIGHTS = {1.0F, 1.0F, 1.5F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
    public final Context context;

    public SpacingProvider(Context context) {
        this.context = context;
    }

    /**
     * Writes two entries, so margins needs length two or more. Type 0 gives 10,0; type 1 gives
     * 0,0; types 2 and 10 give 0,16; any other type gives 0,4.
     */
    @Override
    public final void fillMargins(int[] margins, int type) {
        if (type == 0) {
            margins[0] = 10;
        } else if (type == 1) {
            margins[0] = 0;
        } else {
            int margin = 16;
            if (type == 10) {
                margins[0] = 0;
                margins[1] = margin;
                return;
            }
            margins[0] = 0;
            if (type != 2) {
                margin = 4;
            }
            margins[1] = margin;
            return;
        }
        margins[1] = 0;
    }

    /**
     * In landscape every type is enabled; otherwise types 1 and 9 are not.
     */
    @Override
    public final boolean isItemEnabled(int viewType) {
        return DisplayUtils2.isLandscape(this.context) || (viewType != 1 && viewType != 9);
    }
}
