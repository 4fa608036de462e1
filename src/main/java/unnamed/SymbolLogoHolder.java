/*
 * The constructor reads the size and the theme once, from the inflated view. The other fields
 * start as null, zero or false until the binding code fills them.
 */
package unnamed;

import android.content.res.Configuration;
import android.widget.ImageView;

/**
 * The logo of a quotes row: its image view, the symbol and size bound last, and the token of the
 * request whose answer it waits for (an answer to an older request is dropped). pixelSize is the
 * view's laid-out height; rounded asks for the dark variant, under the night theme.
 */
public final class SymbolLogoHolder {
    public final ImageView imageView;
    public final int pixelSize;
    public final boolean rounded;
    public String symbol;
    public int size;
    public Object requestToken;
    public boolean placeholderShown;

    public SymbolLogoHolder(ImageView imageView) {
        this.imageView = imageView;
        // Taken from the layout params rather than measured, so it holds pixels only when the
        // layout sets a fixed height.
        this.pixelSize = imageView.getLayoutParams().height;
        this.rounded = (imageView.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
