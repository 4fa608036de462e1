/*
 * Each click fetches the fragment's view model and arguments afresh, and all three branches work
 * through that view model: kind 0 reads its indicatorInfo, kind 1 its periodsState, and the
 * default branch replaces its indicator. The default branch also runs for any kind other than 0
 * and 1.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.types.IndicatorInfo;
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment;

/**
 * Rows of the indicator parameters screen. Kind 0 (levels) opens the levels screen on the
 * indicator being edited, kind 1 (timeframes) picks the periods the indicator shows on, and kind 2
 * (reset) loads the indicator's default settings into the screen.
 */
public final class RowClickListener implements View.OnClickListener {
    public final IndicatorParamsFragment fragment;
    public final byte kind;

    public RowClickListener(IndicatorParamsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        IndicatorSettingsViewModel viewModel = fragment.getViewModel();
        // A fragment without arguments gets an empty Bundle, so the reads below fall back to their
        // defaults, e.g. CHART_ID gives -1.
        Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        switch (kind) {
            case 0: {
                // With no indicator loaded, there is nothing to open.
                if (viewModel.indicatorInfo == null) return;
                // Pending inputs are written first; the levels screen edits the same info in place.
                viewModel.applyToIndicator();
                // The copy leaves the fragment's own arguments untouched while adding
                // INDICATOR_INFO for the next screen.
                Bundle bundle = new Bundle(args);
                bundle.putSerializable("INDICATOR_INFO", viewModel.indicatorInfo);
                NavControllerLocator.findNavController(fragment).navigate(R.id.nav_indicator_levels, bundle, null);
                return;
            }
            case 1: {
                int[] periods = PeriodList.periods();
                List current = (List) viewModel.periodsState.getValue();
                boolean[] mask = new boolean[periods.length];
                // Builds one checked flag per period, e.g. periods [1,5,15] with current [5] gives
                // [false,true,false]; a null current list leaves every flag unchecked.
                for (int i = 0; i < periods.length; i++) {
                    mask[i] = current != null && current.contains(periods[i]);
                }
                TimeframesDialog dialog = new TimeframesDialog(fragment.requireContext(), mask);
                // The dialog writes the checked flags into mask before telling the listener.
                dialog.listener = () -> {
                    // The selection is rebuilt in the order of PeriodList, not the order in which
                    // boxes were ticked.
                    ArrayList selection = new ArrayList();
                    for (int i = 0; i < periods.length; i++) {
                        if (mask[i]) selection.add(periods[i]);
                    }
                    viewModel.periodsState.updateState(null, selection);
                };
                dialog.show();
                return;
            }
            default: {
                // With no terminal instance, the click does nothing.
                TerminalHistory terminal = Terminal.getInstance();
                if (terminal == null) return;
                IndicatorInfo defaults = new IndicatorInfo();
                // Only a true result applies the defaults; on false, the screen and the arguments
                // stay as they were.
                if (terminal.indicators.getDefaultSettings(args.getInt("CHART_ID", -1),
                        args.getInt("WINDOW_INDEX", -1), args.getString("INDICATOR_NAME"), defaults)) {
                    // The defaults are written only to the fragment's real arguments, since the
                    // fresh Bundle made above would not outlive this click.
                    if (fragment.getArguments() != null) {
                        fragment.getArguments().putSerializable("modified", defaults);
                    }
                    viewModel.setIndicator(args.getInt("CHART_ID", -1), args.getInt("WINDOW_INDEX", -1),
                            args.getInt("INDICATOR_INDEX", -1), args.getString("INDICATOR_NAME"),
                            defaults, fragment.requireContext());
                }
            }
        }
    }
}
