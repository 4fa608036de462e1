/*
 * Dialog that shows each chart period as a button, sorted into minute, hour and day rows.
 * onCreateView inflates the layout and keeps its ConstraintLayout root. onViewCreated then builds
 * one Selection2 per period and calls populateButtons. populateButtons creates a text view for
 * each item, adds it to the root and gives the collected ids to three Flow helpers. The root must
 * be set before populateButtons runs, or it throws. Clicks and long clicks go to handlers that
 * receive this dialog and the item.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import net.syronix.metatrader5.ui.common.RobotoTextView;
import net.syronix.entities.FavouritePeriods;
import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;

public final class FavouriteTimeframesDialog extends BaseDialogFragment {
    public static final int START_INDEX = 0;
    public ConstraintLayout rootLayout;
    public final byte maxRows = 3;
    public final byte maxColumns = 9;
    /**
     * One Selection2 per period, in the order returned by PeriodList.periods(). onViewCreated
     * fills it and populateButtons reads it.
     */
    public final ArrayList periodItems = new ArrayList();
    /**
     * Generated button ids for the minute row. The hour and day lists below work the same way, and
     * each list becomes one Flow's referenced ids.
     */
    public final ArrayList minuteButtonIds = new ArrayList();
    public final ArrayList hourButtonIds = new ArrayList();
    public final ArrayList dayButtonIds = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated root is cast to ConstraintLayout, so the layout's top element must be one.
        // populateButtons adds buttons directly to it.
        View view = ArrayUtils.inflate(layoutInflater, R.layout.view_chart_favourite_timeframes_dialog, viewGroup, false);
        this.rootLayout = (ConstraintLayout) view;
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Membership is tested with a boxed Integer, so an item counts as a favourite only if the
        // list holds equal Integer values.
        List list = FavouritePeriods.getFromSettings();
        int[] periods = PeriodList.periods();
        // Exactly 21 entries are read. A shorter array throws ArrayIndexOutOfBoundsException, and
        // entries beyond the 21st get no button.
        for (int i = 0; i < 21; i++) {
            // The second argument is true only for the period equal to the selected chart's
            // period. The third is true when settings list the period as a favourite.
            Selection2 selection2 = new Selection2(periods[i], Chart.getPeriod(Chart.getSelectedChart()) == periods[i], list.contains(Integer.valueOf(periods[i])));
            this.periodItems.add(selection2);
        }
        populateButtons();
    }

    public final void populateButtons() {
        View root = this.rootLayout;
        // Throws an UninitializedPropertyAccessException naming "view" if called before
        // onCreateView has set the root. The checks below behave the same.
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        View minutesView = root.findViewById(R.id.flow_minutes);
        // The ids in the layout must refer to Flow helpers, or the cast throws ClassCastException.
        ConstraintHelper minutesFlow = (Flow) minutesView;
        View root2 = this.rootLayout;
        if (root2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        View hoursView = root2.findViewById(R.id.flow_hours);
        ConstraintHelper hoursFlow = (Flow) hoursView;
        View root3 = this.rootLayout;
        if (root3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        View daysView = root3.findViewById(R.id.flow_days);
        ConstraintHelper daysFlow = (Flow) daysView;
        int size = this.periodItems.size();
        for (int i = 0; i < size; i++) {
            Selection2 selection2 = (Selection2) this.periodItems.get(i);
            RobotoTextView robotoTextView = new RobotoTextView(requireContext());
            // A fresh generated id lets the Flow helpers refer to this button through
            // setReferencedIds.
            robotoTextView.setId(View.generateViewId());
            // Fixed width from the dimension resource.
            robotoTextView.setLayoutParams(new ConstraintLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.chart_favourite_timeframes_button_width), ConstraintLayout.LayoutParams.WRAP_CONTENT));
            robotoTextView.setGravity(Gravity.CENTER);
            robotoTextView.setBackground(requireContext().getDrawable(R.drawable.favourite_period_button_bg));
            robotoTextView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(requireContext(), R.animator.pressed_animator));
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.chart_favourite_timeframes_button_padding_vrt);
            robotoTextView.setPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
            robotoTextView.setText(PeriodList.label(selection2.position));
            // The text colour and the activated state both follow the item's enabled flag, while
            // the selected state follows its selected flag.
            robotoTextView.setTextColor(requireContext().getColor(selection2.enabled ? R.color.white : R.color.text));
            robotoTextView.setSelected(selection2.selected);
            robotoTextView.setActivated(selection2.enabled);
            robotoTextView.setOnTouchListener(new PressFeedbackTouchListener((byte) 0));
            robotoTextView.setOnClickListener(new ViewActionHandler(this, selection2, (byte) 12));
            robotoTextView.setOnLongClickListener(new LongClickActionHandler(this, selection2, (byte) 2));
            // minute periods up to 30, hour periods up to 16396, the rest go to the days row
            int i2 = selection2.position;
            // Example: position 60 is above 30 and at most 16396, so it joins the hour row;
            // position 16397 joins the day row.
            if (i2 <= 30) {
                this.minuteButtonIds.add(Integer.valueOf(robotoTextView.getId()));
            } else if (i2 <= 16396) {
                this.hourButtonIds.add(Integer.valueOf(robotoTextView.getId()));
            } else {
                this.dayButtonIds.add(Integer.valueOf(robotoTextView.getId()));
            }
            ViewGroup viewGroup = this.rootLayout;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            // Each button is added as a direct child of the same ConstraintLayout that holds the
            // Flows, because a Flow only arranges referenced views inside its own parent.
            viewGroup.addView(robotoTextView);
        }
        // Ids are handed over once all buttons exist. The order of ids follows periodItems, which
        // sets the order each Flow lays them out.
        minutesFlow.setReferencedIds(CollectionsKt.toIntArray(this.minuteButtonIds));
        hoursFlow.setReferencedIds(CollectionsKt.toIntArray(this.hourButtonIds));
        daysFlow.setReferencedIds(CollectionsKt.toIntArray(this.dayButtonIds));
    }
}
