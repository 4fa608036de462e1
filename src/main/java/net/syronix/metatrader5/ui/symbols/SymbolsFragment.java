/*
 * Lists the symbols of one folder, or those matching a filter text, and adds a tapped symbol to
 * the selected list. onStart reads the "SELECTED_FILTER" and "SELECTED_FOLDER" arguments. A filter
 * wins and starts a FilterSearchTask; otherwise a folder path starts a SymbolsListTask. Both tasks
 * detach the list and show progress before running, then refill the shared SymbolsAdapter and
 * reattach it. A tapped row fades out, is removed after the animation, and the screen closes when
 * no rows remain. Additions are saved in onPause, and the toast listener is subscribed only
 * between onResume and onPause.
 */
package net.syronix.metatrader5.ui.symbols;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.SymbolsChannel;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.SymbolRecord;
import net.syronix.tools.Journal;
import net.syronix.ui.Publisher;

import unnamed.EventLog;
import unnamed.FragmentRouter;
import unnamed.IconFactory;
import unnamed.PublishListener;

public class SymbolsFragment extends SymbolsBaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Assigned in the constructor to forward channel selections to navigateToFilter.
	 */
	private final SymbolsChannel.Listener selectionListener;

	SymbolsChannel symbolsChannel = SymbolsChannel.INSTANCE;

	/**
	 * Set only in onItemClick and never reset, so every onPause after the first addition saves
	 * again.
	 */
	private boolean itemAdded = false; // flag about changes to manage modifying of the symbols base
    private final AnimationEndListener animationListener = new AnimationEndListener();

	private SymbolsAdapter symbolsAdapter;
	/**
	 * Created up front so searchFolder can inspect its status. An AsyncTask instance can execute
	 * only once.
	 */
	private SymbolsListTask searchTask = new SymbolsListTask();
	/**
	 * Non-null while a filter search is in flight; showFound clears it.
	 */
	private FilterSearchTask filterTask = null;

	/**
	 * Shows a short toast each time Publisher delivers the subscribed event while this fragment is
	 * resumed.
	 */
	private final PublishListener marketFullListener = new PublishListener() {
		@Override
		public void onEvent(int code, int status, Object data) {
			Toast.makeText(getActivity(), R.string.marketwatch_full, Toast.LENGTH_SHORT).show();
		}
	};

	private class SymbolsListTask extends AsyncTask<String, Void, List<SymbolRecord>> {

		private String query;

		/**
		 * The query here is the folder path given to symbolsGet. Returns null when there is no
		 * terminal or the fetch fails.
		 */
		protected List<SymbolRecord> loadSymbols(String... params) {
			List<SymbolRecord> symbols = new ArrayList<>();
			TerminalSymbols terminalSymbols = Terminal.getInstance();
			if (terminalSymbols == null) {
				return null;
			}
			// Expects exactly one parameter; searchFolder always passes one.
			query = params[0];
			if (terminalSymbols.symbolsGet(query, symbols, false)) {
				return symbols;
			}
			Journal.add("SymbolsList", "Symbols base returned error, while trying to get symbols list");
			return null;
		}

		/**
		 * Replaces the adapter contents, then reattaches it with the folder path as the title.
		 * When symbols is null nothing changes, so the progress shown by onPreExecute stays
		 * visible.
		 */
		protected void showLoaded(List<SymbolRecord> symbols) {
			SymbolsFragment fragment = SymbolsFragment.this;
			Activity activity = fragment.getActivity();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (symbols != null) {
				try {
					fragment.symbolsAdapter.clear();
					for (SymbolRecord symbol : symbols) {
						fragment.symbolsAdapter.add(symbol);
					}
					fragment.showResultsOrEmpty(fragment.symbolsAdapter, query);
				} catch (WindowManager.BadTokenException ex) {
				}
			}
		}

		@Override
		protected void onPreExecute() {
			SymbolsFragment fragment = SymbolsFragment.this;
			try {
				// Passing a null adapter detaches the list and shows the progress indicator while
				// loading.
				fragment.showResultsOrEmpty(null, null);
			} catch (WindowManager.BadTokenException ex) {
			}
		}

		@Override
		protected List<SymbolRecord> doInBackground(String... params) {
			return loadSymbols(params);
		}

		@Override
		protected void onPostExecute(List<SymbolRecord> symbols) {
			showLoaded(symbols);
		}
	}

	/**
	 * A PENDING task, such as the initial one, is executed as is. A RUNNING task is cancelled and
	 * replaced, and a FINISHED one is replaced, because each instance runs once.
	 */
	private void searchFolder(String query) {
		AsyncTask.Status searchState = searchTask.getStatus();
		if (searchState == AsyncTask.Status.RUNNING) {
			searchTask.cancel(true);
			searchTask = new SymbolsListTask();
		} else if (searchState == AsyncTask.Status.FINISHED) {
			searchTask = new SymbolsListTask();
		}
		searchTask.execute(query);
	}

	/**
	 * Unlike showResultsOrEmpty, always hides the progress indicator. Both hide the empty mark
	 * only when isShown reports it visible.
	 */
	private void showResults(ListAdapter adapter, String toolbarTitle) {
	    View parent = getView();
		if (parent == null) {
			return;
		}

		ListView symbolsList = parent.findViewById(R.id.symbols_list);
		View emptyMark = parent.findViewById(R.id.empty_content_mark);
		View progress = parent.findViewById(R.id.search_progress);

		if (emptyMark != null) {
			if (emptyMark.isShown()) {
				emptyMark.setVisibility(View.INVISIBLE);
			}
		}

		if (symbolsList != null) {
			symbolsList.setAdapter(adapter);
		}
		if (progress != null) {
			progress.setVisibility(View.GONE);
        }
		setTitle2(toolbarTitle);
	}

	/**
	 * A null adapter means loading: the list is detached and progress shown. A non-null adapter
	 * hides the progress.
	 */
	private void showResultsOrEmpty(ListAdapter adapter, String toolbarTitle) {
	    View parent = getView();
		if (parent == null) {
			return;
		}

		ListView symbolsList = parent.findViewById(R.id.symbols_list);
		View emptyMark = parent.findViewById(R.id.empty_content_mark);
		View progress = parent.findViewById(R.id.search_progress);

		if (emptyMark != null) {
			if (emptyMark.isShown()) {
				emptyMark.setVisibility(View.INVISIBLE);
			}
		}

		if (symbolsList != null) {
			symbolsList.setAdapter(adapter);
		}
		if (progress != null) {
			progress.setVisibility(adapter == null ? View.VISIBLE : View.GONE);
		}
		setTitle2(toolbarTitle);
	}

	public SymbolsFragment() {
        selectionListener = s -> navigateToFilter(s);
	}

	@Override
	public void onCreateMenuItems(Menu menu, MenuInflater inflater) {
		MenuItem item = menu.add(0, R.id.menu_symbols_find, 1, R.string.search_symbols);
		item.setIcon(new IconFactory(getContext()).getDrawable(R.drawable.ic_search));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_symbols, container, false);
	}

	/**
	 * Returns false and starts nothing while an earlier filter search is still pending.
	 */
	public boolean startFilterSearch(String query) {
		if (filterTask != null) {
			return false;
		}
		filterTask = new FilterSearchTask();
		filterTask.execute(query);
		return true;
	}

	/**
	 * ArrayAdapter writes each record's toString into symbol_name. getView additionally fills
	 * symbol_description.
	 */
	private static class SymbolsAdapter extends ArrayAdapter<SymbolRecord> {

		public SymbolsAdapter(Context context) {
			super(context, R.layout.record_symbol, R.id.symbol_name);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = super.getView(position, convertView, parent);
			if (v != null) {
				SymbolRecord symbolRecord = getItem(position);
				TextView description = v.findViewById(R.id.symbol_description);
				description.setText(symbolRecord.description);
			}
			return v;
		}
	}

	private class FilterSearchTask extends AsyncTask<String, Void, List<SymbolRecord>> {

		private String query;

		protected List<SymbolRecord> findSymbols(String... params) {
			ArrayList<SymbolRecord> symbols = new ArrayList<>();
			TerminalSymbols terminalSymbols = Terminal.getInstance();
			if (terminalSymbols == null || params == null) {
				return null;
			}
			query = params[0];
			if (!TextUtils.isEmpty(query)) {
				if (!terminalSymbols.symbolsFind(query, symbols)) {
					Journal.add("Selected", "Symbols base returned error, while trying to find symbols list");
				} else {
					return symbols;
				}
			}
			return null;
		}

		/**
		 * When symbols is null, the list stays detached with progress visible.
		 */
		protected void showFound(List<SymbolRecord> symbols) {
			SymbolsFragment fragment = SymbolsFragment.this;
			FragmentActivity activity = fragment.getActivity();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (symbols != null) {
				try {
					fragment.symbolsAdapter.clear();
					for (SymbolRecord symbol : symbols) {
						fragment.symbolsAdapter.add(symbol);
					}
					// The toolbar title is set only when a query was recorded, and only when isAdded()
					// holds.
					if (query != null) {
						Resources res = activity.getResources();
						if (res != null && fragment.isAdded()) {
							// The title is the search_result_for string, a space and the query.
							// For query "EU" it ends in " EU".
							fragment.showResults(fragment.symbolsAdapter, res.getString(R.string.search_result_for) + " " + query);
						}
					}
				} catch (WindowManager.BadTokenException ex) {
				}
			}
			// Reached only while the activity is alive. The early return above leaves filterTask
			// set.
			fragment.filterTask = null;
		}

		@Override
		protected void onPreExecute() {
			SymbolsFragment fragment = SymbolsFragment.this;
			try {
				fragment.showResultsOrEmpty(null, null);
			} catch (WindowManager.BadTokenException ex) {
			}
		}

		@Override
		protected List<SymbolRecord> doInBackground(String... params) {
			return findSymbols(params);
		}

		@Override
		protected void onPostExecute(List<SymbolRecord> symbols) {
			showFound(symbols);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == null) {
			return false;
		}
		if (item.getItemId() == R.id.menu_symbols_find) {
			Activity activity = getActivity();
			if (activity != null) {
				// Opens the activity's search UI with no initial query. The item is consumed even
				// when there is no activity.
				activity.startSearch(null, false, null, false);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Saves only if onItemClick has added at least one symbol.
		TerminalSelected terminalSelected = Terminal.getInstance();
		if (terminalSelected != null
				&& itemAdded) {
			terminalSelected.selectedSave();
		}
		// Undoes the subscription made in onResume.
		Publisher.unsubscribe(1006, marketFullListener);
	}

	/**
	 * A refused add does nothing. A successful add marks itemAdded and fades the row over 100 ms.
	 * Removal from the adapter waits for onAnimationEnd, and saving waits for onPause.
	 */
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		TerminalSelected terminalSelected = Terminal.getInstance();
		if (terminalSelected == null || symbolsAdapter == null) {
			return;
		}
		SymbolRecord symbolRecord = symbolsAdapter.getItem(position);
		if (terminalSelected.selectedAdd(symbolRecord.symbol)) {
			EventLog.log("selected add", symbolRecord.symbol);
			itemAdded = true;

			RecordAnimation animation = new RecordAnimation(symbolRecord);
			animation.setAnimationListener(animationListener);
			view.startAnimation(animation);
		}
	}

	private class AnimationEndListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Only a RecordAnimation carries the record whose row should be removed.
			if (!(animation instanceof RecordAnimation)) {
				return;
			}
			try {
				symbolsAdapter.remove(((RecordAnimation) animation).record);
				// Once the last row is gone, the router closes this screen.
				if (symbolsAdapter.getCount() == 0) {
					((FragmentRouter) viewModelFactory).close(SymbolsFragment.this);
				}
			} catch (WindowManager.BadTokenException ex) {
				// ignore
			}
		}
		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	public static class RecordAnimation extends AlphaAnimation {
		public final SymbolRecord record;

		public RecordAnimation(SymbolRecord symbolRecord) {
			// Fades from fully opaque to transparent over 100 ms.
			super(1.0f, 0);
			this.setDuration(100);
			this.record = symbolRecord;
		}
	}

	/**
	 * Reopens the symbols destination with the filter as an argument, which onStart then reads.
	 */
	private void navigateToFilter(String selectedFilter) {
		Bundle bundle = new Bundle();
		bundle.putString("SELECTED_FILTER", selectedFilter);
		((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_symbols, bundle, null);
	}

	@Override
	public void onDestroyView() {
		// Undoes the addListener made in onViewCreated.
		symbolsChannel.removeListener(selectionListener);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		Publisher.subscribe(1006, marketFullListener);
	}

	@Override
	public void onStart() {
		super.onStart();
		setTitleResource(R.string.add_symbol);
		updateOptionsMenu();

		// If both arguments are present, the filter wins. With neither, nothing is loaded.
		String path = null, filter = null;
		Bundle args = getArguments();
		if (args != null) {
			path = args.getString("SELECTED_FOLDER");
			filter = args.getString("SELECTED_FILTER");
		}
		if (filter != null) {
			// Sets the title at once; showFound sets the same text again after the search.
			setTitle2(getString(R.string.search_result_for) + " " + filter);
			startFilterSearch(filter);
		} else if (path != null) {
			searchFolder(path);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		symbolsChannel.addListener(selectionListener);

		// Created here but attached to the list only when a task result is shown.
		symbolsAdapter = new SymbolsAdapter(getActivity());
        ListView symbolsList = view.findViewById(R.id.symbols_list);
		if (symbolsList != null) {
			symbolsList.setOnItemClickListener(this);
		}
		View filter = view.findViewById(R.id.filter);
		if (filter != null) {
			// This screen hides the inline filter field; searching goes through the activity's
			// search UI from the menu.
			filter.setVisibility(View.GONE);
		}
	}
}
