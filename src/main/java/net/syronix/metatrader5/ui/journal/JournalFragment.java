/*
 * Lists the log files through AppHelper on every resume and keeps the first one as the selection
 * until a menu item picks another. It loads that file's entries into a two-line adapter, scrolled
 * to the newest entry. The menu is built from the same logs list, so item ids are indexes into it.
 * The list view and adapter exist only between onViewCreated and onDestroyView, and refreshJournal
 * does nothing outside that span.
 */
package net.syronix.metatrader5.ui.journal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.tools.Journal;

import unnamed.AppHelper;
import unnamed.JournalEntry;
import unnamed.LogFile;
import unnamed.ToolbarFragment;

/**
 * The journal: the entries of one day's log file (the first one found unless another day is
 * picked in the menu), each as time, category and message.
 */
public class JournalFragment extends ToolbarFragment
{
  public ListView listView;
  public EntriesAdapter adapter;
  public final List<LogFile> logs = new ArrayList<>();
  public LogFile selectedLog;

  public JournalFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "Journal";
  }

  /**
   * The base adapter first fills text1 with the entry's toString; getView then overwrites text1
   * with prefix and category, and text2 with the message.
   */
  public static final class EntriesAdapter extends ArrayAdapter<JournalEntry>
  {
    public EntriesAdapter(android.content.Context context)
    {
      super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
      View view = super.getView(position, convertView, parent);
      JournalEntry entry = getItem(position);
      if (entry != null) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.prefix + "  " + entry.category);
        ((TextView) view.findViewById(android.R.id.text2)).setText(entry.message);
      }
      return view;
    }
  }

  /**
   * Lists the log files again and shows the selected one.
   */
  public final void refresh()
  {
    // Cleared before filling, so the indexes used as item ids by the menu that updateOptionsMenu
    // rebuilds match this list.
    logs.clear();
    logs.addAll(AppHelper.listLogFiles());
    if (selectedLog == null && !logs.isEmpty())
      selectedLog = logs.get(0);
    refreshJournal();
    updateOptionsMenu();
  }

  /**
   * Reads the entries of the selected log file again, pending ones written first.
   */
  public final void refreshJournal()
  {
    if (adapter == null || selectedLog == null)
      return;
    // Pending journal lines are written out first so the file read includes them; a read failure
    // is itself journalled and leaves the old rows shown.
    Journal.flush();
    List<JournalEntry> entries;
    try {
      entries = AppHelper.readLogEntries(selectedLog.path);
    } catch (IOException e) {
      Journal.add("Journal", "Can't read " + selectedLog.path + ": " + e.getMessage());
      return;
    }
    adapter.clear();
    if (entries != null)
      adapter.addAll(entries);
    setSubtitle(selectedLog.shortName);
    // Selecting the last row, e.g. index 41 of 42 entries, scrolls the list to the newest entry.
    if (listView != null && adapter.getCount() > 0)
      listView.setSelection(adapter.getCount() - 1);
  }

  /**
   * One menu item per log file: the day to show.
   */
  @Override
  public void onCreateMenuItems(Menu menu, MenuInflater menuInflater)
  {
    // Group 1 marks these items; both the item id and the order equal the index, so the first file
    // listed comes first.
    for (int i = 0; i < logs.size(); i++)
      menu.add(1, i, i, logs.get(i).name);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    // Items of other groups, and ids past the end of the current list, are left to others by
    // returning false.
    if (item.getGroupId() != 1 || item.getItemId() >= logs.size())
      return false;
    selectedLog = logs.get(item.getItemId());
    refreshJournal();
    return true;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_journal, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    listView = view.findViewById(R.id.list);
    adapter = new EntriesAdapter(view.getContext());
    listView.setAdapter(adapter);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    setTitleResource(R.string.menu_journal);
    refresh();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    listView = null;
    adapter = null;
  }

  /** The view model whose scope runs the loads of a picked day (see LoadPositionCoroutine). */
  public static final class ScopeOwner extends androidx.lifecycle.ViewModel
  {
  }

  /**
   * ViewModelProvider on this fragment returns the same ScopeOwner for as long as the fragment's
   * view model store lives, so repeated calls share one instance.
   */
  public final androidx.lifecycle.ViewModel getScopeOwner()
  {
    return new androidx.lifecycle.ViewModelProvider(this).get(ScopeOwner.class);
  }
}
