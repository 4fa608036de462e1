/*
 * Screen that sends one trade request and follows it to a final result. onViewCreated reads the
 * action from the arguments and creates the request once, handing it a result listener. Each
 * return code then goes through handleTradeResult, which sets the shown text and the finished
 * flag, and updateControls sets the button from cancel to done. The handler's two runnables are
 * removed both on close and when the view is destroyed, so nothing queued runs against a screen
 * that is gone.
 */
package net.syronix.metatrader5.ui.trade.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradeResult;

import unnamed.FragmentRouter;
import unnamed.OrderSendClickListener;
import unnamed.ToolbarFragment;
import unnamed.TradeRequest;
import unnamed.TradeResultListener;

/**
 * Sends the trade request of the "trade_transaction" argument and shows its progress, then the
 * result: done goes back by itself after a moment, a failure keeps the error shown until the
 * button is pressed.
 */
public class OrderSendFragment extends ToolbarFragment
{
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final Handler uiHandler = handler;
  public TextView actionButton;
  public TextView descriptionView;
  public TradeRequest request;
  // the last result was a success
  public boolean tradeSucceeded;
  // a final result has arrived
  public boolean finished;
  public final Runnable pendingRunnable = this::close;
  public final Runnable failureRunnable = this::updateControls;

  public OrderSendFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "order_send";
  }

  /**
   * Shows the text of a return code; the request was carried out when true.
   */
  public final boolean handleTradeResult(int retcode, TradeResult result)
  {
    // the codes of a request on its way or carried out have their own texts, the others are errors
    if (descriptionView != null)
      descriptionView.setText(retcode == 10001 ? R.string.request_in_way : retcode == 10002 ? R.string.request_accepted
          : retcode == 10003 ? R.string.request_in_process : retcode >= 10008 && retcode <= 10010 ? R.string.request_done
          : TradeResult.getError(retcode));
    // Only 10001 to 10003 leave finished unset. 10008 to 10010 end with true, and every other code
    // ends with false after showing its error text; 10004 to 10007, for example, fall to the
    // default.
    switch (retcode) {
      case 10001:
      case 10002:
      case 10003:
        // accepted or in process: the final result is still to come
        return true;
      case 10008:
      case 10009:
      case 10010:
        finished = true;
        return true;
      default:
        finished = true;
        return false;
    }
  }

  public final void invalidateState()
  {
    // getView is null before onCreateView and after onDestroyView; then nothing is redrawn.
    View view = getView();
    if (view != null)
      view.invalidate();
  }

  /**
   * The button cancels the screen while the request runs and closes it once a result is shown.
   */
  public final void updateControls()
  {
    if (actionButton == null)
      return;
    // Done shows only for a finished, successful request; otherwise the button reads cancel, also
    // after a failure.
    actionButton.setText(finished && tradeSucceeded ? R.string.button_done : R.string.cancel);
    actionButton.setEnabled(true);
  }

  public final void onActionClick()
  {
    close();
  }

  private void close()
  {
    // Removing the queued runnables first keeps one from running after leaving; isAdded keeps a
    // detached fragment from navigating.
    handler.removeCallbacks(pendingRunnable);
    handler.removeCallbacks(failureRunnable);
    if (isAdded())
      ((FragmentRouter) viewModelFactory).navigateBack();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_order_send, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    actionButton = view.findViewById(R.id.action_button);
    descriptionView = view.findViewById(R.id.description);
    actionButton.setOnClickListener(new OrderSendClickListener(this, (byte) 0));
    Bundle args = getArguments();
    // Without arguments or without the action the screen shows no order info and sends nothing.
    TradeAction action = args == null ? null : args.getParcelable("trade_transaction");
    if (action == null)
      return;
    TextView info = view.findViewById(R.id.order_info);
    info.setText(TradeOrder.getType(action.type) + " " + action.symbol);
    // the request is sent once, not again when the view is recreated
    if (request == null)
      request = TradeRequest.create(new TradeResultListener(this, (byte) 2), action);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    handler.removeCallbacks(pendingRunnable);
    handler.removeCallbacks(failureRunnable);
    // With the views nulled, handleTradeResult and updateControls skip their updates until a new
    // view is created.
    actionButton = null;
    descriptionView = null;
  }
}
