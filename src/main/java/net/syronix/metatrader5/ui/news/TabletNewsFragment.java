/*
 * Tablet two-pane host for the news screen: it gives its parent the news navigation graph and
 * destinations for the router container, plus a fixed UUID that identifies this fragment type.
 */
package net.syronix.metatrader5.ui.news;

import androidx.annotation.NonNull;

import java.util.UUID;

import net.syronix.metatrader5.R;

import unnamed.TwoPaneFragment;
import unnamed.RequestFactory;
import unnamed.ModuleResult;

public final class TabletNewsFragment extends TwoPaneFragment
{
  //+------------------------------------------------------------------+
  //| Creates navigation container                                     |
  //+------------------------------------------------------------------+
  @NonNull
  @Override
  public final RequestFactory createRouterContainer()
  {
    // The container is built from the news graph, the nav_news destination and the nav_stub view
    // id, with the byte flag 2 passed through as given.
    return new ModuleResult(R.navigation.news, R.id.nav_news, (byte) 2, R.id.nav_stub);
  }

  //+------------------------------------------------------------------+
  //| Returns unique fragment type identifier                          |
  //+------------------------------------------------------------------+
  @NonNull
  @Override
  public final UUID getInstanceId()
  {
    // The UUID comes from a constant string, so every instance returns an equal identifier.
    return UUID.fromString("BCF5C19A-4EEC-40F8-BE82-64562CAF0B43");
  }
}
