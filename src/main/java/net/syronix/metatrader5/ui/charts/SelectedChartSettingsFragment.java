/*
 * Settings screen for a single chart: the layout is inflated, a ChartSettingsPanel is built once
 * the view exists, and on each resume the panel is bound to that view under the settings title.
 */
package net.syronix.metatrader5.ui.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.BaseFragment;

//  dedicated to show the settings fragment for the specified chart
public class SelectedChartSettingsFragment extends BaseFragment {
    /**
     * Created in onViewCreated and used in onResume, which relies on the view being created before
     * the fragment resumes.
     */
    private ChartSettingsPanel settingsPanel;

    public SelectedChartSettingsFragment() {
        super(2);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        return inflater.inflate(R.layout.popup_chart_settings, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //  bind the settings panel to the view
        setTitleRes(R.string.menu_settings);
        settingsPanel.bindView(getView());
    }

    @Override
    public void onStart() {
        super.onStart();
        showToolbar();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        //  create settings panel for linked chart
        settingsPanel = new ChartSettingsPanel(getActivity(), getTitle());
    }


    @Override
    public String getTitle() {
        // Fixed title key, also passed to the panel's constructor.
        return "chart_settings";
    }

}
