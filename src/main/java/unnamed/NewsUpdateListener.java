/*
 * Reacts to events for a news list fragment, ignoring the event's data, count and offset. In mode
 * 0 it posts a ScrollTask to the UI thread through the host activity and does nothing when there
 * is no activity. In any other mode it tells the news adapter, if one exists, that its data
 * changed.
 */
package unnamed;

import android.app.Activity;

import net.syronix.metatrader5.ui.news.fragments.NewsListFragment;

public final class NewsUpdateListener implements EventListener {
    public final byte mode;
    public NewsUpdateListener(NewsListFragment fragment, byte mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    public final NewsListFragment fragment;

    @Override
    public final void onEvent(Object data, int count, int offset) {
        switch (mode) {
            case 0:
                Activity activity = this.fragment.getHostActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ScrollTask(this, (byte) 22));
                }

                return;
            default:
                NewsAdapter newsAdapter = this.fragment.newsAdapter;
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
