/*
 * Looks up the title, subtitle and checkbox views of a settings row once, when the holder is
 * created. Binding a row then reuses these references instead of searching the view tree each
 * time.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;

/**
 * Holds one settings row with a checkbox (layout record_settings_checkbox).
 */
public final class RecordSettingViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final CheckBox checkBox;

    public RecordSettingViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.title);
        this.subtitleView = view.findViewById(R.id.subtitle);
        this.checkBox = view.findViewById(R.id.checkbox);
    }
}
