/*
 * Shows the terminal's selected symbols as a list laid over an image that appears when the list is
 * empty. The inner RecordAdapter refills its records from the terminal on every
 * notifyDataSetChanged and builds each row as one of two view classes, chosen by the view mode.
 * While the view is attached, three Publisher topics drive updates. Topic 9 reloads the whole
 * list, topic 19 redraws only the row whose record id matches the tick, and topic 29 asks every
 * visible row to refreshState. onDetachedFromWindow removes the same three subscriptions.
 */
package net.syronix.ui.selected;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.syronix.common.IconResources;
import net.syronix.common.ThemeColors;
import net.syronix.common.ViewIds;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.tools.Profiler;
import net.syronix.tools.Settings;
import net.syronix.ui.EventListener;
import net.syronix.ui.MQListView;
import net.syronix.ui.Publisher;

import unnamed.DeviceUtils;

public class MarketWatch extends FrameLayout {

    /**
     * Created with the field so setupUi can attach it to the list; as an inner class it reaches
     * listView, emptyView and getContext of the enclosing layout.
     */
    private RecordAdapter recordAdapter = new RecordAdapter();
    private ListView listView = null;
    private ImageView emptyView = null;

    public MarketWatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUi(context);
    }

    public MarketWatch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUi(context);
    }

    private void setupUi(Context context) {
        listView = new MQListView(context);
        listView.setAdapter(recordAdapter);

        emptyView = new ImageView(context);
        // -1 is MATCH_PARENT, so the image fills the layout, and the 128dp padding shrinks it
        // toward the centre.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        emptyView.setLayoutParams(params);
        int padding = (int) DeviceUtils.dpToPx(128);
        emptyView.setPadding(padding, padding, padding, padding);

        Drawable image = context.getDrawable(IconResources.emptyList);
        if (image != null) {
            int color = ContextCompat.getColor(context, ThemeColors.iconTint);
            PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // mutate gives this drawable its own state, so the colour filter does not tint other
            // users of the same resource.
            image.mutate();
            image.setColorFilter(filter);
            emptyView.setImageDrawable(image);
            // Added before the list so the list, added later, sits on top; when the drawable is
            // missing, no empty image is added.
            addView(emptyView);
        }
        emptyView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(listView);
    }

    /**
     * Bounds-checked: returns null for an empty list or any position outside 0..count-1.
     */
    public SelectedRecord getRecordAt(int position) {
        int count = recordAdapter.records.size();
        if (count == 0 || position < 0 || position >= count) {
            return null;
        }
        return recordAdapter.records.get(position);
    }

    public ListView getList() {
        return listView;
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        Publisher.subscribe((short) 9, changeListener);
        Publisher.subscribe((short) 19, tickListener);
        Publisher.subscribe((short) 29, selectedListener);

        // Reloading on attach picks up changes made while no subscription was active.
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removed in the reverse order of onAttachedToWindow.
        Publisher.unsubscribe((short) 29, selectedListener);
        Publisher.unsubscribe((short) 19, tickListener);
        Publisher.unsubscribe((short) 9, changeListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    public void setViewMode(int viewMode) {
        // An unchanged mode skips the reload. A new mode makes getItemViewType report the other
        // type, so rows of the old class are not handed back for reuse.
        if (recordAdapter.viewMode == viewMode) {
            return;
        }
        recordAdapter.viewMode = viewMode;
        recordAdapter.notifyDataSetChanged();
    }

    private final EventListener tickListener = new EventListener() {
        @Override
        public void onEvent(int subscription, int level, Object param) {
            if (recordAdapter != null) {
                // The subscription value is passed on as the record id to look up.
                recordAdapter.onTickUpdated(subscription);
            }
        }
    };

    private final EventListener selectedListener = new EventListener() {
        @Override
        public void onEvent(int subscription, int level, Object param) {
            // Every child is cast to BaseSelectedView, so each row view that getView creates must
            // extend it.
            final int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                BaseSelectedView view = (BaseSelectedView)listView.getChildAt(i);
                view.refreshState();
            }
        }
    };

    private final EventListener changeListener = new EventListener() {
        @Override
        public void onEvent(int subscription, int level, Object param) {
            // Any change to the symbol set rebuilds the records from the terminal.
            recordAdapter.notifyDataSetChanged();
        }
    };

    //  *************************************************************************************
    //  *                                     Adapter                                       *
    //  *************************************************************************************

    private class RecordAdapter extends BaseAdapter {

        /**
         * Mirrors the terminal's selection as of the last notifyDataSetChanged.
         */
        private final List<SelectedRecord> records = new ArrayList<>();
        /**
         * Starts from the saved market-watch mode; setViewMode changes it.
         */
        private int viewMode = Settings.getMarketWatchMode();

        /**
         * Linear search by record id that skips null entries and returns -1 when the id is absent.
         */
        private int indexOfId(long id) {
            for (int i = 0; i < records.size(); i++) {
                SelectedRecord record = records.get(i);
                if (record != null && record.id == id) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public SelectedRecord getItem(int position) {
            if (position < 0 || position >= records.size()) {
                return null;
            }
            return records.get(position);
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public long getItemId(int position) {
            // 0 stands for a position outside the list.
            return (position < 0 || position >= records.size()) ? 0 : records.get(position).id;
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one type decided by the mode: 0 for mode 0 and 1 for any other mode,
            // matching the two types declared below.
            return viewMode == 0 ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            if (view == null) {
                // A recycled view is reused as it is; a new one is SelectedView in mode 0 and
                // SelectedExtView otherwise.
                view = viewMode == 0 ? new SelectedView(getContext()) : new SelectedExtView(getContext());
            }

            view.setId(ViewIds.marketWatchItem);
            // The tag is set on every bind, recycled views included, so each row shows the record
            // at its current position.
            view.setTag(getItem(position));
            view.invalidate();

            return view;
        }

        public void onTickUpdated(long id) {

            TerminalSelected terminal = Terminal.getInstance();
            Profiler.trace();

            if (terminal == null) {
                return;
            }

            SelectedRecord record = null;
            int index = indexOfId(id);

            if (index >= 0) {
                record = records.get(index);
            }

            if (record == null) {
                return;
            }

            // Rows are redrawn only when the terminal reports that the record changed.
            if (terminal.selectedUpdate(record)) {

                int totalVisible = listView.getChildCount();
                if (totalVisible == 0) {
                    return;
                }

                int firstVisible = listView.getPositionForView(listView.getChildAt(0));
                // Gives the child index of the ticked row: with the first visible row at position
                // 10 and the record at index 13, child 3 is redrawn. A negative or too-large index
                // makes getChildAt return null, and the null check below skips it.
                int cover = index - firstVisible;

                if (cover <= totalVisible) {
                    View view = listView.getChildAt(cover);
                    if (view != null) {
                        view.invalidate();
                    }
                }
            }
        }

        @Override
        public void notifyDataSetChanged() {

            TerminalSelected terminal = Terminal.getInstance();
            Profiler.trace();

            // Records are rebuilt from scratch each time, so removed symbols vanish and rows
            // follow the order in which selectedGet adds them.
            records.clear();
            if (terminal != null) {
                terminal.selectedGet(records);
            }

            // The empty image is visible exactly when no records were loaded.
            emptyView.setVisibility(records.size() > 0 ? GONE : VISIBLE);

            super.notifyDataSetChanged();
        }
    }
}
