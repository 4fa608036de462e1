/*
 * Click listener bound to one palette position and its colour. A tap moves the adapter's
 * selectedIndex, refreshes the old and the new item, and then reports the colour.
 */
package unnamed;

import android.view.View;

/**
 * A tap on a swatch of the saved palette: the swatch becomes the selected one (the ring moves to
 * it) and its colour goes to the adapter's listener.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final ColorPickerAdapter adapter;
    public final int position;
    public final int color;

    public ColorClickListener(ColorPickerAdapter adapter, int position, int color) {
        this.adapter = adapter;
        this.position = position;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        int previous = adapter.selectedIndex;
        adapter.selectedIndex = position;
        // A negative previous index means nothing was selected, so only the tapped item is
        // refreshed; tapping the swatch that is already selected refreshes it twice.
        if (previous >= 0) {
            adapter.notifyItemChanged(previous);
        }
        adapter.notifyItemChanged(position);
        ColorCallback listener = adapter.listener;
        // With no listener set, the selection still moves.
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }
}
