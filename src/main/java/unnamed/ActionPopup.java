/*
 * Builds a bottom-screen choice list as a PopupWindow whose content view is a vertical Content
 * layout, with the title header above a ListView fed by ItemsAdapter. Callers fill the rows
 * through adapter.setItems and set listener. A row tap dismisses the popup first and then passes
 * the row position to listener. The popup fills the screen width, wraps its height, and takes
 * focus, so a tap outside closes it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of choices shown at the bottom of the screen: a title in its header and a list of
 * entries below it. Tapping an entry closes the popup and tells the listener the entry's index,
 * as a dialog's list would.
 */
public class ActionPopup extends PopupWindow {
    /** The key the popup was made with (CreationKey kind 23 for the chat screen). */
    public final CreationKey key;
    public final TextView titleView;
    public final ViewGroup headerContainer;
    public final Content content;
    /** The entries shown, in order; the adapter shows what setItems last gave it. */
    public final ArrayList<CharSequence> items = new ArrayList<>();
    public final ItemsAdapter adapter;
    /** Told of the tapped entry's index; the dialog argument is null. */
    public DialogInterface.OnClickListener listener;

    public ActionPopup(Context context, CreationKey key) {
        super(context);
        this.key = key;
        // 16dp in pixels for the current density, rounded; at density 2.0 it is 32px, and the
        // title gets half of that, 16px, below it.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(padding, padding, padding, padding / 2);
        headerContainer = new FrameLayout(context);
        headerContainer.addView(titleView);

        adapter = new ItemsAdapter(context);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // The listener is read once into a local, so the null check and the call see the same
            // value; with none set, the tap only closes the popup.
            DialogInterface.OnClickListener current = listener;
            if (current != null) {
                current.onClick(null, position);
            }
        });

        content = new Content(context, this);
        content.addView(headerContainer);
        content.addView(list);
        // The theme's colorBackground fills the content, or opaque white when the theme has none;
        // the TypedArray is recycled once the colour is read.
        TypedArray background = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        content.setBackgroundColor(background.getColor(0, 0xFFFFFFFF));
        background.recycle();

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent window background, so only the content's own colour shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * The popup's content: the header over the list. menu is the popup it belongs to.
     */
    public static final class Content extends LinearLayout {
        public final ActionPopup menu;

        public Content(Context context, ActionPopup menu) {
            super(context);
            this.menu = menu;
            setOrientation(VERTICAL);
        }
    }

    /**
     * The list's entries, one plain text row each.
     */
    public static final class ItemsAdapter extends ArrayAdapter<CharSequence> {
        public ItemsAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        public void setItems(List<CharSequence> entries) {
            // Automatic notifying is off so that clear and addAll do not each refresh the list;
            // the single notifyDataSetChanged at the end redraws once with the new rows.
            setNotifyOnChange(false);
            clear();
            addAll(new ArrayList<>(entries));
            notifyDataSetChanged();
        }
    }
}
