/*
 * Callback for a SearchController that works in one of two modes fixed at construction. Mode 0
 * takes a query string and pushes a loading status through a new mode-1 handler. It then queues a
 * SearchRequest, carrying that handler, the search mode and the filter flag, on the repository's
 * dispatcher. Any other mode takes a StatusMessage and updates the owner's progress bar, empty
 * view and adapter from it.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public final class ResultHandler2 implements RecyclerViewProvider {
    public final byte mode;
    public final SearchController owner;

    public ResultHandler2(final SearchController owner, final byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        switch (mode) {
            default: {
                // Status 1 means loading, 2 carries the result list.
                final StatusMessage statusMessage = (StatusMessage)o;
                final ProgressBar progressBar = owner.progressBar;
                final int status = statusMessage.status;
                final Object data = statusMessage.data;
                // The progress bar shows only while loading, that is, when the status is 1.
                ChatViewHolder2.setVisible(progressBar, status == 1);
                final int currentStatus = statusMessage.status;
                // While loading, the empty view is hidden and the list is cleared.
                if (currentStatus == 1) {
                    ChatViewHolder2.hide(owner.emptyView);
                    final BaseListAdapter adapter = owner.adapter;
                    adapter.setItems(new ArrayList());
                    return;
                }
                if (currentStatus == 2) {
                    final List list = (List)data;
                    // Results become adapter items through the owner's mapping settings and
                    // resources. The empty view then shows only when the raw list is empty; zero
                    // results show it.
                    final ArrayList items = ItemMapper.map(list, owner.mappingConfig, owner.mappingOptions, owner.context.getResources());
                    owner.adapter.setItems(items);
                    ChatViewHolder2.setVisible(owner.emptyView, list.isEmpty());
                    return;
                }
                // Status 3 shows the empty view but leaves the adapter's current items as they
                // were; any other status only updates the progress bar.
                if (currentStatus == 3) {
                    owner.emptyView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 0: {
                final String query = (String)o;
                final ErrorReporter repository = owner.repository;
                final byte searchMode = owner.searchMode;
                final boolean filterEnabled = owner.filterEnabled;
                final ResultHandler2 resultHandler2 = new ResultHandler2(owner, (byte)1);
                // Throws NullPointerException right away if the owner has no repository.
                repository.getClass();
                // The loading state is applied before the request is queued, so the list is
                // cleared and the spinner shown first.
                resultHandler2.accept(new StatusMessage(1, null));
                repository.dispatcher.execute(new SearchRequest(repository, searchMode, query, filterEnabled, resultHandler2));
            }
        }
    }
}
