/*
 * An ArrayAdapter that can show a single hint in every row: setHint loads the text from resources
 * and asks the list to redraw, and getView then writes it into the row's param_hint view.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public class HintArrayAdapter extends ArrayAdapter {

    public String hint;

    public HintArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    /**
     * Returns without change when there is no context or no resources, keeping any earlier hint.
     */
    public final void setHint(int resId) {
        if (this.getContext() == null) {
            return;
        }

        Resources resources = this.getContext().getResources();
        if (resources == null) {
            return;
        }

        this.hint = resources.getString(resId);
        this.notifyDataSetChanged();
    }

    @Override
    public final Object getItem(int position) {
        // Positions at or past getCount() give null; all others go to the superclass.
        if (position < this.getCount()) {
            return super.getItem(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = super.getView(position, view, viewGroup);

        TextView hintTextView = (TextView) itemView.findViewById(R.id.param_hint);
        // Rows that lack the hint view, or that are drawn before any hint is set, keep the text
        // the superclass bound.
        if (hintTextView != null && this.hint != null) {
            hintTextView.setText(this.hint);
        }

        return itemView;
    }
}
