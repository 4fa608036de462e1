/*
 * Shows the symbol groups as an expandable list, fills a group's symbols when it is first tapped,
 * and adds a tapped symbol to the selected list. onViewCreated registers the channel listener,
 * wires the click and query listeners, and starts a background load of group names. A non-empty
 * filter query replaces that load with a background symbol search, and an empty query reloads the
 * groups. Only one task is tracked, in searchTask, and starting either kind cancels the previous
 * one. The listener added in onViewCreated is removed in onDestroyView.
 */
package net.syronix.metatrader5.ui.symbols;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.SymbolsChannel;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.SymbolRecord;
import net.syronix.tools.Journal;

import unnamed.EventLog;
import unnamed.SymbolGroup;

public class SymbolsFoldersFragment extends NavFragment {
	/**
	 * A selection arriving on the channel reopens the symbols destination with that value as
	 * "SELECTED_FILTER".
	 */
	private final SymbolsChannel.Listener selectionListener = s -> openFilter(s);

	private SearchView filterView;
	private View emptyMark;
	private View searchProgress;
	private ExpandableListView symbolsList;
	private FoldersAdapter adapter;
	/**
	 * Holds the last started load or search task. A task clears it on completion only if it is
	 * still the current one.
	 */
	private AsyncTask searchTask = null;

	SymbolsChannel symbolsChannel;

