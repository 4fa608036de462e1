/*
 * Fills the wave-dots button's content slot with a payment layout that has an amount line and a
 * commission line, and keeps both text views for callers to fill. It also holds a click listener,
 * which this class only stores and returns.
 */
package net.syronix.metatrader5.ui.blocks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;

import unnamed.kw1;

public final class PaymentButton extends WaveDotsButton {
    public TextView amountView;
    public TextView commissionView;

    public kw1 clickListener;

    public PaymentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base constructor calls this. Inflating with a null parent drops the layout root's own
     * layout_ attributes, so the base frame adds the view with default parameters.
     */
    @Override
    public final View createContentView() {
        final View view = inflate(getContext(), R.layout.view_block_payment_button, null);

        final View amountViewId = view.findViewById(R.id.tv_button_amount);
        //noinspection ConstantConditions
        amountView = (TextView) amountViewId;

        final View commissionViewId = view.findViewById(R.id.tv_button_commission);
        //noinspection ConstantConditions
        commissionView = (TextView) commissionViewId;

        return view;
    }

    public final String getResourceString(final int resId) {
        final String resourceString = getResources().getString(resId);

        //noinspection ConstantConditions
        return resourceString;
    }

    public final kw1 getClickListener() {
        return clickListener;
    }

    public final void setClickListener(final kw1 clickListener) {
        this.clickListener = clickListener;
    }
}
