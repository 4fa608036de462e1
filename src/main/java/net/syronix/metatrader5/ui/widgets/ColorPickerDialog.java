/*
 * Shows a color palette inside a dialog fragment, choosing a titled layout or a wider untitled one
 * depending on the device width check. The chosen color and the selection listener are kept in
 * fields so they can be set before the view exists: onViewCreated then hands both to the palette,
 * and setters called later push straight to the palette as well.
 */
package net.syronix.metatrader5.ui.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.indicators.view.ColorsPallet;

import unnamed.DeviceUtils;

public class ColorPickerDialog extends DialogFragment {

    /**
     * Applied to the palette in onViewCreated; stays transparent unless setColor is called.
     */
    private int currentColor = Color.TRANSPARENT;
    private ColorsPallet.OnColorSelectedListener colorListener;

    public void setColor(int color) {
        currentColor = color;
        // Before the view is created only the field is stored; onViewCreated applies it later.
        if (getView() == null)
            return;
        ColorsPallet pallet = (ColorsPallet)getView().findViewById(R.id.colors);
        if (pallet != null)
            pallet.setCurrentColor(color);
    }

    public void setOnColorSelectedListener(ColorsPallet.OnColorSelectedListener listener) {
        colorListener = listener;
        if (getView() == null)
            return;
        ColorsPallet pallet = (ColorsPallet)getView().findViewById(R.id.colors);
        if (pallet != null) {
            pallet.setOnColorSelectedListener(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog d = this.getDialog();
        View layout = null;
        if (!DeviceUtils.isWide()) {
            d.setTitle(R.string.line_color);
            layout = inflater.inflate(R.layout.fragment_color_picker, container);
        }
        else {
            // The no-title feature must be requested here, before the inflated layout becomes the
            // dialog's content, because the window rejects feature requests after that.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            layout = inflater.inflate(R.layout.fragment_color_picker_wide, container);
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialog d = this.getDialog();
        if (d != null) {
            // Sizes the dialog window to the palette instead of the window's default width.
            d.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.onViewCreated(view, savedInstanceState);
        ColorsPallet pallet = (ColorsPallet)view.findViewById(R.id.colors);
        if (pallet != null) {
            pallet.setCurrentColor(currentColor);
            pallet.setOnColorSelectedListener(colorListener);
        }
    }
}
