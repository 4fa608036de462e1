package unnamed;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ui.charts.ChartsFragment;

// Role of DelegatingCallback from another version of the program (decision 22), moved out of its
// onItemSelected switch verbatim: the default branch applies a chart menu item, read from a
// ChartMenuAdapter, through ChartsFragment.getChartMenu().applyMenuItem; ChartMenuAdapter exists
// nowhere and the present ChartsFragment keeps its chart menu as options-menu items, with no chart
// menu object. Nothing constructs a DelegatingCallback whose target is a ChartsFragment (the
// chart's period popup, kind 3, holds one as payload and has its own case). Kept out of the build.
// It stands inside the method and switch it stood in, with the fields and locals it reads declared
// as in DelegatingCallback.
final class DelegatingCallbackOtherVersionRoles {
    byte discriminator;
    Object payload;
    Object target;

    public final void onItemSelected(int position) {
        byte discriminator = this.discriminator;
        Object payload = this.payload;
        Object target = this.target;
        switch(discriminator) {
            default:
                ChartsFragment chartsFragment = (ChartsFragment) target;
                ChartMenuAdapter adapter = (ChartMenuAdapter) payload;
                // The adapter's long item id is narrowed to int for the menu action.
                chartsFragment.getChartMenu().applyMenuItem(Chart.getSelectedChart(), (int) adapter.getItemId(position));
                break;
        }
    }
}
