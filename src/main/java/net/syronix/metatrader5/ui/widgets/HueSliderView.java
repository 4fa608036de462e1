/*
 * Horizontal hue slider that paints a rainbow track with a round thumb filled in the current hue,
 * and turns touches into a hue from 0 to 359. onTouchEvent follows one pointer and passes its x to
 * moveThumb. moveThumb maps that x onto the thumb's travel range, stores the hue and redraws; with
 * a listener set, it also pushes the hue into the picker's hsv array and the paired palette.
 * setHue changes the value from code without notifying anyone, and SavedState keeps the hue across
 * recreation.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.ColorPickerFragment;
import unnamed.DelegatingCallback;
import unnamed.Errors;
import unnamed.HueChangeListener;

public final class HueSliderView extends View {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Degrees; setHue and moveThumb keep it within 0 to 359.
     */
    public float hue = 250f;
    public HueChangeListener listener;

    /**
     * Touch state shared by onTouchEvent and moveThumb: the followed finger, whether it has passed
     * touchSlop, and the x it is anchored at.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public boolean dragging;
    public float lastTouchX;
    public final float touchSlop;

    public HueSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbFillPaint.setStyle(Paint.Style.FILL);

        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(3f);
        thumbStrokePaint.setColor(Color.WHITE);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }

    public float getHue() {
        return hue;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.savedHue = hue;
        return ss;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // States of any other type go to the superclass and leave the hue as it is.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.hue = ss.savedHue;
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // One full-saturation colour per degree from 0 to 360, spaced evenly over the width since
        // no positions are given; it is rebuilt here because the shader depends on the width.
        int[] colors = new int[361];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i, 1f, 1f});
        }
        LinearGradient shader = new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP);
        trackPaint.setShader(shader);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float cornerRadius = getHeight() / 2f;
        canvas.drawRoundRect(
                new RectF(0f, 0f, getWidth(), getHeight()),
                cornerRadius,
                cornerRadius,
                trackPaint
        );

        // The thumb keeps a 2 px margin; minX and maxX keep the whole circle inside the view and
        // must match the bounds computed in moveThumb.
        float radius = getHeight() / 2f - 2f;
        float minX = radius + 2f;
        float maxX = getWidth() - radius - 2f;
        final float thumbX = Errors.lerp(maxX, minX, hue / 359f, minX);
        thumbFillPaint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        canvas.drawCircle(thumbX, getHeight() / 2f, getHeight() / 2f - 2f, thumbFillPaint);
        canvas.drawCircle(thumbX, getHeight() / 2f, getHeight() / 2f - 2f, thumbStrokePaint);
    }

    public void setHue(float hue) {
        // Example: setHue(400) stores 359; an unchanged value skips the redraw, and the listener
        // is not called here.
        float clamped = Math.max(0f, Math.min(359f, hue));
        if (clamped != this.hue) {
            this.hue = clamped;
            invalidate();
        }
    }

    public void setOnHueChangedListener(HueChangeListener l) {
        this.listener = l;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int actionIndex;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the gesture while the slider is
                // pressed.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);

                activePointerId = event.getPointerId(0);

                lastTouchX = event.getX();
                dragging = false;

                // A press jumps the thumb to the finger with the guard off, so a tap selects that
                // hue directly.
                moveThumb(lastTouchX, false);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    actionIndex = event.findPointerIndex(activePointerId);
                    if (actionIndex >= 0) {
                        float x = event.getX(actionIndex);
                        // Within touchSlop of the anchor the thumb stays put; once that is
                        // exceeded, every move drives it with the 180-degree guard on.
                        if (!dragging && Math.abs(x - lastTouchX) > touchSlop) {
                            dragging = true;
                        }
                        if (dragging) {
                            moveThumb(x, true);
                        }
                        return true;
                    }
                }
                return false;

            case MotionEvent.ACTION_POINTER_DOWN:
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                // When the followed finger lifts, tracking moves to the other pointer and
                // re-anchors lastTouchX there, so the thumb doesn't jump.
                actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                if (pointerId == activePointerId) {
                    int newIndex = (actionIndex == 0) ? 1 : 0;
                    if (newIndex < event.getPointerCount()) {
                        activePointerId = event.getPointerId(newIndex);
                        lastTouchX = event.getX(newIndex);
                        return true;
                    } else {
                        activePointerId = MotionEvent.INVALID_POINTER_ID;
                        dragging = false;
                        setPressed(false);
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }

        return super.onTouchEvent(event);
    }

    public final void moveThumb(float x, boolean honorSmallJumpGuard) {
        float radius = getHeight() / 2f - 2f;
        float minX = radius + 2f;
        float maxX = getWidth() - radius - 2f;
        // The divisor is at least 1, so a view narrower than the thumb can't divide by zero.
        // Example: height 40 and width 400 give minX 20 and maxX 380, so x = 200 yields 0.5 and
        // hue 179.5.
        float clampedX = Math.max(minX, Math.min(x, maxX));
        float normalized = (clampedX - minX) / Math.max(1f, maxX - minX);
        float newHue = normalized * 359f;

        // Drag steps that would change the hue by more than 180 degrees are dropped, e.g. a step
        // from 10 to 200.
        if (honorSmallJumpGuard && Math.abs(newHue - hue) > 180f) {
            return;
        }

        if (newHue != hue) {
            hue = newHue;
            invalidate();
            if (listener != null) {
                // The listener must be a DelegatingCallback whose target is the
                // ColorPickerFragment and whose payload is the SvPaletteView; any other type
                // throws ClassCastException.
                DelegatingCallback callback = (DelegatingCallback) listener;
                ColorPickerFragment picker = (ColorPickerFragment) callback.target;
                SvPaletteView palette = (SvPaletteView) callback.payload;
                float[] hsv = picker.hsv;
                hsv[0] = hue;
                if (hsv[1] == 0f) {
                    // zero saturation is raised to full
                    hsv[1] = 1f;
                    // The palette takes full saturation and keeps the current value, matching the
                    // raised hsv entries.
                    float value = hsv[2];
                    palette.saturation = 1f;
                    palette.value = value;
                    palette.invalidate();
                }
                palette.setHue(hue);
                // Called only after hsv has been written, so the picker sees the new hue.
                picker.updateColor(true, true);
            }
        }
    }

    public static final class SavedState extends BaseSavedState {
        /**
         * Appended after the superclass data in writeToParcel.
         */
        public float savedHue;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(savedHue);
        }

        public static final Creator<SavedState> CREATOR =
                new HueSliderSavedStateCreator();
    }
}
