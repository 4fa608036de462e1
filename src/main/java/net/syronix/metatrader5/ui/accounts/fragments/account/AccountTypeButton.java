/*
 * A custom LinearLayout row that inflates its own layout and offers one of two account choices,
 * demo or real. The constructor binds the title, description, icon and progress bar and resolves
 * the theme's ripple background. applyAccountType then fills the text and icon for a mode and sets
 * the loading or enabled look. Callers are expected to call applyAccountType again whenever the
 * mode, loading flag or clickability changes.
 */
package net.syronix.metatrader5.ui.accounts.fragments.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.syronix.metatrader5.R;

import unnamed.AccountMode;
import unnamed.TintedIconStateFactory;

public final class AccountTypeButton
        extends LinearLayout {

    public final TintedIconStateFactory colorHelper;
    public final Drawable selectableBackground;

    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView iconView;
    public final ProgressBar progressBar;

    /**
     * Meant for XML inflation, since it takes an AttributeSet. setClickable and setFocusable make
     * the whole row react to taps and keyboard focus.
     */
    public AccountTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorHelper = new TintedIconStateFactory(context);
        inflate(context, R.layout.view_account_type_button, this);
        setClickable(true);
        setFocusable(true);

        {
            final View child = findViewById(R.id.title);
            // Calling getClass() on a null result throws NullPointerException here, so a layout
            // without this id fails in the constructor and not at first use.
            child.getClass();
            titleView = (TextView) child;
        }
        {
            final View child = findViewById(R.id.description);
            child.getClass();
            descriptionView = (TextView) child;
        }
        {
            final View child = findViewById(R.id.icon);
            child.getClass();
            iconView = (ImageView) child;
        }
        {
            final View child = findViewById(R.id.next_indicator);
            child.getClass();
            final ImageView indicatorView = (ImageView) child;
        }
        {
            final View child = findViewById(R.id.progress_bar);
            child.getClass();
            progressBar = (ProgressBar) child;
        }

        final TypedValue outValue = new TypedValue();
        // With resolveRefs true the attribute is followed to its final resource, so
        // outValue.resourceId is the drawable id that getDrawable loads.
        getContext().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
        );
        selectableBackground = getContext().getDrawable(outValue.resourceId);
    }

    public final void applyAccountType(AccountMode accountType, boolean showProgressBar, boolean clickEnabled) {
        // Only DEMO and REAL set text and icon. Any other mode leaves whatever the views held
        // before.
        switch (accountType) {
            case DEMO:
                titleView.setText(R.string.open_demo_account_title);
                descriptionView.setText(R.string.open_demo_account_desc);
                iconView.setImageDrawable(
                        colorHelper.createTintedStateDrawable(
                                R.drawable.ic_open_demo,
                                R.color.white
                        )
                );
                break;

            case REAL:
                titleView.setText(R.string.open_real_account_title);
                descriptionView.setText(R.string.open_real_account_desc);
                iconView.setImageDrawable(
                        colorHelper.createTintedStateDrawable(
                                R.drawable.ic_open_real,
                                R.color.white
                        )
                );
                break;
        }

        if (showProgressBar) {
            progressBar.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift while
            // the progress bar shows.
            iconView.setVisibility(View.INVISIBLE);
            setEnabled(false);
            // Disabled rows use 0.38 alpha in both branches. The loading branch does not touch the
            // background.
            setAlpha(.38f);
        } else {
            progressBar.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            setEnabled(clickEnabled);
            // The ripple appears only when the row can be tapped; a disabled row gets no
            // background.
            setBackground(clickEnabled ? selectableBackground : null);
            setAlpha(clickEnabled ? 1.0f : .38f);
        }
    }

    public final TintedIconStateFactory getColorHelper() {
        return colorHelper;
    }
}
