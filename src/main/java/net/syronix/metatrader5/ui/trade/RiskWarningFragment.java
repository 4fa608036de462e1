/*
 * Inflates fragment_risk_warning in onCreateView, fills the account line from the arguments in
 * onViewCreated, and sets the title on every resume. Both buttons end by navigating up through
 * viewModelFactory, used as a FragmentRouter; only submit tells the terminal first.
 */
package net.syronix.metatrader5.ui.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;

import unnamed.FragmentRouter;
import unnamed.ToolbarFragment;

/**
 * The risk warning that trading waits for (TradeNavigator.showRiskWarning, with the account and
 * its server): accepting it is kept by the terminal (riskAccept); either button closes the screen.
 */
public class RiskWarningFragment extends ToolbarFragment
{
  public RiskWarningFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "RiskWarning";
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_risk_warning, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    // Without arguments the account line keeps its layout text. With them it reads as the account
    // number, a comma, then the server, and a missing account key prints 0.
    if (args != null)
      ((TextView) view.findViewById(R.id.account)).setText(args.getLong("account") + ", " + args.getString("server"));
    view.findViewById(R.id.submit_button).setOnClickListener(v -> {
      Terminal terminal = Terminal.getInstance();
      // With no terminal instance the acceptance is not recorded, yet the screen still closes.
      if (terminal != null)
        terminal.riskAccept(true);
      ((FragmentRouter) viewModelFactory).navigateUpFrom(this);
    });
    view.findViewById(R.id.cancel_button).setOnClickListener(v -> ((FragmentRouter) viewModelFactory).navigateUpFrom(this));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The title is set on resume, not once, so it is back in place whenever the screen returns.
    setTitleResource(R.string.trade_accept_risk_warning_title);
  }
}