	public SymbolsFoldersFragment() {
		super(2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_symbols_folder, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Paired with removeListener in onDestroyView.
		symbolsChannel.addListener(selectionListener);

		super.onViewCreated(view, savedInstanceState);

		filterView = view.findViewById(R.id.filter);
		emptyMark = view.findViewById(R.id.empty_content_mark);
		searchProgress = view.findViewById(R.id.search_progress);
		// Stays visible until the first group load or search result hides it.
		searchProgress.setVisibility(View.VISIBLE);

		adapter = new FoldersAdapter(Y1());
		symbolsList = view.findViewById(R.id.symbols_list);
		symbolsList.setAdapter(adapter);
		symbolsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				return onChildClicked(groupPosition, childPosition);
			}
		});
		symbolsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return onGroupClicked(groupPosition);
			}
		});
		// Clearing focus first keeps the field from grabbing focus on open. Touch-mode
		// focusability still lets the find menu item focus it through requestFocus.
		filterView.clearFocus();
		filterView.setFocusableInTouchMode(true);
		filterView.setOnQueryTextListener(new FilterTextListener(new FilterCallback() {
			@Override
			public void onFilter(String query) {
				onFilterQuery(query);
			}
		}));
		loadGroups();
	}

	/**
	 * cancel(true) keeps the replaced task's onPostExecute from running, so a stale result cannot
	 * overwrite the newer one.
	 */
	private void startSearch(String query) {
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		SearchSymbolsTask searchTask = new SearchSymbolsTask();
		searchTask.execute(query);
		this.searchTask = searchTask;
	}

	@Override
	public void onDestroyView() {
		symbolsChannel.removeListener(selectionListener);
		super.onDestroyView();
	}

	@Override
	public boolean k1(MenuItem item) {
		if (item.getItemId() == R.id.menu_symbols_find) {
			filterView.requestFocus();
			return true;
		}
		return super.k1(item);
	}

	private void openFilter(String selectedFilter) {
		Bundle bundle = new Bundle();
		bundle.putString("SELECTED_FILTER", selectedFilter);
		y0.d(R.id.content, R.id.nav_symbols, bundle);
	}

	/**
	 * TextUtils.isEmpty treats null as empty, so null or "" returns to the group list. Any other
	 * text, e.g. "EU", starts a search.
	 */
	private void onFilterQuery(String query) {
		if (TextUtils.isEmpty(query)) {
			loadGroups();
		} else {
			startSearch(query);
		}
	}

	/**
	 * Returning false lets ExpandableListView do its default expand or collapse. That happens
	 * while a query is active or once the group already has symbols. Otherwise the symbols are
	 * fetched synchronously on the UI thread and the click is consumed. If the fetch fails, only a
	 * journal entry is written. The group may stay empty, so the next tap fetches again.
	 */
	private boolean onGroupClicked(int groupPosition) {
		CharSequence query = filterView.getQuery();
		if (query != null && query.length() != 0) {
			return false;
		}
		SymbolGroup group = adapter.getSymbolGroup(groupPosition);
		if (!group.symbols.isEmpty()) {
			return false;
		}
		TerminalSymbols terminalSymbols = Terminal.s();
		List<SymbolRecord> symbols = new ArrayList<SymbolRecord>();
		if (terminalSymbols == null || !terminalSymbols.symbolsGet(group.name, symbols, false)) {
			Journal.add("SymbolsList", "Symbols base returned error, while trying to get symbols list");
		}
		for (SymbolRecord s : symbols) {
			group.add(s);
		}
		adapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * A successful add saves the selection at once and removes the row, so the same symbol cannot
	 * be added twice from this list. If selectedAdd refuses, nothing changes and the click is not
	 * consumed.
	 */
	private boolean onChildClicked(int groupPosition, int childPosition) {
		TerminalSelected terminalSelected = Terminal.s();
		SymbolGroup group = adapter.getSymbolGroup(groupPosition);

		SymbolRecord symbolRecord = group.symbols.get(childPosition);
		if (symbolRecord == null || terminalSelected == null) {
			return false;
		}
		if (terminalSelected.selectedAdd(symbolRecord.symbol)) {
			EventLog.log("selected add", symbolRecord.symbol);
			terminalSelected.selectedSave();
			group.symbols.remove(childPosition);
			adapter.notifyDataSetChanged();
			return true;
		}
		return false;
	}

	@Override
	public void t1() {
		super.t1();
		M2(R.string.add_symbol);
		Q2();

		// When the text actually changes, FilterTextListener sees "" and reloads the groups. The
		// submit this also requests is absorbed by onQueryTextSubmit.
		filterView.setQuery("", true);
	}

	/**
	 * With no groups, the list is hidden and the empty mark shown. The filter stays visible only
	 * if a query is present, so a search with no matches can still be edited. With groups, every
	 * group is expanded.
	 */
	private void updateVisibility(ExpandableListAdapter adapter) {
		if (z0() == null
				|| symbolsList == null) {
			return;
		}
		if (adapter == null || adapter.getGroupCount() == 0) {
			CharSequence query = filterView.getQuery();
			if (query == null) {
				query = "";
			}
			symbolsList.setVisibility(View.GONE);
			filterView.setVisibility(query.length() == 0 ? View.GONE : View.VISIBLE);
			emptyMark.setVisibility(View.VISIBLE);
		} else {
			symbolsList.setVisibility(View.VISIBLE);
			int count = adapter.getGroupCount();
			for (int i = 0; i < count; i++) {
				symbolsList.expandGroup(i);
			}
			filterView.setVisibility(View.VISIBLE);
			emptyMark.setVisibility(View.GONE);
		}
	}

	private interface FilterCallback {
		void onFilter(String query);
	}

	/**
	 * Filtering is driven only by text changes. onQueryTextSubmit returns true so the SearchView
	 * takes no action of its own on submit.
	 */
	private static class FilterTextListener implements SearchView.OnQueryTextListener {
		private FilterCallback callback;
		FilterTextListener(FilterCallback callback) {
			this.callback = callback;
		}
		@Override
		public boolean onQueryTextSubmit(String query) {
			return true;
		}

		@Override
		public boolean onQueryTextChange(String query) {
			callback.onFilter(query);
			return true;
		}
	}

	private void loadGroups() {
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		LoadGroupsTask searchTask = new LoadGroupsTask();
		searchTask.execute();
		this.searchTask = searchTask;
	}

	/**
	 * Fetches only group names in the background and wraps each in an empty SymbolGroup. A group's
	 * symbols are filled later by onGroupClicked.
	 */
	private class LoadGroupsTask extends AsyncTask<Void, Void, List<String>> {

		protected List<String> loadGroupNames(Void... params) {
			List<String> groups = new ArrayList<>();
			TerminalSymbols terminalSymbols = Terminal.s();
			if (terminalSymbols == null ||
					!terminalSymbols.symbolsGetGroups(groups)) {
				// Null means no terminal or a failed fetch. showGroups then only hides the
				// progress and keeps the current list.
				return null;
			}
			return groups;
		}

		protected void showGroups(List<String> groups) {
			Activity activity = N();
			if (activity == null || activity.isFinishing()) {
				return;
			}

			// A newer task that replaced this one keeps its own reference.
			if (searchTask == this) {
				searchTask = null;
			}
			if (searchProgress != null) {
				searchProgress.setVisibility(View.GONE);
			}

			if (groups == null) {
				return;
			}

			List<SymbolGroup> symbolGroups = new ArrayList<>(groups.size());
			for (String group : groups) {
				SymbolGroup symbolGroup = new SymbolGroup(group);
				symbolGroups.add(symbolGroup);
			}
			// No query is passed here, unlike search results, which carry submitQuery.
			adapter.setGroups(symbolGroups, null);
			adapter.notifyDataSetChanged();
			updateVisibility(adapter);
		}

		@Override
		protected void onPreExecute() {
			try {
				updateVisibility(adapter);
			} catch (WindowManager.BadTokenException ex) {
			}
		}

		@Override
		protected List<String> doInBackground(Void... params) {
			return loadGroupNames(params);
		}

		@Override
		protected void onPostExecute(List<String> names) {
			showGroups(names);
		}
	}

	/**
	 * Runs symbolsFind in the background and groups the matches with SymbolGroup.fromSymbols.
	 * submitQuery is recorded so showFound can hand it to the adapter with the groups.
	 */
	private class SearchSymbolsTask extends AsyncTask<String, Void, List<SymbolGroup>> {
		private String submitQuery;

		protected List<SymbolGroup> findSymbols(String... params) {
			TerminalSymbols terminalSymbols = Terminal.s();
			if (terminalSymbols == null || params == null) {
				return null;
			}
			submitQuery = params[0];
			if (!TextUtils.isEmpty(submitQuery)) {
				ArrayList<SymbolRecord> symbols = new ArrayList<>();
				if (!terminalSymbols.symbolsFind(submitQuery, symbols)) {
					Journal.add("Selected", "Symbols base returned error, while trying to find symbols list");
				} else {
					return SymbolGroup.fromSymbols(symbols);
				}
			}
			// An empty query or a failed find returns null, so showFound leaves the previous list
			// in place.
			return null;
		}

		protected void showFound(List<SymbolGroup> symbols) {
			Activity activity = N();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (searchTask == this) {
				searchTask = null;
			}
			if (searchProgress != null) {
				searchProgress.setVisibility(View.GONE);
			}
			if (symbols == null) {
				return;
			}
			try {
				adapter.setGroups(symbols, submitQuery);
				adapter.notifyDataSetChanged();
				if (F0()) {
					updateVisibility(adapter);
				}
			} catch (WindowManager.BadTokenException ex) {
			}
		}

		@Override
		protected List<SymbolGroup> doInBackground(String... params) {
			return findSymbols(params);
		}

		@Override
		protected void onPostExecute(List<SymbolGroup> symbols) {
			showFound(symbols);
		}
	}
}
