/*
 * Only afterTextChanged acts. It parses the text and ignores the colour the picker already holds.
 * It then writes HSV and alpha into the fragment and the widgets, and fragment.updateColor
 * finishes the change.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import net.syronix.metatrader5.ui.widgets.AlphaSliderView;
import net.syronix.metatrader5.ui.widgets.HueSliderView;
import net.syronix.metatrader5.ui.widgets.SvPaletteView;

/**
 * The colour picker's hex field: a complete AARRGGBB value becomes the picked colour, and the
 * sliders, the palette and the alpha label follow it. Shorter input is left until it is complete.
 */
public final class HexTextWatcher implements TextWatcher {
    public final ColorPickerFragment fragment;
    public final HueSliderView hueSlider;
    public final SvPaletteView palette;
    public final AlphaSliderView alphaSlider;
    public final TextView alphaText;

    public HexTextWatcher(ColorPickerFragment fragment, HueSliderView hueSlider, SvPaletteView palette,
                          AlphaSliderView alphaSlider, TextView alphaText) {
        this.fragment = fragment;
        this.hueSlider = hueSlider;
        this.palette = palette;
        this.alphaSlider = alphaSlider;
        this.alphaText = alphaText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || s.length() != 8) {
            return;
        }
        // Parsed as a long and then cast, so a value such as 80FF0000, which is above the int
        // range, keeps its bits and gives alpha 128.
        int color = (int) Long.parseLong(s.toString(), 16);
        // The value the picker wrote itself changes nothing.
        if (color == fragment.selectedColor) {
            return;
        }
        // hsv is the fragment's own array, changed in place, so the fragment sees the new values
        // without an assignment.
        float[] hsv = fragment.hsv;
        // Read before colorToHSV overwrites the array.
        float hue = hsv[0];
        Color.colorToHSV(color, hsv);
        // A grey keeps the hue it had, as setColor does.
        if (hsv[1] == 0f) {
            hsv[0] = hue;
        }
        fragment.alpha = Color.alpha(color);
        hueSlider.setHue(hsv[0]);
        palette.setHue(hsv[0]);
        // Saturation and value are set on the fields directly, so invalidate is needed to redraw
        // the palette.
        palette.saturation = hsv[1];
        palette.value = hsv[2];
        palette.invalidate();
        alphaSlider.setAlphaValue(fragment.alpha);
        alphaText.setText(ColorPickerFragment.formatAlpha(fragment.alpha));
        // The hex field is not rewritten: it already holds this value.
        fragment.updateColor(false, true);
    }
}
