package unnamed;

import com.google.android.material.tabs.TabLayout;

import net.syronix.metatrader5.ui.indicators.LineStyleView;

public final class LineStyleChangeListener implements TabLayout.OnTabSelectedListener {
    public final LineStyleView lineStyleView;
    public final IntListener lineStyleOwner;

    public LineStyleChangeListener(LineStyleView lineStyleView, IntListener lineStyleListener) {
        this.lineStyleView = lineStyleView;
        this.lineStyleOwner = lineStyleListener;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Only a selection applies a style.
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The style is the tab position plus one, so tab 0 gives style 1. The view and the owner
        // receive the same value.
        this.lineStyleView.setLineStyle(tab.getPosition() + 1);
        this.lineStyleOwner.onValue(tab.getPosition() + 1);
    }
}
