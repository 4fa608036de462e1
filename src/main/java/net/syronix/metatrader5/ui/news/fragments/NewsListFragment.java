/*
 * Shows the terminal's news through NewsAdapter in two modes: in reading mode a tap marks the
 * message as the adapter's selected one and navigates to the message screen, and in delete mode
 * taps toggle message ids in checkedIds. The delete item first enters delete mode and, pressed
 * again, deletes every checked id through the terminal and leaves the mode. The two listeners are
 * subscribed in onResume and unsubscribed in onPause, so updates reach the screen only while it is
 * resumed. onListRebuilt prunes checks whose messages have disappeared, and updateEmptyView swaps
 * the list for the empty message.
 */
package net.syronix.metatrader5.ui.news.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import java.util.HashSet;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNews;
import net.syronix.metatrader5.types.NewsMessage;
import net.syronix.ui.Publisher;

import unnamed.DisplayUtils2;
import unnamed.FragmentRouter;
import unnamed.NewsAdapter;
import unnamed.NewsUpdateListener;
import unnamed.TintedIconStateFactory;
import unnamed.ToolbarFragment;

/**
 * The list of terminal news. A tap opens the message; in delete mode taps check messages and the
 * delete item removes the checked ones; the categories item opens the categories screen.
 */
public class NewsListFragment extends ToolbarFragment implements AdapterView.OnItemClickListener
{
  public NewsAdapter newsAdapter;
  public ListView listView;
  public View emptyView;
  // delete mode: rows show check boxes
  public boolean deleteMode = false;
  /**
   * Ids of the messages checked in delete mode. It is filled only by taps while deleteMode is true
   * and emptied on every mode change, so checks never carry over from one delete session into the
   * next.
   */
  public final HashSet<Long> checkedIds = new HashSet<>();
  // news arrive from the terminal thread (event 12), favorites change on the UI thread (event 1031)
  public final NewsUpdateListener newsListener = new NewsUpdateListener(this, (byte) 0);
  public final NewsUpdateListener favoritesListener = new NewsUpdateListener(this, (byte) 1);

  public NewsListFragment()
  {
    super(0);
  }

  public final Activity getHostActivity()
  {
    return getActivity();
  }

  public final void invalidateMenu()
  {
    updateOptionsMenu();
  }

  /**
   * The adapter has re-read the terminal's list: checked messages that are gone are dropped.
   */
  public final void onListRebuilt()
  {
    // Nothing checked means nothing to prune, which avoids walking the whole news list.
    if (checkedIds.isEmpty())
      return;
    TerminalNews news = Terminal.getInstance();
    // Without a terminal the checks are kept unchanged, because there is no list to compare them
    // against.
    if (news == null)
      return;
    // Collects the checked ids that still exist. For example, checks {5, 9} against a list that
    // now holds 5 and 7 leave {5}.
    HashSet<Long> present = new HashSet<>();
    int count = news.newsGetCount();
    for (int i = 0; i < count; i++) {
      NewsMessage message = news.newsGetByPosition(i);
      if (message != null && checkedIds.contains(message.id))
        present.add(message.id);
    }
    checkedIds.retainAll(present);
  }

  /**
   * The empty message is shown instead of the list while there is no news.
   */
  public final void updateEmptyView()
  {
    if (listView == null || emptyView == null)
      return;
    // A missing adapter counts as empty, so the message is shown rather than a bare list.
    boolean empty = newsAdapter == null || newsAdapter.count == 0;
    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    listView.setVisibility(empty ? View.GONE : View.VISIBLE);
  }

  public final void setDeleteMode(boolean enabled)
  {
    deleteMode = enabled;
    // Checks are cleared on entering delete mode as well as on leaving it, so the delete item only
    // ever removes messages checked in the current session.
    checkedIds.clear();
    // The rows are redrawn so the check boxes appear or disappear, and the menu is updated so the
    // delete item's enabled state follows the mode.
    if (newsAdapter != null)
      newsAdapter.notifyDataSetChanged();
    invalidateMenu();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return (inflater.inflate(R.layout.fragment_news_list, container, false));
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    listView = view.findViewById(R.id.list);
    emptyView = view.findViewById(R.id.empty_list_message);
    newsAdapter = new NewsAdapter(this, requireContext());
    listView.setAdapter(newsAdapter);
    listView.setOnItemClickListener(this);
    updateEmptyView();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    setSubtitleResource(R.string.menu_news);
    // These subscriptions pair with the unsubscribes in onPause.
    Publisher.subscribe(12, newsListener);
    Publisher.subscribe(1031, favoritesListener);
    // messages read or deleted elsewhere show their new state
    if (newsAdapter != null)
      newsAdapter.notifyDataSetChanged();
    updateEmptyView();
    invalidateMenu();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    Publisher.unsubscribe(12, newsListener);
    Publisher.unsubscribe(1031, favoritesListener);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    NewsMessage message = (NewsMessage) newsAdapter.getItem(position);
    if (message == null)
      return;
    if (deleteMode) {
      // remove returns false when the id was not checked, so one tap checks a message and the next
      // tap unchecks it.
      if (!checkedIds.remove(message.id))
        checkedIds.add(message.id);
      newsAdapter.notifyDataSetChanged();
      invalidateMenu();
      return;
    }
    // In reading mode the tapped message becomes the adapter's selected id before the rows are
    // redrawn.
    newsAdapter.selectedId = message.id;
    newsAdapter.notifyDataSetChanged();
    Bundle args = new Bundle();
    // The message screen is handed the row's position, not the message id.
    args.putInt("NewsPosition", position);
    // On wide screens the message opens beside the list.
    int containerId = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
    ((FragmentRouter) viewModelFactory).navigate(containerId, R.id.nav_news_view, args, null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // the categories screen chooses the categories (or the favorites) the list shows
    if (item.getItemId() == R.id.menu_news_categories) {
      ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_news_categories, null, null);
      return (true);
    }
    if (item.getItemId() != R.id.menu_delete)
      return (false);
    // The first press only enters delete mode. The deletion happens on the next press, with
    // whatever has been checked by then.
    if (!deleteMode) {
      setDeleteMode(true);
      return (true);
    }
    TerminalNews news = Terminal.getInstance();
    // Without a terminal nothing is deleted, but the mode is still left and the checks are
    // dropped.
    if (news != null) {
      for (long id : checkedIds)
        news.newsDelete(id);
    }
    setDeleteMode(false);
    updateEmptyView();
    return (true);
  }

  @Override
  public void onCreateMenuItems(Menu menu, MenuInflater menuInflater)
  {
    TintedIconStateFactory iconStateFactory = new TintedIconStateFactory(getContext());
    MenuItem item = menu.add(Menu.NONE, R.id.menu_delete, Menu.NONE, R.string.delete);
    item.setIcon(iconStateFactory.createTintedStateDrawable(R.drawable.ic_delete, R.color.toolbar_icon_selector));
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    // Delete mode is offered only while there is news; in it the item deletes the checked ones.
    item.setEnabled(deleteMode || (newsAdapter != null && newsAdapter.count > 0));
    menu.add(Menu.NONE, R.id.menu_news_categories, Menu.NONE, R.string.categories);
  }

  @Override
  public String getScreenTag()
  {
    return "news_list";
  }
}
