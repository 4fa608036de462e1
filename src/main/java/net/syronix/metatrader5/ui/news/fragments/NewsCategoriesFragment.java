/*
 * Shows the news category picker: a favorites row, a by-categories row and a list of categories,
 * with hints for the favorites count and the total news count. onCreateView builds a
 * NewsCategoriesLayout field by field, sets the terminal's news language from the device locale,
 * attaches a SelectorAdapter to the list and reads its counts from Terminal's news object. Clicks
 * on the two rows go to NewsCategoryClickListener with selector 0 or 1. newsListener is subscribed
 * to event 12 only while the fragment is resumed, and both resume and pause ask the news data to
 * rebuild.
 */
package net.syronix.metatrader5.ui.news.fragments;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.IllegalFormatException;
import java.util.Locale;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNews;
import net.syronix.ui.Publisher;

import unnamed.NewsCategoryClickListener;
import unnamed.ToolbarFragment;
import unnamed.NewsCategoriesLayout;
import unnamed.SelectorAdapter;
import unnamed.EventDispatcher2;
import unnamed.LocaleUtils;

public class NewsCategoriesFragment extends ToolbarFragment
{
  // listeners
  public final EventDispatcher2 newsListener;
  // current view
  public NewsCategoriesLayout categoriesView = null;

  //+------------------------------------------------------------------+
  //| Constructor                                                      |
  //+------------------------------------------------------------------+
  public NewsCategoriesFragment()
  {
    super(0);

    // One listener instance is created here, so onResume and onPause subscribe and unsubscribe the
    // same object.
    newsListener = new EventDispatcher2(this, (byte) 4);
  }

  //+------------------------------------------------------------------+
  //| Fragment messages                                                |
  //+------------------------------------------------------------------+
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    FragmentActivity activity = getActivity();

    // create categories view
    NewsCategoriesLayout layout = new NewsCategoriesLayout(activity);
    // These fields start out null and are filled below only when the matching views exist in the
    // inflated layout.
    layout.favoritesCheckBox = null;
    layout.listView = null;
    layout.rootView = null;
    layout.activity = activity;
    // The layout itself is the inflation root, so inflate returns the layout and the inflated
    // views become its children.
    layout.rootView = ((LayoutInflater) activity.getSystemService("layout_inflater"))
            .inflate(R.layout.fragment_news_categories, layout);

    // categories adapter
    SelectorAdapter adapter = new SelectorAdapter();
    // The count starts at zero; notifyDataSetChanged at the end of the language block tells the
    // list to read the adapter again.
    adapter.count = 0;
    adapter.source = (LayoutInflater) activity.getSystemService("layout_inflater");
    Resources resources = activity.getResources();
    // Each link in the resources, configuration and locale chain is null-checked; if any link is
    // missing, the news language stays as it was.
    if (resources != null) {
      Configuration configuration = resources.getConfiguration();
      if (configuration != null) {
        Locale locale = configuration.locale;
        if (locale != null) {
          TerminalNews terminalNews = Terminal.getInstance();
          if (terminalNews != null) {
            // The locale's three-letter ISO language code is converted to the terminal's language
            // id before it is set.
            terminalNews.newsSetLanguage(LocaleUtils.getLanguageId(LocaleUtils.getIso3Language(locale)));
          }
        }
      }
    }
    adapter.notifyDataSetChanged();
    layout.adapter = adapter;

    if (layout.rootView != null) {
      TerminalNews news = Terminal.getInstance();
      if (news != null) {
        // favorites hint
        int favoritesCount = news.newsFavoritesCount();
        // A missing view, a missing string or a bad format argument only skips the favorites hint,
        // and the rest of the setup carries on.
        try {
          layout.favoritesCheckBox = (CheckBox) layout.rootView.findViewById(R.id.check_favorites);
          // With zero favorites the hint keeps the text it has in the layout.
          if (favoritesCount > 0) {
            ((TextView) layout.rootView.findViewById(R.id.hint_favorites))
                    .setText(activity.getString(R.string.favorite_news_count, Integer.valueOf(favoritesCount)));
          }
        } catch (Resources.NotFoundException | NullPointerException | IllegalFormatException ignored) {
        }
        // categories list
        ListView list = (ListView) layout.rootView.findViewById(R.id.content_list);
        layout.listView = list;
        if (list != null) {
          // The layout itself takes item clicks, so category selection is handled there.
          list.setOnItemClickListener(layout);
          layout.listView.setAdapter(layout.adapter);
        }
        // total news hint
        TextView hint = (TextView) layout.rootView.findViewById(R.id.hint);
        if (hint != null) {
          hint.setText(layout.activity.getString(R.string.news_total, Integer.valueOf(news.newsByCategoriesCount())));
        }
        // The favorites display follows whether the news source reports that favorites are needed.
        layout.showFavorites(news.newsNeedFavorites());
      }
    }
    categoriesView = layout;

    // favorites button
    ViewGroup buttonLayout = categoriesView.findViewById(R.id.layout_favorites);
    // Each button row is optional; if the layout has no such row, it simply gets no click handler.
    if (buttonLayout != null) {
      // Selector 0 is used for the favorites row and 1 for the by-categories row; both rows use
      // the same listener class.
      buttonLayout.setOnClickListener(new NewsCategoryClickListener(this, (byte) 0));
    }
    // by categories button
    buttonLayout = categoriesView.findViewById(R.id.layout_categories);
    if (buttonLayout != null) {
      buttonLayout.setOnClickListener(new NewsCategoryClickListener(this, (byte) 1));
    }

    // return view
    return (categoriesView);
  }

  @Override
  public void onResume()
  {
    super.onResume();

    // set title
    setTitle2(getString(R.string.categories));

    // subscribe to notify event
    Publisher.subscribe(12, newsListener);

    // dataset has changed
    TerminalNews news = Terminal.getInstance();
    if (news != null) {
      // The favorites state is applied again on every resume, before the news set is rebuilt.
      categoriesView.showFavorites(news.newsNeedFavorites());
      news.newsRebuild();
    }
    if (categoriesView.adapter != null) {
      // The adapter is refreshed after the rebuild so the list shows the rebuilt data.
      categoriesView.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();

    // unsubscribe from notify event
    Publisher.unsubscribe(12, newsListener);

    // rebuild dataset
    TerminalNews news = Terminal.getInstance();
    if (news != null) {
      // The news set is rebuilt on pause as well, so it is rebuilt both when this screen appears
      // and when it is left.
      news.newsRebuild();
    }
  }

  @Override
  public String getScreenTag()
  {
    return "news_categories";
  }
}
