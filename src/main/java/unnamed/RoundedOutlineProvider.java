/*
 * Outline provider that gives a motion label a rounded-rectangle outline over its full size, with
 * the corner radius chosen by mode.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class RoundedOutlineProvider extends ViewOutlineProvider {

    public final byte mode;
    public final MotionLabel label;

    public RoundedOutlineProvider(MotionLabel motionLabel, byte b) {
        super();
        this.mode = b;
        this.label = motionLabel;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        MotionLabel motionLabel;
        byte b = this.mode;
        motionLabel = this.label;
        switch (b) {
            case 0:
                int width = motionLabel.getWidth();
                int height = motionLabel.getHeight();
                // Mode 0 scales the radius by a percentage of the smaller side. A 200×100 label
                // with mRoundPercent 0.5 gets a radius of 100 × 0.5 / 2 = 25; with 1.0 the radius
                // is half the height, giving fully rounded ends.
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * motionLabel.mRoundPercent / 2.0F);
                return;
            default:
                // Any other mode uses the label's fixed radius, mRound.
                outline.setRoundRect(0, 0, motionLabel.getWidth(), motionLabel.getHeight(), motionLabel.mRound);
                return;
        }
    }
}
