/*
 * Lets the user pick a color in a dialog through a hue slider, a saturation/value palette, an
 * alpha slider, a hex field and a list of saved colors. The choice lives in hsv, alpha and
 * selectedColor; listeners built in onViewCreated get this fragment, and updateColor turns hsv and
 * alpha into one packed ARGB color and pushes it to the views. View references exist only between
 * onViewCreated and onDestroyView, so setColor and updateColor skip view work outside that span.
 * The saved instance bundle carries the fields across recreation.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.widgets.AlphaSliderView;
import net.syronix.metatrader5.ui.widgets.HueSliderView;
import net.syronix.metatrader5.ui.widgets.SvPaletteView;

public final class ColorPickerFragment extends DialogFragment {
    public ColorPickerAdapter adapter;
    public AlphaSliderView alphaSlider;
    public ColorCallback callback;
    public EditText hexEditText;
    /**
     * Packed ARGB of the current choice; the constructor converts this same default into hsv, so
     * the two start in agreement.
     */
    public int selectedColor = -11581723;
    /**
     * Alpha from 0 to 255, kept apart from hsv because HSV has no alpha channel.
     */
    public int alpha = 255;
    /**
     * Hue in degrees from 0 to 360, saturation and value from 0 to 1; changed in place and never
     * replaced.
     */
    public final float[] hsv;
    public View previewView;

    public ColorPickerFragment() {
        float[] fArr = {0.0f, 0.0f, 0.0f};
        Color.colorToHSV(-11581723, fArr);
        this.hsv = fArr;
    }

    /**
     * Integer percent of an alpha from 0 to 255, truncated: 128 gives 12800 / 255 = 50, shown as
     * 50%, and 255 gives 100%.
     */
    public static String formatAlpha(int i) {
        return (i * 100) / 255 + "%";
    }

    /**
     * Makes a packed ARGB color the current choice, taking alpha from its top byte; with views
     * present it repaints the preview and alpha track but leaves the hex text alone.
     */
    public final void setColor(int i) {
        this.selectedColor = i;
        this.alpha = Color.alpha(i);
        float[] fArr = this.hsv;
        float f = fArr[0];
        Color.colorToHSV(i, fArr);
        // keep the previous hue when the new color has no saturation
        if (fArr[1] == 0.0f) {
            // For a gray colorToHSV reports hue 0, so without this the previous hue would be lost.
            fArr[0] = f;
        }
        if (this.previewView != null) {
            updateColor(false, true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_color_picker_extend, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.previewView = null;
        this.hexEditText = null;
        this.alphaSlider = null;
        this.adapter = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Both the packed color and the raw hsv are saved, since hsv keeps a hue for grays that
        // the packed color cannot carry.
        bundle.putInt("current_color", this.selectedColor);
        bundle.putInt("alpha", this.alpha);
        float[] fArr = this.hsv;
        bundle.putFloat("hsv_h", fArr[0]);
        bundle.putFloat("hsv_s", fArr[1]);
        bundle.putFloat("hsv_v", fArr[2]);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        float[] fArr = this.hsv;
        // Only on recreation; each saved key overrides its field, and a missing key keeps the
        // current value.
        if (bundle != null) {
            this.selectedColor = bundle.getInt("current_color", this.selectedColor);
            this.alpha = bundle.getInt("alpha", this.alpha);
            fArr[0] = bundle.getFloat("hsv_h", fArr[0]);
            fArr[1] = bundle.getFloat("hsv_s", fArr[1]);
            fArr[2] = bundle.getFloat("hsv_v", fArr[2]);
        }
        HueSliderView hueSliderView = (HueSliderView) view.findViewById(R.id.hueSlider);
        SvPaletteView svPaletteView = (SvPaletteView) view.findViewById(R.id.svPalette);
        View preview = view.findViewById(R.id.preview);
        EditText editText = (EditText) view.findViewById(R.id.hexInput);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.savedColors);
        Button button = (Button) view.findViewById(R.id.btnCancel);
        Button button2 = (Button) view.findViewById(R.id.btnOk);
        AlphaSliderView alphaSliderView = (AlphaSliderView) view.findViewById(R.id.alphaSlider);
        TextView textView = (TextView) view.findViewById(R.id.alphaValue);
        this.previewView = preview;
        this.hexEditText = editText;
        this.alphaSlider = alphaSliderView;
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        recyclerView.setAdapter(this.adapter = new ColorPickerAdapter(requireContext()));
        ColorPickerAdapter colorPickerAdapter = this.adapter;
        if (colorPickerAdapter != null) {
            colorPickerAdapter.listener = new CredentialCallbackHandler(this, editText, alphaSliderView, textView);
        }
        // Seeds both pickers from hsv before any listener is attached below, so this setup cannot
        // call back into the fragment.
        hueSliderView.setHue(fArr[0]);
        svPaletteView.setHue(fArr[0]);
        float f = fArr[1];
        float f2 = fArr[2];
        svPaletteView.saturation = f;
        svPaletteView.value = f2;
        // saturation and value are written as fields, not through a setter, so the palette is
        // invalidated by hand to redraw.
        svPaletteView.invalidate();
        // Shape 1 is GradientDrawable.OVAL; updateColor later recolors this same drawable through
        // the preview's background.
        GradientDrawable swatchDrawable = new GradientDrawable();
        swatchDrawable.setShape(1);
        swatchDrawable.setColor(this.selectedColor);
        preview.setBackground(swatchDrawable);
        // Eight uppercase hex digits in AARRGGBB order, negative ints printed as two's complement:
        // -1 shows as FFFFFFFF.
        editText.setText(String.format("%08X", Arrays.copyOf(new Object[]{Integer.valueOf(this.selectedColor)}, 1)));
        editText.setFilters(new InputFilter[]{new ModeInputFilter((byte) 0)});
        editText.setOnFocusChangeListener(new FocusChangeHandler2(editText, (byte) 3));
        hueSliderView.setOnHueChangedListener(new DelegatingCallback(this, svPaletteView, (byte) 13));
        svPaletteView.setOnSvChangedListener(new TaggedCallback(this, (byte) 26));
        // The slider position follows alpha while its color is the opaque form of hsv.
        alphaSliderView.setAlphaValue(this.alpha);
        alphaSliderView.setColor(Color.HSVToColor(fArr));
        textView.setText(formatAlpha(this.alpha));
        alphaSliderView.setOnAlphaChangedListener(new DelegatingCallback(this, textView, (byte) 14));
        // Added after setText above, so the initial hex text does not reach the watcher.
        editText.addTextChangedListener(new HexTextWatcher(this, hueSliderView, svPaletteView, alphaSliderView, textView));
        button.setOnClickListener(new DialogClickListener(this, (byte) 0));
        button2.setOnClickListener(new DialogClickListener(this, (byte) 1));
    }

    /**
     * Rebuilds selectedColor from alpha and hsv, repaints the preview, rewrites the hex text when
     * z is set, recolors the alpha track when z2 is set, and stores the color in the selected
     * saved slot.
     */
    public final void updateColor(boolean z, boolean z2) {
        int i = this.alpha;
        float[] fArr = this.hsv;
        // For example alpha 128 with hsv {0, 1, 1} gives 0x80FF0000, half-transparent red.
        int HSVToColor = Color.HSVToColor(i, fArr);
        this.selectedColor = HSVToColor;
        View view = this.previewView;
        Drawable background = view != null ? view.getBackground() : null;
        GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (gradientDrawable != null) {
            gradientDrawable.setColor(HSVToColor);
        }
        View view2 = this.previewView;
        if (view2 != null) {
            view2.invalidate();
        }
        if (z) {
            EditText editText = this.hexEditText;
            if (editText != null) {
                editText.setText(String.format("%08X", Arrays.copyOf(new Object[]{Integer.valueOf(this.selectedColor)}, 1)));
            }
        }
        if (z2) {
            AlphaSliderView alphaSliderView = this.alphaSlider;
            if (alphaSliderView != null) {
                alphaSliderView.setColor(Color.HSVToColor(fArr));
            }
        }
        ColorPickerAdapter colorPickerAdapter = this.adapter;
        if (colorPickerAdapter != null) {
            int i2 = this.selectedColor;
            ArrayList arrayList = colorPickerAdapter.colors;
            int i3 = colorPickerAdapter.selectedIndex;
            // A negative or out-of-range index means no slot is selected, so the saved list stays
            // as it is.
            if (i3 < 0 || i3 >= arrayList.size()) {
                return;
            }
            // Replaces the selected slot's color and redraws only that row.
            arrayList.set(colorPickerAdapter.selectedIndex, Integer.valueOf(i2));
            colorPickerAdapter.notifyItemChanged(colorPickerAdapter.selectedIndex);
        }
    }
}
