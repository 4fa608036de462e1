/*
 * Keeps a candle style preview, a slider and a caption in step with the selected tab, using the
 * tab position throughout; reselect and unselect do nothing.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import net.syronix.metatrader5.ui.widgets.CandleStylePreviewView;

public final class CandleStyleListener implements TabLayout.OnTabSelectedListener {

    public final CandleStylePreviewView previewView;
    public final Slider slider;
    public final TextView label;
    public final String[] labels;

    public CandleStyleListener(CandleStylePreviewView previewView, Slider slider, TextView label, String[] labels) {
        this.previewView = previewView;
        this.slider = slider;
        this.label = label;
        this.labels = labels;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // do nothing
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // do nothing
    }

    /**
     * The tab position is used both as the chart mode and as an index into labels.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        previewView.setChartMode(tab.getPosition());
        // The slider is disabled only at tab position 2 and enabled at every other position.
        slider.setEnabled(tab.getPosition() != 2);
        // A null result from getOrNull leaves the caption empty instead of passing null to
        // setText.
        String description = (String) ArrayUtils2.getOrNull(labels, tab.getPosition());
        label.setText(description == null ? "" : description);
    }
}
