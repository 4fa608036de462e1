/*
 * Looks up the broker company named in the "COMPANY" argument and shows what the service returns.
 * On view creation the info panel is hidden and a coroutine on the view's lifecycle scope collects
 * the view model's output. The request itself runs in the view model's scope, so it is owned by
 * the view model rather than by the view. showBrokerInfo fills the fields, points the report
 * button at the broker it received, and only then reveals the panel.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.LazyThreadSafetyMode;

import net.syronix.brokers.BrokerInfo;
import net.syronix.metatrader5.R;

import unnamed.Action;
import unnamed.BrokerInfoContinuation;
import unnamed.BrokerInfoRequester;
import unnamed.BrowserProvider;
import unnamed.ClassReferences;
import unnamed.CoroutineBuilders;
import unnamed.FragmentRouteResolver;
import unnamed.Lazy2;
import unnamed.LazyValueSupplier;
import unnamed.LazyValues;
import unnamed.LazyViewModel;
import unnamed.ToolbarFragment;
import unnamed.TypedDelegate;
import unnamed.UiTaskCoroutine;
import unnamed.ViewActionHandler;
import unnamed.ViewModelScopes;

/**
 * What the broker info service tells of one broker company (handed in under "COMPANY"): its name
 * and website; the report button sends an abuse report of the broker through the browser.
 */
public final class BrokerInfoFragment extends ToolbarFragment {
    /**
     * Built like the other screens' lazies: the suppliers read a lazy yielding this fragment, and
     * BrokerInfoRequester is resolved on first getValue.
     */
    public final LazyViewModel viewModelLazy;
    // opens the broker's report page or website
    public TypedDelegate webBrowser = new TypedDelegate(new BrowserProvider(), (byte) 0);
    public View infoView;
    public TextView companyView;
    public TextView websiteView;
    public Button reportButton;

    public BrokerInfoFragment() {
        super(0);
        Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, (Action) () -> this);
        viewModelLazy = new LazyViewModel(ClassReferences.get(BrokerInfoRequester.class),
                new LazyValueSupplier(storeOwner, (byte) 18),
                new FragmentRouteResolver(this, storeOwner, (byte) 2),
                new LazyValueSupplier(storeOwner, (byte) 19));
    }

    public final BrokerInfoRequester getViewModel() {
        return (BrokerInfoRequester) viewModelLazy.getValue();
    }

    /**
     * getViewLifecycleOwner throws IllegalStateException when no view exists, so this may only be
     * called between onCreateView and onDestroyView.
     */
    public final LifecycleOwner lifecycleOwner() {
        return getViewLifecycleOwner();
    }

    @Override
    public final String getScreenTag() {
        return "Broker Info";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_broker_info, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleResource(R.string.broker_info);
        infoView = view.findViewById(R.id.broker_info_view);
        companyView = view.findViewById(R.id.company);
        websiteView = view.findViewById(R.id.website);
        reportButton = view.findViewById(R.id.report);
        // The panel stays hidden until showBrokerInfo has data, so empty company and website
        // fields are never seen.
        if (infoView != null)
            infoView.setVisibility(View.GONE);
        // the view model's events are collected while the view lives
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new UiTaskCoroutine(this, null, (byte) 7), 3);
        Bundle args = getArguments();
        String company = args != null ? args.getString("COMPANY") : null;
        BrokerInfoRequester viewModel = getViewModel();
        CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel), null, null,
                new BrokerInfoContinuation(viewModel, company != null ? company : "", null, (byte) 0), 3);
    }

    /**
     * Shows the broker the service answered with; the report button reports this broker.
     */
    public final void showBrokerInfo(BrokerInfo info) {
        // Each field is checked because findViewById returns null when the layout lacks that id.
        if (companyView != null)
            companyView.setText(info.getCompany());
        if (websiteView != null)
            websiteView.setText(info.website);
        // The listener is replaced on every call, so the button always reports the broker shown
        // last.
        if (reportButton != null)
            reportButton.setOnClickListener(new ViewActionHandler(this, info, (byte) 9));
        if (infoView != null)
            infoView.setVisibility(View.VISIBLE);
    }
}
