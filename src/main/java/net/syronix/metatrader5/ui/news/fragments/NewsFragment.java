/*
 * Shows one news message at a time from the terminal's news list, selected by newsPosition, in a
 * NewsViewer inside a ViewFlipper whose second child appears when the position is out of range.
 * showNewsAt fetches the message and its body. A missing body is requested and a loading page is
 * shown in the meantime. A present body goes to showNews, which loads full HTML pages directly,
 * parses MIME bodies on a loader thread, and wraps any other body in the news_header template
 * through renderNewsPage. The toolbar toggles favorites and steps to the previous or next
 * position, and the position is restored after recreation from the saved state.
 */
package net.syronix.metatrader5.ui.news.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNews;
import net.syronix.metatrader5.types.NewsMessage;
import net.syronix.metatrader5.ui.news.NewsViewer;
import net.syronix.ui.Publisher;

import unnamed.ToolbarFragment;
import unnamed.ViewSetupFactory;
import unnamed.ArrayUtils;
import unnamed.TintedIconStateFactory;
import unnamed.DispatchTask;
import unnamed.CallbackDispatcher;
import unnamed.ThemeHelper;
import unnamed.LocaleUtils;
import unnamed.DisplayUtils2;
import unnamed.NewsContent;
import unnamed.CameraSupportHelper;

public class NewsFragment extends ToolbarFragment
{
  // view flipper
  public ViewFlipper viewFlipper;
  // visible message
  public int newsPosition = -1;
  /**
   * Mirrors the shown message's favorite flag; it sets the favorites icon and title and feeds the
   * previous-button logic.
   */
  public boolean isFavorite = false;
  // news loader thread
  public Thread loaderThread = null;
  // content encoding
  public final NewsContent contentInfo;
  // news viewer
  public NewsViewer newsViewer = null;
  // listeners
  public final CallbackDispatcher newsListener;

  //+------------------------------------------------------------------+
  //| Constructor                                                      |
  //+------------------------------------------------------------------+
  public NewsFragment()
  {
    super(0);

    contentInfo = new NewsContent();
    newsListener = new CallbackDispatcher(this, (byte) 11);
  }

  //+------------------------------------------------------------------+
  //| Returns path for html files                                      |
  //+------------------------------------------------------------------+
  public static String getCacheHtmlDir(FragmentActivity activity)
  {
    // Returns the cache directory path followed by "/html/", creating that folder if needed, or
    // null when there is no activity, no cache directory or the folder can't be created.
    if (activity != null) {
      File cacheDir = activity.getCacheDir();
      if (cacheDir != null) {
        String filesDir = cacheDir.getPath() + "/html/";
        File file = new File(filesDir);
        // deleteOnExit only registers the folder for removal at normal VM exit, and a directory is
        // removed only if it is empty by then.
        file.deleteOnExit();
        if (file.exists() || file.mkdir()) {
          return (filesDir);
        }
      }
    }
    return (null);
  }

  //+------------------------------------------------------------------+
  //| Show text news                                                   |
  //+------------------------------------------------------------------+
  public final void showNews(final NewsMessage news, final String body)
  {
    FragmentActivity activity = getActivity();
    // Does nothing for a null body, or when the viewer or the activity is not yet available.
    if (body != null && newsViewer != null && activity != null) {
      // empty body
      if (body.length() == 0) {
        // An empty body still renders the header page with its date and title; the content marker
        // is left as an HTML comment, so nothing shows in its place.
        renderNewsPage(news, getResources(), null);
        return;
      }

      // if a previous loading had started already, stop it
      if (loaderThread != null) {
        loaderThread.interrupt();
        try {
          // join blocks until the previous loader thread has ended, so at most one loader thread
          // is alive at a time.
          loaderThread.join();
        } catch (InterruptedException ignored) {
          // Restores the interrupt flag that catching the exception cleared, so callers can still
          // see the interrupt.
          Thread.currentThread().interrupt();
        }
      }

      // A case-insensitive prefix check: a body that starts with "<html" or "<!DOCTYPE html" is a
      // full page and is loaded as is, without the header template.
      if (body.regionMatches(true, 0, "<html", 0, 5) || body.regionMatches(true, 0, "<!DOCTYPE html", 0, 14)) {
        String html_cache_dir = getCacheHtmlDir(getActivity());
        newsViewer.loadContent(ArrayUtils.concat("file://", html_cache_dir), body,
                "text/html; ".concat((String) contentInfo.charset), (String) contentInfo.charset);
      } else {
        // create and start loader
        if (body.contains("MIME-Version:") && body.contains("Content-Type:")) {
          // A body containing both MIME headers is parsed by a DispatchTask with selector 19 on a
          // new thread, which is kept in loaderThread so the next call can stop it.
          loaderThread = new Thread(new DispatchTask(this, body, news, (byte) 19));
          loaderThread.start();
        } else {
          // Any other body is treated as an HTML fragment and placed into the header template.
          renderNewsPage(news, getResources(), body);
        }
      }
    }
  }

