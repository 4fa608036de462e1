/*
 * Shows the list of trade servers as a filterable list, and on a tap sends the chosen server to
 * the next screen. The view creates the adapters and fills the main one through filterServers,
 * which asks ServersBase for matches and drops limited-access records. onStart and onStop
 * subscribe and unsubscribe the same dispatcher for two Publisher topics, so it only listens while
 * the fragment is started. navigateForServer picks the target by the account type from the
 * arguments. With no account type in the arguments, it picks the first plain destination of the
 * nav graph after the first entry.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.ui.Publisher;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import unnamed.AdapterCallback;
import unnamed.BaseDialogFragment;
import unnamed.ToolbarFragment;
import unnamed.ClickHandler;
import unnamed.DialogBuilder;
import unnamed.AlertDialogParams;
import unnamed.EventDispatcher2;
import unnamed.PendingAction;
import unnamed.ServersAdapter;
import unnamed.TextChangeWatcher;
import unnamed.ActionClickListener4;

public class ServersListFragment
extends ToolbarFragment
        implements
        AdapterView.OnItemClickListener {

    /*
        Servers adapter
    */
    public ServersAdapter serversAdapter;
    /**
     * Built in onViewCreated with the same callback as serversAdapter; the ListView shows only
     * serversAdapter.
     */
    public ServersAdapter secondaryAdapter;
    /**
     * Starts at 1, but onViewCreated overwrites it with the "account_type" argument, which falls
     * back to 0 when the key is absent. It picks the flag passed to ServersBase.filter and the
     * branch in navigateForServer.
     */
    public int accountType = 1;

    public final EventDispatcher2 serversListener = new EventDispatcher2(this, (byte) 10);
    public final TextChangeWatcher filterWatcher = new TextChangeWatcher(this, (byte) 5);
    public final Handler handler = new Handler();
    public final ClickHandler clickListener = new ClickHandler(this, (byte) 22);
    /**
     * Info dialog with a title, a message and a single neutral "Ok" button that has no listener,
     * so pressing it only closes the dialog. It is cancelable, so back or an outside tap also
     * closes it.
     */
    public static class AskBrokerDialogFragment extends BaseDialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            DialogBuilder builder = new DialogBuilder(requireContext());
            builder.setTitleRes(R.string.cant_find_brocker);
            builder.setMessage(R.string.ask_brocker_for_support);
            builder.setNeutralButtonText("Ok", null);
            AlertDialogParams params = (AlertDialogParams) builder.params;
            params.cancelable = true;
            return builder.create();
        }
    }
    public PendingAction pendingAction = null;
    public final AdapterCallback adapterCallback = new AdapterCallback(this);

    public ServersListFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_servers, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        setTitle2(getString(R.string.choose_server));
        // Both topics go to the same dispatcher. onStop removes exactly these two, so the pairs
        // must stay in sync.
        Publisher.subscribe(44, serversListener);
        Publisher.subscribe(1026, serversListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Publisher.unsubscribe(44, serversListener);
        Publisher.unsubscribe(1026, serversListener);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();
        // This must run before filterServers below, because the filter flag depends on
        // accountType.
        accountType = bundle.getInt("account_type", 0);

        serversAdapter = new ServersAdapter(requireContext(), adapterCallback);
        secondaryAdapter = new ServersAdapter(requireContext(), adapterCallback);
        // A null filter asks ServersBase for the list without any text filter.
        filterServers(serversAdapter, null);

        final ListView servers = view.findViewById(R.id.servers);
        if (servers != null) {
            servers.setAdapter(serversAdapter);
            servers.setOnItemClickListener(this);
        }

        final EditText filter = view.findViewById(R.id.filter);
        if (filter != null)
            filter.addTextChangedListener(filterWatcher);

        final View askBroker = view.findViewById(R.id.ask_brocker_button);
        if (askBroker != null)
            askBroker.setOnClickListener(new ActionClickListener4(this, (byte) 18));
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int location, long id) {
        try {
            final ServerRecord record = (ServerRecord) serversAdapter.getItem(location);
            // A position past the adapter's end throws IndexOutOfBoundsException, which is
            // swallowed, so a stale tap does nothing.
            navigateForServer(record);
        } catch (IndexOutOfBoundsException ignored) {}
    }

    public final void navigateForServer(ServerRecord serverRecord) {
        // This edits the fragment's own arguments Bundle in place, so the server keys stay in it
        // after navigating. With no arguments it returns without navigating.
        final Bundle arguments = this.getArguments();
        if (arguments == null) {
            return;
        }

        final NavController navigator = NavHostFragment.findNavController(this);
        // The same record is stored under two keys, "Bind.server" and "label", so that either key
        // finds it.
        arguments.putParcelable("Bind.server", serverRecord);
        arguments.putParcelable("label", serverRecord);

        if (arguments.containsKey("account_type")) {
            // This writes back the value already stored under "account_type", so the bundle does
            // not change.
            arguments.putInt("account_type", arguments.getInt("account_type", 0));
            // The branch follows the field set in onViewCreated, not the bundle value just read.
            // Types 1 and 2 open the account parameters screen and 0 opens login. Any other value
            // navigates nowhere but still returns.
            switch (accountType) {
                case 1:
                case 2:
                    navigator.navigate(R.id.nav_account_params, arguments, null);
                    break;

                case 0:
                    navigator.navigate(R.id.nav_login, arguments, null);
                    break;
            }
            return;
        }

        // skip the first entry, then take the nearest one that is not a group
        final Iterator<NavDestination> entries = navigator.getGraph().iterator();
        if (entries.hasNext()) {
            entries.next();
        }

        NavDestination rootNode = null;
        // With a graph of [start, nested graph, settings], the start entry is skipped, the nested
        // graph is passed over and settings is chosen. If no plain destination follows the first
        // entry, nothing happens.
        while (entries.hasNext()) {
            final NavDestination node = entries.next();
            if (!(node instanceof NavGraph)) {
                rootNode = node;
                break;
            }
        }
        if (rootNode == null) {
            return;
        }

        final int targetId = rootNode.getId();
        // The chosen node's own id is passed into the options as well as used as the
        // destination.
        final NavOptions options = new NavOptions.Builder()
                .setPopUpTo(targetId, true)
                .build();

        navigator.navigate(targetId, arguments, options);
    }

    public final void filterServers(ServersAdapter adapter, String filter) {
        if (adapter == null) {
            return;
        }
        // The adapter is emptied first, so a false result from ServersBase.filter leaves the list
        // empty rather than stale.
        adapter.clear();
        if (filter != null) {
            // Trimming makes "  demo " match the same servers as "demo".
            filter = filter.trim();
        }
        final ArrayList<ServerRecord> result = new ArrayList<>(10);
        if (ServersBase.getInstance().filter(
                filter,
                result,
                accountType == 1)) {

            for (ServerRecord rec: result) {
                if (rec != null && !rec.limitedAccess)
                    adapter.add(rec);
            }
        }
    }

    @Override
    public final String getScreenTag() {
        return "servers_list";
    }
}
