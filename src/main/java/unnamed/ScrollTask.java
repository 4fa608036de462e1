/*
 * Runs one of several UI jobs picked by the type byte given at construction: run() casts target to
 * the class that branch expects and calls into it. Most branches refresh an adapter, fragment,
 * menu or view once and return. Type 25 reposts the same task on the spinner's handler to
 * auto-repeat a price step. Type 26 attaches a selection overlay to one visible row. A type with
 * no case does nothing, and anything a branch throws leaves run() unchanged through
 * rethrowUnchecked.
 */
package unnamed;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.syronix.channels.ChatFragmentOld;
import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.App;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.journal.JournalFragment;
import net.syronix.metatrader5.ui.news.fragments.NewsCategoriesFragment;
import net.syronix.metatrader5.ui.news.fragments.NewsListFragment;
import net.syronix.metatrader5.ui.trade.OrderFragment;
import net.syronix.metatrader5.ui.trade.widgets.AmountEdit;
import net.syronix.metatrader5.ui.trade.widgets.PriceSpinner;

// Posted action that runs one of several behaviours selected by its type.
public final class ScrollTask implements Runnable {
    /**
     * Branch selector read by run(). It also fixes what class target must be, since each case
     * casts it without checking.
     */
    public final byte type;
    /**
     * Object the chosen branch works on. A target that does not match the class its type expects
     * fails with ClassCastException when run() casts it.
     */
    public final Object target;

