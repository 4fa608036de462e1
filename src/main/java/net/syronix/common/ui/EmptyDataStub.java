/*
 * An image view used as an empty-list placeholder: show sets the tab's icon and makes the view
 * visible, and hide removes it from the layout.
 */
package net.syronix.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.MainTab;

/**
 * Placeholder shown in place of an empty list: the icon of the tab the list belongs to.
 */
public class EmptyDataStub extends AppCompatImageView {

    public EmptyDataStub(Context context) {
        this(context, null);
    }

    public EmptyDataStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(MainTab tab) {
        setImageResource(tab.iconRes);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden stub takes no space.
        setVisibility(GONE);
    }
}
