/*
 * Builds a row of selectable tabs from the control_tabs layout, whose first child must be a
 * ViewGroup holding the tab views. At construction each tab is made clickable with this view as
 * its click handler, and the tab at selectedIndex is marked selected. A click marks the clicked
 * tab selected and all others unselected, then records its position in selectedIndex.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.syronix.metatrader5.R;

public class FlatTabs extends FrameLayout implements View.OnClickListener {
    // Listener
    private TabListener listener;

    // Currently selected tab
    private int selectedIndex = 0;

    /**
     * Constructor
     */
    public FlatTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTabs();
    }

    /**
     * Constructor
     */
    public FlatTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    /**
     * Initialize tabs
     */
    private void initTabs() {
        // Inflate the layout
        inflate(getContext(), R.layout.control_tabs, this);

        // Add a click listener to tabs
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        // selectedIndex is already 0 here because field initializers run before the constructor
        // body, so the first tab starts out selected.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setClickable(true);
            tab.setOnClickListener(this);

            if (i == selectedIndex) {
                tab.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        // Starts from the previous selection, so if the clicked view matches no tab the recorded
        // index stays the same.
        int index = selectedIndex;

        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab == view) {
                tab.setSelected(true);
                index = i;
            } else {
                tab.setSelected(false);
            }
        }

        if (listener != null && index != selectedIndex) {
            TabListener current = listener;
        }

        // Clicking the tab that is already selected leaves the index unchanged.
        selectedIndex = index;
    }
}
