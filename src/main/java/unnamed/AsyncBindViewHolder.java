/*
 * Base RecyclerView holder that keeps the row's item id and at most one pending bind request;
 * subclasses fill the row in bind.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AsyncBindViewHolder extends RecyclerView.ViewHolder {
    public long itemId;
    public PendingBind pendingRequest;

    /**
     * Cancels any pending request and then clears the field, so a second call, or a call with
     * nothing pending, does nothing.
     */
    public void cancelRequest() {
        Cancellable pending = this.pendingRequest;
        if (pending != null) {
            pending.cancel(null);
        }
        this.pendingRequest = null;
    }

    public abstract void bind(ListItem item);

    public AsyncBindViewHolder(View view) { super(view); }
}
