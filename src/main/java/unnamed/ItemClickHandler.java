/*
 * Opens a color picker for the clicked item. Every kind value takes the switch's only branch,
 * which reads the item's current color, shows the picker through the hosting activity's fragment
 * manager and then attaches a callback built from this handler, the item and the picker.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import net.syronix.metatrader5.ui.settings.ChartColorSettingsFragment;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final byte kind;
    public final Object owner;
    public final Object target;

    public ItemClickHandler(Object owner, Object target, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Object target = this.target;
        switch (this.kind) {
            default:
                ColorItem2 colorItem2 = (ColorItem2) adapterView.getItemAtPosition(i);
                ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
                colorPickerFragment.setColor(colorItem2.color);
                // Requires the fragment's activity to be a FragmentActivity; the picker is shown
                // with an empty tag.
                colorPickerFragment.show(((FragmentActivity) ((ChartColorSettingsFragment) target).getActivity()).getSupportFragmentManager(), "");
                colorPickerFragment.callback = new TaggedTask(this, colorItem2, colorPickerFragment, (byte) 0);
                return;
        }
    }
}