  //+------------------------------------------------------------------+
  //| Show news at position                                            |
  //+------------------------------------------------------------------+
  public final void showNewsAt(int position)
  {
    // remember the position
    newsPosition = position;

    // get news message at position
    TerminalNews news = Terminal.getInstance();
    // Valid positions run from 0 to count minus 1; any other value shows the flipper's second
    // child instead of the viewer.
    if (news != null && position >= 0 && position < news.newsGetCount()) {
      viewFlipper.setDisplayedChild(0);
      NewsMessage message = news.newsGetByPosition(position);
      if (message != null) {
        // try to get the body
        String body = news.newsBodyGetText(message.id);
        // A cached body is shown at once; a null body has not arrived yet, so it is requested and
        // a centered loading note is shown until then.
        if (body != null) {
          TerminalNews helper = Terminal.getInstance();
          if (helper != null) {
            // The message is marked read in both branches, and the toolbar title is set only when
            // densityChecked is true.
            helper.setReaded(message.id);
            if (DisplayUtils2.densityChecked) {
              setTitle2(message.payload);
            }
          }
          showNews(message, body);
        } else {
          // request the message body
          news.newsBodyGet(message.id);
          // load text of "loading"
          String news_loading = "<p align=\"center\">" + getResources().getString(R.string.news_loading) + "</p>";
          renderNewsPage(message, getResources(), news_loading);
          TerminalNews helper = Terminal.getInstance();
          if (helper != null) {
            helper.setReaded(message.id);
            if (DisplayUtils2.densityChecked) {
              setTitle2(message.payload);
            }
          }
        }
        // isFavorite is copied from the message before the menu is rebuilt below, so the favorites
        // icon matches the message.
        isFavorite = message.isFavorite;
      }
      // update the buttons in the actionbar
      updateOptionsMenu();
    } else {
      viewFlipper.setDisplayedChild(1);
    }
  }

