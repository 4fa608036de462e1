/*
 * Backs a list or spinner in one of two fixed modes, chosen by constructor. Mode 0, from the
 * no-arg constructor, lists menu items: data is an ArrayList of MenuItems, values is Resources
 * used to colour them, and every id is 0. Mode 1, from the Context constructor, lists plain
 * values: values is a List shown by position, data is a currency string shown beside each one, and
 * the id is the position. getCount, getItem, getView and getDropDownView each branch on mode and
 * cast data and values to match it, so the fields must hold the types of the mode in use.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;

public final class ServerSpinnerAdapter extends BaseAdapter {
    public ServerSpinnerAdapter(Context context) {
        // In mode 1 data starts as an empty currency string and values as an empty list, so the
        // adapter shows nothing until they are replaced.
        this.mode = 1;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.data = "";
        this.values = new ArrayList();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        switch (mode) {
            case 0:
                MenuItem item = (MenuItem) getItem(position);
                if (view == null) {
                    // In mode 0 rows are inflated without a parent, and only a null view is
                    // inflated; a recycled one is reused.
                    view = inflater.inflate(R.layout.record_text, null);
                }
                TextView textView = view.findViewById(R.id.content);
                // getItem returns null for a position out of range, and the row is then returned
                // without its text being set.
                if (item != null && textView != null) {
                    // The colour follows the item's enabled state, but it is applied only when a
                    // Resources object has been stored in values.
                    int colorId = item.isEnabled() ? R.color.actionbar_menu_enabled : R.color.actionbar_menu_disabled;
                    textView.setText(item.getTitle());
                    textView.setEnabled(item.isEnabled());
                    Resources res = (Resources) values;
                    if (res != null) {
                        textView.setTextColor(res.getColor(colorId));
                    }
                }
                return view;
            default:
                if (view == null) {
                    view = inflater.inflate(R.layout.spinner_deposit, parent, false);
                }
                TextView tv = view.findViewById(R.id.deposit);
                if (tv != null) {
                    tv.setText(String.valueOf(((List) values).get(position)));
                } else {
                    tv = view.findViewById(android.R.id.text1);
                    if (tv != null) {
                        tv.setText(String.valueOf(((List) values).get(position)));
                    }
                }
                tv = view.findViewById(R.id.deposit_currency);
                if (tv != null) {
                    // The currency in data is shown next to every value, so all rows share one
                    // currency.
                    tv.setText((String) data);
                }
                return view;
        }
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup parent) {
        View itemView;
        switch (mode) {
            // Only mode 1 has its own dropdown layout; mode 0 uses BaseAdapter's default, which
            // builds the dropdown row through getView.
            case 1:
                View root = view == null ? inflater.inflate(R.layout.record_param_spinner_dropdown, parent, false) : view;
                TextView titleView = root.findViewById(R.id.param_title);
                itemView = root;
                if (titleView != null) {
                    titleView.setText(String.valueOf(((List) values).get(position)));
                }
                break;
            default:
                itemView = super.getDropDownView(position, view, parent);
                break;
        }
        return itemView;
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                Object item = null;

                try {
                    // An index outside the menu item list gives null rather than an exception.
                    item = ((ArrayList) data).get(position);
                } catch (IndexOutOfBoundsException e) {
                }

                return item;
            default:
                // Mode 1 checks bounds itself: with three values, position 3 or -1 gives null.
                boolean contained = position >= 0 && position < ((List) values).size();
                return contained ? ((List) values).get(position) : null;
        }
    }

    @Override
    public final long getItemId(int position) {
        long id;
        switch (mode) {
            case 0:
                // Mode 0 gives every item the id 0; mode 1 uses the position as id.
                id = 0L;
                break;
            default:
                id = position;
        }
        return id;
    }

    @Override
    public final int getCount() {
        switch (mode) {
            case 0:
                return ((ArrayList) data).size();
            default:
                return ((List) values).size();
        }
    }

    /**
     * Set once by the constructor: 0 for menu items, 1 for values.
     */
    public final byte mode;

    /**
     * Holds the ArrayList of menu items in mode 0 and the currency String in mode 1.
     */
    public Serializable data;

    /**
     * Holds Resources in mode 0 and the List of values in mode 1.
     */
    public Object values;

    public LayoutInflater inflater;

    public ServerSpinnerAdapter() {
        // Only the mode is set here: data, values and inflater start null, so data must be
        // assigned before getCount is called, and inflater before a row has to be inflated.
        mode = 0;
    }
}
