/*
 * EditText for a decimal amount held as a long scaled by 10 to the power of digits. Text edits
 * come in through afterTextChanged, which parses into value and typedValue and notifies the
 * listener. Changes made in code go through updateText, whose updating flag keeps that path from
 * running on the field's own setText. The range and step are applied by validateValue and
 * correctValue, and AmountFilter is handed this field to check input.
 */
package net.syronix.metatrader5.ui.trade.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigDecimal;

import unnamed.AmountFilter;
import unnamed.CurveBuilder;

/**
 * Number field that keeps its value as a scaled integer: value counts units of the last digit, so
 * with 2 digits a value of 150 shows as "1.50". Typing updates the value and tells the listener;
 * the value is brought into the min/max range and onto the step either at once or, with deferred
 * correction, when correctValue or commitValue runs (on focus loss and before sending).
 */
public class AmountEdit extends EditText implements TextWatcher {
    public static final int DEFAULT_DIGITS = 2;

    public long value = 0;
    /** The value as typed, before correction. */
    public long typedValue = 0;
    public long step = 1;
    public long minValue = 0;
    public long maxValue = Long.MAX_VALUE;
    public int digits = DEFAULT_DIGITS;
    /** 10 to the power of digits. */
    public long multiplier = 100;
    /** Set by setPrecision: setDigits no longer changes the digits. */
    public boolean digitsLocked = false;
    /** While set, AmountFilter refuses input above maxValue. */
    public boolean limitEnabled = false;
    public boolean negativeEnabled = false;
    public boolean deferCorrect = false;
    /** Shown instead of the number until the user types or a value is set. */
    public String staticText = null;
    public OnAmountChangeListener listener = null;
    public boolean updating = false;

    public interface OnAmountChangeListener {
        void onAmountChanged(AmountEdit edit, double value);
    }

    public AmountEdit(Context context) {
        super(context);
        init();
    }

    public AmountEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new AmountFilter(this)});
        addTextChangedListener(this);
    }

    public void setNegativeNumbersEnabled(boolean enabled) {
        negativeEnabled = enabled;
        int type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        setInputType(enabled ? type | InputType.TYPE_NUMBER_FLAG_SIGNED : type);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    public void setDeferCorrectEnabled(boolean enabled) {
        deferCorrect = enabled;
    }

    public int getDigits() {
        return digits;
    }

    /**
     * Changes the number of decimals, keeping the value as a number: 1.5 with 2 digits (150)
     * becomes 1500 with 3 digits. Ignored once the precision is locked.
     */
    public void setDigits(int digits) {
        if (digitsLocked || digits == this.digits) {
            return;
        }
        // The value and typed value are read as numbers with the old multiplier before it changes.
        double current = getValueDouble();
        double typed = typedValue / (double) multiplier;
        // A negative digit count is taken as 0, giving a multiplier of 1; 3 digits give 1000.
        this.digits = Math.max(0, digits);
        multiplier = 1;
        for (int i = 0; i < this.digits; i++) {
            multiplier *= 10;
        }
        value = (long) CurveBuilder.roundToDecimals(0, current * multiplier);
        typedValue = (long) CurveBuilder.roundToDecimals(0, typed * multiplier);
        updateText();
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        // Only a maximum switches the limit on; setting a minimum does not.
        limitEnabled = true;
        validateValue();
    }

    public void setMinValue(long minValue) {
        this.minValue = minValue;
        validateValue();
    }

    public void setStep(long step) {
        // A zero step would make every correction divide by zero.
        this.step = step > 0 ? step : 1;
    }

    public void setStaticText(String text) {
        staticText = text;
        updateText();
    }

    public void setValue(long value) {
        staticText = null;
        this.value = value;
        typedValue = value;
        updateText();
    }

    public long getValueLong() {
        return value;
    }

    /**
     * Dividing by a power of ten always terminates, so BigDecimal needs no rounding mode: 150 with
     * multiplier 100 gives exactly 1.5.
     */
    public double getValueDouble() {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(multiplier)).doubleValue();
    }

    public long getValueBeforeCorrect() {
        return typedValue;
    }

    /**
     * Clamps the value to the range without redrawing; returns true when it changed.
     */
    public boolean validateValue() {
        long corrected = value;
        if (corrected > maxValue) {
            corrected = maxValue;
        }
        // The maximum is applied first, so with the minimum above the maximum the minimum wins. A
        // negative value escapes the minimum only when negative numbers are enabled: with min 10,
        // a value of -5 stays -5, otherwise it becomes 10.
        if (corrected < minValue && !(negativeEnabled && corrected < 0)) {
            corrected = minValue;
        }
        boolean changed = corrected != value;
        value = corrected;
        return changed;
    }

    /**
     * Brings the value onto the step (rounding to the nearest multiple) and into the range, then
     * redraws it and tells the listener when it changed.
     */
    public void correctValue() {
        if (staticText != null) {
            return;
        }
        long before = value;
        // Java's remainder takes the sign of value. With step 25: 137 leaves 12, and 24 < 25, so
        // 125; 140 leaves 15, and 30 >= 25, so 150; -140 leaves -15 and becomes -150. Halfway
        // values round away from zero.
        long remainder = value % step;
        if (remainder != 0) {
            value -= remainder;
            if (Math.abs(remainder) * 2 >= step) {
                value += remainder < 0 ? -step : step;
            }
        }
        validateValue();
        updateText();
        // The listener hears only of a real change, compared with the value before correction.
        if (value != before) {
            notifyValueChanged();
        }
    }

    /**
     * Takes over the text still being typed and corrects it, so the value is final.
     */
    public void commitValue() {
        if (staticText == null) {
            // Parsing again also resets typedValue to the committed text; a static text has no
            // number to read.
            parseText(getText());
        }
        correctValue();
    }

    public void updateText() {
        // setText below calls afterTextChanged on this field; the flag makes that return at once,
        // and finally clears it even if setText throws.
        updating = true;
        try {
            if (staticText != null) {
                setText(staticText);
            } else {
                // valueOf with scale digits places the point: 150 and 2 give 1.50, and
                // toPlainString never uses exponent form.
                String text = BigDecimal.valueOf(value, digits).toPlainString();
                setText(text);
                if (hasFocus()) {
                    setSelection(text.length());
                }
            }
        } finally {
            updating = false;
        }
    }

    public void notifyValueChanged() {
        if (listener != null) {
            listener.onAmountChanged(this, getValueDouble());
        }
    }

    /**
     * Reads the text into value and typedValue; text that is no number counts as 0.
     */
    private void parseText(CharSequence text) {
        double parsed = 0.0;
        try {
            // A comma is read as a decimal point, so "1,5" with 2 digits gives 150.
            parsed = Double.parseDouble(text.toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            parsed = 0.0;
        }
        value = (long) CurveBuilder.roundToDecimals(0, parsed * multiplier);
        typedValue = value;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (updating) {
            return;
        }
        // Typing replaces any static text. Without deferred correction the value is clamped to the
        // range, but the text isn't rewritten and the step waits for correctValue; the listener
        // hears every edit, whether the value changed or not.
        staticText = null;
        parseText(editable);
        if (!deferCorrect) {
            validateValue();
        }
        notifyValueChanged();
    }
}