  //+------------------------------------------------------------------+
  //| Render news page                                                 |
  //+------------------------------------------------------------------+
  public final void renderNewsPage(NewsMessage message, Resources res, String body)
  {
    // Returns early without touching the viewer when res is null, although the template itself is
    // read through getResources.
    if (res == null) {
      return;
    }

    // get date
    String date = "";
    try {
      // The pattern gives day, full month name, year and 24-hour time in the message's locale and
      // in UTC; if formatting throws IllegalArgumentException, the date stays empty.
      SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy, HH:mm", LocaleUtils.getLocaleById(message.language));
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      date = dateFormat.format(message.time);
      if (date == null) {
        date = "";
      }
    } catch (IllegalArgumentException ignored) {
    }

    String title = message.payload;
    String html = "";

    Resources res_tmp = getResources();

    // load the HTML page
    if (res_tmp != null) {
      // Reads the whole news_header raw resource as UTF-8 in chunks of 2048 characters; any
      // failure leaves html empty, so the page loads blank.
      try (InputStream rawRes = res_tmp.openRawResource(R.raw.news_header)) {
        try (InputStreamReader charReader = new InputStreamReader(rawRes, "UTF-8")) {
          char[] buffer = new char[2048];
          int size;
          StringBuilder sb = new StringBuilder();
          while ((size = charReader.read(buffer)) >= 0) {
            sb.append(buffer, 0, size);
          }
          html = sb.toString();
        }
      } catch (Exception ignored) {
      }
      // set date and title
      html = html.replace("<!--DATE-->", date);
      // A marker is replaced only when its value is non-null; otherwise the HTML comment marker
      // stays and shows nothing.
      if (title != null) {
        html = html.replace("<!--TITLE-->", title);
      }
      // set body
      if (body != null) {
        html = html.replace("<!--CONTENT-->", body);
      }
    }

    String html_cache_dir = getCacheHtmlDir(getActivity());
    // The template is loaded with the same file base URL and charset that full HTML pages use.
    newsViewer.loadContent(ArrayUtils.concat("file://", html_cache_dir), html,
            "text/html; ".concat((String) contentInfo.charset), (String) contentInfo.charset);
  }

