/*
 * Routes many UI callbacks through one invoke method: menu clicks, position checks, future
 * completion, drawer navigation, payment results, QR scans, recycler view holder lookup and report
 * date ranges. Each case casts both the stored target and the incoming argument to the types it
 * needs, then acts on the target. Most cases return Unit. Case 2 returns the menu handler's result
 * and case 26 returns a view holder. Case 3 and all fall-through kinds end at the shared boolean
 * return at the bottom.
 */
package unnamed;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CaptureResult;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import net.syronix.common.marketing.TradaysLinks;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentWebViewFragment;
import net.syronix.metatrader5.ui.qr.QRScannerFragment;
import net.syronix.tools.Journal;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.channels.Channel;

/**
 * One function object whose behaviour is picked by kind; target is read as a different type in
 * each branch, so kind and target must be paired as the switch expects. Any kind outside 0 to 27
 * (or without a case) returns true.
 */
public final class Dispatcher4 implements Function1 {
    /**
     * Selects the switch case in invoke. It is fixed at construction, so one instance always
     * behaves the same way.
     */
    public final byte kind;
    /**
     * The object whose type depends on kind; for example, kind 16 needs a MainActivity and kind 27
     * a ReportsFragment.
     */
    public final Object target;

    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        // Returned as false only by case 3, when the position's symbol is both tradable and in an
        // open market; every other path to the end returns true.
        boolean flag = false;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 2:
                return ((ToolbarFragment) target).handleMenuItem((MenuItem) arg);
            case 3:
                {
                    TerminalSelected selected = (Terminal) target;
                    TradePosition position = (TradePosition) arg;
                    // getClass serves as a null check, so a null position throws
                    // NullPointerException before the symbol is read.
                    position.getClass();
                    if (selected.selectedIsTradable(position.symbol) && selected.selectedIsMarketOpen(position.symbol)) {
                        return flag;
                    }
                    // Leaves the switch, so a symbol that is untradable or in a closed market
                    // gives true at the shared return.
                    break;
                }
            case 4:
                {
                    TradePosition position = (TradePosition) target;
                    PositionRouter router = (PositionRouter) arg;
                    router.getClass();
                    int action = position.action;
                    // Only the position's action code is passed on; the remaining arguments are
                    // fixed as null, 0 and false.
                    router.handler.handleAction(null, action, 0, false, false);
                    return unit;
                }
            case 9:
                {
                    FutureHolder holder = (FutureHolder) target;
                    Throwable e = (Throwable) arg;
                    // A null throwable means success and completes the holder with null. A
                    // CancellationException cancels it. Any other throwable becomes the holder's
                    // exception.
                    if (e != null) {
                        if (e instanceof CancellationException) {
                            holder.cancel();
                        } else {
                            holder.setException(e);
                        }
                    } else {
                        holder.set(null);
                    }
                    return unit;
                }
            case 16:
                {
                    MainActivity activity = (MainActivity) target;
                    int intValue = (Integer) arg;
                    int activityIndex = MainActivity.companionMarker;
                    // Tracked before any branching, so every drawer id is recorded, including ids
                    // that end in plain navigation.
                    AppUtils.trackNavigation(intValue);
                    // The economic calendar item launches the installed app when its package has a
                    // launch intent; otherwise it picks a store link and starts an install
                    // request.
                    if (intValue == R.id.drawer_item_tradays_app) {
                        NewOrderUseCase opener = activity.newOrderUseCase;
                        // A null use case is passed to Preconditions4.throwUninitialized with the
                        // field's name, and the throw null after it keeps the branch from going
                        // on.
                        if (opener == null) {
                            Preconditions4.throwUninitialized("openMenuEconomicCalendar");
                            throw null;
                        }
                        android.content.pm.PackageManager pm = activity.getPackageManager();
                        Intent launchIntentForPackage = pm.getLaunchIntentForPackage("net.syronix.economiccalendar");
                        if (launchIntentForPackage != null) {
                            AnalyticsTracker.logEvent("Open Tradays");
                            activity.startActivity(launchIntentForPackage);
                        } else {
                            Context context = ((Registry) opener.target).context;
                            boolean fromSamsung;
                            // The labeled blocks set fromSamsung to true only when the Samsung
                            // store package is found and this app's installer is that store. Any
                            // other path leaves samsungCheck and sets it to false at the end.
                            check: {
                                samsungCheck: {
                                    try {
                                        Journal.add("Android", "Has installed store: " + context.getPackageManager().getPackageInfo("com.sec.android.app.samsungapps", 0));
                                    } catch (Exception e) {
                                        Journal.add("Android", "Store is not installed, error: " + e.getLocalizedMessage());
                                        // A failed package lookup means the store is absent, so
                                        // the installer check is skipped.
                                        break samsungCheck;
                                    }
                                    boolean isSamsungInstaller;
                                    try {
                                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                                        if (!TextUtils.isEmpty(installerPackageName) && installerPackageName.equalsIgnoreCase("com.sec.android.app.samsungapps")) {
                                            isSamsungInstaller = true;
                                        } else {
                                            isSamsungInstaller = false;
                                        }
                                        Journal.add("Android", "isAppInstalledFrom com.sec.android.app.samsungapps - " + isSamsungInstaller + ", installer: " + installerPackageName);
                                    } catch (Exception e) {
                                        Journal.add("Android", "App not installed from, error: " + e.getLocalizedMessage());
                                        e.printStackTrace();
                                        // An error while reading the installer counts as not
                                        // installed from the Samsung store.
                                        isSamsungInstaller = false;
                                    }
                                    if (isSamsungInstaller) {
                                        fromSamsung = true;
                                        break check;
                                    }
                                }
                                fromSamsung = false;
                            }
                            boolean isAvailable;
                            int avail = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
                            // A result of 0 is ConnectionResult.SUCCESS, which means Play services
                            // are usable at the required version.
                            if (avail == 0) {
                                isAvailable = true;
                            } else {
                                isAvailable = false;
                            }
                            boolean marketInstalled = ProviderFactory.checkPackage(context);
                            TradaysLinks.Companion companion = TradaysLinks.companion;
                            Uri uri;
                            // Example: when the app was not installed from the Samsung store,
                            // checkPackage returns true and Play services are unavailable, the
                            // fallback link is used. If Play services are available or
                            // checkPackage returns false, the market link is used instead.
                            if (fromSamsung) {
                                uri = companion.samsungUri();
                            } else if (!marketInstalled || isAvailable) {
                                uri = companion.marketUri();
                            } else {
                                uri = companion.fallbackUri();
                            }
                            // Only ActivityNotFoundException is caught and logged here; any other
                            // exception from the install request propagates out of invoke.
                            try {
                                AnalyticsTracker.logEvent("Install Tradays");
                                String url = uri.toString();
                                InstallerRequest installer = (InstallerRequest) ((InstallerProvider) opener.extra).get();
                                installer.url = url;
                                // Tags the install request's source, next to the analytics event
                                // logged above.
                                installer.source = "install.tradays";
                                installer.start(activity);
                            } catch (ActivityNotFoundException e) {
                                Journal.add("Android", "Unable to open market application");
                            }
                        }
                    } else if (intValue == R.id.drawer_item_traders_community) {
                        MultiHolder communityHolder = activity.multiHolder;
                        if (communityHolder == null) {
                            Preconditions4.throwUninitialized("openMenuTradersCommunity");
                            throw null;
                        }
                        communityHolder.openCommunity(activity);
                    } else if (intValue == R.id.drawer_item_user_guide) {
                        ModifyPositionUseCase urlManager = activity.modifyPositionUseCase;
                        if (urlManager == null) {
                            Preconditions4.throwUninitialized("urlManager");
                            throw null;
                        }
                        // A one-element array fills the single %s with the short language code of
                        // the activity's locale. The same locale also formats the string.
                        Object[] args = new Object[1];
                        Locale locale = ModifyPositionUseCase.localeOf(activity);
                        args[0] = LocaleUtils.getSupportedLanguageShort(locale);
                        String url = String.format(locale, "https://www.vendor.example/%s/mobile-trading/android/help", Arrays.copyOf(args, 1));
                        ((TypedDelegate) urlManager.owner).openWebsite(activity, url, true);
                    } else if (intValue == R.id.drawer_item_algo_trading) {
                        ModifyPositionUseCase urlManager = activity.modifyPositionUseCase;
                        if (urlManager == null) {
                            Preconditions4.throwUninitialized("urlManager");
                            throw null;
                        }
                        urlManager.openAlgoTrading(activity);
                    } else {
                        Bundle bundle;
                        // Only the payment list destination gets a bundle, with ACTION set to 1;
                        // every other destination is navigated to with no arguments.
                        if (intValue == R.id.nav_payment_list) {
                            bundle = new Bundle();
                            bundle.putInt("ACTION", 1);
                        } else {
                            bundle = null;
                        }
                        // Any drawer id not handled above is treated as a navigation destination
                        // inside the content container.
                        activity.getNavigator().navigate(R.id.content, intValue, bundle, null);
                        // a screen the tablet's panes show in a panel changes no destination, whose change closes the drawer
                        activity.drawerLayout.closeDrawers();
                        // The runnable is posted to the content view's message queue, so it runs
                        // after the current callback. It is skipped when the view is null.
                        View contentView = activity.contentView;
                        if (contentView != null) {
                            contentView.post(new MainActivityRunnable(activity, (byte) 0));
                        }
                    }
                    return unit;
                }
            case 19:
                {
                    PaymentWebViewFragment fragment = (PaymentWebViewFragment) target;
                    // Only true triggers back navigation; false, or a missing result that unboxes
                    // to null, does not (null throws NullPointerException on unboxing).
                    if ((Boolean) arg) {
                        fragment.navigateBack(true);
                    }
                    return unit;
                }
            case 25:
                {
                    QRScannerFragment fragment = (QRScannerFragment) target;
                    List list = (List) arg;
                    list.getClass();
                    // The hub is read from the fragment's state flow at the moment of the scan,
                    // not captured earlier.
                    TerminalEventHub hub = (TerminalEventHub) fragment.stateFlow.getValue();
                    Iterable iterable = (Iterable) list;
                    ArrayList symbols = new ArrayList();
                    // Barcodes without a raw value are dropped. The action is still launched when
                    // none remain, with an empty list.
                    for (Object item : iterable) {
                        String text = ((com.google.mlkit.vision.barcode.common.Barcode) item).getRawValue();
                        if (text != null) {
                            symbols.add(text);
                        }
                    }
                    // Launched in the hub's view-model scope, so the work follows that view
                    // model's lifetime rather than the fragment's.
                    CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(hub), null, null, new SymbolAction(symbols, hub, null, (byte) 8), 3);
                    return unit;
                }
            case 26:
                {
                    RecyclerView recyclerView = (RecyclerView) target;
                    View child = (View) arg;
                    child.getClass();
                    // The holder is cast to SymbolViewHolder, so a child backed by any other
                    // holder type throws ClassCastException.
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    holder.getClass();
                    return (SymbolViewHolder) holder;
                }
            case 27:
                {
                    ReportsFragment fragment = (ReportsFragment) target;
                    androidx.core.util.Pair range = (androidx.core.util.Pair) arg;
                    Object startValue = range.first;
                    startValue.getClass();
                    // Each end of the picked range goes through toUtc. The end then passes through
                    // endOfDay before both reach setPeriod with mode 4.
                    long from = TimeUtils.toUtc(((Number) startValue).longValue());
                    Object endValue = range.second;
                    endValue.getClass();
                    long to = TimeUtils.toUtc(((Number) endValue).longValue());
                    fragment.setPeriod(4, from, TimeUtils.endOfDay(to));
                    return unit;
                }
        }
        // Reached by kinds with no case and by the break in case 3.
        flag = true;
        return flag;
    }

    /**
     * Arguments come in the order target, then kind, which is the reverse of the field order.
     */
    public Dispatcher4(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
