/*
 * Sets one animatable View property, chosen by kind, to the value computed by the base class. It
 * reports whether the animation should keep running.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyAnimation extends ViewPropertyBase {
    /**
     * 0 is alpha, 1 elevation, 2 rotation, 3 rotationX, 4 rotationY, 5 scaleX, 6 scaleY, 7
     * translationX, 8 translationY; anything else animates translationZ.
     */
    public final byte kind;

    public ViewPropertyAnimation(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean applyAnimation(float newValue, long completionFraction, AnimationValues animationValues, View view) {
        switch (this.kind) {
            case 0: {
                // computeValue runs inside each branch, so it runs once per frame for exactly one
                // property.
                view.setAlpha(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
            case 1: {
                view.setElevation(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
            case 2: {
                view.setRotation(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
            case 3: {
                view.setRotationX(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
            case 4: {
                view.setRotationY(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
            case 5: {
                view.setScaleX(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
            case 6: {
                view.setScaleY(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
            case 7: {
                view.setTranslationX(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
            case 8: {
                view.setTranslationY(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
            // Any kind outside 0 to 8, negatives included, falls through to translationZ rather
            // than failing.
            default: {
                view.setTranslationZ(this.computeValue(newValue, completionFraction, animationValues, view));
                break;
            }
        }
        // The result comes from the base class state, not from the property just set.
        return this.shouldContinue;
    }
}
