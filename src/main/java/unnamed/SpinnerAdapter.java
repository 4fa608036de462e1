/*
 * Spinner adapter with two modes chosen at construction. Mode 0 lists fill-policy codes as
 * Integers and shows each as a localized label with a fixed hint. Mode 1 lists SymbolInfo entries
 * and shows their symbol. In both modes a row is inflated only when no recycled view is passed in,
 * and the Context or inflater is reached through a WeakReference.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.SymbolInfo;

public final class SpinnerAdapter extends BaseAdapter {
    public final byte mode;
    public ArrayList items;
    // Holds a Context in mode 0 and a LayoutInflater in mode 1
    public final WeakReference reference;

    public SpinnerAdapter(Context context, byte mode) {
        this.mode = mode;
        this.items = new ArrayList<Object>();
        // Mode 1 resolves the LayoutInflater once from the context; any other mode keeps the
        // context itself.
        switch (mode) {
            default: {
                this.reference = new WeakReference<Object>(context);
                break;
            }
            case 1: {
                this.reference = new WeakReference<Object>((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                break;
            }
        }
    }

    /**
     * Maps a code to its label: 0 gives fill_or_kill, 2 fill_return, 3 book_or_cancel, and any
     * other value, 1 included, fill_or_cancel. The reference is read as a Context, as stored in
     * mode 0.
     */
    public final String fillPolicyText(int n) {
        Context context = (Context) this.reference.get();
        if (n != 0) {
            if (n != 2) {
                if (n != 3) {
                    return context.getString(R.string.fill_or_cancel);
                }
                return context.getString(R.string.book_or_cancel);
            } else {
                return context.getString(R.string.fill_return);
            }
        } else {
            return context.getString(R.string.fill_or_kill);
        }
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            default: {
                return this.items.size();
            }
            case 0: {
                return items.size();
            }
        }
    }

    @Override
    public final View getDropDownView(int n, View view, ViewGroup viewGroup) {
        byte b = this.mode;
        int intValue = 0;
        switch (b) {
            case 0: {
                Reference ref = this.reference;
                if (view == null) {
                    // In mode 0 each new dropdown row gets its inflater from the stored context
                    // and uses the dropdown layout, not the record_param_spinner layout that
                    // getView uses.
                    view = ((LayoutInflater) ((Context) ref.get()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.record_param_spinner_dropdown, viewGroup, false);
                }
                intValue = (int) ((Integer) this.getItem(n));
                TextView row = view.findViewById(R.id.param_title);
                // The null check lets a recycled view without param_title pass through unchanged.
                if (row != null) {
                    row.setText(this.fillPolicyText(intValue));
                }
                break;
            }
            default: {
                Reference ref = this.reference;
                if (view == null) {
                    // Other modes use the platform simple dropdown row and show the item's symbol
                    // text.
                    view = ((LayoutInflater) ref.get()).inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
                }
                SymbolInfo item = (SymbolInfo) this.items.get(n);
                TextView result = view.findViewById(android.R.id.text1);
                if (result != null) {
                    result.setText(item.symbol);
                }
                break;
            }
        }
        return view;
    }

    @Override
    public final Object getItem(int n) {
        switch (this.mode) {
            default: {
                return this.items.get(n);
            }
            case 0: {
                ArrayList list = items;
                // Mode 0 returns null for a null list or for a position outside 0 to size minus 1,
                // such as n = 3 with three items. The default branch indexes the list directly,
                // and ArrayList throws IndexOutOfBoundsException for such positions.
                if (list == null || n < 0 || n >= list.size()) {
                    return null;
                }
                return (Integer) items.get(n);
            }
        }
    }

    @Override
    public final long getItemId(int n) {
        switch (this.mode) {
            default: {
                // Other modes return the SymbolInfo id. Mode 0 returns the code itself, so code 2
                // gives id 2 at any position, and an out-of-range position gives -1.
                return ((SymbolInfo) this.items.get(n)).id;
            }
            case 0: {
                ArrayList list = items;
                if (list == null || n < 0 || n >= list.size()) {
                    return -1L;
                }
                return (long) (int) ((Integer) items.get(n));
            }
        }
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        byte b = this.mode;
        int intValue = 0;
        switch (b) {
            default: {
                LayoutInflater inflater = (LayoutInflater) this.reference.get();
                // The parent's context is preferred for building the row, falling back to the
                // inflater's context when there is no parent.
                Context context = viewGroup != null ? viewGroup.getContext() : inflater.getContext();
                PopupMenuRowView popupMenuRowView = PopupMenuRowView.from(view, viewGroup, context);
                popupMenuRowView.setTitle(((SymbolInfo) this.items.get(n)).symbol);
                return popupMenuRowView.root;
            }
            case 0: {
                Reference ref = this.reference;
                if (view == null) {
                    view = ((LayoutInflater) ((Context) ref.get()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.record_param_spinner, viewGroup, false);
                }
                intValue = Integer.valueOf((int) ((Integer) this.getItem(n))).intValue();
                TextView textView = view.findViewById(R.id.param_title);
                if (textView != null) {
                    textView.setText(this.fillPolicyText(intValue));
                }
                TextView textView2 = view.findViewById(R.id.param_hint);
                if (textView2 != null) {
                    // Every mode 0 row shows the same fill_policy hint under its label.
                    textView2.setText(R.string.fill_policy);
                }
                return view;
            }
        }
    }
}
