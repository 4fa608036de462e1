/*
 * Handles a click on one of a chart window's menu controls, choosing the action by the mode byte
 * fixed at construction. Mode 0 builds a popup menu anchored to the clicked view, and its item
 * choices go to a ChartEventHandler bound to this chart. Mode 1 opens the chart's settings, and
 * every other mode removes the chart. Each action finds its chart through the window's chart id,
 * which is read at click time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.charts.ChartsFragment;

public final class ChartMenuClickListener implements View.OnClickListener {
    /**
     * Picks the action in onClick: 0 shows the popup, 1 opens settings, and any other value
     * removes the chart, so an unexpected mode deletes it.
     */
    public final byte mode;
    public final ChartsFragment fragment;
    public final ChartWindow chartItem;

    public ChartMenuClickListener(ChartsFragment chartsFragment, ChartWindow chartWindow, byte mode) {
        this.mode = mode;
        this.fragment = chartsFragment;
        this.chartItem = chartWindow;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        ChartWindow chartWindow = this.chartItem;
        ChartsFragment chartsFragment = this.fragment;
        switch (mode) {
            case 0:
                // Dereferences the view, so a null view fails here before any popup is built.
                view.getClass();
                int chartId = chartWindow.getChartId();
                Activity activity = chartsFragment.getActivity();
                if (activity == null || !activity.isFinishing()) {
                    Activity currentActivity = chartsFragment.getActivity();
                    // The popup appears only when the activity is neither finishing nor destroyed
                    // and the fragment state is not locked. A fragment with no activity (null)
                    // still passes both activity checks.
                    if ((currentActivity == null || !currentActivity.isDestroyed()) && !chartsFragment.getState().locked) {
                        Context context = view.getContext();
                        SelectionDialog selectionDialog = new SelectionDialog(context);
                        // -2 is the platform's wrap-content size, so the popup sizes itself to the
                        // inflated list.
                        selectionDialog.setWidth(-2);
                        selectionDialog.setHeight(-2);
                        selectionDialog.setBackgroundDrawable(context.getDrawable(R.drawable.popup_menu_surface));
                        selectionDialog.setOutsideTouchable(true);
                        selectionDialog.setElevation(context.getResources().getDimensionPixelSize(R.dimen.popup_menu_card_elevation));
                        View inflate = LayoutInflater.from(context).inflate(R.layout.view_chart_symbol, null, false);
                        ListView listView = (ListView) inflate.findViewById(R.id.recycler);
                        PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(selectionDialog, context);
                        // The adapter is stored on the dialog before the list receives it, and
                        // refresh runs only after both hold it, so the first fill reaches the
                        // visible list.
                        selectionDialog.adapter = popupMenuAdapter;
                        listView.setAdapter(popupMenuAdapter);
                        selectionDialog.adapter.refresh();
                        selectionDialog.setContentView(inflate);
                        chartsFragment.contextMenu = selectionDialog;
                        selectionDialog.itemHandler = new ChartEventHandler(chartsFragment, chartId, (byte) 4);
                        try {
                            if (!KeyboardUtils.isKeyboardShown(view)) {
                                selectionDialog.setFocusable(true);
                            }
                            try {
                                // The offsets are the view's own position, moved up by half its
                                // height: a view at x 40 and y 100 that is 60 tall gives offsets
                                // 40 and 70.
                                selectionDialog.showAsDropDown(view, (int) view.getX(), (int) (view.getY() - view.getHeight() / 2));
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    selectionDialog.dismiss();
                                } catch (RuntimeException ignored) {
                                    // the popup could not be shown or dismissed; ignore
                                }
                            }
                        } catch (Throwable ignored) {
                            // any failure while showing the popup is swallowed
                        }
                    }
                }
                return;
            case 1:
                // Settings and removal skip the activity and lock checks and only pass the chart
                // id on.
                chartsFragment.showChartSettings(chartWindow.getChartId());
                return;
            default:
                chartsFragment.removeChart(chartWindow.getChartId());
                return;
        }
    }
}
