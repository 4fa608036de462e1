/*
 * Snap helper tied to a ViewPager2. Its findSnapView reads a field through the pager, then returns
 * the snap view chosen by the base SnapHelperHost implementation unchanged.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerSnapHelper extends SnapHelperHost {
    public final ViewPager2 pager;

    public PagerSnapHelper(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }

    @Override // unnamed.SnapHelperHost
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Object target = this.pager.n.b;
        return super.findSnapView(layoutManager);
    }
}
