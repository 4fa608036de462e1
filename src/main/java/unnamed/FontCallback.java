/*
 * Receives a Typeface once it is loaded.
 */
package unnamed;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontLoaded(Typeface font);
}
