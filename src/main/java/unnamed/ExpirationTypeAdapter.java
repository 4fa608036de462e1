/*
 * Spinner adapter over a list of expiration type codes. The closed spinner shows the code's label,
 * or, once expirationTime is set, the formatted time for codes 2 and 3, together with a change
 * button and an expiration hint. The drop-down rows show only labels. flagLabel turns codes into
 * strings for both views, and the context is held weakly.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import net.syronix.metatrader5.R;

public final class ExpirationTypeAdapter extends BaseAdapter {
    /**
     * Weak so the adapter does not keep the context alive; getView, getDropDownView and flagLabel
     * use it without a null check, so they may only run while it still exists.
     */
    public final WeakReference<Context> contextRef;
    public final ArrayList<Integer> items;
    /**
     * Zero means no time is set, which makes getView fall back to labels.
     */
    public long expirationTime;
    public boolean timeEditable;
    public View.OnClickListener changeClickListener;

    public ExpirationTypeAdapter(Context context, ArrayList<Integer> items) {
        this.expirationTime = 0L;
        this.timeEditable = false;
        this.changeClickListener = null;
        this.contextRef = new WeakReference(context);
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * The type code itself serves as the row id, so duplicate codes in the list give duplicate
     * ids.
     */
    public final long getItemId(int i) {
        return (long)((Integer)this.items.get(i));
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = contextRef.get();
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            view = inflater.inflate(R.layout.record_expiration_type_spinner, viewGroup, false);
        }
        Integer expirationType = (Integer)this.items.get(i);
        TextView paramText = (TextView)view.findViewById(R.id.param_title);
        String typeText;
        if (paramText != null) {
            // With expirationTime 0 every code shows its label; otherwise code 2 shows the time
            // through formatMinute, code 3 shows the date through dayFormat, and any other code
            // shows its label.
            if (this.expirationTime == 0L) {
                paramText.setText(this.flagLabel(expirationType));
            } else {
                switch (expirationType) {
                    case 2:
                        paramText.setText(FormatUtils.formatMinute(this.expirationTime));
                        break;
                    case 3:
                        paramText.setText(FormatUtils.dayFormat.format(new Date(this.expirationTime)));
                        break;
                    default:
                        paramText.setText(this.flagLabel(expirationType));
                }
            }
        }
        View chgBtn = view.findViewById(R.id.expiration_time_change);
        if (chgBtn != null) {
            // GONE rather than INVISIBLE, so the button takes no space unless timeEditable is set;
            // the listener is attached even when the button is hidden, and may be null.
            chgBtn.setVisibility(!this.timeEditable ? View.GONE : View.VISIBLE);
            chgBtn.setOnClickListener(this.changeClickListener);
        }
        TextView paramName = (TextView)view.findViewById(R.id.param_hint);
        if (paramName != null) {
            Resources resources = context.getResources();
            // The hint is the expiration string followed by a colon.
            typeText = resources.getString(R.string.expiration) + ":";
            paramName.setText(typeText);
        }

        return view;
    }

    /**
     * A new row is inflated only when there is none to reuse; the row always shows the plain
     * label, whatever expirationTime holds.
     */
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            Context context = (Context)this.contextRef.get();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            view = inflater.inflate(R.layout.record_param_spinner_dropdown, viewGroup, false);
        }

        Integer expirationType = (Integer)this.items.get(i);
        TextView paramText = (TextView)view.findViewById(R.id.param_title);
        if (paramText != null) {
            String typeText = this.flagLabel(expirationType);
            paramText.setText(typeText);
        }

        return view;
    }

    /**
     * Maps 0 to the GTC label, 1 to the day label, 2 to the specified-time label and 3 to the
     * specified-day label; any other code yields an empty string.
     */
    public final String flagLabel(int flag) {
        Context context = (Context)this.contextRef.get();
        switch (flag) {
            case 2:
                return context.getString(R.string.time_flag_specified);
            case 3:
                return context.getString(R.string.time_flag_specified_day);
            case 0:
                return context.getString(R.string.time_flag_gtc);
            case 1:
                return context.getString(R.string.time_flag_day);
            default:
                return "";
        }
    }

}
