/*
 * RecyclerView view holder that looks up the R.id.title TextView once when it is built, so binding
 * code can reuse it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class TitleViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder2(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
    }
}
