/*
 * A horizontal pill-shaped slider that picks an alpha value from 0 to 255 for one base colour. A
 * checkerboard tile is drawn under a gradient that runs from the colour fully transparent on the
 * left to fully opaque on the right. A round thumb, filled with the colour at the current alpha,
 * marks the value. Touch events turn the tracked pointer's x into alpha through setAlphaFromX,
 * which redraws and passes the value to the colour picker fragment and the label reached through
 * the listener. setColor and setAlphaValue change the state from code, and both values survive
 * instance-state save and restore.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import unnamed.ColorPickerFragment;
import unnamed.DelegatingCallback;
import unnamed.Errors;
import unnamed.OnAlphaChangedListener;

public final class AlphaSliderView extends View {
    /**
     * X of the tracked pointer at press or at pointer hand-over; it is only compared against
     * touchSlop in ACTION_MOVE.
     */
    public float lastTouchX;
    public OnAlphaChangedListener alphaListener;
    /**
     * Current alpha; setAlphaFromX and setAlphaValue keep it within 0..255.
     */
    public int alpha;
    /**
     * Id of the pointer being followed, or -1 when no gesture is active; MOVE events are not
     * consumed while it is -1.
     */
    public int activePointerId;
    public boolean dragging;
    /**
     * Base colour; setColor stores it with the alpha byte forced to 0xFF, and the gradient and
     * thumb use only its RGB bits.
     */
    public int color;
    public final Paint gradientPaint;
    public final Paint checkerPaint;
    public final Paint thumbFillPaint;
    public final Paint thumbStrokePaint;
    /**
     * Platform touch slop in pixels, the distance a pointer must travel before a move sets
     * dragging when it is not already set.
     */
    public final float touchSlop;

    public AlphaSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so all four paints draw anti-aliased.
        this.gradientPaint = new Paint(1);
        this.checkerPaint = new Paint(1);
        this.thumbFillPaint = new Paint(1);
        this.thumbStrokePaint = new Paint(1);
        this.alpha = 255;
        this.color = -65536;
        this.activePointerId = -1;
        this.thumbFillPaint.setStyle(Paint.Style.FILL);
        this.thumbStrokePaint.setStyle(Paint.Style.STROKE);
        this.thumbStrokePaint.setStrokeWidth(3.0f);
        this.thumbStrokePaint.setColor(-1);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 16x16 checkerboard tile shown through the transparent end of the gradient
        final Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setColor(-3355444);
        canvas.drawRect(0.0f, 0.0f, 8.0f, 8.0f, paint);
        canvas.drawRect(8.0f, 8.0f, 16.0f, 16.0f, paint);
        paint.setColor(-1);
        canvas.drawRect(8.0f, 0.0f, 16.0f, 8.0f, paint);
        canvas.drawRect(0.0f, 8.0f, 8.0f, 16.0f, paint);
        // REPEAT in both directions tiles the 16-pixel pattern across whatever area onDraw fills
        // with checkerPaint.
        this.checkerPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /**
     * Maps a touch x to alpha along the thumb's travel. The thumb radius is height/2 - 2, so its
     * centre runs from n4 = height/2 to n5 = width - height/2, and x is clamped into that range
     * before it is scaled to 0..255. Example: height 40 and width 240 give n4 = 20 and n5 = 220,
     * so x = 120 yields (100 / 200) * 255 = 127.5, truncated to 127. Math.max(1, ...) avoids
     * dividing by zero when the track has no length.
     */
    public final void setAlphaFromX(final float n) {
        final float n2 = getHeight() / 2.0f;
        final float n3 = n2 - 2.0f;
        final float n4 = n3 + 2.0f;
        final float n5 = getWidth() - n3 - 2.0f;
        final int max = (int)((Math.max(n4, Math.min(n, n5)) - n4) / Math.max(1.0f, n5 - n4) * 255.0f);
        // Returning on an unchanged value skips the redraw and the listener call for moves that
        // stay within one alpha step.
        if (max == this.alpha) {
            return;
        }
        this.alpha = Math.max(0, Math.min(255, max));
        this.invalidate();
        // The listener must be a DelegatingCallback whose target is a ColorPickerFragment and
        // whose payload is a TextView; any other implementation fails these casts with
        // ClassCastException. The fragment field and the label are written before updateColor is
        // called.
        final OnAlphaChangedListener listener = this.alphaListener;
        if (listener != null) {
            final int value = this.alpha;
            final DelegatingCallback callback = (DelegatingCallback) listener;
            final ColorPickerFragment fragment = (ColorPickerFragment) callback.target;
            final TextView label = (TextView) callback.payload;
            fragment.alpha = value;
            label.setText(ColorPickerFragment.formatAlpha(value));
            fragment.updateColor(true, false);
        }
    }

    /**
     * Rebuilds the horizontal gradient across the full width. The left end (x = 0) is the colour
     * with its alpha byte cleared, the right edge is the colour with alpha forced to 0xFF, and
     * CLAMP holds the end colours beyond them. Nothing happens before layout gives the view a
     * width, which is why onSizeChanged calls it again.
     */
    public final void updateGradient() {
        if (getWidth() <= 0) {
            return;
        }
        this.gradientPaint.setShader(new LinearGradient(0.0f, 0.0f, (float)this.getWidth(), 0.0f, this.color & 0xFFFFFF, 0xFF000000 | this.color, Shader.TileMode.CLAMP));
    }

    public final int getAlphaValue() {
        return this.alpha;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // A corner radius of half the height turns the rectangle into a pill.
        final float n = this.getHeight() / 2.0f;
        final RectF rectF = new RectF(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight());
        // The save/restore pair limits the rounded clip to the checkerboard, so the drawing after
        // it is not clipped.
        canvas.save();
        final Path path = new Path();
        path.addRoundRect(rectF, n, n, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawRect(rectF, this.checkerPaint);
        canvas.restore();
        canvas.drawRoundRect(rectF, n, n, this.gradientPaint);
        // These are the same values as n3, n4 and n5 in setAlphaFromX; the thumb centre n5 here
        // comes from Errors.lerp of the track ends and the alpha fraction.
        final float n2 = this.getHeight() / 2.0f - 2.0f;
        final float n3 = 2.0f + n2;
        final float n4 = this.getWidth() - n2 - 2.0f;
        final float n5 = Errors.lerp(n4, n3, this.alpha / 255.0f, n3);
        // The thumb fill puts the current alpha in the top byte over the base colour's RGB, so it
        // shows the colour being picked.
        final int argb = this.alpha << 24 | (this.color & 0xFFFFFF);
        this.thumbFillPaint.setColor(argb);
        final float n6 = n5;
        final float n7 = this.getHeight() / 2.0f;
        final float n8 = n2;
        canvas.drawCircle(n6, n7, n8, this.thumbFillPaint);
        canvas.drawCircle(n5, this.getHeight() / 2.0f, n2, this.thumbStrokePaint);
    }

    @Override
    public final void onRestoreInstanceState(final Parcelable parcelable) {
        // State saved by another class goes to the superclass unchanged.
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        final SavedState savedState = (SavedState)parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.alpha = savedState.alpha;
        this.color = savedState.color;
        // The gradient depends on color, so it is rebuilt before the redraw.
        this.updateGradient();
        this.invalidate();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Only alpha and color are saved; the listener and the gesture fields are not.
        final SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.alpha = this.alpha;
        savedState.color = this.color;
        return (Parcelable)savedState;
    }

    @Override
    public final void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        this.updateGradient();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            default: {
                return super.onTouchEvent(motionEvent);
            }
            // Extra pointers are consumed but not tracked; the pointer already tracked stays in
            // control.
            case MotionEvent.ACTION_POINTER_DOWN: {
                return true;
            }
            case MotionEvent.ACTION_DOWN: {
                // Parent views cannot intercept the gesture until it ends, where interception is
                // allowed again.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                this.setPressed(true);
                this.activePointerId = motionEvent.getPointerId(0);
                this.lastTouchX = motionEvent.getX();
                // Dragging starts at once, so the press itself sets alpha and each later move of
                // the tracked pointer updates it without waiting for the slop.
                this.dragging = true;
                this.setAlphaFromX(this.lastTouchX);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (this.activePointerId != -1) {
                    // findPointerIndex gives a negative index when the tracked pointer is not in
                    // this event, and then the event is not consumed.
                    final int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    if (pointerIndex >= 0) {
                        final float x = motionEvent.getX(pointerIndex);
                        if (!this.dragging && Math.abs(x - this.lastTouchX) > this.touchSlop) {
                            this.dragging = true;
                        }
                        if (this.dragging) {
                            this.setAlphaFromX(x);
                        }
                        return true;
                    }
                }
                return false;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The tracked pointer went up: hand tracking over to another pointer if there is one
                final int actionIndex = motionEvent.getActionIndex();
                if (motionEvent.getPointerId(actionIndex) == this.activePointerId) {
                    int n;
                    // The replacement is the pointer at index 1 if the lifted one was index 0,
                    // otherwise index 0. The event still counts the lifted pointer, so the index-1
                    // case needs at least two pointers.
                    if (actionIndex == 0) {
                        n = 1;
                    } else {
                        n = 0;
                    }
                    if (n < motionEvent.getPointerCount()) {
                        this.activePointerId = motionEvent.getPointerId(n);
                        this.lastTouchX = motionEvent.getX(n);
                    }
                    else {
                        // With no pointer left, the gesture ends the same way as on ACTION_UP.
                        this.activePointerId = -1;
                        this.dragging = false;
                        this.setPressed(false);
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Resets the gesture and lets the parent intercept again; alpha keeps its last
                // value.
                this.dragging = false;
                this.activePointerId = -1;
                this.setPressed(false);
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
    }

    /**
     * Sets alpha from code, clamping for example 300 to 255 and -5 to 0; unlike setAlphaFromX it
     * does not notify the listener.
     */
    public final void setAlphaValue(final int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        this.invalidate();
    }

    public final void setColor(final int color) {
        // Forcing the alpha byte to 0xFF makes colours that differ only in alpha equal, so the
        // early return skips rebuilding the gradient.
        final int n = color | 0xFF000000;
        if (n == this.color) {
            return;
        }
        this.color = n;
        this.updateGradient();
        this.invalidate();
    }

    public final void setOnAlphaChangedListener(final OnAlphaChangedListener alphaListener) {
        this.alphaListener = alphaListener;
    }

    /**
     * Parcelable snapshot of alpha and color layered on top of the View's own saved state.
     */
    static final class SavedState extends BaseSavedState
    {
        public static final Parcelable.Creator<SavedState> CREATOR;
        public int alpha;
        public int color;

        static {
            CREATOR = (Parcelable.Creator)new Parcelable.Creator<SavedState>() {
                public SavedState createFromParcel(final Parcel parcel) {
                    // The Parcel constructor reads the superclass state first; the two ints must
                    // then be read in the order writeToParcel wrote them, alpha then color.
                    final SavedState savedState = new SavedState(parcel);
                    savedState.alpha = parcel.readInt();
                    savedState.color = parcel.readInt();
                    return savedState;
                }

                public SavedState[] newArray(final int n) {
                    return new SavedState[n];
                }
            };
        }

        public SavedState(final Parcel parcel) {
            super(parcel);
        }

        public SavedState(final Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public final void writeToParcel(final Parcel parcel, final int n) {
            // Superclass state is written first to match the read order in createFromParcel.
            super.writeToParcel(parcel, n);
            parcel.writeInt(this.alpha);
            parcel.writeInt(this.color);
        }
    }
}
