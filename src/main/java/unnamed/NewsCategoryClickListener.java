/*
 * Click handler for the news categories screen: it toggles favorites on the fragment's categories
 * view, then navigates the content area to the news destination.
 */
package unnamed;

import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.news.fragments.NewsCategoriesFragment;

public final class NewsCategoryClickListener implements View.OnClickListener {

    public final byte mode;
    public final NewsCategoriesFragment fragment;

    public NewsCategoryClickListener(NewsCategoriesFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NewsCategoriesFragment f = this.fragment;
        // Mode 0 turns favorites on and any other mode turns them off; both then navigate the same
        // way, through viewModelFactory cast to FragmentRouter.
        switch (this.mode) {
            case 0:
                f.categoriesView.showFavorites(true);
                ((FragmentRouter) f.viewModelFactory).navigate(R.id.content, R.id.nav_news, null, null);
                return;
            default:
                f.categoriesView.showFavorites(false);
                ((FragmentRouter) f.viewModelFactory).navigate(R.id.content, R.id.nav_news, null, null);
        }
    }
}
