/*
 * Page listener that reacts only to page selection. It resets the pager's scroll duration factor
 * and then clears its scroll duration, and it ignores scroll and scroll-state callbacks.
 */
package unnamed;

import net.syronix.channels.adapters.CustomViewPager;

public final class PageChangeListener2 implements PageListener {
    public final CustomViewPager viewPager;

    public PageChangeListener2(CustomViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
    }

    @Override
    public void onPageSelected(int position) {
        CustomViewPager.resetScrollDurationFactor(viewPager);
        CustomViewPager.clearScrollDuration(viewPager);
    }
}
