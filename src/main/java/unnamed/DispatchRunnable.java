/*
 * A single Runnable type that performs one of several small thread or UI tasks chosen by type. arg
 * is the number each task needs: a thread priority, a listener value, a visibility mode, a scroll
 * position or an icon size.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.button.MaterialButton;

import java.util.regex.Pattern;

import net.syronix.channels.ChatCreateFragment;
import net.syronix.channels.MaterialCheckedView;
import net.syronix.channels.paging.ChatMessagesRecyclerView;

public final class DispatchRunnable implements Runnable {
    public final byte type;
    public final Object payload;
    public final int arg;

    /**
     * Always builds type 0, which runs payload at priority arg.
     */
    public DispatchRunnable(int arg, Runnable payload) {
        this.type = 0;
        this.arg = arg;
        this.payload = payload;
    }

    public DispatchRunnable(Object payload, int arg , byte b) {
        this.type = b;
        this.payload = payload;
        this.arg = arg;
    }

    @Override
    public final void run() {
        byte type = this.type;
        int priority = this.arg;
        Object payload = this.payload;
        switch (type) {
            case 0:
                Runnable runnable = (Runnable)payload;
                // Changes the priority of whatever thread executes run, and the new priority
                // remains after the payload returns.
                android.os.Process.setThreadPriority(priority);
                runnable.run();
                return;
            case 1:
                DataListener listener = (DataListener)payload;
                listener.onData(priority);
                return;
            case 2:
                ChatCreateFragment fragment = (ChatCreateFragment)payload;
                Pattern pattern = ChatCreateFragment.PATTERN;
                View root = fragment.dependentView;
                MaterialCheckedView checkbox = fragment.checkedView;
                // The dependent view is shown only when arg is 2 and the checkbox exists and is
                // checked; for example, arg 1 hides it whatever the checkbox state.
                boolean hide = priority != 2 || checkbox == null || !checkbox.valueView.isChecked();
                root.setVisibility(hide ? View.GONE : View.VISIBLE);
                return;
            case 3:
                ChatMessagesRecyclerView recyclerView = (ChatMessagesRecyclerView)payload;
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext());
                linearSmoothScroller.setTargetPosition(priority);
                recyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
                return;
            // Any type other than 0 to 3 lands here, so payload must then be a MaterialButton.
            default:
                MaterialButton button = (MaterialButton)payload;
                button.setIconSize(priority);
        }
    }
}
