/*
 * Collects a trade dialog's flows into the dialog's views, with the type byte choosing the flow.
 * Type 0 receives dialog states: it switches the view flipper between child 0 and child 1 and
 * starts a requote coroutine. Every other type receives UI events such as close, slide offsets,
 * dialog state changes and messages. Unhandled events are logged and return null instead of Unit.
 */
package unnamed;

import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.core.widget.NestedScrollView;

import net.syronix.metatrader5.trade.dialog.TradeDialog;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class TradeDialogEventHandler implements FlowCollector {
   public final byte type;
   public final TradeDialog dialog;

   public TradeDialogEventHandler(TradeDialog dialog, byte type) {
      this.type = type;
      this.dialog = dialog;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      byte type = this.type;
      Unit unit = Unit.INSTANCE;
      TradeDialog dialog = this.dialog;
      switch(type) {
      case 0:
         TradeDialogState state = (TradeDialogState)value;
         boolean hasError = state.processStatus != null;
         // Child 1 shows for any non-null status except Prices; a Requote status shows it, while a
         // Prices status or null does not.
         boolean newProcessingState = hasError && (!(state.processStatus instanceof Prices));
         // Views change only when this flag changes, so repeated states with the same kind of
         // status leave the flipper alone.
         if(dialog.showingProcessing != newProcessingState) {
            dialog.showingProcessing = newProcessingState;
            ViewAnimator flipper = dialog.viewFlipper;
            if(flipper == null) {
               // A missing view reference is reported by name; throw null raises
               // NullPointerException if fail returns.
               Preconditions4.fail("viewFlipper");
               throw null;
            }

            flipper.setDisplayedChild(newProcessingState?1:0);
            if(newProcessingState) {
               NestedScrollView scrollView = dialog.scrollView;
               if(scrollView == null) {
                  Preconditions4.fail("scrollView");
                  throw null;
               }

               scrollView.u(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY(), false);
            }
         }

         // Every emitted state with a Requote status launches a new coroutine on the controller's
         // scope.
         if(hasError && state.processStatus instanceof Requote) {
            TradeController controller = TradeDialog.getController(dialog);
            CoroutineBuilders.createCoroutineDefault(controller.scope, null, null, new TradeActionCoroutine(controller, null, (byte)4), 3);
         }

         return unit;
      default:
         OperationBase event = (OperationBase)value;
         int stable = TradeDialog.stable;
         if(event instanceof CloseEvent) {
            dialog.close();
         } else if(event instanceof SlideOffsetEvent) {
            TradeDialogHeaderView header = dialog.header;
            if(header != null) {
               header.applySlideOffset(((SlideOffsetEvent)event).offset);
            } else {
               Preconditions4.fail("header");
               throw null;
            }
         } else if(event instanceof CollapseEvent) {
            // Collapse moves state 4 to 6 and is ignored in any other state.
            if(dialog.getCurrentState() == 4) {
               dialog.setCurrentState(6);
            }
         } else if(event instanceof DefaultBackOperation) {
            dialog.setCurrentState(3);
         } else if(event instanceof MessageEvent) {
            try {
               // 0 is Toast.LENGTH_SHORT; any failure while showing the toast is swallowed.
               Toast.makeText(dialog.getContext(), ((MessageEvent)event).message, 0).show();
            } catch (Throwable e) {
               ;
            }
         } else {
            Logger3.logUnhandledEvent();
            unit = null;
         }

         return unit;
      }
   }
}
