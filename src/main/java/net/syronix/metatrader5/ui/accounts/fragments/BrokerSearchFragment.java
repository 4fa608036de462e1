/*
 * Lets the user search brokers and pick one, which merges that broker's servers into the shared
 * ServersBase and then opens the account type screen. Typing in the SearchView schedules a search
 * 500 ms later and cancels any pending one, while submitting searches at once. BrokerSearcher
 * writes its results into the BrokerAdapter built in onViewCreated. Between onStart and onStop,
 * Publisher events 44 and 1026 refresh that adapter. Adapter rows call back to show a broker's
 * info screen or to select the broker.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

import net.syronix.brokers.BrokerInfo;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.BrokerRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.ui.Publisher;

import unnamed.AccountTypeArgs;
import unnamed.BrokerAdapter;
import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment.AskBrokerDialogFragment;
import unnamed.BrokerInfoDirections;
import unnamed.BrokerSearchDirections;
import unnamed.BrokerSearcher;
import unnamed.DeviceUtils;
import unnamed.IconFactory;
import net.syronix.ui.EventListener;
import unnamed.ScreenDirections;
import unnamed.ScreenNavigator;
import unnamed.ServerInfo;
import unnamed.TerminalSession;

@AndroidEntryPoint
public class BrokerSearchFragment extends BaseFragment {
    @Inject
    BrokerSearcher brokerSearcher;
    private SearchView searchView;
    private RecyclerView brokersList;
    private BrokerAdapter adapter;

    /**
     * A single Runnable instance is kept so that removeCallbacks can cancel exactly the search
     * that was posted; a new lambda on each post would not match.
     */
    private final Runnable searchRunnable = this::searchCurrentQuery;

    /**
     * The null check drops events that arrive before onViewCreated has built the adapter.
     */
    private final EventListener publisherListener = new EventListener() {
        @Override
        public void onEvent(int code, int param, Object data) {
            if (null != adapter) adapter.refresh();
        }
    };

    /**
     * The adapter is passed as the target for results, so this must not run before onViewCreated
     * assigns it.
     */
    private void searchBrokers(String filter) {
        brokerSearcher.search(filter, adapter);
    }

    /**
     * The query is read when the runnable runs, not when it was posted, so a delayed search uses
     * the latest text.
     */
    private void searchCurrentQuery() {
        searchBrokers(searchView.getQuery().toString());
    }

    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String text) {
            // Cancels the pending delayed search so that submitting does not also trigger a second
            // search for the same text.
            searchView.removeCallbacks(searchRunnable);
            searchBrokers(text);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String text) {
            // Each keystroke restarts the 500 ms timer. Typing "abc" quickly therefore runs one
            // search for "abc", 500 ms after the last key.
            searchView.removeCallbacks(searchRunnable);
            searchView.postDelayed(searchRunnable, 500);
            return true;
        }
    };

    private void onBrokerInfoRequested(BrokerRecord broker) {
        showBrokerInfo(broker.getCompany());
    }

    /**
     * Looks up the full BrokerInfo by company name in the adapter. If none is found, the selection
     * is ignored and no navigation happens.
     */
    private void onBrokerSelected(BrokerRecord broker) {
        BrokerInfo brokerInfo = adapter.findBroker(broker.getCompany());
        if (null == brokerInfo) return;
        applyBrokerServers(brokerInfo);
    }

    private void onAskBrokerClick(View v) {
        showBrokerDialog();
    }

    private void showBrokerDialog() {
        new AskBrokerDialogFragment().show(getParentFragmentManager(), "broker_dialog");
    }

    /**
     * With no stored servers for the company, all of the broker's servers are added in one call.
     * Otherwise, stored servers with a matching name are updated and unknown ones are appended.
     * Stored servers missing from the broker info are left untouched.
     */
    private void applyBrokerServers(BrokerInfo brokerInfo) {
        ServersBase serversBase = ServersBase.getInstance();
        List<ServerRecord> activeServers = serversBase.getServers(
                brokerInfo.getCompany());

        // Add the new servers
        if (activeServers.isEmpty()) {
            serversBase.addServers(
                    brokerInfo.getCompany(),
                    brokerInfo.website,
                    brokerInfo.logoHash,
                    brokerInfo.getServers());
        } else {
            // Update the old one
            Map<String, ServerRecord> serversMap = new HashMap<>();
            for (ServerRecord record : activeServers) {
                // The map is used only for name lookups; a later record with the same name
                // replaces an earlier one.
                serversMap.put(record.name, record);
            }
            for (ServerInfo server : brokerInfo.getServers()) {
                // For example, with A and B stored and the broker listing B and C, B is updated, C
                // is added and A stays.
                if (serversMap.containsKey(server.getName())) {
                    serversBase.updateServer(
                            brokerInfo.getCompany(),
                            brokerInfo.website,
                            brokerInfo.logoHash,
                            server);
                } else {
                    // Append the new
                    serversBase.addServer(
                            brokerInfo.getCompany(),
                            brokerInfo.website,
                            brokerInfo.logoHash,
                            server);
                }
            }
        }

        // Show an account type screen
        AccountTypeArgs args = new AccountTypeArgs(brokerInfo.getCompany());
        // Runs after the merge in both branches, so the servers are already stored when the
        // account type screen is opened.
        NavHostFragment.findNavController(this)
                .navigate(R.id.nav_account_type, args.toBundle());
    }

    public static void navigateToBrokerSearch(ScreenNavigator navController) {
        // A null navigator makes this a no-op. Tablets host the screen in the dialog container,
        // other devices in the main content container.
        if (null == navController) return;
        ScreenDirections direction = new BrokerSearchDirections();
        navController.navigate(
                DeviceUtils.isTablet() ? R.id.content_dialog : R.id.content,
                R.id.nav_broker_search,
                direction.toBundle());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        IconFactory iconFactory = new IconFactory(requireContext());
        // Only adds the QR sign-in item; super is not called and the menu is not cleared.
        MenuItem signIn = menu.add(0,
                R.id.menu_sign_in_with_qr_code,
                0,
                R.string.sign_in_with_qr_code
        );
        signIn.setIcon(iconFactory.getIcon(R.drawable.ic_qr_code));
        signIn.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_broker_search, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending delayed search so it cannot run after the view is gone. searchView is
        // never cleared, so the null check only covers a view that was never created.
        if (null != searchView) searchView.removeCallbacks(searchRunnable);
        super.onDestroyView();
    }

    public void showBrokerInfo(String company) {
        ScreenDirections direction = new BrokerInfoDirections(company);
        NavHostFragment.findNavController(this).navigate(R.id.nav_broker_info, direction.toBundle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The QR item is handled only when super did not consume the event. The method returns
        // false even after navigating.
        if (!super.onOptionsItemSelected(item)) {
            if (item.getItemId() == R.id.menu_sign_in_with_qr_code) {
                NavHostFragment.findNavController(this)
                        .navigate(R.id.nav_qr_scanner);
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        TerminalSession.getInstance().update();
        setTitle(R.string.choose_broker);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unsubscribes in onStop; the same listener instance must be passed to
        // both.
        Publisher.subscribe(44, publisherListener);
        Publisher.subscribe(1026, publisherListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        Publisher.unsubscribe(44, publisherListener);
        Publisher.unsubscribe(1026, publisherListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The no-argument Handler binds to the calling thread's looper, here the main thread, and
        // is handed to the adapter.
        Handler handler = new Handler();

        searchView = view.findViewById(R.id.filter);
        brokersList = view.findViewById(R.id.brokers);
        View askBrokerBtn = view.findViewById(R.id.ask_brocker_button);

        adapter = new BrokerAdapter(handler)
                .setOnInfoRequestListener(brokerRecord -> onBrokerInfoRequested((BrokerRecord) brokerRecord))
                .setOnSelectListener(brokerRecord -> onBrokerSelected((BrokerRecord) brokerRecord));
        // Turns off change animations, so adapter refreshes redraw rows directly.
        brokersList.setItemAnimator(null);
        brokersList.setAdapter(adapter);

        if (null != searchView) {
            searchView.setOnQueryTextListener(queryListener);
            // A query that is already present, such as restored text, is searched once on the next
            // loop pass instead of waiting for typing.
            if (!TextUtils.isEmpty(searchView.getQuery())) {
                searchView.post(searchRunnable);
            }
        }
        if (null != askBrokerBtn) {
            askBrokerBtn.setOnClickListener(view1 -> onAskBrokerClick(view1));
        }
    }
}
