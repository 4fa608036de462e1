/*
 * List adapter with two modes chosen by the constructor. Mode 0 lists news messages read from the
 * terminal by position; mode 1 lists order-type entries from an ArrayList for a spinner. The
 * source and inflater fields change meaning with the mode: in mode 0 they hold the news list
 * fragment and a LayoutInflater, and in mode 1 the entry list and a weak reference to the
 * activity. In mode 0, each notifyDataSetChanged rebuilds the terminal's news index and caches its
 * count, so getCount and getItem agree until the next rebuild.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNews;
import net.syronix.metatrader5.types.NewsMessage;
import net.syronix.metatrader5.ui.news.fragments.NewsListFragment;

public final class NewsAdapter extends BaseAdapter {

    /**
     * In mode 0, this is the NewsListFragment that supplies colors, delete mode and checked ids.
     * In mode 1, it is the ArrayList of FlaggedIndex entries.
     */
    public final Object source;
    public final byte mode;
    /**
     * In mode 0, this is a LayoutInflater. In mode 1, it is a WeakReference to the activity, and
     * each view inflation looks up the inflater afresh.
     */
    public final Object inflater;
    /**
     * Id of a message that keeps the unread color even after it is read. The news constructor sets
     * it to -1.
     */
    public long selectedId;
    public int count;

    public NewsAdapter(NewsListFragment fragment, Context context) {
        this.mode = 0;
        this.source = fragment;
        this.selectedId = -1;
        this.count = 0;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs the rebuild once here so that count is filled before the list first asks for it.
        this.notifyDataSetChanged();
    }

    public NewsAdapter(FragmentActivity context) {
        this.mode = 1;
        // Starts empty with room for seven entries, so getCount returns 0 until entries are added
        // to the list.
        ArrayList<Object> orderTypes = new ArrayList<>(7);
        this.source = orderTypes;
        // Held weakly so the adapter does not keep the activity reachable. orderTypeName returns
        // null once the reference is cleared.
        this.inflater = new WeakReference<>(context);
    }

    public final boolean hasStableIds() {
        return switch (mode) {
            // Order-type rows all get id 0 from getItemId, so they cannot report stable ids.
            case 1 -> false;
            default -> super.hasStableIds();
        };
    }

    @Override
    public final int getCount() {
        return switch (mode) {
            case 0 -> count;
            default -> ((ArrayList) source).size();
        };
    }

    @Override
    public final Object getItem(int i) {
        return switch (mode) {
            case 0 -> {
                TerminalNews terminal = Terminal.getInstance();
                yield terminal == null ? null : terminal.newsGetByPosition(i);
            }
            default -> ((ArrayList) source).get(i);
        };
    }

    @Override
    public final long getItemId(int i) {
        byte kind = this.mode;
        // Both mode 1 rows and news positions with no message yield id 0.
        long id = 0;
        switch (kind) {
            case 0 -> {
                NewsMessage message = (NewsMessage) getItem(i);
                id = message != null ? message.id : id;
            }
        }
        return id;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        byte kind = this.mode;
        return switch (kind) {
            case 0 -> {
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) this.inflater;
                    // densityChecked picks the wide row layout. A recycled view keeps whichever
                    // layout it was first inflated with.
                    int layoutResId = DisplayUtils2.densityChecked ? R.layout.record_news_message_wide : R.layout.record_news_message;
                    view = inflater.inflate(layoutResId, viewGroup, false);
                }
                yield bindNewsMessage(view, i);
            }
            default -> {
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) ((Context) ((WeakReference) this.inflater).get()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.record_param_spinner, viewGroup, false);
                }
                yield bindOrderType(view, i);
            }
        };
    }

    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return switch (mode) {
            case 1 -> {
                if (view == null) {
                    Object activityRef = this.inflater;
                    LayoutInflater inflater = (LayoutInflater) ((Context) ((WeakReference) activityRef).get()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.record_param_spinner_dropdown, viewGroup, false);
                }
                // Binds the same order-type name as getView, but centers the text for the open
                // dropdown.
                TextView textView = (TextView) view.findViewById(R.id.param_title);
                if (textView != null) {
                    FlaggedIndex entry = (FlaggedIndex) ((ArrayList) source).get(i);
                    String orderTypeName = this.orderTypeName(entry);
                    textView.setText(orderTypeName);
                    textView.setGravity(Gravity.CENTER);
                }
                yield view;
            }
            default -> super.getDropDownView(i, view, viewGroup);
        };
    }

    public final void notifyDataSetChanged() {
        switch (mode) {
            case 0 -> {
                NewsListFragment newsFragment = (NewsListFragment) this.source;
                TerminalNews terminal = Terminal.getInstance();
                // Without a terminal, count keeps its previous value, yet the base notification
                // below still fires.
                if (terminal != null) {
                    // The rebuild must come before newsGetCount so that the cached count matches
                    // the index that getItem reads by position.
                    terminal.newsRebuild();
                    this.count = terminal.newsGetCount();
                    newsFragment.onListRebuilt();
                }
            }
            default -> {
            }
        }
        super.notifyDataSetChanged();
    }

    private View bindNewsMessage(View view, int position) {
        NewsAdapter adapter = this;
        NewsListFragment fragment = (NewsListFragment) adapter.source;
        NewsMessage message = (NewsMessage) adapter.getItem(position);
        if (message != null) {
            StringBuilder outerText;
            TextView textMessage = view.findViewById(R.id.message);
            if (textMessage != null) {
                textMessage.setText(message.payload);
                // A message uses the read color only when it is not new and is not the selected
                // one, so the selected message always looks unread.
                boolean isRead = !message.isNew && adapter.selectedId != message.id;
                int colorRes = isRead ? R.color.news_message_readed_color : R.color.news_message_color;
                textMessage.setTextColor(fragment.requireContext().getColorStateList(colorRes));
            }
            outerText = new StringBuilder();
            // The author prefix is added only when non-empty. For example, author "Desk" gives
            // "Desk, " followed by the minute-formatted time, while an empty author gives just the
            // time.
            if (message.by.length() > 0) {
                outerText.append(message.by).append(", ");
            }
            outerText.append(FormatUtils.formatMinute(message.time));
            TextView textOuter = view.findViewById(R.id.message_outer);
            if (textOuter != null) {
                textOuter.setText(outerText);
            }
            View favorite = view.findViewById(R.id.favorite);
            if (favorite != null) {
                favorite.setVisibility(message.isFavorite ? View.VISIBLE : View.GONE);
            }
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.delete_checkbox);
            if (checkBox != null) {
                // In delete mode, the checkbox reflects whether the message id is in the
                // fragment's checked set. Outside delete mode it is removed from layout entirely.
                if (fragment.deleteMode) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(fragment.checkedIds.contains(message.id));
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    private View bindOrderType(View view, int index) {
        TextView title = (TextView) view.findViewById(R.id.param_title);
        if (title != null) {
            FlaggedIndex orderTypeEntry = (FlaggedIndex) ((ArrayList) source).get(index);
            String orderName = orderTypeName(orderTypeEntry);
            title.setText(orderName);
            title.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }
        return view;
    }

    /**
     * Turns a FlaggedIndex into a localized order-type label. The flag picks the execution or
     * action kind, and for flag 5 the index picks the pending-order type; for example, flag 5 with
     * index 4 gives the buy-stop string. Unknown flags or indexes, or a cleared activity
     * reference, give null.
     */
    public final String orderTypeName(FlaggedIndex j) {
        Context ctx = (Context) ((WeakReference) this.inflater).get();
        if (ctx == null) {
            return null;
        }

        byte flag = j.flag;
        int typeId = j.index;

        return switch (flag) {
            case 7 -> ctx.getString(R.string.order_modify);
            case 6 -> ctx.getString(R.string.order_sltp);
            case 5 -> switch (typeId) {
                case 3 -> ctx.getString(R.string.order_sell_limit);
                case 4 -> ctx.getString(R.string.order_buy_stop);
                case 5 -> ctx.getString(R.string.order_sell_stop);
                case 7 -> ctx.getString(R.string.order_sell_stop_limit);
                case 6 -> ctx.getString(R.string.order_buy_stop_limit);
                case 2 -> ctx.getString(R.string.order_buy_limit);
                default -> null;
            };
            case 3 -> ctx.getString(R.string.order_market);
            case 2 -> ctx.getString(R.string.order_instant);
            case 4 -> ctx.getString(R.string.order_exchange);
            case 1 -> ctx.getString(R.string.order_request);
            default -> null;
        };
    }
}
