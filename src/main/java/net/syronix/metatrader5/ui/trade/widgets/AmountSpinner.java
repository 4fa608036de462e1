/*
 * Wraps an AmountEdit whose value counts units of the volume step's decimal size. unit converts
 * between the two: the field's value times unit is the volume, and setStep, setMinValue,
 * setMaxValue and setValue divide by it before handing values to the field. Field changes reach
 * valueChangeListener through onAmountChanged, and the buttons step the field's value directly.
 */
package net.syronix.metatrader5.ui.trade.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.syronix.metatrader5.R;

import unnamed.ValueChangeListener;

/**
 * Volume field with back and forward buttons. Volumes are longs in 1e-8 lots, as in TradeAction;
 * the field shows lots with as many decimals as the volume step needs (a step of 1000000 is 0.01
 * lot, so two), and the listener gets the lots as a double.
 */
public class AmountSpinner extends FrameLayout implements AmountEdit.OnAmountChangeListener, View.OnClickListener {
    public static final long LOT = 100000000L;

    public AmountEdit volumeEdit;
    public ValueChangeListener valueChangeListener = null;
    /** Volume of one unit of the field's value: 1e-8 lots times 10 to the power of 8 - digits. */
    public long unit = 1000000L;
    public long minVolume = 0;
    public long maxVolume = Long.MAX_VALUE;
    public long volumeStep = 1000000L;

    public AmountSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.control_price, this);
        volumeEdit = (AmountEdit) findViewById(R.id.price_edit);
        // Two digits match the starting unit of 1000000, that is 0.01 lot.
        volumeEdit.setDigits(2);
        volumeEdit.setOnAmountChangeListener(this);
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View forward = findViewById(R.id.forward);
        if (forward != null) {
            forward.setOnClickListener(this);
        }
    }

    /**
     * Sets the volume step and with it the decimals shown; the range is recomputed in the new
     * units.
     */
    public void setStep(long step) {
        // Read with the old unit, before it changes.
        long current = getValue();
        volumeStep = step > 0 ? step : 1;
        int digits = 8;
        long unitVolume = 1;
        // Takes out powers of ten while they divide the step, at most 8 of them. A step of 2500000
        // divides by 100000 but not by 1000000, so the unit is 100000, 3 digits are shown and the
        // field's step is 25.
        while (digits > 0 && volumeStep % (unitVolume * 10) == 0) {
            unitVolume *= 10;
            digits--;
        }
        unit = unitVolume;
        volumeEdit.setDigits(digits);
        volumeEdit.setStep(volumeStep / unit);
        // The range and then the value are set again in the new units; setValue replaces the
        // rescaled value setDigits left.
        applyRange();
        volumeEdit.setValue(current / unit);
    }

    public void setMinValue(long volume) {
        minVolume = volume;
        applyRange();
    }

    public void setMaxValue(long volume) {
        maxVolume = volume;
        applyRange();
    }

    private void applyRange() {
        volumeEdit.setMinValue(minVolume / unit);
        // Integer division drops the rest: a minimum of 1500000 with unit 1000000 becomes 1.
        // Long.MAX_VALUE is passed as it is, to mean no maximum.
        volumeEdit.setMaxValue(maxVolume == Long.MAX_VALUE ? Long.MAX_VALUE : maxVolume / unit);
    }

    public long getValue() {
        return volumeEdit.getValueLong() * unit;
    }

    /** The volume as typed, before it was brought onto the step and into the range. */
    public long getBeforeCorrect() {
        return volumeEdit.getValueBeforeCorrect() * unit;
    }

    public void setValue(long volume) {
        volumeEdit.setValue(volume / unit);
    }

    public void setDeferCorrectEnabled(boolean enabled) {
        volumeEdit.setDeferCorrectEnabled(enabled);
    }

    public void setOnValueChangeListener(ValueChangeListener listener) {
        valueChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        volumeEdit.setEnabled(enabled);
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setEnabled(enabled);
        }
        View forward = findViewById(R.id.forward);
        if (forward != null) {
            forward.setEnabled(enabled);
        }
    }

    @Override
    public void onAmountChanged(AmountEdit edit, double value) {
        if (valueChangeListener != null) {
            // The volume is read from the field again instead of using value: 150 with unit
            // 1000000 is 150000000, reported as 1.5.
            valueChangeListener.onValueChanged(this, (double) getValue() / LOT);
        }
    }

    /** Back and forward step the volume by one step, staying within the range. */
    @Override
    public void onClick(View view) {
        long step = volumeEdit.step;
        long next = volumeEdit.getValueLong() + (view.getId() == R.id.back ? -step : step);
        next = Math.max(volumeEdit.minValue, Math.min(volumeEdit.maxValue, next));
        // setValue doesn't reach the listener, since the field ignores its own setText, so the
        // change is reported by hand. A step that would end at zero or below is ignored.
        if (next != volumeEdit.getValueLong() && next > 0) {
            volumeEdit.setValue(next);
            volumeEdit.notifyValueChanged();
        }
    }
}
