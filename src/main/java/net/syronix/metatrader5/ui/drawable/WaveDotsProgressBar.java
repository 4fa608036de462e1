/*
 * Builds a centered horizontal row of tinted dot ImageViews from XML attributes and bounces the
 * dots with looping animators while the view is on screen. The constructor fills the dots list,
 * and nothing here changes it afterwards. The animators list is rebuilt on every attach and
 * emptied on every detach, so animations run only between onAttachedToWindow and
 * onDetachedFromWindow. Each dot has its own ObjectAnimator, and its start is offset by the dot's
 * position, which turns identical bounces into a wave.
 */
package net.syronix.metatrader5.ui.drawable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import net.syronix.metatrader5.R;

import unnamed.TextInputStyleable;

/**
 * A custom view representing an animated wave of dots.
 * <p>
 * This view displays a series of dots with a wave-like animation, which can be used
 * as a progress bar. The appearance and animation parameters can be customized via XML attributes.
 */
public final class WaveDotsProgressBar extends LinearLayout {
    /**
     * Half the cycle length in milliseconds. The animators run for twice this value, so one bounce
     * takes 1200 ms.
     */
    public final short baseDuration = 600;
    /**
     * Start offset between neighbouring dots in milliseconds. With three dots they start at 0, 200
     * and 400 ms.
     */
    public final short dotDelay = 200;
    /**
     * Holds the ImageViews in left-to-right order, and a dot's position in this list sets its
     * animation delay.
     */
    public final ArrayList dots = new ArrayList<>();
    public final ArrayList animators = new ArrayList<>();
    public final int dotSize;
    public final int dotMargin;
    public final int dotColor;
    /**
     * Used both as the styleable index for the dot color and as the first dot's index, which gives
     * that dot no start delay.
     */
    public static final int INITIAL_INDEX = 0;

    public WaveDotsProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        int[] styleable = TextInputStyleable.WaveDotsProgressBar;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, styleable);

        // The dot count defaults to 3 when the attribute is absent.
        int dotCount = typedArray.getDimensionPixelSize(3, 3);
        dotSize = typedArray.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.wave_dot_size));
        dotMargin = typedArray.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.wave_dot_margin));
        dotColor = typedArray.getColor(INITIAL_INDEX, context.getColor(R.color.wave_dot_color));
        typedArray.recycle();

        // The gravity centers the row of dots.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        int i = 0;
        while (i < dotCount) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
            layoutParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.view_wave_dot);
            imageView.setBackgroundTintList(ColorStateList.valueOf(dotColor));
            dots.add(imageView);
            addView(imageView);
            i++;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Cancelling and clearing first stops a repeated attach from stacking a second set of
        // animators on the same dots.
        Iterator it = animators.iterator();
        while (it.hasNext()) {
            ((ObjectAnimator) it.next()).cancel();
        }
        animators.clear();
        ArrayList arrayList = dots;
        int i = INITIAL_INDEX;
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            int index = i;
            i++;
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            ImageView imageView = (ImageView) next;
            AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
            // Each dot rises 20 pixels above its resting place and comes back, so a cycle ends
            // where the next one begins.
            float[] fArr = {0.0f, -20.0f, 0.0f};
            ObjectAnimator duration = ObjectAnimator.ofFloat(imageView, "translationY", Arrays.copyOf(fArr, fArr.length)).setDuration((long) baseDuration << 1);
            // Each dot starts later than the previous one to form the wave
            duration.setStartDelay(((long) index) * ((long) dotDelay));
            // -1 repeats forever and mode 1 restarts each cycle from the first value, so only
            // cancellation stops the loop.
            duration.setRepeatCount(-1);
            duration.setRepeatMode(1);
            duration.setInterpolator(accelerateDecelerateInterpolator);

            animators.add(duration);
            duration.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps the endless animators from running while the view is off screen.
        // The next attach recreates them.
        Iterator it = animators.iterator();
        while (it.hasNext()) {
            ((ObjectAnimator) it.next()).cancel();
        }
        animators.clear();
    }
}
