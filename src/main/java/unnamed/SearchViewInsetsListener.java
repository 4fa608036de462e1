/*
 * Pads the search view's content view for window insets, and hands the raw insets on to the search
 * view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements InsetsPaddingListener, WindowInsetsListener
{
    public final SearchView searchView;
    
    public SearchViewInsetsListener(final SearchView searchView) {
        this.searchView = searchView;
    }
    
    @Override
    public final DataSourceHolder applyWindowInsets(final View view, final DataSourceHolder dataSourceHolder, final RelativePadding relativePadding) {
        final int marker = SearchView.M0;
        final View contentView = this.searchView.g;
        int left;
        int right;
        // In right-to-left layouts, start and end are swapped onto right and left. For example,
        // left-to-right with start 8, end 4, inset left 10 and inset right 0 gives left padding 18
        // and right padding 4; top and bottom keep the relative padding with no insets added.
        if (ViewLayoutUtils.isLayoutRtl(contentView)) {
            left = relativePadding.end;
            right = relativePadding.start;
        }
        else {
            left = relativePadding.start;
            right = relativePadding.end;
        }
        final Event insets = dataSourceHolder.impl.getInsets(647);
        contentView.setPadding(left + insets.left, relativePadding.top, right + insets.right, relativePadding.bottom);
        // The insets are returned unchanged, not consumed.
        return dataSourceHolder;
    }
    
    @Override
    public final DataSourceHolder handleWindowInsets(final View view, final DataSourceHolder dataSourceHolder) {
        final int marker = SearchView.M0;
        this.searchView.h(dataSourceHolder);
        return dataSourceHolder;
    }
}
