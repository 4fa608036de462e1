/*
 * Shows a saturation-by-brightness square for one hue and lets the user pick a point on it.
 * rebuildBitmap paints two gradients into a cached bitmap whenever the size or hue changes, and
 * onDraw copies that bitmap and draws a ring thumb at the current saturation and value. Touches
 * are tracked by one pointer id and go to updateFromTouch. It maps the position to saturation and
 * value, redraws, and writes both values into the hsv array of the fragment behind the listener.
 * Hue, saturation and value are saved with the view state and restored from it.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.ColorPickerFragment;
import unnamed.OnSvChangedListener;
import unnamed.TaggedCallback;

/**
 * SvPaletteView — custom View.
 * Palette 2D Saturation(X)/Brightness(Y) для фиксированного Hue.
 */
public final class SvPaletteView extends View {

    public OnSvChangedListener onSvChangedListener;
    public final Paint outlinePaint; // thick outline
    public final Paint innerPaint; // white inner

    /**
     * 10 dp, so 20 px at density 2.
     */
    public final float thumbRadius;

    /**
     * Hue is in degrees from 0 to 360; saturation and value run from 0 to 1.
     */
    public float hue = 250f;
    public float saturation = 0.60f;
    public float value = 0.90f;

    /**
     * Holds the gradients so they are painted once per size or hue change, not on every frame.
     */
    public Bitmap bitmap; // buffer under the whole area
    public Canvas bitmapCanvas;

    // touch
    public boolean dragging;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public float downX, downY;
    /**
     * Distance in pixels a move must exceed to start a drag while dragging is not set.
     */
    public final float touchSlop;

    public SvPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;

