/*
 * Holds the icon, device name, creation date and delete button views of one passkey row, found
 * once by id when the holder is built, together with the adapter that owns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import net.syronix.metatrader5.R;

public final class PasskeyViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView createdDate;

    @NonNull
    public final ImageView deleteButton;

    public PasskeyViewHolder(@NonNull final MultiTypeListAdapter adapter, @NonNull final View view) {
        super(view);

        this.adapter = adapter;

        // requireNonNull makes a layout lacking any of these ids fail in the constructor rather
        // than on first bind.
        this.icon = Objects.requireNonNull(view.findViewById(R.id.passkey_icon));
        this.deviceName = Objects.requireNonNull(view.findViewById(R.id.passkey_device));
        this.createdDate = Objects.requireNonNull(view.findViewById(R.id.passkey_created));
        this.deleteButton = Objects.requireNonNull(view.findViewById(R.id.passkey_delete));
    }

    @NonNull
    public final MultiTypeListAdapter adapter;
}
