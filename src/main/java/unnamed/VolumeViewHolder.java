/*
 * A recycler view holder for a row that shows a volume value. It keeps the owning adapter and
 * looks up the volume_value text view once, when the holder is created.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class VolumeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ListAdapterBase adapter;
    public final TextView volumeView;

    public VolumeViewHolder(ListAdapterBase baseAdapter, View itemView) {
        super(itemView);
        adapter = baseAdapter;
        volumeView = itemView.findViewById(R.id.volume_value);
    }
}
