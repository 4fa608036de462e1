/*
 * Applies the candle style dialog's choice when OK is pressed. onClick takes the selected tab
 * position as the chart mode, stores that mode and the slider's bar width for chartId, publishes
 * 1003 and then calls the optional callback. The tabs and slider are read at click time, not when
 * the listener is built, so they must still hold the user's last choice then.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ChartSettings;
import net.syronix.ui.Publisher;

/**
 * OK of the candle style dialog: the chosen chart type and bar width go to the chart, the charts
 * are redrawn (event 1003) and the caller is told the mode changed.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final TabLayout typeTabs;
    public final int initialMode;
    public final int chartId;
    public final Slider widthSlider;
    public final ChartModeCallback callback;

    public ConfirmClickListener(TabLayout typeTabs, int initialMode, int chartId, Slider widthSlider, ChartModeCallback callback) {
        this.typeTabs = typeTabs;
        this.initialMode = initialMode;
        this.chartId = chartId;
        this.widthSlider = widthSlider;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no tab selected the position is -1; for example, with initialMode 2 the chart keeps
        // mode 2.
        int mode = typeTabs.getSelectedTabPosition();
        if (mode < 0) {
            mode = initialMode;
        }
        Chart.setChartMode(chartId, mode);
        // The slider's float value is truncated toward zero, so 7.9 becomes a width of 7.
        ChartSettings.setMinBarWidth(chartId, (int) widthSlider.getValue());
        Publisher.publish(1003);
        if (callback != null) {
            callback.onModeChanged();
        }
    }
}
