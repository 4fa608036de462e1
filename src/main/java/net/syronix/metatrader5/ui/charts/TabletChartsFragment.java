/*
 * Base of a tablet charts page. Once the view exists, the page asks the subclass for its panels,
 * then starts a coroutine on the view lifecycle that keeps six tool buttons in step with the
 * charts view model. While the page is resumed, its panels are registered as listeners of the
 * fragment router and are removed again on pause. Panels are set in onViewCreated, which runs
 * before onResume. The view model comes from the activity's ViewModelProvider, so every chart
 * screen of the activity sees the same instance.
 */
package net.syronix.metatrader5.ui.charts;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.metatrader5.R;

import unnamed.ButtonState;
import unnamed.ChartPanels;
import unnamed.ChartsViewModel;
import unnamed.FragmentRouter;
import unnamed.FragmentSetupCoroutine;
import unnamed.GuidelineDragListener;
import unnamed.NavigationInterceptor;
import unnamed.ToolbarFragment;

/**
 * A tablet chart page: the chart panels its subclass lays out, and the six tool buttons whose
 * icon and enabled state follow the charts view model.
 */
public abstract class TabletChartsFragment extends ToolbarFragment {
    public ChartsViewModel viewModel;
    public ChartPanels panels;
    // the left menu split, moved when a menu overlay opens
    public GuidelineDragListener guideline;

    public TabletChartsFragment() {
        super(0);
    }

    @Override
    public String getScreenTag() {
        return "Charts";
    }

    /**
     * @return the panels of this page, or null while its panel fragments are not all present.
     */
    public abstract ChartPanels createPanels();

    /**
     * @return fixed id of this chart page, used as a suffix of its settings keys.
     */
    public abstract UUID getPanelId();

    /**
     * The charts view model is shared by all chart screens of the activity.
     */
    public final ChartsViewModel chartsViewModel() {
        // Cached after the first lookup. requireActivity throws when the fragment is not attached,
        // so the first call must come while it is.
        if (viewModel == null)
            viewModel = new ViewModelProvider(requireActivity()).get(ChartsViewModel.class);
        return viewModel;
    }

    /**
     * Shows a tool button's state: its icon (none hides it) and whether it can be pressed.
     */
    public final void updateButton(AppCompatImageButton button, ButtonState state) {
        // A button missing from the layout comes back null from findViewById and is skipped here,
        // as is a tool that has no state.
        if (button == null || state == null)
            return;
        // Icon resource id 0 means no icon, so the button is removed from the layout (GONE) rather
        // than shown blank; enabled is applied in both cases.
        if (state.icon != 0) {
            button.setImageResource(state.icon);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setEnabled(state.enabled);
    }

    /**
     * While the page is shown, navigation to its panels' containers goes to the panels.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only panels that are a NavigationInterceptor get added; null or plain panels are never
        // registered.
        if (panels instanceof NavigationInterceptor)
            ((FragmentRouter) viewModelFactory).listeners.add(panels);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removal runs for any non-null panels, whether or not onResume added them.
        if (panels != null)
            ((FragmentRouter) viewModelFactory).listeners.remove(panels);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // May be null while the panel fragments are not all present; onResume and onPause then
        // leave the router's listeners alone.
        panels = createPanels();
        // The six buttons are looked up once per view and handed to the setup coroutine; an id
        // missing from the subclass layout yields null, which updateButton ignores.
        AppCompatImageButton first = view.findViewById(R.id.chart_tool_1);
        AppCompatImageButton second = view.findViewById(R.id.chart_tool_2);
        AppCompatImageButton third = view.findViewById(R.id.chart_tool_3);
        AppCompatImageButton fourth = view.findViewById(R.id.chart_tool_4);
        AppCompatImageButton fifth = view.findViewById(R.id.chart_tool_5);
        AppCompatImageButton sixth = view.findViewById(R.id.chart_tool_6);
        // each button follows its tool state while the view lives
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new FragmentSetupCoroutine(this, first, second, third, fourth, fifth, sixth, null, (byte) 2));
    }
}
