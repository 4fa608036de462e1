/*
 * Final ListItemViewHolder subclass that only passes its view to the superclass.
 */
package unnamed;

import android.view.View;

public final class ViewHolderWrapper
        extends ListItemViewHolder {
    public ViewHolderWrapper(View view) {
        super(view);
    }
}
