/*
 * A horizontal bar whose only child made here is the volume text; tradeChecker starts null and
 * stays so until the owner sets it.
 */
package net.syronix.metatrader5.ui.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.TradeActionChecker;

/**
 * The one-click trading bar of a chart window: the volume it trades, shown in volumeText, and the
 * checker its trades go through first (tradeChecker, none until set).
 */
public class OneClickTradeToolbar extends LinearLayout {
    public final TextView volumeText;
    public TradeActionChecker tradeChecker;

    public OneClickTradeToolbar(Context context) {
        // Toolbars built in code pass null attributes, so both constructors run the same setup.
        this(context, null);
    }

    public OneClickTradeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Created in the constructor, so volumeText is never null and is the first child the bar
        // adds.
        volumeText = new TextView(context);
        addView(volumeText);
    }
}
