/*
 * Runs one of two background jobs for a fragment, chosen by a mode byte. Mode 1 filters a server
 * list by a search query, and any other mode loads symbol information for a single id.
 * doInBackground produces the result off the main thread, and onPostExecute hands it to the
 * fragment on the main thread. onPreExecute shows a progress view in mode 2 only. The callbacks
 * object is cast to the fragment type each mode expects, so pairing a mode with the wrong fragment
 * throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ComponentCallbacks;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.core.app.JobIntentService;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment;
import net.syronix.metatrader5.ui.symbols.SymbolInfoFragment;

public final class DispatchAsyncTask extends AsyncTask {
    public final byte mode;
    /**
     * Must be a ServersListFragment for mode 1 and a SymbolInfoFragment for any other mode.
     */
    public final ComponentCallbacks callbacks;

    public DispatchAsyncTask(ComponentCallbacks componentCallbacks, byte mode) {
        this.mode = mode;
        this.callbacks = componentCallbacks;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        boolean filtered = false;
        byte mode = this.mode;
        switch (mode) {
            case 1:
                String[] queries = (String[]) params;
                // Only the first query is used; null or empty params leave the result false, so no
                // adapter swap happens.
                if (queries != null && queries.length != 0) {
                    try {
                        ServersListFragment serversListFragment = (ServersListFragment) this.callbacks;
                        // Filtering writes into the secondary adapter, which is not the one on
                        // screen; the visible list changes only when onPostExecute swaps the two.
                        serversListFragment.filterServers(serversListFragment.secondaryAdapter, queries[0]);
                        filtered = true;
                    } catch (WindowManager.BadTokenException e) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.valueOf(filtered);
            default:
                Long[] ids = (Long[]) params;
                TerminalSymbols terminal = Terminal.getInstance();
                // Needs a running terminal and exactly one id; otherwise the result is null, which
                // onPostExecute ignores.
                if (terminal == null || ids == null || ids.length != 1) {
                    return null;
                }
                return terminal.symbolsInfo(ids[0].longValue());
        }
    }

    @Override
    public final void onCancelled(Object obj) {
        switch (this.mode) {
            default:
                super.onCancelled(obj);
                return;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        byte mode = this.mode;
        ComponentCallbacks componentCallbacks = this.callbacks;
        switch (mode) {
            case 1:
                Boolean result = (Boolean) obj;
                ServersListFragment serversListFragment = (ServersListFragment) componentCallbacks;
                super.onPostExecute(result);
                // Boolean.valueOf returns the shared FALSE instance, so this identity test rejects
                // every false result.
                if (result != Boolean.FALSE) {
                    Activity activity = serversListFragment.getActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    try {
                        View view = serversListFragment.getView();
                        ListView listView = view != null ? (ListView) view.findViewById(R.id.servers) : null;
                        if (listView != null) {
                            // swap the filtered adapter in as the visible one
                            ServersAdapter serversAdapter = serversListFragment.secondaryAdapter;
                            // After the swap the freshly filtered adapter is shown, and the
                            // previous one becomes the secondary, which is filtered on the next
                            // run. With no list view the adapters stay as they were.
                            serversListFragment.secondaryAdapter = serversListFragment.serversAdapter;
                            serversListFragment.serversAdapter = serversAdapter;
                            listView.setAdapter(serversAdapter);
                            return;
                        }
                        return;
                    } catch (WindowManager.BadTokenException e) {
                        return;
                    }
                } else {
                    return;
                }
            default:
                SymbolInfo symbolInfo = (SymbolInfo) obj;
                SymbolInfoFragment symbolInfoFragment = (SymbolInfoFragment) componentCallbacks;
                Activity activity = symbolInfoFragment.getActivity();
                // A missing or finishing activity, or a null result from a failed lookup, leaves
                // the fragment unchanged.
                if (activity == null || activity.isFinishing() || symbolInfo == null) {
                    return;
                }
                try {
                    symbolInfoFragment.showSymbolInfo(symbolInfo);
                    return;
                } catch (WindowManager.BadTokenException e) {
                    return;
                }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            // Mode 2 makes the progress view visible before loading. A symbol load started with
            // any other mode shows no progress and only calls the base method.
            case 2:
                try {
                    View view = ((SymbolInfoFragment) this.callbacks).getView();
                    View progressView = view != null ? view.findViewById(R.id.progress) : null;
                    if (progressView != null) {
                        progressView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } catch (WindowManager.BadTokenException e) {
                    return;
                }
            default:
                super.onPreExecute();
                return;
        }
    }
}
