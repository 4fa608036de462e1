/*
 * Holds the views of one position row with a volume slider. The constructor finds the id, time,
 * type/volume, profit, slider and label views, then attaches change, touch and label-format
 * handlers to the slider. The static helpers map slider steps to volumes: step p gives minVolume +
 * p × step, and maxPosition counts the steps up to the position's volume. bind keeps feeding
 * emitted dialog states to a TradeDialogBinder while its scope lives.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import net.syronix.metatrader5.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

public final class PositionViewHolder {

    public final View root;
    public final TextView idView;
    public final TextView timeView;
    public final TextView typeVolumeView;
    public final TextView profitView;
    public final Slider volumeSlider;
    public final LinearLayout labelsLayout;
    public final TradeController listener;

    public TradeDialogState positionData;
    public boolean isDragging;
    public int activeIndex;
    public long lastChangeTime;

    public PositionViewHolder(View view, TradeController listener) {
        this.root = view;
        this.listener = listener;
        View view2 = view.findViewById(R.id.position_id);
        this.idView = (TextView) view2;
        view2 = view.findViewById(R.id.position_time);
        this.timeView = (TextView) view2;
        view2 = view.findViewById(R.id.position_type_volume);
        this.typeVolumeView = (TextView) view2;
        view2 = view.findViewById(R.id.position_profit);
        this.profitView = (TextView) view2;
        view2 = view.findViewById(R.id.position_volume_slider);
        this.volumeSlider = (Slider) view2;
        view2 = view.findViewById(R.id.position_volume_labels);
        this.labelsLayout = (LinearLayout) view2;
        // -1 marks no active index and no recorded change time yet.
        this.activeIndex = -1;
        this.lastChangeTime = -1L;

        this.volumeSlider.addOnChangeListener(new SliderChangeHandler(this, (byte) 1));
        Slider slider = this.volumeSlider;
        SliderTouchHandler sliderTouchHandler = new SliderTouchHandler(this, (byte) 0);
        slider.addOnSliderTouchListener(sliderTouchHandler);
        Slider labelSlider = this.volumeSlider;
        DispatchAdapter labelFormatter = new DispatchAdapter(this, (byte) 28);
        labelSlider.setLabelFormatter(labelFormatter);
    }

    // Volume for a slider position; a non-positive step counts as 1.
    public static long volumeForPosition(int sliderPosition, TradeDialogState state, PositionRecord2 record) {
        // With minimum 10, step 5 and position volume 42, slider position 3 gives 25. Position 7
        // gives 45, which IntRanges.clamp bounds to 42. A volume below the minimum raises the
        // upper bound to the minimum.
        long minVolume = state.getVolumeMinLimit();
        long step = state.volumeStep;
        return IntRanges.clamp(sliderPosition * (step <= 0L ? 1L : step) + minVolume, minVolume, Math.max(minVolume, record.volume));
    }

    public static int maxPosition(TradeDialogState state, PositionRecord2 record) {
        long minVolume = state.getVolumeMinLimit();
        long step = state.volumeStep;
        // Integer division: (42 − 10) / 5 gives 6. A volume below the minimum gives a negative
        // quotient, raised to 0.
        return Math.max(0, (int) ((record.volume - minVolume) / (step <= 0L ? 1L : step)));
    }

    /**
     * Shows every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(CoroutineScope scope, Flow state) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect(new TradeDialogBinder(this, (byte) 1), continuation));
    }
}