    /**
     * Note the argument order: target first, then type. Both are kept as given, with no
     * validation.
     */
    public ScrollTask(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            byte type = this.type;
            int three = 3;
            long zero = 0L;
            Object found = null;
            int amount = 0;
            switch (type) {
                case 4:
                {
                    // The empty-list visibility is updated after both adapter calls, so it sees
                    // the reloaded data.
                    ChatFragmentOld fragment = (ChatFragmentOld)target;
                    fragment.messageAdapter.reload();
                    fragment.messageAdapter.refresh();
                    fragment.updateEmptyListVisibility();
                    return;
                }
                case 11:
                {
                    ((androidx.fragment.app.Fragment)target).startPostponedEnterTransition();
                    return;
                }
                case 12:
                {
                    ((androidx.fragment.app.FragmentManager)target).executePendingTransactions();
                    return;
                }
                case 16:
                    ((JournalFragment)target).refreshJournal();
                    return;
                case 19:
                    ((ViewGroup)target).setNestedScrollingEnabled(true);
                    return;
                case 21:
                {
                    // The target here is an EventDispatcher2 whose own target field holds the
                    // NewsCategoriesFragment. A null adapter is skipped silently.
                    SelectorAdapter adapter = ((NewsCategoriesFragment)((EventDispatcher2)target).target).categoriesView.adapter;
                    if (adapter != null) adapter.notifyDataSetChanged();
                    return;
                }
                case 22:
                {
                    NewsListFragment fragment = ((NewsUpdateListener)target).fragment;
                    NewsAdapter newsAdapter = fragment.newsAdapter;
                    if (newsAdapter != null) {
                        newsAdapter.notifyDataSetChanged();
                        // The menu is invalidated only when the adapter is present and has at
                        // least one item. The empty view below is updated even when the adapter is
                        // null.
                        if (fragment.newsAdapter.count > 0) fragment.invalidateMenu();
                    }
                    fragment.updateEmptyView();
                    return;
                }
                case 23:
                {
                    NewsListFragment fragment = (NewsListFragment)target;
                    NewsAdapter newsAdapter = fragment.newsAdapter;
                    if (newsAdapter != null) newsAdapter.notifyDataSetChanged();
                    // Unlike type 22, the menu is invalidated whether or not the adapter exists.
                    fragment.invalidateMenu();
                    return;
                }
                case 24:
                {
                    OrderFragment fragment = (OrderFragment)target;
                    fragment.updateQuotes(0.0, 0.0, false);
                    // Controls are re-enabled and a result is shown only if a request was still
                    // pending. Then the flag, menu and request bar are reset in every case.
                    if (fragment.requestPending) {
                        fragment.requestButton.setEnabled(true);
                        fragment.volumeSpinner.setEnabled(true);
                        fragment.orderTypeSpinner.setEnabled(true);
                        fragment.showRequestResult(10020);
                    }
                    fragment.requestPending = false;
                    fragment.updateOptionsMenu();
                    fragment.setRequestBarVisible(true);
                    return;
                }
                case 25:
                {
                    PriceSpinner spinner = (PriceSpinner)target;
                    // Zero means no spin is active, so the task stops reposting. The repeat chain
                    // also ends when priceEdit is null.
                    int direction = spinner.spinDirection;
                    if (direction != 0) {
                        AmountEdit edit = spinner.priceEdit;
                        if (edit != null) {
                            // While outsideTouch is set the value is left alone, but the task
                            // keeps reposting below.
                            if (!spinner.outsideTouch) {
                                long value = edit.value;
                                if (direction > 0) {
                                    long step = edit.step;
                                    long sum = value + step;
                                    edit.value = sum;
                                    // Stepping up snaps to a multiple of step. For example, with
                                    // value 1234 and step 10, the sum is 1244, the remainder is 4,
                                    // and the result is 1240.
                                    long remainder = sum % step;
                                    if (remainder != 0L) edit.value = sum - remainder;
                                    edit.updateText();
                                    edit.notifyValueChanged();
                                } else {
                                    long step = edit.step;
                                    // Stepping down first snaps to the multiple below, then moves
                                    // one full step. With step 10, 1234 becomes 1230 and 1230
                                    // becomes 1220.
                                    long remainder = value % step;
                                    long next;
                                    if (remainder == 0L) {
                                        next = value - step;
                                        edit.value = next;
                                    } else {
                                        next = value - remainder;
                                        edit.value = next;
                                    }
                                    // A result of zero or below is rejected and the old value is
                                    // restored. With step 10, the value 10 stays 10.
                                    if (next <= 0L) edit.value = value;
                                    edit.updateText();
                                    edit.notifyValueChanged();
                                }
                            }
                            // Auto-repeat speeds up: 300 ms, then 100 ms, then 30 ms after 35 repeats.
                            short delay = spinner.repeatDelay;
                            if (delay == 0) {
                                spinner.repeatDelay = 300;
                                delay = 300;
                            } else if (!spinner.outsideTouch) {
                                if (delay == 300) {
                                    spinner.repeatDelay = 100;
                                    delay = 100;
                                } else if (delay == 100 && (spinner.repeatCounter += 1L) == 35L) {
                                    delay = 30;
                                    spinner.repeatDelay = 30;
                                }
                            }
                            // The same task reposts itself. It repeats until spinDirection becomes
                            // 0 or priceEdit becomes null on a later run.
                            spinner.handler.postDelayed(this, delay);
                        }
                    }
                    return;
                }
                case 26:
                {
                    SymbolSelectionAdapter adapter = (SymbolSelectionAdapter)target;
                    // The pending flag is cleared first, even when the checks below make this run
                    // do nothing.
                    adapter.updatePending = false;
                    RecyclerView recycler = adapter.recyclerView;
                    // Overlays are only attached while the list is visible, not scrolling, and in
                    // QUOTES mode.
                    if (recycler != null && recycler.isShown() && recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && adapter.state.mode == ListMode.QUOTES) {
                        RecyclerView recyclerView = adapter.recyclerView;
                        Sequence sequence;
                        if (recyclerView == null) sequence = SequencesKt.emptySequence();
                        else {
                            SwitchableIterable items = new SwitchableIterable(recyclerView, (byte)4);
                            Dispatcher4 dispatcher = new Dispatcher4(recyclerView, (byte)26);
                            // The visible holders are produced lazily from the RecyclerView. The
                            // loop below stops at the first holder that has no selection overlay
                            // yet.
                            sequence = SequencesKt.map(items, dispatcher);
                        }
                        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
                            Object item = iterator.next();
                            Object typed;
                            Object copy = typed = item;
                            if (((SymbolViewHolder)typed).selectionOverlay == null) { found = copy; break; }
                        }
                        SymbolViewHolder holder = (SymbolViewHolder)found;
                        if (holder != null) {
                            View itemView = holder.itemView;
                            FrameLayout layout = (FrameLayout)itemView;
                            // The overlay gets three callbacks: one chart-mode callback and two
                            // OverlayAction callbacks that differ only in their type byte.
                            ChartModeCallback chartCallback = new ChartModeCallback(adapter, holder, (byte)15);
                            OverlayAction rowCallback = new OverlayAction(holder, adapter, (byte)0);
                            OverlayAction rowCallback1 = new OverlayAction(holder, adapter, (byte)1);
                            holder.selectionOverlay = new SelectionOverlay(layout, chartCallback, rowCallback, rowCallback1);
                            // Only one holder gets an overlay per run. scheduleUpdate is called
                            // only after an overlay was added.
                            adapter.scheduleUpdate();
                        }
                        return;
                    }
                    return;
                }
            }
        } catch (Throwable undeclared) {
            // Any throwable from a branch is rethrown as itself, not wrapped. The throw keyword is
            // only there so the compiler accepts the line.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * The cast to T is unchecked and erased at runtime. The original throwable, checked or not,
     * therefore propagates without being declared. The RuntimeException return type is never
     * actually produced.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
