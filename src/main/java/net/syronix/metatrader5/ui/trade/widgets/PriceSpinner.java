/*
 * Wraps an inflated numeric edit field between back and forward arrow views, turning arrow presses
 * into repeated steps and passing range, precision and value settings on to the field. Each
 * constructor reads the styled attributes, where the boolean at index 1 picks the deviation layout
 * instead of the price layout and also moves the hint into a separate hint view. initViews must
 * run before applyAttributes, because applyAttributes configures the inflated children. A press on
 * an arrow sets spinDirection and posts repeatRunnable to a main-looper handler. Release, cancel,
 * focus loss and detaching each reset spinDirection to 0 and remove that callback.
 */
package net.syronix.metatrader5.ui.trade.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.ui.trade.OrderFragment;

import unnamed.AmountChangeHandler;
import unnamed.CurveBuilder;
import unnamed.EditorActionHandler;
import unnamed.InitValueProvider;
import unnamed.ScrollTask;
import unnamed.SpinnerClickListener;
import unnamed.TextInputStyleable;
import unnamed.ValueChangeListener;

public class PriceSpinner extends FrameLayout implements View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Sign of the active press: -1 for the back view, 1 for any other touched view, and 0 whenever
     * repeating has been stopped.
     */
    public int spinDirection = 0;
    /**
     * Reset to 0 on each press and set to 100 when the finger slides off the pressed arrow.
     */
    public short repeatDelay = 0;
    /**
     * Zeroed together with repeatDelay on each press and again when the finger leaves the arrow.
     */
    public long repeatCounter = 0;
    /**
     * True while the finger of an ongoing press lies outside the pressed arrow, so the enter and
     * leave changes in onTouch run once per crossing rather than on every move event.
     */
    public boolean outsideTouch = false;

    public static final int defaultState = 0;

    public AmountEdit priceEdit = null;
    public TextView hintView = null;
    /**
     * Held weakly so the spinner does not keep the provider alive. onTouch casts it to
     * OrderFragment, so any other InitValueProvider throws ClassCastException on the first press over
     * an empty field.
     */
    public WeakReference<InitValueProvider> initValueProvider = null;
    public ValueChangeListener valueChangeListener = null;
    /**
     * Bound to the main looper so posted repeats run on the thread that owns the views; its
     * callbacks are removed on detach because the handler outlives the view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance, so one removeCallbacks(repeatRunnable) call cancels every
     * pending post of it.
     */
    public final ScrollTask repeatRunnable = new ScrollTask(this, (byte) 25);

    /**
     * Reads the styled attributes only to choose the layout, then recycles them, because
     * applyAttributes obtains its own array afterwards.
     */
    public PriceSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        int layoutId = R.layout.control_price;
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, TextInputStyleable.c, 0, 0);
        if (attributes.getBoolean(1, false)) {
            layoutId = R.layout.control_deviation;
        }
        attributes.recycle();

        initViews(layoutId, context);
        applyAttributes(context, attributeSet);
    }

    /**
     * Same sequence as the two-argument constructor; styleAttr is passed to the superclass only,
     * not to the attribute lookups.
     */
    public PriceSpinner(Context context, AttributeSet attributeSet, int styleAttr) {
        super(context, attributeSet, styleAttr);

        int layoutId = R.layout.control_price;
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, TextInputStyleable.c, 0, 0);
        if (attributes.getBoolean(1, false)) {
            layoutId = R.layout.control_deviation;
        }
        attributes.recycle();

        initViews(layoutId, context);
        applyAttributes(context, attributeSet);
    }

    /**
     * The boolean at index 1, which also selected the layout, decides where the hint goes: false
     * puts it into the edit field's own hint and centers the text, true shows it in hintView and
     * left-aligns the field. Without a hint nothing changes, and gravity is set only when hintView
     * exists.
     */
    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, TextInputStyleable.c, 0, 0);
        try {
            String hint = attributes.getString(0);
            boolean hintFloating = attributes.getBoolean(1, false);

            if ( (priceEdit != null) && (hint != null) && !hintFloating ) {
                priceEdit.setHint(hint);
            }

            if (hint != null && hintView != null) {
                if (hintFloating) {
                    hintView.setText(hint);
                    hintView.setVisibility(VISIBLE);
                    if (priceEdit != null) {
                        priceEdit.setGravity(Gravity.LEFT);
                    }
                }
                else {
                    if (priceEdit != null) {
                        priceEdit.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                }
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Captures the background set from attributes before inflation so it can be moved from this
     * frame onto the inflated root. priceEdit is cast without a null check, so each layout used
     * must contain price_edit; the hint, container, back and forward views are optional.
     */
    public final void initViews(int layoutId, Context context) {
        Drawable background = getBackground();
        inflate(context, layoutId, this);

        priceEdit = (AmountEdit) findViewById(R.id.price_edit);
        priceEdit.setOnFocusChangeListener(this);
        priceEdit.setNegativeNumbersEnabled(true);
        priceEdit.setOnAmountChangeListener(new AmountChangeHandler(this, (byte) 7));

        hintView = (TextView) findViewById(R.id.price_hint);
        if (hintView != null && priceEdit != null) {
            // Clicks on the hint view and on the container both go to SpinnerClickListener, told
            // apart by the byte tag 0 or 1.
            hintView.setOnClickListener(new SpinnerClickListener(this, context, (byte) 0));
        }

        View container = findViewById(R.id.container);
        if (container != null && priceEdit != null) {
            container.setOnClickListener(new SpinnerClickListener(this, context, (byte) 1));
        }

        View backView = findViewById(R.id.back);
        // The spinner itself is the touch listener for both arrows; onTouch tells them apart by
        // the id of the touched view.
        if (backView != null) {
            backView.setOnTouchListener(this);
        }
        View forwardView = findViewById(R.id.forward);
        if (forwardView != null) {
            forwardView.setOnTouchListener(this);
        }

        // Runs only when a background was set: the root view takes it over and this frame's own
        // background is cleared, so it is drawn once.
        if (background != null) {
            View root = findViewById(R.id.root);
            root.setBackgroundDrawable(background);
            setBackgroundDrawable(null);
            root.setNextFocusForwardId(R.id.tp);
        }

        // Copies the spinner's next-focus id onto the edit field, so keyboard navigation leaves
        // the field for the same target that onFocusChange uses.
        priceEdit.setNextFocusForwardId(getNextFocusForwardId());
        if (getNextFocusForwardId() != 0) {
            priceEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        priceEdit.setOnEditorActionListener(new EditorActionHandler(this, (byte)1));
    }

    public double getValueDouble() {
        return priceEdit.getValueDouble();
    }

    /**
     * Stops any running repeat when the view leaves the window, so the main-looper handler does
     * not keep running the task for a detached spinner.
     */
    @Override
    public final void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        spinDirection = 0;
        handler.removeCallbacks(repeatRunnable);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        // On focus loss the field corrects its value and any running repeat stops.
        if (!hasFocus) {
            if (priceEdit != null) {
                priceEdit.correctValue();
            }
            spinDirection = 0;
            handler.removeCallbacks(repeatRunnable);

            return;
        }

        // Walks from this spinner up through its ancestors and stops at the first one that is not
        // VISIBLE; the walk ends with null only when every view up to the top is visible.
        View view = this;
        while (view != null && view.getVisibility() == VISIBLE) {
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }

        // all parents visible, keep the focus here
        if (view == null) {
            return;
        }

        // Some ancestor is hidden, so focus is handed to the view whose id matches this spinner's
        // next-focus-forward id, looked up from the root; if no such view is found, focus stays
        // here.
        view = this.getRootView();
        if (view != null) {
            view = view.findViewById(this.getNextFocusForwardId());
            if (view != null) {
                view.requestFocus();
            }
        }
    }

    /**
     * Down, up and cancel consume the event; move only tracks whether the finger is still over the
     * arrow and returns false.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (priceEdit == null) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Back gives -1 and any other view gives 1; the counters and the outside flag are
                // reset so every press starts from the same state.
                spinDirection = v.getId() == R.id.back ? -1 : 1;
                repeatDelay = 0;
                repeatCounter = 0;
                outsideTouch = false;

                // When the field holds 0, it is first seeded with the bid of the provider's
                // selected record at the field's own digits, or with 0.0 if no record is selected;
                // nothing happens if the provider was never set or has been collected.
                if (priceEdit.getValueLong() == 0) {
                    InitValueProvider provider = initValueProvider != null ? initValueProvider.get() : null;
                    if (provider != null) {
                        double price = 0.0;
                        SelectedRecord record = ((OrderFragment) provider).selectedRecord;
                        if (record != null) {
                            price = record.getBid();
                        }

                        setDecimalValue(priceEdit.getDigits(), price);
                    }
                }

                // Posted without delay, so repeatRunnable runs on the next pass of the main looper
                // instead of waiting.
                handler.post(repeatRunnable);
                v.setPressed(true);

                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                spinDirection = 0;
                handler.removeCallbacks(repeatRunnable);
                v.setPressed(false);

                return true;

            case MotionEvent.ACTION_MOVE:
                int[] intArray = {0, 0};
                float x = event.getRawX();
                float y = event.getRawY();

                // Compares raw screen coordinates with the arrow's on-screen box; the comparisons
                // are strict, so a point exactly on an edge counts as outside.
                v.getLocationOnScreen(intArray);
                if ((x > intArray[0]) && (y > intArray[1]) && (x < (v.getMeasuredWidth() + intArray[0])) && (y < (v.getMeasuredHeight() + intArray[1]))) {

                    if (outsideTouch) {
                        outsideTouch = false;
                        v.setPressed(true);
                    }
                } else {

                    // Leaving the arrow does not clear spinDirection or remove the posted
                    // runnable; it only unpresses the view and sets repeatDelay to 100 with a
                    // zeroed counter.
                    if (!outsideTouch) {
                        outsideTouch = true;
                        repeatDelay = 100;
                        repeatCounter = (long) 0;
                        v.setPressed(false);
                    }
                }
        }

        return false;
    }

    @Override
    public void setBackground(Drawable background) {
        // The drawable goes both to the inflated root and to this frame; the root can be absent,
        // for example before inflation, hence the null check.
        View backView = findViewById(R.id.root);

        if (backView != null) {
            backView.setBackground(background);
        }

        super.setBackground(background);
    }

    public void setDeferCorrectEnabled(boolean enabled) {
        if (priceEdit != null) {
            priceEdit.setDeferCorrectEnabled(enabled);
        }
    }

    public void setDigits(int digits) {
        if (priceEdit != null) {
            priceEdit.setDigits(digits);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

        // Enables or disables the field and both arrows; super is not called, so the spinner's own
        // enabled state stays as it was.
        View priceEditView = priceEdit;

        if (priceEditView != null) {
            priceEditView.setEnabled(enabled);
        }

        View backView = findViewById(R.id.back);

        if (backView != null) {
            backView.setEnabled(enabled);
        }

        View forwardView = findViewById(R.id.forward);

        if (forwardView != null) {
            forwardView.setEnabled(enabled);
        }
    }

    public void setInitValueProvider(InitValueProvider provider) {
        // Wraps the provider in a new weak reference; passing null gives a reference whose get()
        // returns null, which onTouch treats as no provider.
        initValueProvider = new WeakReference<>(provider);
    }

    public void setMaxValue(int maxValue) {
        if (priceEdit != null) {
            priceEdit.setMaxValue(maxValue);
        }
    }

    public void setOnValueChangeListener(ValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public void setStaticText(String text) {
        if (priceEdit != null) {
            priceEdit.setStaticText(text);
        }
    }

    public void setValue(int value) {
        if (priceEdit != null) {
            priceEdit.setValue(value);
        }
    }

    public final void setDecimalValue(int digits, double value) {
        if (priceEdit != null) {
            // Stores the value as a scaled integer: digits 2 and value 1.5 give factor 100, and
            // 150.0 goes to CurveBuilder.roundToDecimals. A negative digits count leaves the factor at 1; more
            // than 18 digits overflow the long.
            priceEdit.digits = digits;
            long factor = 1;
            for (int index = 0; index < digits; index++) {
                factor *= 10;
            }
            priceEdit.multiplier = factor;
            priceEdit.setValue((long) CurveBuilder.roundToDecimals(priceEdit.digits, value * factor));
        }
    }

    /**
     * Converts a decimal step into whole units of the last digit: the step times the table entry
     * for digits is rounded to 8 decimal places and then truncated to int, so a product such as
     * 0.99999999999 becomes 1 instead of 0. Digits outside 0 to 8, a zero step or a result below 1
     * all give a step of 1.
     */
    public final void setStep(int digits, double step) {
        if (priceEdit != null) {
            int value = 1;
            if (step != 0) {
                byte index = (byte) digits;
                int scaled = (int) (Math.round(step * (index >= 0 && index <= 8 ? CurveBuilder.POWERS_OF_TEN[index] : 0.0) * 1e8) / 1e8);
                if (scaled >= 1) {
                    value = scaled;
                }
            }
            priceEdit.setStep(value);
        }
    }

    public final void setPrecision(int prec) {
        if (priceEdit != null) {
            // Locks the digits and recomputes maxValue from them. With prec 2 the factor is 100,
            // so 9.99999999999999E10 goes to CurveBuilder.roundToDecimals.
            priceEdit.digitsLocked = true;
            priceEdit.digits = prec;
            long factor = 1;
            for (int index = 0; index < prec; index++) {
                factor *= 10;
            }
            priceEdit.multiplier = factor;
            // largest value that fits into the field with the given precision
            priceEdit.maxValue = (long) CurveBuilder.roundToDecimals(priceEdit.digits, 9.99999999999999E08 * factor);
            // Called after digits, multiplier and maxValue have changed, so the field works on its
            // value against the new limits and redraws it.
            priceEdit.validateValue();
            priceEdit.updateText();
        }
    }
}
