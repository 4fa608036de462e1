/*
 * Listener that, when a ViewPager's adapter changes, passes the new ChoiceModel and the
 * autoRefresh flag to the TabLayout's l method, but only for the pager held in the layout's V0
 * field.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutPageListener implements ViewPagerListener {

    public final TabLayout tabLayout;
    public boolean autoRefresh;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, ChoiceModel choiceModel, ChoiceModel choiceModel2) {
        if (this.tabLayout.V0 == viewPager) {
            this.tabLayout.l(choiceModel2, this.autoRefresh);
        }
    }
}
