/*
 * Handles a click on one swatch in a color-picker list. It moves the adapter's selection from the
 * old index to this one and redraws both rows. It then pushes the chosen color into the fragment,
 * the hex field, the alpha slider and the alpha label held by the adapter's listener.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import net.syronix.metatrader5.ui.widgets.AlphaSliderView;

public final class ColorPickListener implements View.OnClickListener {
    public final ColorPickerAdapter panel;
    public final int selected;
    public final int color;

    public ColorPickListener(ColorPickerAdapter panel, int selected, int color) {
        this.panel = panel;
        this.selected = selected;
        this.color = color;
    }

    public final void onClick(View view) {
        ColorPickerAdapter panel = this.panel;
        int previous = panel.selectedIndex;
        // -1 marks that nothing was selected, so there is no old row to redraw.
        if (previous != -1) {
            panel.notifyItemChanged(previous);
        }

        panel.selectedIndex = this.selected;
        if (this.selected != -1) {
            panel.notifyItemChanged(this.selected);
        }

        CredentialCallbackHandler handler = (CredentialCallbackHandler) panel.listener;
        if (handler != null) {
            ColorPickerFragment fragment = (ColorPickerFragment) handler.first;
            TextView hexField = (EditText) handler.second;
            AlphaSliderView alphaSlider = (AlphaSliderView) handler.third;
            TextView alphaLabel = (TextView) handler.fourth;
            fragment.setColor(this.color);
            // %08X prints the ARGB int as eight uppercase hex digits, with leading zeros. For
            // example, opaque green 0xFF00FF00 becomes FF00FF00.
            hexField.setText(String.format("%08X", Arrays.copyOf(new Object[]{this.color}, 1)));
            String alphaText = ColorPickerFragment.formatAlpha(Color.alpha(this.color));
            alphaSlider.setAlphaValue(Color.alpha(this.color));
            alphaLabel.setText(alphaText);
        }

    }
}
