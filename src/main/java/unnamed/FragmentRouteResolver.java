/*
 * Resolves, on each invoke, either a view-model provider factory or a data store File, chosen by a
 * byte fixed at construction. For factory selectors the owner held by the Lazy2 is asked first.
 * The fragment, cast to the type that selector expects, is asked only if the owner has no default
 * factory or returns null. The fragment and stateSource fields change meaning with the selector,
 * so whoever constructs an instance must pair them to match. No result is cached between calls.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.File;

import net.syronix.metatrader5.ui.about.ContactDevFragment;
import net.syronix.metatrader5.ui.accounts.fragments.AllocationResultFragment;
import net.syronix.metatrader5.ui.accounts.fragments.BrokerInfoFragment;
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment;
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment;
import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment;
import net.syronix.metatrader5.ui.accounts.fragments.LoginFragment;
import net.syronix.metatrader5.ui.accounts.fragments.MigrationFragment;
import net.syronix.metatrader5.ui.accounts.fragments.OpenAccountFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment;
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment;
import net.syronix.metatrader5.ui.charts.ChartSettingsFragment;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment;
import net.syronix.metatrader5.ui.journal.JournalFragment;
import net.syronix.metatrader5.ui.mail.MailFragment;
import net.syronix.metatrader5.ui.mail.MailListFragment;
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment;
import net.syronix.metatrader5.ui.passkey.PasskeysFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentInvoiceFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentListFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;
import net.syronix.metatrader5.ui.qr.QRScannerFragment;
import net.syronix.metatrader5.ui.selected.SelectedFragment;
import net.syronix.metatrader5.ui.settings.SettingsFragment;

/**
 * Maps a byte selector to one of 30 branches. Twenty-nine branches resolve the view model factory from a lazy
 * store owner, falling back to a fragment. Selector 23 instead builds a data store file path from a
 * Context and a DataStoreConfig.
 */
public final class FragmentRouteResolver extends LambdaBase implements Action {
    /**
     * Chooses the branch in invoke. Values 0 to 28 have their own cases; anything else, including
     * negative bytes, takes the default SettingsFragment branch.
     */
    public final byte selector;
    /**
     * The fallback factory source, cast to the one fragment type the selector names, or a Context
     * for selector 23. In factory branches the cast only runs when the fallback is reached.
     */
    public final Object fragment;
    /**
     * A Lazy2 of the store owner for every selector except 23, where it is a DataStoreConfig.
     */
    public final Object stateSource;

    /**
     * All three fields are final, so an instance resolves through the same branch on every invoke.
     */
    public FragmentRouteResolver(Object fragment, Object stateSource, byte selector) {
        super(0);
        this.selector = selector;
        this.fragment = fragment;
        this.stateSource = stateSource;
    }

    /**
     * The coroutine scope of a lifecycle: what it runs is cancelled when the lifecycle is
     * destroyed.
     */
    public static LifecycleCoroutineScope coroutineScope(Lifecycle lifecycle) {
        return LifecycleKt.getCoroutineScope(lifecycle);
    }

