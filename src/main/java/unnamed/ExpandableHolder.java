/*
 * RecyclerView adapter for indicator output lines: setItems takes a shallow copy,
 * onCreateViewHolder builds a LineStyleView row with a click handler, and onBindViewHolder fills
 * the row from its ColorItem and wires its colour, style and width listeners. Because the copy is
 * shallow, edits land on the caller's ColorItem objects too.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.indicators.LineStyleView;

/**
 * The output lines of an indicator on its settings screen, one LineStyleView per ColorItem. One
 * row at a time is expanded; a click on another row expands it (ViewActionHandler's default kind).
 * Colour, width and style edits are written to the row's ColorItem, which applyToIndicator reads.
 */
public final class ExpandableHolder extends RecyclerView.Adapter<LineStyleViewHolder> {
    /**
     * Kind 0, the indicator's output lines, is the only one constructed.
     */
    public final byte kind;
    public List items = new ArrayList();
    /**
     * Starts at 0, so the first row is expanded before any setItems call.
     */
    public int expandedPosition;

    public ExpandableHolder(byte kind) {
        this.kind = kind;
    }

    /**
     * The list is copied; the first row is expanded again when the list is replaced.
     */
    public final void setItems(List list) {
        // A null list gives an empty one; the copy keeps later changes to the caller's list from
        // reaching the adapter without a notify.
        items = list == null ? new ArrayList() : new ArrayList(list);
        expandedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final LineStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LineStyleView view = new LineStyleView(parent.getContext(), null);
        // LineStyleViewHolder looks the view up by this id.
        view.setId(R.id.line_style);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LineStyleViewHolder holder = new LineStyleViewHolder(view);
        // The handler is made once per holder and reused as the holder is rebound to other rows.
        view.setOnClickListener(new ViewActionHandler(this, holder, (byte) 29));
        return holder;
    }

    @Override
    public final void onBindViewHolder(LineStyleViewHolder holder, int position) {
        // Items must be ColorItem objects, or this cast throws.
        ColorItem item = (ColorItem) items.get(position);
        LineStyleView view = holder.lineStyleView;
        view.setTitle(item.title);
        view.setLineColor(item.color);
        view.setLineWidth(item.width);
        view.setLineStyle(item.style);
        // Outputs drawn without lines (enabled false) have no style to pick.
        view.setLineStyleVisibility(item.enabled ? View.VISIBLE : View.GONE);
        view.setExpanded(position == expandedPosition);
        // Listeners are set again on every bind, so a recycled view never keeps the previous row's
        // item in its lambdas.
        view.setOnColorClickListener(clicked -> {
            ColorPickerFragment picker = new ColorPickerFragment();
            picker.setColor(item.color);
            // Writes the picked colour to the item and to the view at once, so the row shows it
            // without a rebind.
            picker.callback = color -> {
                item.color = color;
                view.setLineColor(color);
            };
            picker.show(FragmentManager.findFragment(view).getParentFragmentManager(), null);
        });
        view.setOnStyleChangeListener(style -> item.style = style);
        view.setOnLineWidthChangeListener(width -> item.width = width);
    }
}
