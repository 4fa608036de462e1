/*
 * Plain holder for a row's root view, title and subtitle text views, and icon.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class OrderRowViews {

    public View root;

    public TextView title;

    public TextView subtitle;

    public ImageView icon;

}
