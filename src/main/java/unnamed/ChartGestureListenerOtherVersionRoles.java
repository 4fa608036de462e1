package unnamed;

import android.view.MotionEvent;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.charts.ChartsFragment;

// Parts of ChartGestureListener's chart role (mode 2) written for another version's chart screen,
// moved out of it, lines unchanged and in their order: the trade panel of the chart (a
// ChartsViewModel.tradePanelActive and ChartsFragment.setFullTradePanel/isFullTradePanel, which
// exist nowhere in this program, whose chart screen has no trade panel) and the fixed-scale work of
// a tap on the chart's context-menu spot (FixedScaleUpdate, built as a suspend lambda taking a
// continuation, emitting into a ChartsViewModel.environment that only that screen collected).
// The field, locals, parameter and imports they read are declared as in ChartGestureListener, and
// the cut-off trade panel block is closed. Kept out of the build.
final class ChartGestureListenerOtherVersionRoles {
    Object target;

    boolean onScroll() {
                final ChartTouchState chartTouchState = (ChartTouchState) this.target;
                // Dragging the chart calls setFullTradePanel(false) whenever the trade panel is
                // active.
                TypedDelegate typedDelegate = chartTouchState.delegate;
                if (typedDelegate != null) {
                    ChartsFragment chartsFragment = (ChartsFragment) typedDelegate.target;
                    if (chartsFragment.getViewModel().tradePanelActive) {
                        chartsFragment.setFullTradePanel(false);
                    }
                }
    }

    boolean onSingleTapUp(MotionEvent e) {
                final ChartTouchState chartTouchState = (ChartTouchState) this.target;
                            TypedDelegate typedDelegate3 = chartTouchState.delegate;
                            if (typedDelegate3 != null) {
                                int i = chartTouchState.chartId;
                                float x = e.getX();
                                float y = e.getY();
                                ChartsViewModel viewModel = ((ChartsFragment) typedDelegate3.target).getViewModel();
                                // The work runs as a coroutine in the view model's scope rather
                                // than on this call stack.
                                CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), Dispatchers2.dispatcher, null, new FixedScaleUpdate(i, viewModel, x, y, null), 2);
                            }

                                TypedDelegate typedDelegate5 = chartTouchState.delegate;
                                    int i2 = chartTouchState.chartId;
                                    ChartsFragment chartsFragment2 = (ChartsFragment) typedDelegate5.target;
                                    Terminal terminal2 = Terminal.getInstance();
                                    final int cursorMode2 = terminal2 == null ? 0 : Chart.getCursorMode(i2);
                                    // While the trade panel is active the tap only toggles its
                                    // full state, and only in cursor mode 0.
                                    if (chartsFragment2.getViewModel().tradePanelActive) {
                                        if (terminal2 == null || cursorMode2 == 0) {
                                            chartsFragment2.setFullTradePanel(!chartsFragment2.isFullTradePanel());
                                        }
                                    }
    }
}
