/*
 * Builds a timeframe picker: 21 periods from PeriodList are shown in a three-column grid, each
 * checked from the caller's flag array by position. updateItems hands the list to the adapter and
 * switches the visibility icon between its on and off image, depending on whether any item is
 * checked. show displays the dialog built by the MaterialAlertDialogBuilder, with its save and
 * cancel buttons, not this AlertDialog instance.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import net.syronix.metatrader5.R;

public final class TimeframesDialog extends AlertDialog {
    public final MaterialAlertDialogBuilder builder;
    public final RecyclerView recycler;
    public Listener2 listener;
    public final ListAdapterBase adapter;
    public final ArrayList items;
    public final ImageView visibilityIcon;
    public final boolean[] selected;
    public final View view;
    public TimeframesDialog(Context context, boolean[] selected) {
        super(context, 0);
        View inflate = View.inflate(getContext(), R.layout.view_objects_favourite_timeframes_dialog, null);
        this.view = inflate;
        ((TextView) inflate.findViewById(R.id.title)).setText(R.string.time_frames_title);
        this.recycler = inflate.findViewById(R.id.recycler);
        this.recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.recycler.setItemAnimator(null);
        this.recycler.setHasFixedSize(true);
        ListAdapterBase listAdapterBase = new ListAdapterBase(this, (byte) 8);
        this.adapter = listAdapterBase;
        this.recycler.setAdapter(listAdapterBase);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.visibility);
        this.visibilityIcon = imageView;
        // The layout may have no visibility view; then no click handler is set and updateItems
        // leaves the icon alone.
        if (imageView != null) {
            imageView.setOnClickListener(new ActionClickListener4(this, (byte) 13));
        }
        this.builder = new MaterialAlertDialogBuilder(getContext());
        this.builder.setView(inflate);
        this.builder.setPositiveButton(R.string.save_changes, new DialogButtonListener(this, (byte) 0));
        this.builder.setNegativeButton(R.string.cancel, new DialogButtonListener(this, (byte) 1));
        // The caller's array itself is kept, not a copy.
        this.selected = selected;
        ArrayList list = new ArrayList();
        this.items = list;
        int[] periods = PeriodList.periods();
        // Reads the first 21 periods, so PeriodList.periods must return at least 21. A flag array
        // of length 5 leaves items 5 to 20 unchecked.
        for (int i = 0; i < 21; i++) {
            int period = periods[i];
            boolean[] flags = this.selected;
            list.add(new TimeframeItem(period, i < flags.length && flags[i]));
        }
        updateItems(this.items);
    }

    public final void updateItems(ArrayList list) {
        RecyclerView recyclerView = this.recycler;
        // While the list is laid out, setItems is deferred through post. The icon below is still
        // updated at once.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new CallbackRunnable(this, list, (byte) 22));
        } else {
            this.adapter.setItems(list);
        }
        boolean anyChecked = false;
        // A null list counts as nothing checked, so the icon shows the off state.
        if (list != null) {
            int size = list.size();
            int checkedCount = 0;
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                if (((TimeframeItem) item).checked) {
                    checkedCount++;
                }
            }
            // One checked item is enough: 1 of 21 checked gives the on image and a selected icon.
            if (checkedCount > 0) {
                anyChecked = true;
            }
        }
        ImageView imageView = this.visibilityIcon;
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(anyChecked ? R.drawable.ic_visibility_on : R.drawable.ic_visibility_off);
        imageView.setSelected(anyChecked);
    }

    @Override
    public final void show() {
        // The builder creates and shows its own dialog from the inflated view.
        this.builder.show();
    }
}
