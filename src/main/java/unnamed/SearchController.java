/*
 * Drives a name search over chat dialogs and shows the results in place of a screen's dialog list.
 * The long constructor only stores the views and settings. The screen constructor builds a
 * FoundDialogsAdapter, links it back to this controller, finds the views in the layout and
 * attaches the adapter to the found list. search hands each query to a ResultHandler2 bound to
 * this controller, and setActive swaps which list is visible.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.ChatManager;
import net.syronix.channels.NotificationsBase;
import net.syronix.metatrader5.R;

/**
 * A search over the chat dialogs: the views that show it (progress, empty view and the list
 * adapter), the repository it searches, the dialog type it searches (searchMode, used when
 * filterEnabled), and what ItemMapper is given to turn found dialogs into list rows.
 */
public final class SearchController {
    public final Context context;
    /**
     * Besides reporting, this object carries the dialogs cache and chat manager that SearchRequest
     * searches.
     */
    public final ErrorReporter repository;
    public final BaseListAdapter adapter;
    public final ProgressBar progressBar;
    public final View emptyView;
    /** The query input; its clear button empties it (ClickDispatcher2 kind 7). */
    public android.widget.EditText searchField;
    public final byte searchMode;
    public final boolean filterEnabled;
    /** The string resource of the section title shown above the found dialogs, or null for none. */
    public final Integer mappingConfig;
    /** The order of the found dialogs, or null to keep the order they were found in. */
    public final java.util.Comparator mappingOptions;

    public SearchController(Context context, ErrorReporter repository, BaseListAdapter adapter, ProgressBar progressBar, View emptyView, byte searchMode, boolean filterEnabled, Integer mappingConfig, java.util.Comparator mappingOptions) {
        this.context = context;
        this.repository = repository;
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
        this.searchMode = searchMode;
        this.filterEnabled = filterEnabled;
        this.mappingConfig = mappingConfig;
        this.mappingOptions = mappingOptions;
    }

    /** Told of the found dialog the user taps (the dialogs screen opens it). */
    public MultiRoleHolder listener;
    /** The screen's own dialogs list, hidden while the search shows. */
    public View dialogsList;
    /** The list of the found dialogs. */
    public RecyclerView foundList;

    /**
     * The search of a chat dialogs screen, over the views of the screen's layout: the found
     * dialogs are listed in search_view, search_progress turns while searching and empty_data_stub
     * shows when nothing is found. Every dialog type is searched; the found dialogs keep the order
     * they were found in, under no title.
     */
    public SearchController(FragmentActivity activity, Context context, View view, ChatManager chatManager, NotificationsBase notifications, ErrorReporter repository, ChatStore viewPreferences) {
        // The adapter is built as a this(...) argument, before this object can be referenced, so
        // its controller back link is set only after the call returns. The ProgressBar cast
        // requires the search_progress view to be one.
        this(context, repository, new FoundDialogsAdapter(chatManager, viewPreferences), (ProgressBar) view.findViewById(R.id.search_progress), view.findViewById(R.id.empty_data_stub), (byte) 0, false, null, null);
        ((FoundDialogsAdapter) this.adapter).controller = this;
        this.dialogsList = view.findViewById(R.id.recycler);
        this.foundList = view.findViewById(R.id.search_view);
        // This is the same adapter that setActive(false) empties, so closing clears the rows of
        // this list.
        this.foundList.setAdapter(this.adapter);
    }

    /**
     * Opens or closes the search: while open the found dialogs show in place of the dialogs list;
     * closing drops what was found.
     */
    public final void setActive(boolean active) {
        // The two lists always get opposite visibility.
        ChatViewHolder2.setVisible(this.foundList, active);
        ChatViewHolder2.setVisible(this.dialogsList, !active);
        // Opening leaves the progress and empty views as they are; closing hides both and gives
        // the adapter a fresh empty list.
        if (!active) {
            ChatViewHolder2.hideAll(this.progressBar, this.emptyView);
            this.adapter.setItems(new java.util.ArrayList());
        }
    }

    /** Searches the dialogs whose name holds the query; the rows show once they are found. */
    public final void search(String query) {
        // Each query goes to a new ResultHandler2 of kind 0 bound to this controller, and this
        // method keeps no reference to it.
        new ResultHandler2(this, (byte) 0).accept(query);
    }
}
