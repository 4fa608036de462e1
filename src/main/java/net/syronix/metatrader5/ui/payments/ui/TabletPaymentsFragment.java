/*
 * Hosts the payments navigation graph in two panes on tablets. It builds a ModuleResult from the
 * graph and the nav_payment_list and nav_payment_method ids, then wraps the content and
 * content_right child fragments in a ContentRouter restored from the arguments.
 */
package net.syronix.metatrader5.ui.payments.ui;

import androidx.fragment.app.Fragment;

import java.util.UUID;

import net.syronix.metatrader5.R;

import unnamed.ContentRouter;
import unnamed.ModuleResult;
import unnamed.NavigationInterceptor;
import unnamed.RequestFactory;
import unnamed.TwoPaneFragment;

public final class TabletPaymentsFragment extends TwoPaneFragment {
    @Override
    public final RequestFactory createRouterContainer() {
        return new ModuleResult(
                R.navigation.payments, R.id.nav_payment_list,
                (byte) 2, R.id.nav_payment_method);
    }

    @Override
    public final NavigationInterceptor createPanelCoordinator() {
        Fragment leftHost = this.getChildFragmentManager().findFragmentById(R.id.content);
        Fragment rightHost = this.getChildFragmentManager().findFragmentById(R.id.content_right);
        // If either pane fragment is not present yet, there is no coordinator and null is
        // returned.
        if (leftHost != null && rightHost != null) {
            RequestFactory container = this.createRouterContainer();
            ContentRouter coordinator = new ContentRouter(leftHost, rightHost, container);
            ContentRouter.restoreStates(
                    coordinator,
                    null, this.getArguments(),
                    1);

            return coordinator;
        } else {
            return null;
        }
    }

    @Override
    public final UUID getInstanceId() {
        // The fixed string is parsed on each call, so every instance returns an equal UUID.
        UUID instanceId = UUID.fromString("A5495F78-CE3B-47F2-ADB6-DE6B1879D929");

        return instanceId;
    }
}
