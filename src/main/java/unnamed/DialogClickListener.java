/*
 * Handles the two buttons of a ColorPickerFragment: action 0 only dismisses, any other action
 * commits fragment.selectedColor and then dismisses.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class DialogClickListener implements View.OnClickListener {
    public final byte action;
    public final ColorPickerFragment owner;

    public DialogClickListener(ColorPickerFragment colorPicker, byte b) {
        this.action = b;
        this.owner = colorPicker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.owner.dismiss();
                break;
            }
            default: {
                ColorPickerFragment fragment = this.owner;
                ColorPickerAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    int newColor = fragment.selectedColor;
                    ArrayList<Integer> colors = adapter.colors;
                    int selectedIndex = adapter.selectedIndex;
                    // With no valid selection, such as selectedIndex -1, the palette is left
                    // untouched while the callback below still gets the color. Trace: five colors
                    // and selectedIndex 2 replace slot 2, redraw item 2 and save the palette.
                    if (selectedIndex >= 0 && selectedIndex < colors.size()) {
                        colors.set(adapter.selectedIndex, newColor);
                        adapter.notifyItemChanged(adapter.selectedIndex);
                        adapter.savePalette();
                    }
                }
                ColorCallback callback = fragment.callback;
                if (callback != null) {
                    // Called whether or not the adapter exists, after any palette update.
                    callback.onColorSelected(fragment.selectedColor);
                }
                fragment.dismiss();
                break;
            }
        }
    }
}
