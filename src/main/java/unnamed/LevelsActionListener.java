/*
 * Handles clicks for two buttons of the indicator levels screen, telling them apart by kind; both
 * read and change the fragment's fields directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.types.IndicatorInfo;
import net.syronix.metatrader5.ui.indicators.IndicatorLevelsFragment;

/**
 * Buttons of the indicator levels screen. Kind 0 (the colour of the line style view) opens a colour
 * picker whose colour becomes the levels' colour; any other kind (reset) replaces the levels with
 * the indicator's default ones.
 */
public final class LevelsActionListener implements View.OnClickListener {
    public final IndicatorLevelsFragment fragment;
    public final byte kind;

    public LevelsActionListener(IndicatorLevelsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            ColorPickerFragment picker = new ColorPickerFragment();
            picker.setColor(fragment.defaultColor);
            // The callback runs later, when a colour is picked, and reads fragment.indicatorInfo
            // at that moment rather than at click time.
            picker.callback = color -> {
                fragment.defaultColor = color;
                fragment.lineStyleView.setLineColor(color);
                if (fragment.indicatorInfo != null) {
                    // The new colour is kept and shown on the line style view even when no
                    // indicator is loaded; only restyling the indicator needs one.
                    fragment.applyDefaultStyle(fragment.indicatorInfo);
                }
            };
            picker.show(fragment.getParentFragmentManager(), null);
            return;
        }
        // Nothing changes without a terminal, an indicator or its default settings.
        TerminalHistory terminal = Terminal.getInstance();
        IndicatorInfo info = fragment.indicatorInfo;
        Bundle args = fragment.getArguments();
        if (terminal == null || info == null || args == null) {
            return;
        }
        IndicatorInfo defaults = new IndicatorInfo();
        // Missing arguments fall back to the selected chart, window 0 and a null indicator name.
        // The defaults are filled in place, and a false result leaves the levels untouched.
        if (terminal.indicators.getDefaultSettings(args.getInt("CHART_ID", Chart.getSelectedChart()),
                args.getInt("WINDOW_INDEX", 0), args.getString("INDICATOR_NAME"), defaults)) {
            // Clearing and refilling keeps the same levels list object, so anything holding that
            // list sees the defaults too.
            info.levels.clear();
            info.levels.addAll(defaults.levels);
            fragment.populateLevels(info);
        }
    }
}
