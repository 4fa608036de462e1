/*
 * Abstract fragment base that gives seven fragment kinds one attach, context and injection path,
 * chosen by the mode byte: 0 account params, 1 finance data, 2 indicator params, 3 payment list, 4
 * personal data, 5 preliminary data, and any other value real experience. On attach, the mode's
 * init method lazily builds one InflaterContextWrapper around the base context and records whether
 * it is retained. injectDependencies then fills the subclass's fields once from the generated
 * component. getContext hands out that shared wrapper, while onGetLayoutInflater wraps each
 * inflater in a new one. Attach always runs init before injection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import net.syronix.metatrader5.ui.accounts.fragments.AccountParamsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentListFragment;

public abstract class BaseHiltFragment extends ToolbarFragment
{
    /**
     * The one wrapper that getContext returns. Each init method creates it only while it is null,
     * and no method here sets it back to null, so the first base context seen stays wrapped for
     * the life of the instance.
     */
    public InflaterContextWrapper componentContext;
    /**
     * Selects the branch in every switch: 0 to 5 name specific fragment kinds, and any other value
     * takes the default, real-experience branch.
     */
    public final byte mode;
    /**
     * Set from ContextRetention.isRetained whenever the wrapper is created. When true, getContext
     * keeps returning the wrapper even after the base context is null.
     */
    public boolean contextRetained;
    /**
     * Makes injectDependencies run its body once: both onAttach overloads call it on every attach,
     * and only the first call finds this false.
     */
    public boolean isInjected;

    /**
     * Both flags start false, so the first attach builds the wrapper and performs injection.
     */
    public BaseHiltFragment(final byte mode) {
        super();
        this.mode = mode;
        this.contextRetained = false;
        this.isInjected = false;
    }

    /**
     * Layout-id form fixes mode 2, the indicator-params branch; the two flags keep Java's default
     * of false.
     */
    public BaseHiltFragment(final int layoutId) {
        super(layoutId);
        this.mode = 2;
    }
    
    /**
     * Builds the wrapper at most once and samples retention at the same moment. It reads
     * super.getContext rather than this class's getContext override, because that override calls
     * back into this method and would recurse. The six init methods that follow have the same body
     * and differ only in which mode calls them.
     */
    public final void initAccountParamsContext() {
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextRetained = ContextRetention.isRetained(super.getContext());
        }
    }
    
    /**
     * Mode 1 entry to the same lazy wrapper setup; a second call does nothing.
     */
    public final void initFinanceDataContext() {
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextRetained = ContextRetention.isRetained(super.getContext());
        }
    }
    
    /**
     * Mode 4 entry to the same lazy wrapper setup.
     */
    public final void initPersonalDataContext() {
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextRetained = ContextRetention.isRetained(super.getContext());
        }
    }
    
    /**
     * Mode 5 entry to the same lazy wrapper setup.
     */
    public final void initPreliminaryDataContext() {
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextRetained = ContextRetention.isRetained(super.getContext());
        }
    }
    
    /**
     * Entry for the default branch, any mode outside 0 to 5.
     */
    public final void initRealExperienceContext() {
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextRetained = ContextRetention.isRetained(super.getContext());
        }
    }
    
    /**
     * Mode 2 entry, which the layout-id constructor selects.
     */
    public final void initIndicatorParamsContext() {
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextRetained = ContextRetention.isRetained(super.getContext());
        }
    }
    
    /**
     * Mode 3 entry to the same lazy wrapper setup.
     */
    public final void initPaymentListContext() {
        if (this.componentContext == null) {
            final Context context = super.getContext();
            this.componentContext = new InflaterContextWrapper(context, this);
            this.contextRetained = ContextRetention.isRetained(super.getContext());
        }
    }
    
    /**
     * Activity overload: runs the base attach, then checks that any existing wrapper still unwraps
     * to this same activity before running the mode's init and injection. A first attach passes
     * because the wrapper is still null. Reattaching to the same activity passes and reuses the
     * wrapper. A different activity trips the state check with the message given.
     */
    @Override
    public final void onAttach(final Activity activity) {
        switch (this.mode) {
            default: {
                super.onAttach(activity);
                final InflaterContextWrapper existing = this.componentContext;
                Preconditions3.checkState(existing == null || ComponentManager.unwrap(existing) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initRealExperienceContext();
                this.injectDependencies();
                return;
            }
            // Each case below differs from the default only in which init method it calls; the
            // order of the cases does not change the result.
            case 4: {
                super.onAttach(activity);
                final InflaterContextWrapper existing = this.componentContext;
                Preconditions3.checkState(existing == null || ComponentManager.unwrap(existing) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initPersonalDataContext();
                this.injectDependencies();
                return;
            }
            case 0: {
                super.onAttach(activity);
                final InflaterContextWrapper existing = this.componentContext;
                Preconditions3.checkState(existing == null || ComponentManager.unwrap(existing) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initAccountParamsContext();
                this.injectDependencies();
                return;
            }
            case 1: {
                super.onAttach(activity);
                final InflaterContextWrapper existing = this.componentContext;
                Preconditions3.checkState(existing == null || ComponentManager.unwrap(existing) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initFinanceDataContext();
                this.injectDependencies();
                return;
            }
            case 5: {
                super.onAttach(activity);
                final InflaterContextWrapper existing = this.componentContext;
                Preconditions3.checkState(existing == null || ComponentManager.unwrap(existing) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initPreliminaryDataContext();
                this.injectDependencies();
                return;
            }
            case 3: {
                super.onAttach(activity);
                final InflaterContextWrapper existing = this.componentContext;
                Preconditions3.checkState(existing == null || ComponentManager.unwrap(existing) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initPaymentListContext();
                this.injectDependencies();
                return;
            }
            case 2: {
                super.onAttach(activity);
                final InflaterContextWrapper existing = this.componentContext;
                Preconditions3.checkState(existing == null || ComponentManager.unwrap(existing) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                this.initIndicatorParamsContext();
                this.injectDependencies();
                return;
            }
        }
    }
    
    /**
     * Context overload: base attach, the mode's lazy init, then one-time injection, with no check
     * that the context matches an existing wrapper. Repeated attaches keep the first wrapper,
     * because init skips once it exists, and injection does not repeat.
     */
    @Override
    public final void onAttach(final Context context) {
        switch (this.mode) {
            case 0: {
                super.onAttach(context);
                this.initAccountParamsContext();
                this.injectDependencies();
                return;
            }
            case 1: {
                super.onAttach(context);
                this.initFinanceDataContext();
                this.injectDependencies();
                return;
            }
            case 2: {
                super.onAttach(context);
                this.initIndicatorParamsContext();
                this.injectDependencies();
                return;
            }
            case 3: {
                super.onAttach(context);
                this.initPaymentListContext();
                this.injectDependencies();
                return;
            }
            case 4: {
                super.onAttach(context);
                this.initPersonalDataContext();
                this.injectDependencies();
                return;
            }
            case 5: {
                super.onAttach(context);
                this.initPreliminaryDataContext();
                this.injectDependencies();
                return;
            }
            default: {
                super.onAttach(context);
                this.initRealExperienceContext();
                this.injectDependencies();
                return;
            }
        }
    }
    
    /**
     * Every branch does the same thing: it takes the base inflater and clones it into a new
     * InflaterContextWrapper made from that inflater and this fragment. Each call makes a fresh
     * wrapper, separate from componentContext, and views are inflated through it.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        switch (this.mode) {
            default: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
            }
            case 0: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
            }
            case 1: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
            }
            case 2: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
            }
            case 3: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
            }
            case 4: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
            }
            case 5: {
                final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
            }
        }
    }
    
    /**
     * One-time field injection. Each branch sets isInjected, casts generatedComponent to the
     * mode's host type and that host to ApplicationComponent, and casts this to the matching
     * subclass. A mode that does not match the runtime subclass therefore throws
     * ClassCastException. Values come from providers on AppComponent or from helperProvider on the
     * ApplicationComponent.
     */
    @Override
    public final void injectDependencies() {
        switch (this.mode) {
            default: {
                // All seven branches set viewModelFactory and popupManager from the AppComponent
                // providers, and set stateSaver to a new ThemeHelper built with the byte 16. Any
                // later line is specific to its branch.
                if (!this.isInjected) {
                    this.isInjected = true;
                    final RealExperienceHost realExperienceHost = (RealExperienceHost)this.generatedComponent();
                    final RealExperienceFragment realExperienceFragment = (RealExperienceFragment)this;
                    final ApplicationComponent component = (ApplicationComponent)realExperienceHost;
                    final AppComponent appComponent = component.appComponent;
                    realExperienceFragment.viewModelFactory = (FragmentHolder)appComponent.fragmentHolderProvider.get();
                    realExperienceFragment.popupManager = (PopupHost)appComponent.popupHostProvider.get();
                    realExperienceFragment.stateSaver = new ThemeHelper((byte)16);
                    // This helper comes from the ApplicationComponent's helperProvider, not from
                    // AppComponent; the mode 0, 4 and 5 branches do the same.
                    realExperienceFragment.experienceHelper = component.helperProvider.provideHelper();
                }
                return;
            }
            case 2: {
                if (!this.isInjected) {
                    this.isInjected = true;
                    final IndicatorHost indicatorHost = (IndicatorHost)this.generatedComponent();
                    // Declared as ToolbarFragment because this branch sets only the three fields
                    // every branch shares; mode 1 does the same.
                    final ToolbarFragment indicatorParamsFragment = (IndicatorParamsFragment)this;
                    final AppComponent appComponent = ((ApplicationComponent)indicatorHost).appComponent;
                    indicatorParamsFragment.viewModelFactory = (FragmentHolder)appComponent.fragmentHolderProvider.get();
                    indicatorParamsFragment.popupManager = (PopupHost)appComponent.popupHostProvider.get();
                    indicatorParamsFragment.stateSaver = new ThemeHelper((byte)16);
                }
                return;
            }
            case 3: {
                if (!this.isInjected) {
                    this.isInjected = true;
                    final PaymentHost paymentHost = (PaymentHost)this.generatedComponent();
                    final PaymentListFragment paymentListFragment = (PaymentListFragment)this;
                    final AppComponent appComponent = ((ApplicationComponent)paymentHost).appComponent;
                    paymentListFragment.viewModelFactory = (FragmentHolder)appComponent.fragmentHolderProvider.get();
                    paymentListFragment.popupManager = (PopupHost)appComponent.popupHostProvider.get();
                    paymentListFragment.stateSaver = new ThemeHelper((byte)16);
                    // router is a second get from fragmentHolderProvider, the provider also used
                    // for viewModelFactory. Whether both fields end up holding the same object
                    // depends on that provider.
                    paymentListFragment.router = (FragmentHolder)appComponent.fragmentHolderProvider.get();
                }
                return;
            }
            case 5: {
                if (!this.isInjected) {
                    this.isInjected = true;
                    final PreliminaryHost preliminaryHost = (PreliminaryHost)this.generatedComponent();
                    final PreliminaryDataFragment preliminaryDataFragment = (PreliminaryDataFragment)this;
                    final ApplicationComponent component = (ApplicationComponent)preliminaryHost;
                    final AppComponent appComponent = component.appComponent;
                    preliminaryDataFragment.viewModelFactory = (FragmentHolder)appComponent.fragmentHolderProvider.get();
                    preliminaryDataFragment.popupManager = (PopupHost)appComponent.popupHostProvider.get();
                    preliminaryDataFragment.stateSaver = new ThemeHelper((byte)16);
                    preliminaryDataFragment.preliminaryHelper = component.helperProvider.provideHelper();
                }
                return;
            }
            case 4: {
                if (!this.isInjected) {
                    this.isInjected = true;
                    final PersonalDataHost personalDataHost = (PersonalDataHost)this.generatedComponent();
                    final PersonalDataFragment personalDataFragment = (PersonalDataFragment)this;
                    final ApplicationComponent component = (ApplicationComponent)personalDataHost;
                    final AppComponent appComponent = component.appComponent;
                    personalDataFragment.viewModelFactory = (FragmentHolder)appComponent.fragmentHolderProvider.get();
                    personalDataFragment.popupManager = (PopupHost)appComponent.popupHostProvider.get();
                    personalDataFragment.stateSaver = new ThemeHelper((byte)16);
                    personalDataFragment.scrollHelper = component.helperProvider.provideHelper();
                }
                return;
            }
            case 0: {
                if (!this.isInjected) {
                    this.isInjected = true;
                    final AccountParamsHost accountParamsHost = (AccountParamsHost)this.generatedComponent();
                    final AccountParamsFragment accountParamsFragment = (AccountParamsFragment)this;
                    final ApplicationComponent component = (ApplicationComponent)accountParamsHost;
                    final AppComponent appComponent = component.appComponent;
                    accountParamsFragment.viewModelFactory = (FragmentHolder)appComponent.fragmentHolderProvider.get();
                    accountParamsFragment.popupManager = (PopupHost)appComponent.popupHostProvider.get();
                    accountParamsFragment.stateSaver = new ThemeHelper((byte)16);
                    // Mode 0 is the only branch that reads activityHolderProvider.
                    accountParamsFragment.permissionManager = (ActivityHolder)appComponent.activityHolderProvider.get();
                    accountParamsFragment.selectionHelper = component.helperProvider.provideHelper();
                }
                return;
            }
            case 1: {
                if (!this.isInjected) {
                    this.isInjected = true;
                    final FinanceHost financeHost = (FinanceHost)this.generatedComponent();
                    final ToolbarFragment financeDataFragment = (FinanceDataFragment)this;
                    final AppComponent appComponent = ((ApplicationComponent)financeHost).appComponent;
                    financeDataFragment.viewModelFactory = (FragmentHolder)appComponent.fragmentHolderProvider.get();
                    financeDataFragment.popupManager = (PopupHost)appComponent.popupHostProvider.get();
                    financeDataFragment.stateSaver = new ThemeHelper((byte)16);
                }
                return;
            }
        }
    }
    
    /**
     * Returns the shared wrapper in place of the raw base context. It returns null only when the
     * base context is null and contextRetained is false. Otherwise the mode's init runs, creating
     * the wrapper if it is still missing, and the wrapper is returned. Example: a null base
     * context with contextRetained true gives the wrapper built earlier.
     */
    @Override
    public final Context getContext() {
        switch (this.mode) {
            default: {
                InflaterContextWrapper wrapper;
                // contextRetained can only be true once the wrapper exists, since it is set in the
                // same step that creates it. So this path never builds a wrapper from a null
                // context.
                if (super.getContext() == null && !this.contextRetained) {
                    wrapper = null;
                }
                else {
                    this.initRealExperienceContext();
                    wrapper = this.componentContext;
                }
                return wrapper;
            }
            // Cases 0 to 5 repeat the default branch, each calling its own mode's init method.
            case 0: {
                InflaterContextWrapper wrapper;
                if (super.getContext() == null && !this.contextRetained) {
                    wrapper = null;
                }
                else {
                    this.initAccountParamsContext();
                    wrapper = this.componentContext;
                }
                return wrapper;
            }
            case 1: {
                InflaterContextWrapper wrapper;
                if (super.getContext() == null && !this.contextRetained) {
                    wrapper = null;
                }
                else {
                    this.initFinanceDataContext();
                    wrapper = this.componentContext;
                }
                return wrapper;
            }
            case 2: {
                InflaterContextWrapper wrapper;
                if (super.getContext() == null && !this.contextRetained) {
                    wrapper = null;
                }
                else {
                    this.initIndicatorParamsContext();
                    wrapper = this.componentContext;
                }
                return wrapper;
            }
            case 3: {
                InflaterContextWrapper wrapper;
                if (super.getContext() == null && !this.contextRetained) {
                    wrapper = null;
                }
                else {
                    this.initPaymentListContext();
                    wrapper = this.componentContext;
                }
                return wrapper;
            }
            case 4: {
                InflaterContextWrapper wrapper;
                if (super.getContext() == null && !this.contextRetained) {
                    wrapper = null;
                }
                else {
                    this.initPersonalDataContext();
                    wrapper = this.componentContext;
                }
                return wrapper;
            }
            case 5: {
                InflaterContextWrapper wrapper;
                if (super.getContext() == null && !this.contextRetained) {
                    wrapper = null;
                }
                else {
                    this.initPreliminaryDataContext();
                    wrapper = this.componentContext;
                }
                return wrapper;
            }
        }
    }
}
