/*
 * Supplies an outline that is a rounded rectangle covering the whole button, with the corner
 * radius chosen by mode.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class RoundedOutlineProvider2 extends ViewOutlineProvider {
    
    final public ImageFilterButton button;

    public RoundedOutlineProvider2(ImageFilterButton button, byte mode) {
        this.mode = mode;
        this.button = button;
    }

    public final byte mode;

    @Override
    public void getOutline(View view, Outline outline) {
        switch (mode) {
            case 0: {
                int width = button.getWidth();
                int height = button.getHeight();
                float l = Math.min(width, height);
                // Mode 0 scales the shorter side by the button's f field and halves it; for a 100
                // by 60 button with f equal to 1.0, the radius is 30.
                float radius = (l * button.f) / 2.0f;
                outline.setRoundRect(0, 0, width, height, radius);
                break;
            }
            default: {
                // Any other mode uses the button's g field directly as the radius.
                outline.setRoundRect(0, 0, button.getWidth(), button.getHeight(), button.g);
                break;
            }
        }
    }


}
