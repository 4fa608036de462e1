/*
 * Handles taps and long presses on rows of two lists, chosen by variant: the history list (0) and
 * the selected-symbols list (any other). For history, a tap is forwarded to the fragment's item
 * handler. A long press on a phone builds an action sheet with a record preview and trade and
 * chart actions. For symbols, a tap opens the row's context menu on a phone or selects the symbol
 * on a tablet, and a long press always opens the context menu.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.HistoryPosition;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.ui.history.HistoryFragment;
import net.syronix.metatrader5.ui.selected.SelectedFragment;
import net.syronix.metatrader5.ui.trade.TradeRecordView;

public final class ClickListener implements ViewEventListener {
   // 0 serves the history list, anything else the selected symbols list
   public final byte variant;
   public final ToolbarFragment target;

   public ClickListener(ToolbarFragment target, byte variant) {
      this.variant = variant;
      this.target = target;
   }

   @Override
   public final void onEvent(Object eventSource) {
      ToolbarFragment target = this.target;
      switch (this.variant) {
         case 0: {
            View view = (View) eventSource;
            ((HistoryFragment) target).onItemClick(null, view, 0, 0L);
            return;
         }
         default: {
            View view = (View) eventSource;
            SelectedFragment fragment = (SelectedFragment) target;
            boolean tablet = DeviceUtils.isTablet();
            ListViews holder = fragment.listViews;
            if (!tablet) {
               if (holder != null) {
                  holder.recycler.showContextMenuForChild(view);
               }
            } else if (holder != null) {
               SymbolSelectionAdapter adapter = fragment.quotesAdapter;
               if (adapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("quotesAdapter");
                  throw null;
               }

               // The row's adapter position picks the quote, and a null item leaves the selection
               // unchanged.
               QuoteRow item = (QuoteRow) adapter.getItem(holder.recycler.getChildAdapterPosition(view));
               if (item != null) {
                  fragment.selectSymbol((int) item.quoteId);
               }
            }

            return;
         }
      }
   }

   @Override
   public final void onLongClick(View view) {
      ToolbarFragment target = this.target;
      switch (this.variant) {
         case 0: {
            HistoryFragment fragment = (HistoryFragment) target;
            // On tablets, and for untagged rows, balance positions or balance deals, the long
            // press does nothing.
            if (!DeviceUtils.isTablet()) {
               Object tag = view.getTag();
               if (tag != null) {
                  boolean isPosition = tag instanceof HistoryPosition;
                  if (!isPosition || !((HistoryPosition) tag).isBalance()) {
                     boolean isDeal = tag instanceof TradeDeal;
                     if (!isDeal || !((TradeDeal) tag).isBalance()) {
                        FragmentActivity activity = fragment.getActivity();
                        // The sheet is built only while the activity is neither finishing nor
                        // destroyed, and any sheet still open is dismissed first so only one
                        // exists at a time.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                           ActionSheetDialog current = fragment.contextDialog;
                           if (current != null) {
                              current.dismiss();
                           }

                           // Both callbacks are bound to this fragment and differ only in their
                           // variant byte, one serving the chart action and one the trade action.
                           HistoryActions chartCallback = new HistoryActions(fragment, (byte) 3);
                           HistoryActions tradeCallback = new HistoryActions(fragment, (byte) 4);
                           Terminal terminal = Terminal.getInstance();
                           ActionSheetDialog2 dialog = null;
                           // Leaving this block early leaves dialog null, which happens when there
                           // is no terminal or the tag is not a position, deal or order, so
                           // nothing is shown.
                           build: {
                              if (terminal != null) {
                                 ColorScheme formatter = ViewUtils2.createChartColors(activity, terminal);
                                 String symbol;
                                 TradeRecordView recordView;
                                 if (isPosition) {
                                    symbol = ((HistoryPosition) tag).symbol;
                                    recordView = new PositionRecordView(activity, formatter);
                                 } else if (isDeal) {
                                    symbol = ((TradeDeal) tag).symbol;
                                    recordView = new TradeDealView(activity, formatter);
                                 } else {
                                    if (!(tag instanceof TradeOrder)) {
                                       break build;
                                    }

                                    symbol = ((TradeOrder) tag).symbol;
                                    recordView = new TradeOrderView(activity, formatter);
                                 }

                                 // The preview row carries the same tag and is forced expanded and
                                 // non-interactive, because it only serves as the sheet header.
                                 recordView.setTag(tag);
                                 recordView.updateLayoutHeight();
                                 recordView.setExpanded(true);
                                 recordView.setHeight(true);
                                 recordView.interactive = false;
                                 recordView.invalidate();
                                 ArrayList actions = new ArrayList<>();
                                 // The trade action is offered only when trading is allowed and
                                 // the symbol is tradable, while the chart action is always added.
                                 if (terminal.tradeAllowed() && terminal.selectedIsTradable(symbol)) {
                                    actions.add(new ActionSheetItem(-1, activity.getString(R.string.position_trade),
                                          R.drawable.ic_new_order,
                                          new SymbolPickAction(terminal, symbol, tradeCallback), 24));
                                 }

                                 actions.add(new ActionSheetItem(-1, activity.getString(R.string.chart),
                                       R.drawable.ic_chart, new SymbolPickAction(terminal, symbol, chartCallback), 24));
                                 dialog = new ActionSheetDialog2(activity);
                                 dialog.setHeaderView(recordView, TradeRecordView.getContentInset(), symbol);
                                 dialog.setItems(actions);
                              }
                           }

                           if (dialog != null) {
                              // The dialog is stored as contextDialog, so a later long press can
                              // dismiss it.
                              dialog.setOnDismissListener(new DismissListener(fragment, dialog, (byte) 1));
                              fragment.contextDialog = dialog;
                              dialog.show();
                           }
                        }
                     }
                  }
               }
            }

            return;
         }
         default: {
            // Unlike the tap handler, this opens the context menu on tablets too.
            ListViews holder = ((SelectedFragment) target).listViews;
            if (holder != null) {
               holder.recycler.showContextMenuForChild(view);
            }

            return;
         }
      }
   }
}
