/*
 * Applies values emitted by the trade screen's flows to a TradeFragment. The actionType chosen at
 * construction fixes what each value is: 0 commands, 1 navigation, 2 a color scheme, 3 load
 * results, 4 a sort mode, and any other a SortKey update. Each branch works on the fragment's list
 * view, table header, sort menu and trade adapter, and does nothing while the view or adapter it
 * needs is null. Handled values yield Unit.INSTANCE; a value of an unhandled subtype goes to
 * Unreachable.report and null is returned.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.trade.TradeFragment;
import net.syronix.metatrader5.ui.trade.TradeRecordView;
import net.syronix.metatrader5.ui.trade.widgets.TradeTableRowView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class TradeFragmentHandler implements FlowCollector {
    /**
     * Chooses the branch in emit, so one handler instance always treats its values as a single
     * type.
     */
    public final byte actionType;
    public final TradeFragment fragment;

    public TradeFragmentHandler(TradeFragment tradeFragment, byte type) {
        this.actionType = type;
        this.fragment = tradeFragment;
    }

    /**
     * Casts obj to the type fixed by actionType, so a value of another type throws
     * ClassCastException; no branch suspends, and the result is returned directly.
     */
    @Override // unnamed.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Integer columnIndex;
        int type = this.actionType;
        int index = 0;
        Unit unit = Unit.INSTANCE;
        TradeFragment tradeFragment = this.fragment;
        switch (type) {
            case 0:
                Command command = (Command) obj;
                if (command instanceof OpenUrlAction) {
                    // Opens the command's url with the fragment's activity; requireActivity throws
                    // when the fragment is not attached.
                    KeyboardUtils.openUrl(tradeFragment.requireActivity(), ((OpenUrlAction) command).url);
                    break;
                } else if (command instanceof OpenPaymentsAction) {
                    NavControllerLocator.findNavController(tradeFragment).d(R.id.nav_payment_list, null, null);
                    break;
                } else if (command instanceof DepositWithdrawAction) {
                    FragmentActivity activity = tradeFragment.getActivity();
                    // A missing, finishing or destroyed activity cannot host the sheet, so the
                    // command is dropped.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return unit;
                    }
                    ArrayList items = new ArrayList();
                    // Each item is added only when the payment state allows that direction; the
                    // deposit item uses menu_deposit as its id and the withdrawal item uses -1.
                    if (tradeFragment.getPaymentState().depositAvailable) {
                        String depositTitle = tradeFragment.getString(R.string.account_deposit);
                        Objects.requireNonNull(depositTitle);
                        items.add(new ActionSheetItem(R.id.menu_deposit, depositTitle, R.drawable.ic_action_sheet_deposit, new ChooseTransferAction(tradeFragment, (byte) 0), 24));
                    }
                    if (tradeFragment.getPaymentState().withdrawalAvailable) {
                        String withdrawalTitle = tradeFragment.getString(R.string.account_withdrawal);
                        Objects.requireNonNull(withdrawalTitle);
                        items.add(new ActionSheetItem(-1, withdrawalTitle, R.drawable.ic_action_sheet_withdraw, new ChooseTransferAction(tradeFragment, (byte) 1), 24));
                    }
                    // With neither option available, no sheet is shown.
                    if (items.isEmpty()) {
                        return unit;
                    }
                    ((PopupPresenter) tradeFragment.popupManager).dismissAll();
                    ActionSheetDialog2 actionSheet = new ActionSheetDialog2(activity);
                    actionSheet.setTitle(tradeFragment.getString(R.string.bottom_menu_title_balance), null);
                    actionSheet.setItems(items);
                    tradeFragment.showActionSheet(actionSheet, new ChangePasswordListener((byte) 18));
                    break;
                } else {
                    Unreachable.report();
                    return null;
                }
            case 1:
                NavigationCommand navigationCommand = (NavigationCommand) obj;
                // Only NavigateCommand is acted on; any other navigation command is ignored and
                // still returns Unit.
                if (navigationCommand instanceof NavigateCommand) {
                    FragmentHolder router = tradeFragment.viewModelFactory;
                    NavigateCommand navigateCommand = (NavigateCommand) navigationCommand;
                    int destinationId = navigateCommand.destinationId;
                    int popUpToId = navigateCommand.popUpToId;
                    Bundle bundle = navigateCommand.args;
                    NavOptions navOptions = navigateCommand.options;
                    ((FragmentRouter) router).navigate(destinationId, popUpToId, bundle, navOptions);
                }
                return unit;
            case 2:
                ColorScheme colorScheme = (ColorScheme) obj;
                TradeViewModel tradeViewModel = tradeFragment.tradeListAdapter;
                // The scheme is stored on the adapter and the whole list is invalidated so that
                // rows redraw with it; with no adapter the scheme is dropped.
                if (tradeViewModel != null) {
                    tradeViewModel.colorScheme = colorScheme;
                    tradeViewModel.notifyDataSetInvalidated();
                    break;
                } else {
                    return unit;
                }
            case 3:
                LoadResult loadResult = (LoadResult) obj;
                // LoadingState hides the content; LoadedData replaces the list data while keeping
                // the scroll place.
                if (loadResult instanceof LoadingState) {
                    tradeFragment.showContent(false);
                    break;
                } else if (loadResult instanceof LoadedData) {
                    LoadedData loadedData = (LoadedData) loadResult;
                    ArrayList assets = loadedData.assets;
                    ArrayList orders = loadedData.orders;
                    ArrayList positions = loadedData.positions;
                    ListView listView = tradeFragment.listView;
                    // The first visible position and the pixel top of the first child are saved
                    // before the data changes. For example, position 12 and top -35 are later
                    // restored through setSelectionFromTop(12, -35). With no children, the place
                    // saved earlier is kept.
                    if (listView != null) {
                        View childAt = listView.getChildAt(0);
                        if (childAt != null) {
                            tradeFragment.getScrollState().position = listView.getFirstVisiblePosition();
                            tradeFragment.getScrollState().offset = childAt.getTop();
                        }
                    }
                    AbsListView absListView = tradeFragment.listView;
                    if (absListView != null) {
                        // Input events already queued for the list are cancelled before its data
                        // is swapped.
                        absListView.cancelPendingInputEvents();
                    }
                    TradeViewModel targetModel = tradeFragment.tradeListAdapter;
                    if (targetModel != null) {
                        // After ScopeUtil.checkThread, the adapter's own lists are cleared and
                        // refilled in place rather than replaced, and notifyDataSetChanged then
                        // rebinds the rows.
                        ScopeUtil.checkThread();
                        ArrayList positionList = targetModel.positions;
                        positionList.clear();
                        ArrayList orderList = targetModel.orders;
                        orderList.clear();
                        ArrayList assetList = targetModel.assets;
                        assetList.clear();
                        positionList.addAll(positions);
                        orderList.addAll(orders);
                        assetList.addAll(assets);
                        targetModel.notifyDataSetChanged();
                    }
                    if (positions.isEmpty() && orders.isEmpty()) {
                        assets.isEmpty();
                    }
                    // Content is shown before the scroll place is restored, using the values saved
                    // above or earlier.
                    tradeFragment.showContent(true);
                    AbsListView restoredList = tradeFragment.listView;
                    if (restoredList != null) {
                        restoredList.setSelectionFromTop(tradeFragment.getScrollState().position, tradeFragment.getScrollState().offset);
                        break;
                    }
                } else {
                    Unreachable.report();
                    return null;
                }
                break;
            case 4:
                SortMode sortMode = (SortMode) obj;
                int mode = sortMode.mode;
                boolean direction = sortMode.direction;
                if (tradeFragment.tradeListAdapter != null) {
                    // Look up the column that belongs to the sort mode
                    while (true) {
                        int[] columns = TradeViewModel.SORT_COLUMNS;
                        // Only the first 11 entries of SORT_COLUMNS are searched; a mode not found
                        // there gives null and leaves the header and menu unchanged. Example: a
                        // mode equal to SORT_COLUMNS[3] gives index 3.
                        if (index < 11) {
                            if (columns[index] != mode) {
                                index++;
                            } else {
                                columnIndex = Integer.valueOf(index);
                                break;
                            }
                        } else {
                            columnIndex = null;
                            break;
                        }
                    }
                    if (columnIndex != null) {
                        int intValue = columnIndex.intValue();
                        TradeTableRowView tableHeader = tradeFragment.tableHeaderView;
                        // The header receives the column index and the menu the raw mode, both
                        // with the same direction flag; each is updated only if it exists.
                        if (tableHeader != null) {
                            tableHeader.sortIndex = intValue;
                            tableHeader.sortDescending = direction;
                            tableHeader.invalidate();
                        }
                        SortMenuAdapter sortMenuAdapter = tradeFragment.sortMenuAdapter;
                        if (sortMenuAdapter != null) {
                            sortMenuAdapter.sortType = mode;
                            sortMenuAdapter.ascending = direction;
                            sortMenuAdapter.notifyDataSetInvalidated();
                            break;
                        }
                    }
                } else {
                    return unit;
                }
                break;
            default:
                SortKey sortKey = (SortKey) obj;
                // UpdateDelay redraws one row in place; SortOrder re-sorts the adapter's lists.
                if (sortKey instanceof UpdateDelay) {
                    UpdateDelay updateDelay = (UpdateDelay) sortKey;
                    int position = updateDelay.position;
                    ListView listView = tradeFragment.listView;
                    // An empty list has no visible rows to redraw, so the update is skipped.
                    if (listView != null && listView.getChildCount() != 0) {
                        int childCount = listView.getChildCount();
                        View firstChild = listView.getChildAt(0);
                        if (firstChild != null) {
                            int positionForView = listView.getPositionForView(firstChild);
                            // -1 means the first child has no adapter position, so the row cannot
                            // be located.
                            if (positionForView != -1) {
                                // The child index is the adapter position minus the first child's
                                // position; rows above the visible range give a negative index and
                                // are skipped. Example: position 20 with the first child at 17
                                // gives 3.
                                int childIndex = position - positionForView;
                                if (childIndex >= 0) {
                                    // When DisplayUtils2.densityChecked is false the index is
                                    // shifted by one child, so the example becomes 4.
                                    if (!DisplayUtils2.densityChecked) {
                                        childIndex++;
                                    }
                                    // An index equal to childCount passes this check; getChildAt
                                    // returns null for it, and the null check stops there.
                                    if (childIndex <= childCount) {
                                        View child = listView.getChildAt(childIndex);
                                        if (child != null) {
                                            child.invalidate();
                                            // With densityChecked, the child itself is updated;
                                            // otherwise the trade_record view inside it is looked
                                            // up, and the row is skipped if that view is absent. A
                                            // TradeRowView refreshes its cells and a
                                            // TradeRecordView is invalidated again.
                                            if (DisplayUtils2.densityChecked || (child = child.findViewById(R.id.trade_record)) != null) {
                                                if (child instanceof TradeRowView) {
                                                    ((TradeRowView) child).updateCells();
                                                } else if (child instanceof TradeRecordView) {
                                                    child.invalidate();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (sortKey instanceof SortOrder) {
                    TradeViewModel sortedModel = tradeFragment.tradeListAdapter;
                    if (sortedModel != null) {
                        int sortColumn = ((SortOrder) sortKey).mode;
                        boolean ascending = ((SortOrder) sortKey).ascending;
                        // Positions and assets share one comparator built with the byte 1, and
                        // orders use one built with the byte 0; all three lists are sorted in
                        // place before the adapter is notified.
                        TradeComparator comparator = new TradeComparator(sortColumn, ascending, (byte) 1);
                        ArrayList positionList = sortedModel.positions;
                        Collections.sort(positionList, comparator);
                        ArrayList assetList = sortedModel.assets;
                        Collections.sort(assetList, comparator);
                        TradeComparator orderComparator = new TradeComparator(sortColumn, ascending, (byte) 0);
                        ArrayList orderList = sortedModel.orders;
                        Collections.sort(orderList, orderComparator);
                        sortedModel.notifyDataSetChanged();
                    }
                } else {
                    Unreachable.report();
                    return null;
                }
                return unit;
        }
        return unit;
    }
}
