/*
 * Runnable whose run dispatches on a type byte to one action on target: dismissing a dialog,
 * refreshing the journal, cancelling a job, rechecking a trade watcher, setting a search listener,
 * or stopping a HandlerThread. Each case casts target to the class that its byte expects. Any
 * throwable, checked or not, leaves run unchanged.
 */
package unnamed;

import android.os.HandlerThread;

import androidx.appcompat.widget.SearchView;


import kotlinx.coroutines.Job;

import net.syronix.metatrader5.ui.journal.JournalFragment;
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment;

public final class TaskRunner implements Runnable
{
	public final byte type;
    public final Object target;

    public TaskRunner(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final void run() {
        try {
            switch (type) {
                case 3:
                {
                    BaseDialogFragment baseDialogFragment = (BaseDialogFragment) target;
                    try {
                        // Any exception thrown by the dismissal is ignored.
                        baseDialogFragment.dismissAllowingStateLoss();
                    } catch (Exception unused) {
                    }
                    break;
                }
                case 5:
                    ((JournalFragment) target).refresh();
                    break;
                case 8:
                {
                    Job job = (Job) target;
                    // A null job is accepted and nothing happens.
                    if (job != null) {
                        job.cancel(null);
                    }
                    break;
                }
                // The watchers' 150 ms rechecks run their event check again.
                case 15:
                    ((PendingTradeWatcher) target).subscriber.onEvent(null, 1, 0);
                    break;
                case 16:
                {
                    TradeOrderWatcher tradeOrderWatcher = (TradeOrderWatcher) target;
                    tradeOrderWatcher.subscriber.onEvent(null, 1, 0);
                    break;
                }
                case 25:
                {
                    SymbolsFoldersFragment symbolsFoldersFragment = (SymbolsFoldersFragment) target;
                    SearchView searchView = symbolsFoldersFragment.searchView;
                    // A null searchView ends this case with an exception, and no listener is set.
                    if (searchView == null) {
                        Preconditions4.throwUninitialized("searchView");
                        throw null;
                    }
                    // The query listener is a new SearchBarTransitionHelper of type 14 bound to
                    // the fragment.
                    searchView.setOnQueryTextListener(new SearchBarTransitionHelper(symbolsFoldersFragment, (byte) 14));
                    break;
                }
                // Every byte not listed above treats target as a HandlerThread. quit stops its
                // looper, and join then waits at most 1000 ms for the thread to end.
                default:
                {
                    HandlerThread handlerThread = (HandlerThread) this.target;
                    handlerThread.quit();
                    handlerThread.join(1000L);
                    break;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so the outer throw only shows that run cannot carry on
            // past this point.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as InterruptedException from join) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
