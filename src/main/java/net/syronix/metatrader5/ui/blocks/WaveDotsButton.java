/*
 * Makes a clickable frame that swaps subclass-supplied content for a wave-dots progress bar using
 * short property animations. The constructor inflates a shell with a content slot and the dots
 * bar, then asks the subclass for its content. toggleDots reads dotsShown to choose a direction
 * and keeps the running set in animatorSet, so the next toggle can cancel it.
 */
package net.syronix.metatrader5.ui.blocks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.drawable.WaveDotsProgressBar;

import unnamed.WaveDotsVisibilityListener;

public abstract class WaveDotsButton extends FrameLayout {
    /**
     * Picks the direction in toggleDots: true plays content-out and dots-in, false the reverse.
     * toggleDots reads this flag but never changes it.
     */
    public boolean dotsShown;
    public final FrameLayout contentView;
    public final WaveDotsProgressBar dotsProgressBar;
    /**
     * Holds the last started set so a new toggle cancels it before animating the same properties
     * again. It is null until the first toggle.
     */
    public AnimatorSet animatorSet;

    public WaveDotsButton(Context context, final AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);

        inflate(getContext(), R.layout.view_block_wave_dots_button, this);
        contentView = (FrameLayout) findViewById(R.id.content);
        dotsProgressBar = (WaveDotsProgressBar) findViewById(R.id.dots_progress_bar);

        if (contentView != null) {
            // createContentView runs inside this constructor, before the subclass's constructor
            // body and field initializers. Any field it assigns must have no initializer, or that
            // initializer resets it afterwards.
            contentView.addView(createContentView());
        }
    }

    public abstract View createContentView();

    public static ObjectAnimator createAnimator(final View view, final String propertyName,
                                                final float from, final float to, final long duration) {
        final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, propertyName, from, to);
        translationAnimator.setDuration(duration);
        return translationAnimator;

    }

    // Swaps the content and the wave dots with an animation, depending on dotsShown.
    public final void toggleDots() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        // Translations are measured in whole button heights. Before layout the height is 0, so
        // only alpha and scale visibly change. For a 120 px button, the content moves between 0
        // and -120 and the dots between 120 and 0.
        final float viewHeight = getHeight();

        if (dotsShown) {
            if (dotsProgressBar != null) {
                // Parks the dots one height above while the content animates. The dots animator
                // applies its start value of +height only when it begins.
                dotsProgressBar.setTranslationY(-viewHeight);
            }

            final ObjectAnimator contentTranslationYAnimator = contentView != null
                    ? createAnimator(contentView, "translationY", 0, -viewHeight, 50)
                    : null;
            final ObjectAnimator contentAlphaAnimator = contentView != null
                    ? createAnimator(contentView, "alpha", 1.0f, 0.5f, 50)
                    : null;
            final ObjectAnimator contentScaleAnimator = contentView != null
                    ? createAnimator(contentView, "scaleX", 1.0f, 0.8f, 50)
                    : null;

            final ObjectAnimator dotsTranslationYAnimator = dotsProgressBar != null
                    ? createAnimator(dotsProgressBar, "translationY", viewHeight, 0, 100)
                    : null;

            final ObjectAnimator dotsAlphaAnimator = dotsProgressBar != null
                    ? createAnimator(dotsProgressBar, "alpha", 0.5f, 1.0f, 100)
                    : null;
            final ObjectAnimator dotsScaleAnimator = dotsProgressBar != null
                    ? createAnimator(dotsProgressBar, "scaleX", 0.5f, 1.0f, 100)
                    : null;

            final AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            // Plays in sequence: content fades for 50 ms, shrinks for 50 ms, then slides up for 50
            // ms. The three dots animators then run together for 100 ms, about 250 ms in total.
            set.play(contentAlphaAnimator);
            set.play(contentScaleAnimator).after(contentAlphaAnimator);
            set.play(contentTranslationYAnimator).after(contentScaleAnimator);
            set.play(dotsTranslationYAnimator).with(dotsAlphaAnimator).with(dotsScaleAnimator)
                    .after(contentTranslationYAnimator);

            // Byte 0 here and 1 in the other branch tell the shared listener type which direction
            // this set plays.
            set.addListener(new WaveDotsVisibilityListener(this, (byte) 0));

            animatorSet = set;
            set.start();
        } else {
            final ObjectAnimator contentTranslationYAnimator = contentView != null
                    ? createAnimator(contentView, "translationY", -viewHeight, 0, 100)
                    : null;
            final ObjectAnimator contentAlphaAnimator = contentView != null
                    ? createAnimator(contentView, "alpha", 0.5f, 1.0f, 100)
                    : null;
            final ObjectAnimator contentScaleAnimator = contentView != null
                    ? createAnimator(contentView, "scaleX", 0.8f, 1.0f, 100)
                    : null;

            final ObjectAnimator dotsTranslationYAnimator = dotsProgressBar != null
                    ? createAnimator(dotsProgressBar, "translationY", 0, viewHeight, 100)
                    : null;
            final ObjectAnimator dotsAlphaAnimator = dotsProgressBar != null
                    ? createAnimator(dotsProgressBar, "alpha", 1.0f, 0.5f, 100)
                    : null;
            final ObjectAnimator dotsScaleAnimator = dotsProgressBar != null
                    ? createAnimator(dotsProgressBar, "scaleX", 1.0f, 0.5f, 100)
                    : null;

            final AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            // All six animators start together and each lasts 100 ms. The content slides back down
            // from one height above while the dots drop out below.
            set.playTogether(dotsTranslationYAnimator, dotsAlphaAnimator, dotsScaleAnimator,
                    contentAlphaAnimator, contentScaleAnimator, contentTranslationYAnimator);

            set.addListener(new WaveDotsVisibilityListener(this, (byte) 1));

            animatorSet = set;
            animatorSet.start();
        }
    }
}
