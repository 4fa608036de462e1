/*
 * Final ViewHolderBase subclass that only passes its item view to the superclass constructor.
 */
package unnamed;

import android.view.View;

public final class ViewHolderWrapper2 extends ViewHolderBase {

    public ViewHolderWrapper2(View itemView) {
        super(itemView);
    }

}
