/*
 * Rebuilds a TextView's typeface with the given font variation settings and the system font weight
 * adjustment, then hands the new typeface to the callback. It records both the typeface and the
 * settings, so a later call can tell whether the paint was changed from outside.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

public final class FontWeightApplier {

    public Typeface requestedTypeface;

    public Typeface appliedTypeface;

    public String variationSettings;

    public final TextView textView;

    public final ValueConsumer callback;

    public FontWeightApplier(TextView textView, ValueConsumer callback) {
        this.textView = textView;
        this.callback = callback;
    }

    public final boolean applyFontVariationSettings(String str) {
        Typeface typeface = this.requestedTypeface;
        Paint paint = this.textView.getPaint();
        // If the paint's typeface is no longer the one last applied, the paint's current typeface
        // becomes the base instead of requestedTypeface.
        if (this.appliedTypeface != paint.getTypeface()) {
            Log.w("FontVarSettings", "getPaint().getTypeface() changed unexpectedly. App code should not modify the result of getPaint().");
            typeface = paint.getTypeface();
        }
        int sdkInt = Build.VERSION.SDK_INT;
        int fontWeightAdjustment = 0;
        if (sdkInt >= 31) {
            int fontWeightAdjustment2 = this.textView.getContext().getResources().getConfiguration().fontWeightAdjustment;
            // On API 31 and above the configuration's adjustment is used, unless it is
            // Integer.MAX_VALUE, the undefined marker, which counts as 0.
            if (fontWeightAdjustment2 != Integer.MAX_VALUE) {
                fontWeightAdjustment = fontWeightAdjustment2;
            }
        }
        Typeface result = TypefaceVariations.create(typeface, str, fontWeightAdjustment);
        // When no typeface can be built, nothing is stored or reported, and false tells the caller
        // the settings were not applied.
        if (result == null) {
            return false;
        }
        this.appliedTypeface = result;
        this.callback.accept(result);
        this.variationSettings = str;
        return true;
    }
}
