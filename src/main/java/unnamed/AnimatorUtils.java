/*
 * Stretches an AnimatorSet so it lasts as long as its longest child. It takes the largest start
 * delay plus duration, for example max(100+200, 0+250) = 300 ms, and inserts a do-nothing animator
 * of that length at the list's front before playing all together.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public abstract class AnimatorUtils {
    public static void playTogetherWithDelay(AnimatorSet animatorSet, ArrayList list) {
        long totalDuration = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) list.get(i);
            totalDuration = Math.max(totalDuration, animator.getStartDelay() + animator.getDuration());
        }
        // An animation from 0 to 0 changes nothing; it only fixes the set's length. The caller's
        // list is changed in place.
        Animator placeholderAnimator = ValueAnimator.ofInt(0, 0);
        placeholderAnimator.setDuration(totalDuration);
        list.add(0, placeholderAnimator);
        animatorSet.playTogether(list);
    }
}
