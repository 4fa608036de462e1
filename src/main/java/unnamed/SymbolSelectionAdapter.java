/*
 * Adapts quote rows for a RecyclerView, showing them as simple or extended symbol rows with an
 * edit-mode overlay that holds a checkbox and an order handle. The shared SelectionState supplies
 * the list mode and the checked and selectable quote ids. bindSelection reads that state on each
 * bind and attach to create the overlay, set click behaviour, backgrounds and accessibility, and
 * switch between quotes and edit layouts. Attaching stores the RecyclerView and registers
 * attachListener; detaching undoes both and drops any posted update. updateItems turns pure
 * removals into per-range removal notifications.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.selected.ExtendedSelectedView;
import net.syronix.metatrader5.ui.selected.SimpleSelectedView;

public final class SymbolSelectionAdapter extends BaseListAdapter {
    public Callback2 selectionTracker;
    public DragTouchHelper touchHelper;
    public RecyclerView recyclerView;
    public WeakReference listenerRef;
    public StateMachineLambda selectionHelper;
    public WeakReference hostRef;
    /**
     * Holds the current ListMode plus the checkedIds and selectableIds sets that bindSelection
     * reads by quoteId.
     */
    public SelectionState state;
    public LogoRepository theme;
    public boolean showIcons;
    public int layoutMode;
    public final ScrollTask updateRunnable;
    /**
     * True while updateRunnable is posted; it stops scheduleUpdate from posting a second copy.
     */
    public boolean updatePending;
    /**
     * Returned for every position, so all rows share one view type; 1 means extended rows.
     */
    public int defaultViewType;
    public final AttachStateListener attachListener;

    public SymbolSelectionAdapter() {
        super((byte) 0);
        defaultViewType = 1;
        state = new SelectionState(null, 7);
        updateRunnable = new ScrollTask(this, (byte) 26);
        attachListener = new AttachStateListener(this, (byte) 3);
    }

    // Posts updateRunnable on the next animation frame while the list is in quotes mode.
    public final void scheduleUpdate() {
        RecyclerView view;
        view = this.recyclerView;
        // Without an attached RecyclerView there is nothing to post on, so the call does nothing.
        if (view != null) {
            if (this.updatePending) {
                return;
            }
            ListMode mode = this.state.mode;
            if (mode != ListMode.QUOTES ||
                    !view.isAttachedToWindow()) {
                return;
            }
            this.updatePending = true;
            view.postOnAnimation(this.updateRunnable);
        }
    }

    // When the new list only drops items from the current one, the removed ranges are
    // notified one by one; otherwise the whole list is replaced.
    public final void updateItems(List list) {
        list.getClass();
        // An equal list needs no work. A list that is not shorter always goes to setItems.
        if (!((ArrayList) items).equals(list)) {
            if (list.size() < ((ArrayList) items).size()) {
                ArrayList removedRanges = new ArrayList<>();
                // Both lists are walked from the end, greedily matching each new item to the
                // latest old item equal to it. The old items skipped between matches become
                // removed ranges. end is the exclusive upper bound of the gap still open.
                int newIndex = list.size() - 1;
                int end = ((ArrayList) items).size();
                int oldIndex = ((ArrayList) items).size() - 1;
                if (oldIndex >= 0) {
                    while (true) {
                        int nextIndex = oldIndex - 1;
                        if (newIndex < 0) {
                            break;
                        }
                        // Example: old [A,B,C,D], new [A,C]. D does not match C, then C matches,
                        // recording range 3..3 and setting end to 2. B does not match A, then A
                        // matches, recording 1..1 and setting end to 0.
                        if (Preconditions4.areEqual(((ArrayList) items).get(oldIndex), list.get(newIndex))) {
                            int start = oldIndex + 1;
                            if (start < end) {
                                removedRanges.add(RangesKt.until(start, end));
                            }
                            newIndex--;
                            end = oldIndex;
                        }
                        if (nextIndex < 0) {
                            break;
                        }
                        oldIndex = nextIndex;
                    }
                }
                // Every new item was matched, so the new list is the old one with items removed.
                // Any unmatched prefix 0 until end is added as one more range.
                if (newIndex < 0) {
                    int index = 0;
                    if (end > 0) {
                        removedRanges.add(RangesKt.until(0, end));
                    }
                    ((ArrayList) items).clear();
                    ((ArrayList) items).addAll((Collection) list);
                    int rangeCount = removedRanges.size();
                    // Ranges were recorded from the highest index down, so notifying them in order
                    // leaves the lower indices still valid. For the example that is (3,1) then
                    // (1,1).
                    while (index < rangeCount) {
                        Object element = removedRanges.get(index);
                        index++;
                        IntRange range = (IntRange) element;
                        int first = range.getFirst();
                        int count = range.getLast() - first + 1;
                        notifyItemRangeRemoved(first, count);
                    }
                    return;
                }
            }
            // Reached when the new list is not an ordered subset of the old one, or when the lists
            // differ without the new one being shorter.
            setItems(list);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return this.defaultViewType;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView view) {
        this.recyclerView = view;
        view.addOnChildAttachStateChangeListener(this.attachListener);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView view) {
        view.removeOnChildAttachStateChangeListener(this.attachListener);

        // Clearing updatePending after removing the posted runnable lets a later attach schedule
        // again.
        view.removeCallbacks(this.updateRunnable);
        this.updatePending = false;
        this.recyclerView = null;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        SymbolViewHolder holder = (SymbolViewHolder) viewHolder;
        // The attached row's selection is refreshed without animation.
        QuoteRow row = (QuoteRow) getItem(holder.getBindingAdapterPosition());
        if (row != null) {
            this.bindSelection(holder, row, false);
        }

        // Only rows with no overlay trigger an update request.
        if (holder.selectionOverlay == null) {
            this.scheduleUpdate();
        }

    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        SymbolViewHolder holder = (SymbolViewHolder) viewHolder;
        holder.getClass();
        SelectionOverlay overlay = holder.selectionOverlay;
        if (overlay != null) {
            ValueAnimator animator = overlay.animator;
            // Ending a running mode animation makes it finish at its target state before the
            // holder is reused.
            if (animator.isStarted()) {
                animator.end();
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(Object first, Object second) {
        QuoteRow firstRow = (QuoteRow) first;
        QuoteRow secondRow = (QuoteRow) second;
        firstRow.getClass();
        secondRow.getClass();
        // Rows count as the same item when their quoteId matches; areContentsTheSame then compares
        // whole rows with equals.
        return firstRow.quoteId == secondRow.quoteId;
    }

    @Override
    public final boolean areContentsTheSame(Object first, Object second) {
        QuoteRow firstRow = (QuoteRow) first;
        QuoteRow secondRow = (QuoteRow) second;
        firstRow.getClass();
        secondRow.getClass();
        return firstRow.equals(secondRow);
    }

    @Override
    public final int getLayoutRes(int viewType) {
        // View type 0 gets the simple row layout, and every other type the extended one.
        return viewType == 0 ? R.layout.record_symbol_simple_row : R.layout.record_symbol_ext_row;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        SymbolViewHolder holder = (SymbolViewHolder) viewHolder;
        QuoteRow row = (QuoteRow) item;
        row.getClass();
        holder.bind(row);

        // Only extended holders load a symbol logo, using the adapter's theme, icon flag and
        // layout mode.
        if (holder instanceof ExtendedSymbolViewHolder) {
            ((ExtendedSymbolViewHolder) holder).symbolView.loadLogo(this.theme, row.symbol, this.showIcons, this.layoutMode);
        }

        this.bindSelection(holder, row, false);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        view.getClass();
        SymbolViewHolder holder;
        // Type 0 needs a SimpleSelectedView root and type 1 an ExtendedSelectedView root; any
        // other type is logged and yields null.
        if (viewType != 0) {
            if (viewType != 1) {
                Logger2.error(StringFormatter.concat(viewType, "ViewType mode not supported: "));
                return null;
            }
            holder = new ExtendedSymbolViewHolder((ExtendedSelectedView) view);
        } else {
            holder = new SimpleSymbolViewHolder((SimpleSelectedView) view);
        }

        view.setOnClickListener(new OverflowClickListener(this, holder, (byte) 6));
        view.setOnLongClickListener(new ViewLongClickListener(this, (byte) 2));
        view.setOnCreateContextMenuListener(new SymbolContextMenuListener(this, holder));

        return holder;
    }

    public final void bindSelection(SymbolViewHolder holder, QuoteRow row, boolean animate) {
        long id = row.quoteId;
        ListMode currentMode = this.state.mode;
        ListMode editMode = ListMode.EDIT;
        boolean editing;
        if (currentMode == editMode) {
            editing = true;
        } else {
            editing = false;
        }

        SelectionOverlay overlay = holder.selectionOverlay;
        View itemView = holder.itemView;
        // The overlay is created lazily and only in edit mode, so a holder that never entered edit
        // mode is left untouched. The row root must be a FrameLayout.
        if (overlay == null) {
            if (!editing) {
                return;
            }

            itemView.getClass();
            FrameLayout layout = (FrameLayout) itemView;
            ChartModeCallback modeCallback = new ChartModeCallback(this, holder, (byte) 15);
            OverlayAction firstAction = new OverlayAction(holder, this, (byte) 0);
            OverlayAction secondAction = new OverlayAction(holder, this, (byte) 1);
            overlay = new SelectionOverlay(layout, modeCallback, firstAction, secondAction);
            holder.selectionOverlay = overlay;
        }

        boolean selectable = this.state.selectableIds.contains(id);
        // In edit mode only rows whose id is selectable stay clickable, and long clicks are off.
        // Outside edit mode both are enabled.
        itemView.setClickable(!editing || selectable);
        itemView.setLongClickable(!editing);
        ListMode quotesMode = ListMode.QUOTES;
        // Outside edit mode, an overlay already recorded in quotes mode needs no change.
        if (!editing && overlay.mode == quotesMode) {
            return;
        }

        SelectionState currentState = this.state;
        ListMode mode = currentState.mode;
        String symbol = row.symbol;
        boolean checked = currentState.checkedIds.contains(id);
        CheckBox checkBox = overlay.checkBox;
        View orderHandle = overlay.orderHandle;
        View rootView = overlay.rootView;
        mode.getClass();
        symbol.getClass();
        View overlayView = overlay.overlayView;
        // The overlay view is added once. The root's background is captured before that, so quotes
        // mode can restore it.
        if (overlayView.getParent() == null) {
            overlay.defaultBackground = rootView.getBackground();
            overlay.container.addView(overlayView);
        }

        // Content descriptions are rebuilt only when the bound symbol changes.
        if (!Preconditions4.areEqual(overlay.symbol, symbol)) {
            overlay.symbol = symbol;
            orderHandle.setContentDescription(rootView.getContext().getString(R.string.selected_symbols_order_desc) + "" + symbol);
            checkBox.setContentDescription(symbol);
        }

        orderHandle.setEnabled(mode == editMode);
        // The checkbox is usable only in edit mode and for selectable ids.
        checkBox.setEnabled(orderHandle.isEnabled() && selectable);
        // 0 is IMPORTANT_FOR_ACCESSIBILITY_AUTO and 4 is NO_HIDE_DESCENDANTS, so the overlay and
        // its children are hidden from accessibility when the handle is disabled.
        overlayView.setImportantForAccessibility(orderHandle.isEnabled() ? 0 : 4);
        checkBox.setChecked(checked);
        Drawable background;
        // Quotes mode restores the original background, and other modes show the checked or the
        // normal background.
        if (mode == quotesMode) {
            background = overlay.defaultBackground;
        } else if (checked) {
            background = overlay.checkedBackground;
        } else {
            background = overlay.normalBackground;
        }

        if (rootView.getBackground() != background) {
            rootView.setBackground(background);
        }

        // Layout work runs only when the mode differs from the one recorded on the overlay.
        if (overlay.mode != mode) {
            boolean animated = animate && rootView.isAttachedToWindow() && rootView.isLaidOut();
            View endView = overlay.endView;
            View startView = overlay.startView;
            int endMinWidth = overlay.endMinWidth;
            int startMinWidth = overlay.startMinWidth;
            int editMinWidth = overlay.editMinWidth;
            ValueAnimator animator = overlay.animator;
            boolean toEdit;
            if (mode == editMode) {
                toEdit = true;
            } else {
                toEdit = false;
            }

            // Entering edit mode raises both side views to at least editMinWidth. Otherwise their
            // own stored minimum widths return.
            if (toEdit) {
                startMinWidth = Math.max(editMinWidth, startMinWidth);
                endMinWidth = Math.max(editMinWidth, endMinWidth);
            }

            if (startView.getMinimumWidth() != startMinWidth) {
                startView.setMinimumWidth(startMinWidth);
            }

            if (endView.getMinimumWidth() != endMinWidth) {
                endView.setMinimumWidth(endMinWidth);
            }

            float target;
            if (toEdit) {
                target = 1.0F;
            } else {
                target = 0.0F;
            }

            // Cancelling first keeps an earlier transition from running against the new one.
            animator.cancel();
            // Animation needs an animate request and a view that is attached and laid out;
            // otherwise the target state is applied at once.
            if (animated) {
                float progress = overlay.progress;
                if (progress != target) {
                    animator.setFloatValues(progress, target);
                    // The duration scales with the remaining distance at 160 per full step. For
                    // example, from progress 0.25 to 1 it is 0.75 × 160 = 120 before
                    // SvgDecoder.roundDouble turns it into the duration.
                    animator.setDuration(SvgDecoder.roundDouble(Math.abs(target - overlay.progress) * 160.0F));
                    animator.start();
                } else {
                    overlay.applyProgress(target);
                }
            } else {
                overlay.applyProgress(target);
            }
        }

        // Recording the mode last lets the next bind detect a change against it.
        overlay.mode = mode;
    }
}
