/*
 * Applies each value collected from a flow to a broker search screen, with the byte given at
 * construction deciding how the value is read. Code 0 treats it as query text, 1 as the adapter's
 * item list, 2 as a loading flag, and any other code as a navigation request carrying a company
 * name. One instance serves one kind of value, so each flow gets its own collector.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class BrokerSearchAction implements FlowCollector {
    /**
     * Selects the branch taken in emit and is fixed at construction, so an instance interprets
     * every value the same way.
     */
    public final byte classId;
    public final BrokerSearchFragment fragment;

    public BrokerSearchAction(BrokerSearchFragment fragment, byte classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        byte classId = this.classId;
    Unit unit = null;
    Unit unit2 = Unit.INSTANCE;
    BrokerSearchFragment fragment = this.fragment;
    switch (classId) {
        case 0:
            String query = (String) obj;
            SearchView searchView = fragment.searchView;
            if (searchView != null) {
                // Shows the query without submitting it again.
                searchView.setQuery(query, false);
            }
            return unit2;
        case 1:
            List types = (List) obj;
            BaseListAdapter baseListAdapter = fragment.adapter;
            if (baseListAdapter == null) {
                // A missing adapter is a bug: it throws as an uninitialized property.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            baseListAdapter.setItems(types);
            return unit2;
        case 2:
            boolean booleanValue = ((Boolean) obj).booleanValue();
            View view = fragment.brokersView;
            if (view != null) {
                // The list is disabled while loading, and the indicator is shown only then.
                Boolean valueOf = Boolean.valueOf(booleanValue ^ true);
                Boolean bool = Boolean.TRUE;
                view.setEnabled(valueOf.equals(bool));
            }
            View view2 = fragment.loadingIndicator;
            if (view2 != null) {
                view2.setVisibility(Boolean.valueOf(booleanValue).equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);
            }
            return unit2;
        default:
            NavigateToAccountType navigateToAccountType = (NavigateToAccountType) obj;
            if (navigateToAccountType != null) {
                String brokerName = navigateToAccountType.company;
                Bundle bundle = new Bundle();
                // The account type destination receives DIALOG_CANCELABLE as false and the company
                // under BROKER_NAME.
                bundle.putBoolean("DIALOG_CANCELABLE", false);
                bundle.putSerializable("BROKER_NAME", brokerName);
                List asList = Arrays.asList(new Integer[]{Integer.valueOf((int) R.id.nav_account_type), Integer.valueOf((int) R.id.nav_account_allocation_result)});
                // Passing the two destination ids through a HashSet drops duplicates and leaves
                // their order to the set, so the list stored under NAV_TOP_LEVELS has no fixed
                // order.
                HashSet hashSet = new HashSet(asList);
                ArrayList arrayList = new ArrayList(hashSet);
                bundle.putIntegerArrayList("NAV_TOP_LEVELS", arrayList);
                NavControllerLocator.findNavController(fragment).navigate(R.id.nav_account_type, bundle, null);
                unit = unit2;
            } else {
                // With no request there is nothing to open, and emit returns null instead of Unit.
                Logger3.log();
            }
            return unit;
        }
    }
}
