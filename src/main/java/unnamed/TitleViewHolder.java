/*
 * View holder for a title row: it finds the title TextView once, installs a layout transition on
 * the root view, and sets the title text on bind.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class TitleViewHolder extends DateHeaderViewHolder {
    public final TextView titleView;

    public TitleViewHolder(ChatMessageAdapter adapter, View view) {
        super(adapter, view);
        this.titleView = (TextView) view.findViewById(R.id.title);
        // The root view must be a ViewGroup or the cast below throws; change animations of the
        // remaining children stay enabled.
        LayoutTransition transition = new LayoutTransition();
        // no appearing/disappearing animations
        transition.disableTransitionType(2);
        transition.disableTransitionType(3);
        ((ViewGroup) view).setLayoutTransition(transition);
    }

    @Override
    public final void onBindItem(ChatMessage2 item) {
        this.titleView.setText(item.title);
    }
}
