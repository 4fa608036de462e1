/*
 * Drives the volume section of a trade dialog: the constructor finds the lot and margin inputs,
 * the margin slider and the info views under one root view, then wires them to listener objects
 * that each receive this panel and a byte code. applyTypedValue turns entered text into a lot
 * volume or a margin amount for TradeController. bind(TradeDialogState) places the slider on a
 * square-root scale between the state's margin bounds. The coroutine bind keeps feeding emitted
 * states to a TradeDialogBinder, and while locked is set, bind(TradeDialogState) changes nothing.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import kotlin.text.StringsKt;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import net.syronix.metatrader5.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

public final class VolumeInputPanel {

    public final View rootView;
    public final TradeController controller;
    public final View volumeContainer;
    public final EditText lotsInput;
    public final EditText marginInput;
    public final TextView currencyLabel;
    public final View pickerButton;
    public final View modeDivider;
    public final View modeSelector;
    public final TextView modeText;
    public final Slider marginSlider;
    public final View marginExtraContainer;
    public final View marginInfoContainer;
    public final TextView marginValue;
    public final View lotsInfoContainer;
    public final TextView lotsValue;
    public final TextView lotsMaxValue;
    public final TextView freeMarginValue;
    public AlertDialog dialogHelper;
    public final int extraMarginTop;
    public TradeDialogState state;
    public VolumePickerDialog callbacks;
    public final ColorStateList fillColor;
    public final ColorStateList sliderTrackInactiveColor;
    public final ColorStateList disabledTextColor;
    public final ColorStateList disabledBackgroundColor;
    public boolean updating;
    /**
     * While true, bind(TradeDialogState) leaves the slider as it is.
     */
    public boolean locked;

    public VolumeInputPanel(View rootView, TradeController controller) {
        // getClass() on each required object throws NullPointerException at once, so a null
        // controller or a view missing from the layout stops construction here rather than later.
        controller.getClass();
        this.rootView = rootView;
        this.controller = controller;
        View containerView = rootView.findViewById(R.id.volume_input_container);
        containerView.getClass();
        this.volumeContainer = containerView;
        View lotsInputView = rootView.findViewById(R.id.volume_lots_input);
        lotsInputView.getClass();
        this.lotsInput = (EditText) lotsInputView;
        View marginInputView = rootView.findViewById(R.id.volume_margin_input);
        marginInputView.getClass();
        this.marginInput = (EditText) marginInputView;
        View currencyView = rootView.findViewById(R.id.volume_currency);
        currencyView.getClass();
        this.currencyLabel = (TextView) currencyView;
        View pickerView = rootView.findViewById(R.id.volume_picker_btn);
        pickerView.getClass();
        this.pickerButton = pickerView;
        View dividerView = rootView.findViewById(R.id.volume_mode_divider);
        dividerView.getClass();
        this.modeDivider = dividerView;
        View selectorView = rootView.findViewById(R.id.volume_mode_selector);
        selectorView.getClass();
        this.modeSelector = selectorView;
        View modeTextView = rootView.findViewById(R.id.volume_mode_text);
        modeTextView.getClass();
        this.modeText = (TextView) modeTextView;
        View sliderView = rootView.findViewById(R.id.margin_slider);
        sliderView.getClass();
        this.marginSlider = (Slider) sliderView;
        View extraContainerView = rootView.findViewById(R.id.margin_extra_container);
        extraContainerView.getClass();
        this.marginExtraContainer = extraContainerView;
        View infoContainerView = rootView.findViewById(R.id.margin_info_container);
        infoContainerView.getClass();
        this.marginInfoContainer = infoContainerView;
        View marginLabelView = rootView.findViewById(R.id.margin_label);
        marginLabelView.getClass();
        // The margin label is kept local; it only needs the click listener and the underlined text
        // set below.
        TextView marginLabel = (TextView) marginLabelView;
        View marginValueView = rootView.findViewById(R.id.margin_value);
        marginValueView.getClass();
        this.marginValue = (TextView) marginValueView;
        View lotsInfoView = rootView.findViewById(R.id.lots_info_container);
        lotsInfoView.getClass();
        this.lotsInfoContainer = lotsInfoView;
        View lotsValueView = rootView.findViewById(R.id.lots_value);
        lotsValueView.getClass();
        this.lotsValue = (TextView) lotsValueView;
        View lotsMaxView = rootView.findViewById(R.id.lots_max_value);
        lotsMaxView.getClass();
        this.lotsMaxValue = (TextView) lotsMaxView;
        View freeMarginView = rootView.findViewById(R.id.free_margin_value);
        freeMarginView.getClass();
        this.freeMarginValue = (TextView) freeMarginView;
        // The four color lists are resolved once here; bind switches the slider between the
        // enabled pair and the disabled pair.
        ColorStateList fillList = ColorStateList.valueOf(rootView.getContext().getColor(R.color.fill_blue_hover));
        fillList.getClass();
        this.fillColor = fillList;
        ColorStateList inactiveList = ColorStateList.valueOf(rootView.getContext().getColor(R.color.trade_dialog_slider_track_inactive));
        inactiveList.getClass();
        this.sliderTrackInactiveColor = inactiveList;
        ColorStateList disabledTextList = ColorStateList.valueOf(rootView.getContext().getColor(R.color.trade_dialog_btn_disabled_text_color));
        disabledTextList.getClass();
        this.disabledTextColor = disabledTextList;
        ColorStateList disabledBackgroundList = ColorStateList.valueOf(rootView.getContext().getColor(R.color.trade_dialog_btn_disabled_bg_color));
        disabledBackgroundList.getClass();
        this.disabledBackgroundColor = disabledBackgroundList;
        this.extraMarginTop = rootView.getResources().getDimensionPixelSize(R.dimen.trade_dialog_extra_margin_top);
        // The same click listener class is reused for the container, the mode selector, the picker
        // button and the margin label, each with its own byte code from 0 to 3.
        this.volumeContainer.setOnClickListener(new VolumeClickListener(this, (byte) 0));
        // The text and focus listeners take code 0 for the lots field and code 1 for the margin
        // field, and each field gets its own EditorActionListener.
        this.lotsInput.addTextChangedListener(new VolumeTextWatcher(this, (byte) 0));
        this.lotsInput.setOnFocusChangeListener(new VolumeFocusListener(this, (byte) 0));
        this.lotsInput.setOnEditorActionListener(new EditorActionListener());
        this.marginInput.addTextChangedListener(new VolumeTextWatcher(this, (byte) 1));
        this.marginInput.setOnFocusChangeListener(new VolumeFocusListener(this, (byte) 1));
        this.marginInput.setOnEditorActionListener(new EditorActionListener());
        this.marginSlider.setLabelFormatter(new TaskDispatcher2(this, (byte) 0));
        this.marginSlider.addOnChangeListener(new SliderChangeHandler(this, (byte) 2));
        this.marginSlider.addOnSliderTouchListener(new SliderEventListener(this, (byte) 1));
        this.modeSelector.setOnClickListener(new VolumeClickListener(this, (byte) 1));
        this.pickerButton.setOnClickListener(new VolumeClickListener(this, (byte) 2));
        marginLabel.setOnClickListener(new VolumeClickListener(this, (byte) 3));
        String label = rootView.getContext().getResources().getString(R.string.trade_dialog_volume_margin);
        label.getClass();
        int underlineColor = rootView.getContext().getColor(R.color.text_blue);
        SpannableString spannableString = new SpannableString(label);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the dashed underline covers the whole
        // label in text_blue.
        spannableString.setSpan(new DashedUnderlineSpan(underlineColor), 0, label.length(), 33);
        marginLabel.setText(spannableString);
        // Listens for the root view being attached and detached through an AttachStateListener
        // with code 13.
        this.rootView.addOnAttachStateChangeListener(new AttachStateListener(this, (byte) 13));
    }

    public final void applyTypedValue(EditText editText, VolumeMode volumeMode) {
        Double value = StringsKt.toDoubleOrNull(editText.getText().toString());
        // Text that is not a number turns the field for volumeMode red and sends nothing to the
        // controller.
        if (value == null) {
            (volumeMode == VolumeMode.LOTS ? this.lotsInput : this.marginInput).setTextColor(rootView.getContext().getColor(R.color.red_2));
            return;
        }
        // Ordinal 0 sends a volume, ordinal 1 sends a margin amount, and any other mode is only
        // logged.
        switch (volumeMode.ordinal()) {
            case 0:
                // Lots are sent as a long scaled by 1e8 and rounded, so 0.5 lots becomes
                // 50,000,000.
                controller.setVolume(Math.round(value * 1E08), true);
                return;
            case 1:
                // The margin goes to the controller as typed, without scaling.
                controller.setMargin(value);
                return;
            default:
                Logger3.log();
                return;
        }
    }

    public final void bind(TradeDialogState state) {
        if (!this.locked) {
            boolean hasMarginInfo = state.hasMarginInfo();
            double track = state.marginMax;
            final double marginMin = state.marginMin;

            // Without margin info the slider is not touched.
            if (hasMarginInfo) {
                int position = 0;
                // The slider is enabled only when the minimum is strictly below the maximum; equal
                // bounds switch the thumb and tracks to the disabled colors.
                boolean enabled = marginMin < track;
                Slider slider = this.marginSlider;
                slider.setEnabled(enabled);
                ColorStateList thumb = enabled ? fillColor : disabledTextColor;
                slider.setThumbTintList(thumb);
                slider.setTrackActiveTintList(thumb);
                slider.setTrackInactiveTintList(enabled ? sliderTrackInactiveColor : disabledBackgroundColor);
                double current = state.marginValue;
                double span = track - marginMin;
                // A zero or negative span leaves the position at 0, which also keeps the division
                // below from using a zero span.
                if (!(span <= 0.0)) {
                    if (marginMin > track) {
                        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + track + " is less than minimum " + marginMin + ".");
                    }
                    double clamped;
                    // The current margin is first clamped into the bounds, so a value of 50 with
                    // bounds 100 to 500 is treated as 100.
                    if (current < marginMin) {
                        clamped = marginMin;
                    } else if (current > track) {
                        clamped = track;
                    } else {
                        clamped = current;
                    }
                    // slider positions follow a square-root scale between the margin bounds
                    position = IntRanges.clamp((int) (Math.sqrt((clamped - marginMin) / span) * 100.0), 0, 100);
                }
                float sliderValue = position;
                // The float slider value is compared with the integer position converted to float,
                // so states that repeat the same position leave the slider unchanged.
                if (slider.getValue() != sliderValue) {
                    slider.setValue(sliderValue);
                }
            }
        }
    }

    /**
     * Shows every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(CoroutineScope scope, Flow state) {
        // Launched with an empty context and default start, so it is scheduled at once in the
        // scope; cancelling the returned Job stops the collection before the scope ends. Each
        // emitted state goes to a TradeDialogBinder built with code 8.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect(new TradeDialogBinder(this, (byte) 8), continuation));
    }
}
