/*
 * Inflates the history period summary layout into itself and fills its rows. Each row is shown or
 * hidden according to its value, and its text is set from a formatted number. Row and text views
 * are looked up by id on every call, and any that are missing are skipped.
 */
package net.syronix.metatrader5.ui.history;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.DealsInfoRecord;
import net.syronix.metatrader5.types.HistoryInfoRecord;
import net.syronix.metatrader5.types.PositionViewInfo;

import unnamed.FormatUtils;

public class HistoryInfoView extends FrameLayout {
    public final HistoryInfoRecord historyInfo = new HistoryInfoRecord();
    public final DealsInfoRecord dealsInfo = new DealsInfoRecord();
    public final PositionViewInfo positionInfo = new PositionViewInfo();

    /**
     * Loaded once from resources in initViews, which both constructors run.
     */
    public int blueColor;
    public int redColor;

    public HistoryInfoView(Context context) {
        super(context);
        initViews();
    }

    public HistoryInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Example: a value of 0.0 with forceVisibility false hides the row, but the text is still
     * written. The row then shows the right number if it is made visible later.
     */
    public final void bindInfoRow(int rowId, int textId, double value, int digits, boolean forceVisibility) {
        if (forceVisibility) {
            setViewVisibility(rowId, VISIBLE);
        } else {
            setViewVisibility(rowId, value == 0 ? GONE : VISIBLE);
        }
        TextView textView = findViewById(textId);
        if (textView != null) {
            // digits goes to the formatter along with the value to build the grouped number
            // string.
            textView.setText(FormatUtils.formatGroupedString(digits, value));
        }
    }

    public final void setViewVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_history_period_info, this);
        Resources res = getResources();
        blueColor = res.getColor(R.color.trade_blue);
        redColor = res.getColor(R.color.trade_red);
    }
}