        // paints
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2f * density);
        outlinePaint.setColor(Color.BLACK);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(1f * density);
        innerPaint.setColor(Color.WHITE);

        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }

    // ===== Public API =====

    public final void setHue(float hueDegrees) {
        // Out-of-range input is clamped (400 becomes 360, -5 becomes 0), and an unchanged hue
        // returns early to skip the bitmap rebuild.
        final float clamped = Math.max(0f, Math.min(360f, hueDegrees));
        if (hue == clamped) return;
        hue = clamped;
        rebuildBitmap();
        invalidate();
    }

    public final void setOnSvChangedListener(OnSvChangedListener listener) {
        this.onSvChangedListener = listener;
    }

    public final float getS() {
        return saturation;
    }

    public final float getV() {
        return value;
    }

    // ===== Lifecycle =====

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the pixels; clearing the fields makes onDraw rebuild the bitmap if the view is
        // shown again.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        bitmap = null;
        bitmapCanvas = null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        rebuildBitmap();
    }

    public final void rebuildBitmap() {
        // A zero-sized view cannot back a bitmap, so this returns, and onDraw tries again later.
        if (getWidth() == 0 || getHeight() == 0) return;

        // The bitmap is reused while the size matches; otherwise the old one is recycled before it
        // is replaced.
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }

        // Clears the buffer, so colour from the previous hue does not show through the
        // semi-transparent overlay drawn below.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        final int width = getWidth();
        final int height = getHeight();

        { // Saturation
            // Horizontal fill from white at x = 0 to the pure hue at the right edge, giving
            // saturation 0 to 1.
            final int hueColor = Color.HSVToColor(new float[]{ hue, 1f, 1f });
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            p.setShader(new LinearGradient(
                0, 0, width, 0,
                Color.WHITE, hueColor,
                Shader.TileMode.CLAMP
            ));
            bitmapCanvas.drawRect(0, 0, width, height, p);
        }

        { // Brightness (transparent -> black)
            // The overlay goes from transparent at the top to black at the bottom, so the
            // top-right corner stays the pure hue and the bottom row is black (value 0).
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            p.setShader(new LinearGradient(
                0, 0, 0, height,
                0x00FFFFFF, Color.BLACK,
                Shader.TileMode.CLAMP
            ));
            bitmapCanvas.drawRect(0, 0, width, height, p);
        }
    }

    // ===== Drawing =====

    @Override
    public final void onDraw(Canvas canvas) {
        // Rebuilds lazily after a detach. If the view has no size the bitmap stays null and only
        // the thumb is drawn.
        if (bitmap == null || bitmap.isRecycled()) rebuildBitmap();
        if (bitmap != null && !bitmap.isRecycled())
            canvas.drawBitmap(bitmap, 0, 0, null);

        // Inverse of updateFromTouch: saturation 0.6 and value 0.9 in a 200 x 100 view put the
        // thumb at (120, 10).
        final float cx = saturation * getWidth();
        final float cy = (1f - value) * getHeight();

        canvas.drawCircle(cx, cy, thumbRadius, outlinePaint);
        canvas.drawCircle(cx, cy, thumbRadius, innerPaint);
    }

    // ===== Touch =====

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true); // parent doesn't steal
                setPressed(true);
                // Records the first finger's id, so later moves follow that finger even when
                // pointer indices shift.
                activePointerId = event.getPointerId(0);
                downX = event.getX();
                downY = event.getY();
                dragging = true;
                // The down event already moves the selection, so a tap picks a colour.
                updateFromTouch(downX, downY);
                return true;

            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored once the tracked finger is gone and no other finger was handed
                // the tracking.
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) return false;
                final int idx = event.findPointerIndex(activePointerId);
                if (idx < 0) return false;

                final float x = event.getX(idx), y = event.getY(idx);
                if (!dragging &&
                    (Math.abs(x - downX) > touchSlop ||
                     Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) updateFromTouch(x, y);
                return true;
            }

            case MotionEvent.ACTION_UP: /* FALL-THROUGH */
            // UP and CANCEL end the gesture and let the parent intercept again.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Extra fingers are ignored until the tracked one lifts.
                return true;

            case MotionEvent.ACTION_POINTER_UP: {
                final int pidx = event.getActionIndex();
                final int pid  = event.getPointerId(pidx);
                if (pid == activePointerId) {
                    // Tracking passes to another finger: index 1 if the lifted one was 0,
                    // otherwise index 0. The down point is reset to that finger's position.
                    final int newIndex = (pidx == 0) ? 1 : 0;
                    if (newIndex < event.getPointerCount()) {
                        activePointerId = event.getPointerId(newIndex);
                        downX = event.getX(newIndex);
                        downY = event.getY(newIndex);
                    } else {
                        activePointerId = MotionEvent.INVALID_POINTER_ID;
                        dragging = false;
                        setPressed(false);
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }

            default:
                return super.onTouchEvent(event);
        }
    }

    public final void updateFromTouch(float x, float y) {
        // Positions are clamped to the view, and Math.max(1, …) avoids division by zero. At width
        // 200 and x 250, x clamps to 200 and saturation is 1. At y 25 in height 100, value is
        // 0.75.
        x = Math.max(0f, Math.min(x, getWidth()));
        y = Math.max(0f, Math.min(y, getHeight()));

        saturation = x / Math.max(1, getWidth());
        value = 1f - (y / Math.max(1, getHeight()));

        invalidate();
        if (onSvChangedListener != null) {
            // The listener must be a TaggedCallback whose target is a ColorPickerFragment. Only
            // hsv[1] and hsv[2] are written; the fragment's hue slot is left alone.
            ColorPickerFragment fragment = (ColorPickerFragment) ((TaggedCallback) onSvChangedListener).target;
            float[] hsv = fragment.hsv;
            hsv[1] = saturation;
            hsv[2] = value;
            fragment.updateColor(true, true);
        }
    }

    // ===== Saved state =====

    public static final class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SvPaletteStateCreator();

        public float hue, saturation, value;

        public SavedState(Parcelable state) {
            super(state);
        }

        public SavedState(Parcel in) {
            super(in);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the super state in the order hue, saturation, value.
            out.writeFloat(hue);
            out.writeFloat(saturation);
            out.writeFloat(value);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.hue = hue;
        state.saturation = saturation;
        state.value = value;
        return state;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // State from any other class goes straight to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        hue = ss.hue;
        saturation = ss.saturation;
        value = ss.value;
        // Redraws so the thumb appears at the restored saturation and value.
        invalidate();
    }
}