    /**
     * Returns Object because the branches differ in type: a provider factory for every selector
     * but 23, which yields a File. Callers cast according to the selector.
     */
    @Override
    public final Object invoke() {
        byte selector = this.selector;
        // Starts null on each call and is set only by an instanceof check, so no owner carries
        // over between calls.
        HasDefaultViewModelProviderFactory lifecycleOwner = null;
        Object fragment = this.fragment;
        Object stateSource = this.stateSource;
        // Selectors follow the alphabetical order of the fragment simple names, with 23 placed
        // between PersonalDataFragment and PreliminaryDataFragment. Every factory case casts
        // stateSource to Lazy2 first, so pairing a DataStoreConfig with any selector but 23 throws
        // ClassCastException.
        switch (selector) {
            // Selector 0 falls back to AccountTypeFragment. The steps below are the pattern every
            // factory branch repeats, with only the fragment type changed.
            case 0:
                {
                    // The holder's value must be a ViewModelStoreOwner, or the cast throws ClassCastException.
                    // A null value passes the cast, fails instanceof, and goes straight to the
                    // fragment fallback.
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    // Only an owner with a default factory can supply the factory. Any
                    // other state is ignored.
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    // The state's factory wins over the fragment's. Swapping these two steps
                    // would change which route is returned whenever both exist.
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    // The fragment cast runs only here, so a fragment of the wrong type goes
                    // unnoticed as long as the owner keeps supplying a factory.
                    routeInfo = ((AccountTypeFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 1 falls back to AllocationResultFragment; a factory from the owner returns
            // before that cast is reached.
            case 1:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((AllocationResultFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 2 uses BrokerInfoFragment. If the owner's
            // getDefaultViewModelProviderFactory returns null, control drops to the fragment, just
            // as if the owner had no default factory.
            case 2:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((BrokerInfoFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 3 uses BrokerSearchFragment. getValue is called on every invoke, because
            // this class keeps no copy of the owner between calls.
            case 3:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((BrokerSearchFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 4 uses CertificatesFragment. An owner that is a ViewModelStoreOwner but
            // lacks a default factory leaves lifecycleOwner null and goes straight to the
            // fragment.
            case 4:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((CertificatesFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 5 uses ChangePasswordFragment. Whatever the fragment's factory call returns
            // is passed back unchanged, since no check follows the fallback.
            case 5:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((ChangePasswordFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 6 uses ChartSettingsFragment. If the owner and the fragment are the same
            // object, the owner path answers first and the fallback runs only when that answer is
            // null.
            case 6:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((ChartSettingsFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 7 uses ContactDevFragment. Each case body sits in its own braces, which
            // lets every branch declare its own stateHolder and routeInfo without clashing.
            case 7:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((ContactDevFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 8 uses FinanceDataFragment. Every path in this case returns, so no case
            // falls through into the next one.
            case 8:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((FinanceDataFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 9 uses IndicatorParamsFragment. A new selector copied from a case like this
            // one needs only the fragment cast changed, keeping the owner-first order.
            case 9:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((IndicatorParamsFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 10 uses JournalFragment. The owner is consulted without looking at the
            // fragment at all, so the fragment field matters only on the fallback path.
            case 10:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((JournalFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 11 uses KeysFragment. The owner wins only if it implements both
            // ViewModelStoreOwner, for the cast, and HasDefaultViewModelProviderFactory, for the
            // check.
            case 11:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((KeysFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 12 uses LoginFragment. The result from either path is returned as Object,
            // and the caller gets no sign of which source produced it.
            case 12:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((LoginFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 13 uses MailFragment. Trace: an owner with a non-null default factory
            // returns at the inner return, so MailFragment is never cast.
            case 13:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((MailFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 14 uses MailListFragment. Trace: a null value from the Lazy2 skips both
            // owner steps and returns MailListFragment's factory.
            case 14:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((MailListFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 15 uses MigrationFragment. Trace: an owner whose factory is null passes the
            // first check, fails the second and returns MigrationFragment's factory.
            case 15:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((MigrationFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 16 uses ObjectInfoFragment. A null fragment on the fallback path passes the
            // cast and then throws NullPointerException at the factory call.
            case 16:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((ObjectInfoFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 17 uses OpenAccountFragment. A null stateSource passes the Lazy2 cast and
            // then throws NullPointerException at getValue, before either factory is asked.
            case 17:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((OpenAccountFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 18 uses PasskeysFragment. Nothing here catches exceptions, so a failure in
            // either factory call propagates out of invoke.
            case 18:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((PasskeysFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selectors 19 to 21 cover PaymentInvoiceFragment, PaymentListFragment and
            // PaymentMethodFragment in turn, each with the same owner-first lookup.
            case 19:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((PaymentInvoiceFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 20 uses PaymentListFragment. This class holds no lock and no mutable field,
            // so concurrent invokes share only what the Lazy2 and the fragment share.
            case 20:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((PaymentListFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 21 uses PaymentMethodFragment, the last of the three payment-named
            // fallbacks.
            case 21:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((PaymentMethodFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 22 uses PersonalDataFragment, the last factory branch before the file
            // branch at 23.
            case 22:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((PersonalDataFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // The only branch that returns a File rather than a factory. The fragment field must
            // be a Context and stateSource a DataStoreConfig.
            case 23:
                {
                    // Preferences file of the data store, under files/datastore/
                    final Context context = (Context) fragment;
                    // Example: a DataStoreConfig named settings gives settings.preferences_pb; a
                    // null name throws NullPointerException at concat.
                    String fileName = ((DataStoreConfig) stateSource).name.concat(".preferences_pb");
                    // The files directory comes from the application context, so any Context
                    // passed in yields the same path, e.g.
                    // files/datastore/settings.preferences_pb. The File is only a path; nothing is
                    // created or read here.
                    return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
                }
            // Selector 24 resumes the factory pattern with PreliminaryDataFragment; since no
            // number is skipped, 23 is the only selector that does not return a factory.
            case 24:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((PreliminaryDataFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 25 uses QRScannerFragment. The branch returns the factory object itself,
            // not a view model; building the view model is left to the caller.
            case 25:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((QRScannerFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 26 uses RealExperienceFragment. The switch promotes the byte to int, so the
            // plain int labels match selectors 0 to 28 directly.
            case 26:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((RealExperienceFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 27 uses ReportsFragment. The branch reads only the constructor fields and
            // has no side effect of its own, so repeated invokes agree as long as the owner and
            // the fragment do.
            case 27:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((ReportsFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Selector 28 uses SelectedFragment, the last numbered case; 29 and above go to the
            // default.
            case 28:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((SelectedFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
            // Every selector without its own case, e.g. 29, 100 or -1, lands here and falls back
            // to SettingsFragment. An unexpected selector therefore does not fail at once; it
            // fails only if the fallback runs and the fragment is not a SettingsFragment.
            default:
                {
                    ViewModelStoreOwner stateHolder = (ViewModelStoreOwner) ((Lazy2) stateSource).getValue();
                    if (stateHolder instanceof HasDefaultViewModelProviderFactory) {
                        lifecycleOwner = (HasDefaultViewModelProviderFactory) stateHolder;
                    }
                    Object routeInfo;
                    if (lifecycleOwner != null) {
                        routeInfo = lifecycleOwner.getDefaultViewModelProviderFactory();
                        if (routeInfo != null) {
                            return routeInfo;
                        }
                    }
                    routeInfo = ((SettingsFragment) fragment).getDefaultViewModelProviderFactory();
                    return routeInfo;
                }
        }
    }
}
