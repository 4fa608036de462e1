/*
 * Caches the logo view at construction, so binding need not look it up again. The adapter writes
 * serverName on each bind, and a finished logo load checks it before setting the image.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;

/**
 * Row of a broker list: the broker's logo and the server the row is bound to. The logo is loaded
 * in the background (BackgroundJob, kind 1) and only set while the row still shows that server.
 */
public final class BrokerRowHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public String serverName;

    public BrokerRowHolder(View view) {
        super(view);
        this.logoView = (ImageView) view.findViewById(R.id.logo);
    }

    /** The row's position in its adapter, or -1 (RecyclerView.NO_POSITION) once it is unbound. */
    public final int position() {
        // Reflects the adapter at call time, so a load that finishes after the row was recycled or
        // removed can tell.
        return getBindingAdapterPosition();
    }
}
