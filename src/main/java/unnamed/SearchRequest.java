/*
 * A Runnable that performs one search. It picks a dialog source, narrows it by type only when
 * filterEnabled is set, keeps the ChatDialogs whose lower-cased name contains the lower-cased
 * query, and posts the matches, wrapped by StatusMessage.fromList, to the callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.syronix.channels.ChatDialog;

/**
 * Searches the chat dialogs by name on the repository's dispatcher: the dialogs the repository
 * has loaded (all types), or the engine's when none are loaded yet, whose name contains the query
 * in any case; with filterEnabled only those of the type given as mode. The found dialogs go to
 * the callback on the main thread.
 */
public final class SearchRequest implements Runnable {
    public final ErrorReporter repository;
    public final byte mode;
    public final String query;
    public final boolean filterEnabled;
    public final ResultHandler2 callback;

    public SearchRequest(ErrorReporter repository, byte mode, String query, boolean filterEnabled, ResultHandler2 callback) {
        this.repository = repository;
        this.mode = mode;
        this.query = query;
        this.filterEnabled = filterEnabled;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List dialogs = repository.dialogsCache.get(-1);
        // The cached list under key -1 wins; the engine is asked only when that entry is null, not
        // when it is empty.
        if (dialogs == null) {
            dialogs = repository.chatManager.engine.nativeGetDialogs(true);
        }
        if (dialogs != null && filterEnabled) {
            dialogs = TypedDelegate.filterDialogsByType(mode, dialogs);
        }
        // Locale.ROOT keeps case mapping the same on every device locale. A null or empty query
        // becomes "", which every name contains, so all named dialogs match; the query "eur"
        // matches a name such as "EUR Room".
        String text = query == null ? "" : query.toLowerCase(Locale.ROOT);
        ArrayList found = new ArrayList();
        if (dialogs != null) {
            for (Object item : dialogs) {
                // Items that are not ChatDialog, and dialogs with a null name, are skipped rather
                // than failing.
                if (item instanceof ChatDialog) {
                    String name = ((ChatDialog) item).name;
                    if (name != null && name.toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(item);
                    }
                }
            }
        }
        // A new main-looper Handler is made on every run, and the callback is called even when
        // nothing matched.
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(StatusMessage.fromList(found)));
    }
}
