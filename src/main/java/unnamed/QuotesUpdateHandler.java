/*
 * Collects flow values for SelectedFragment in one of two modes. Kind 0 takes a QuotesState and,
 * when the fragment's views exist, applies the view mode to the adapter and keeps an open symbol
 * dialog in step with the new list. It then pushes the list to the drag-reorder adapter, updates
 * the empty state and a one-time hint, and finally stores the menu state and rebuilds the menu.
 * Any other kind treats the value as a number and only rebuilds the menu. quotesAdapter and
 * views.reorder must be set before a kind 0 value arrives.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.syronix.metatrader5.ui.selected.SelectedFragment;

public final class QuotesUpdateHandler implements FlowCollector {
    public final byte kind;
    public final SelectedFragment fragment;

    public QuotesUpdateHandler(SelectedFragment selectedFragment, byte b2) {
        this.kind = b2;
        this.fragment = selectedFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation zy) {
        byte b2 = this.kind;
        SelectedFragment selectedFragment = this.fragment;
        switch (b2) {
            case 0:
                QuotesState state = (QuotesState) obj;
                ListViews views = selectedFragment.views;
                // Without views nothing is applied, not even the menu state, yet the value is
                // still consumed.
                if (views != null) {
                    RecyclerView recyclerView = views.list;
                    int mode = state.mode;
                    selectedFragment.viewMode = mode;
                    SymbolSelectionAdapter symbolSelectionAdapter = selectedFragment.quotesAdapter;
                    if (symbolSelectionAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quotesAdapter");
                        throw null;
                    }
                    // The adapter refreshes only when its mode actually changes and it already
                    // holds items.
                    if (symbolSelectionAdapter.mode != mode) {
                        symbolSelectionAdapter.mode = mode;
                        if (((ArrayList) symbolSelectionAdapter.items).size() > 0) {
                            symbolSelectionAdapter.refresh();
                        }
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE, so the mode hint shows only in mode
                    // 0.
                    views.modeHint.setVisibility(state.mode == 0 ? 0 : 8);
                    java.util.List list = state.symbols;
                    if (list != null) {
                        Symbol symbol = selectedFragment.selection.symbol;
                        // The selected symbol is matched by id in the new list, and the loop
                        // leaves found null when no entry matches.
                        if (selectedFragment.symbolDialog != null && symbol != null) {
                            Iterator it = list.iterator();
                            Object found;
                            do {
                                if (!it.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = it.next();
                            } while (((Symbol) found).id != symbol.id);
                            Symbol symbol2 = (Symbol) found;
                            // If the selected symbol has left the list the dialog is dismissed;
                            // otherwise the popup is given the newer Symbol object.
                            if (symbol2 == null) {
                                SymbolDialog symbolDialog = selectedFragment.symbolDialog;
                                if (symbolDialog != null) {
                                    symbolDialog.dismiss();
                                }
                            } else {
                                NotificationBuilderHolder popupManager = selectedFragment.symbolPopup;
                                if (popupManager != null) {
                                    popupManager.showSymbol(symbol2);
                                }
                            }
                        }
                        // When the list turns empty while the adapter still has rows and an item
                        // animator exists, clearing is set and recyclerView is handed to s73.a
                        // with an UnlockCallback.
                        if (list.isEmpty() && recyclerView.getItemAnimator() != null) {
                            BaseListAdapter listAdapter = selectedFragment.quotesAdapter;
                            if (listAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("quotesAdapter");
                                throw null;
                            }
                            if (((ArrayList) listAdapter.items).size() > 0) {
                                views.clearing = true;
                                s73.a(recyclerView, new UnlockCallback(recyclerView, views, selectedFragment));
                            }
                        }
                        ReorderDragCallback reorder = views.reorder;
                        if (reorder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("reorder");
                            throw null;
                        }
                        List currentList = reorder.itemSnapshot;
                        if (currentList != null) {
                            // While a snapshot exists, an equal list is ignored. A different one
                            // drops the snapshot and turns drag off and on before updating; for
                            // example, snapshot [A, B] with list [B, A] takes that path.
                            if (!list.equals(currentList)) {
                                reorder.itemSnapshot = null;
                                reorder.setDragEnabled(false);
                                reorder.setDragEnabled(true);
                                reorder.adapter.updateItems(list);
                            }
                        } else {
                            reorder.adapter.updateItems(list);
                        }
                        // An empty list while clearing leaves the empty state for later; any
                        // non-empty list updates it with false.
                        if (!list.isEmpty() || !views.clearing) {
                            SelectedFragment.updateEmptyState(views, list.isEmpty());
                        }
                        // The hint needs showHint, at least one row, the quotes tab and no earlier
                        // showing. hintShown is set before posting, so the hint is posted once,
                        // 600 ms later.
                        if (state.showHint && !list.isEmpty() && ((TabState) selectedFragment.getMainViewModel().tabs.state.getValue()).type == TabType.QUOTES && !views.hintShown) {
                            views.hintShown = true;
                            recyclerView.postDelayed(new TextSetter(selectedFragment, views, (byte) 0), 600L);
                        }
                    }
                    selectedFragment.menuState = state.menuState;
                    selectedFragment.refreshMenu();
                }
                return Unit.INSTANCE;
            default:
                ((Number) obj).intValue();
                selectedFragment.refreshMenu();
                return Unit.INSTANCE;
        }
    }
}
