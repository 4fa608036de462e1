package net.syronix.metatrader5.ui.charts;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import java.util.UUID;

import net.syronix.metatrader5.R;
import net.syronix.tools.Settings;

import unnamed.ChartPanels;
import unnamed.GuidelineDragListener;
import unnamed.TabletChartsNavProvider;
import unnamed.TextSetter;
import unnamed.ThreePanels;
import unnamed.ArrayUtils;

// Chart page with three panels: main, right and bottom
public class TabletChartsThreePanelsFragment extends TabletChartsFragment {

    private static final String GUIDE_SETTINGS_KEY = "BOTTOM_GUIDE_PERCENT_"; //NON-NLS
    public GuidelineDragListener guidelineDragger;

    /**
     * Inflates the layout that holds the main, right and bottom panel containers and the bottom
     * drag indicator.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return ArrayUtils.inflate(inflater, R.layout.tablet_charts_three_panels, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // guidelineDragger is null until onViewCreated runs, so nothing is restored before the
        // view exists.
        final GuidelineDragListener dragger = guidelineDragger;
        if (dragger != null) {
            // Panels restoring
            float percent = Settings.getFloat(GUIDE_SETTINGS_KEY + getPanelId(), 0.7f);
            // Saved values at or below 0.1, or at or above 0.9, fall back to 0.7 so that no panel
            // is squeezed to nothing. For example, 0.95 becomes 0.7 and 0.5 is kept.
            percent = !(percent <= 0.1f) && !(percent >= 0.9f) ? percent : 0.7f;
            dragger.setGuidelinePercent(percent);
        }
        final View root = getView();
        // Posted to the root's queue, so it runs after the current call returns rather than inside
        // onStart.
        if (root != null) root.post(new TextSetter(this, root, (byte) 2));
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Save panel sizes to settings
        final GuidelineDragListener dragger = guidelineDragger;
        // The split is read back from the guideline's layout params. With no dragger it stays null
        // and nothing is written.
        final Float percent = dragger != null
                ? ((ConstraintLayout.LayoutParams) dragger.guideline.getLayoutParams()).guidePercent : null;
        if (percent != null) {
            // This must match the key read in onStart, or the restored split will not be the one saved
            // here.
            final String key = GUIDE_SETTINGS_KEY + getPanelId();
            final SharedPreferences preferences = Settings.getPreferences();
            if (preferences != null) {
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putFloat(key, percent);
                // commit() writes synchronously, so the value is on disk before onStop returns.
                editor.commit();
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Panels dragger
        final Guideline guideline = view.findViewById(R.id.bottom_guideline);
        final View indicator = view.findViewById(R.id.bottom_drag_indicator);
        // The listener is kept in a field so that onStart and onStop can read and restore the same
        // guideline.
        indicator.setOnTouchListener(guidelineDragger =
                new GuidelineDragListener(guideline, view, true));
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final View root = getView();
        if (root != null) root.post(new TextSetter(this, root, (byte) 2));
    }

    @Nullable
    @Override
    public ChartPanels createPanels() {
        final Fragment mainPanel = getChildFragmentManager().findFragmentById(R.id.content);
        final Fragment rightPanel = getChildFragmentManager().findFragmentById(R.id.content_right);
        final Fragment bottomPanel = getChildFragmentManager().findFragmentById(R.id.content_bottom);
        // All three panel fragments must already be present. If any is missing there are no panels
        // and null is returned.
        if (mainPanel != null && rightPanel != null && bottomPanel != null) {
            final ThreePanels panels = new ThreePanels(mainPanel, rightPanel, bottomPanel, new TabletChartsNavProvider(this));
            ThreePanels.setup(panels, null, 7);
            return panels;
        } else {
            return null;
        }
    }

    /**
     * @return fixed id of this chart page, used as a suffix of its settings keys.
     */
    @NonNull
    @Override
    public UUID getPanelId() {
        // This id is part of the settings key, so changing it makes previously saved split sizes
        // unreachable.
        final UUID id = UUID.fromString("BDCEDC43-2819-4F2C-8EE1-1ABE6F784597");
        return id;
    }

}
