/*
 * Receives trade results, and kind chooses what happens to them. With kind 0 the target is a
 * TradeSource: the result is forwarded to its listener and, when actual, the finished request is
 * dropped. With kind 1 the target is an OrderFragmentHolder that plays a sound or shows a toast.
 * Any other kind treats the target as an OrderSendFragment. It posts a UI update and, for some
 * results, schedules the fragment's pending runnable. The target is cast on every call, so it must
 * match the kind.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import java.lang.ref.Reference;

import net.syronix.metatrader5.types.TradeResult;
import net.syronix.metatrader5.ui.trade.dialogs.OrderSendFragment;

public final class TradeResultListener implements TradeContext {
  public final byte kind;

  public final Object target;

  public TradeResultListener(final Object target, final byte kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onTradeResult(
      TradeRequest request,
      int ticket,
      boolean actual,
      int retcode,
      final TradeResult result)
  {
    switch (this.kind) {
      case 0:
        // The listener is held by a Reference that may have been cleared; in that case the result
        // is not forwarded.
        final TradeContext listener = (TradeContext) ((TradeSource) this.target).listenerRef.get();
        if (listener != null) {
          listener.onTradeResult(request, ticket, actual, retcode, result);
        }

        if (actual) {
          final TradeSource source = (TradeSource)this.target;

          // drop the finished request by moving the last one into its slot
          synchronized (source.requests) {
            for (int i = 0; i < source.requests.size(); i++) {
              if (source.requests.get(i) == request) {
                // The last request is moved into the found slot, so removal is constant time but
                // list order is not kept. If the match is last, it overwrites itself before
                // removal. Requests are matched by identity, and only the first match is removed.
                source.requests.set(i, source.requests.get(source.requests.size() - 1));
                source.requests.remove(source.requests.size() - 1);
                break;
              }
            }
          }
        }

        break;

      case 1:
        if (actual) {
          final OrderFragmentHolder oh = (OrderFragmentHolder)this.target;
          final Reference contextRef = oh.contextRef;
          final Context context = contextRef == null ? null : (Context) contextRef.get();

          if (context != null) {
            // The listed codes play sound 0. Any other code shows the mapped error message as a
            // toast and plays sound 1.
            switch (retcode) {
              case 10001:
              case 10002:
              case 10003:
              case 10008:
              case 10009:
              case 10010:
                UiHelper.playSound(0, context);
                break;

              default:
                final Resources resources = context.getResources();

                // With no Resources, neither the toast nor sound 1 happens.
                if (resources != null) {
                  final String resultMessage =
                      resources.getString(TradeResult.getError(retcode));

                  if (resultMessage != null) {
                    try {
                      // A failure to show the toast is printed, and sound 1 still plays.
                      Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                      ex.printStackTrace();
                    }
                  }
                  UiHelper.playSound(1, context);
                }
            }
          }
        }

        break;

      default:
        final OrderSendFragment fragment = (OrderSendFragment) this.target;
        final Activity activity = fragment.getActivity();

        // Nothing runs unless the fragment is added and has an activity.
        if (!fragment.isAdded() || activity == null) {
          break;
        }

        // Widget updates run on the activity's UI thread, not on the calling thread.
        activity.runOnUiThread(new OrderResultUpdater(this, actual, retcode, result));

        // The pending runnable is posted 2000 ms later only for actual results whose code is at
        // most 10010 and is not 10006.
        if (actual && retcode != 10006 && retcode <= 10010)
        {
          fragment.handler.postDelayed(fragment.pendingRunnable, 2000L);
        }
    }
  }
}