  //+------------------------------------------------------------------+
  //| Fragment messages                                                |
  //+------------------------------------------------------------------+
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return (inflater.inflate(R.layout.fragment_news, container, false));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // restore the page that was shown before recreation
    if (savedInstanceState != null) {
      // Restores the position saved in onSaveInstanceState; getInt returns 0 when the key is
      // absent.
      newsPosition = savedInstanceState.getInt("NewsPosition");
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    TerminalNews news = Terminal.getInstance();
    if (news == null) {
      return (false);
    }
    switch (item.getItemId()) {
    case R.id.menu_previous_news:
      // Previous steps to position plus 1. In favorites mode with a message that isn't a favorite,
      // the position first drops by one, so from position 3 the fragment shows position 3 again.
      if (news.newsNeedFavorites() && !isFavorite) {
        newsPosition--;
      }

      if ((newsPosition + 1) < news.newsGetCount()) {
        showNewsAt(newsPosition + 1);
        return (true);
      }
      break;
    case R.id.menu_next_news:
      // Next steps to position minus 1 and is possible only above position 0.
      if (newsPosition > 0) {
        showNewsAt(newsPosition - 1);
        return (true);
      }
      break;
    case R.id.menu_news_favorites:
      news = Terminal.getInstance();
      if (news != null) {
        NewsMessage message = news.newsGetByPosition(newsPosition);
        if (message != null) {
          TintedIconStateFactory iconStateFactory = new TintedIconStateFactory(getContext());
          long id = message.id;
          // The icon and title switch to the opposite state before the flag flips: removing shows
          // the plain add state, and adding shows the favorite color.
          if (isFavorite) {
            news.newsRemoveFromFavorites(id);
            // load the icon
            item.setIcon(iconStateFactory.createTintedStateDrawable(R.drawable.ic_favorite, R.color.toolbar_icon_selector));
            item.setTitle(R.string.add_to_favorites);
          } else {
            news.newsAddToFavorites(id);
            // load the icon
            item.setIcon(iconStateFactory.createTintedStateDrawable(R.drawable.ic_favorite, R.color.favorite));
            item.setTitle(R.string.remove_from_favorites);
          }
          // The new flag is stored on both the message and the fragment, event 1031 is published
          // to other subscribers, and the menu is rebuilt.
          message.isFavorite = isFavorite = !isFavorite;
          Publisher.publish(1031);
          updateOptionsMenu();
          return (true);
        }
      }
      // Returns true even when no message exists at the position, so the click still counts as
      // handled.
      return (true);
    default:
      return (false);
    }
    // Reached through break when previous or next can't move; the click is still reported as
    // handled.
    return (true);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    ThemeHelper.clearOversizedBundle(outState);

    // remember the current page
    if (newsPosition > 0) {
      // Only positions above 0 are saved; after recreation both 0 and -1 come back as 0, because
      // getInt defaults to 0.
      outState.putInt("NewsPosition", newsPosition);
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();

    // set custom subtitle for the toolbar
    setSubtitleResource(R.string.menu_news);
    // subscribe to notify event
    Publisher.subscribe(12, newsListener);
    // web viewer is active
    if (newsViewer != null) {
      if (newsViewer.contentView instanceof WebView) {
        WebView webView = (WebView) newsViewer.contentView;
        webView.onResume();
        // resumeTimers restarts the timers that pauseTimers stopped in onPause; those timers are
        // shared by every WebView in the process.
        webView.resumeTimers();
      }
    }
    // show news at the stored position
    Bundle state = getArguments();
    // The current message is shown again if one was shown before. Otherwise, when the bundle is
    // present, the message at the stored position is shown, or position 0 if no position was stored.
    if (newsPosition >= 0) {
      showNewsAt(newsPosition);
    } else if (state != null) {
      showNewsAt(state.getInt("NewsPosition"));
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();

    // unsubscribe from notify event
    Publisher.unsubscribe(12, newsListener);
    // web viewer is inactive
    if (newsViewer != null) {
      if (newsViewer.contentView instanceof WebView) {
        WebView webView = (WebView) newsViewer.contentView;
        webView.onPause();
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, not just this one.
        webView.pauseTimers();
      }
    }
  }

  @Override
  public boolean isEdgeToEdgeEnabled()
  {
    // Edge-to-edge is turned off for this screen; the viewer's insets are handled in onViewCreated
    // instead.
    return false;
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    viewFlipper = view.findViewById(R.id.view_flipper);
    newsViewer = view.findViewById(R.id.news_view);
    CameraSupportHelper helper = ViewSetupFactory.setup(newsViewer);
    helper.virtualDevice = true;
    // virtualDevice is set on the helper from ViewSetupFactory before the insets are applied to
    // the viewer.
    helper.applyEdgeToEdgeInsets();
  }

  @Override
  public void onCreateMenuItems(Menu menu, MenuInflater menuInflater)
  {
    TerminalNews news = Terminal.getInstance();
    TintedIconStateFactory iconStateFactory = new TintedIconStateFactory(getContext());

    // favorites news button
    MenuItem item = menu.add(Menu.NONE, R.id.menu_news_favorites, Menu.NONE, R.string.add_to_favorites);
    if (isFavorite) {
      // load the icon
      item.setIcon(iconStateFactory.createTintedStateDrawable(R.drawable.ic_favorite, R.color.favorite));
    } else {
      // load the icon
      item.setIcon(iconStateFactory.createTintedStateDrawable(R.drawable.ic_favorite, R.color.toolbar_icon_selector));
    }
    // set up text
    item.setTitle(isFavorite ? R.string.remove_from_favorites : R.string.add_to_favorites);
    // display as an action button
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    // The previous and next buttons are added only when densityChecked is false, which is also the
    // case where showNewsAt leaves the title unchanged.
    if (!DisplayUtils2.densityChecked) {
      // previous button
      item = menu.add(Menu.NONE, R.id.menu_previous_news, Menu.NONE, R.string.news_previous);
      // load the icon
      item.setIcon(iconStateFactory.createTintedStateDrawable(R.drawable.ic_arrow_left, R.color.toolbar_icon_selector));
      // display as an action button
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      // set button state
      item.setEnabled(news != null && ((newsPosition + 1) < news.newsGetCount() || (newsPosition < news.newsGetCount() && !isFavorite && news.newsNeedFavorites())));
      // next button
      item = menu.add(Menu.NONE, R.id.menu_next_news, Menu.NONE, R.string.news_next);
      // load the icon
      item.setIcon(iconStateFactory.createTintedStateDrawable(R.drawable.ic_arrow_right, R.color.toolbar_icon_selector));
      // display as an action button
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      // set button state
      item.setEnabled(newsPosition > 0);
    }
  }

  @Override
  public String getScreenTag()
  {
    return "news";
  }
}
