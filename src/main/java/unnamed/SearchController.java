package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A search over the chat dialogs: the views that show it (progress, empty view and the list
 * adapter), the repository it searches, the dialog type it searches (searchMode, used when
 * filterEnabled), and what ItemMapper is given to turn found dialogs into list rows.
 */
public final class SearchController {
    public final Context context;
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
}
