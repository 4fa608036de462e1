/*
 * Shows a trade report for a chosen history period inside a WebView. A ReportViewModel does the
 * loading, and a JavaScript bridge named "external" lets the page call back. The period is kept in
 * the fragment arguments as ARG_PERIOD plus ARG_FROM and ARG_TO, and the last two are already
 * shifted into the calendar's UTC frame. onViewCreated reads these arguments, setPeriod rewrites
 * them and resets the view model, and updatePeriodTitle turns them into the subtitle. onStart
 * subscribes to publisher event 1027 and launches the report job, onStop undoes both, and
 * sendReportData pushes finished report data into the page.
 */
package net.syronix.metatrader5.ui.history.reports;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.TimeZone;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

import net.syronix.common.ui.Toolbar;
import net.syronix.entities.EntityHistoryPeriod;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeReport;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.ApplicationComponent;
import unnamed.PopupHost;
import unnamed.ToolbarFragment;
import unnamed.Logger2;
import unnamed.ComponentManager;
import unnamed.CoroutineBuilders;
import unnamed.AppComponent;
import unnamed.ViewModelScopes;
import unnamed.FragmentRouteResolver;
import unnamed.LazyValueSupplier;
import unnamed.FragmentMenuHandler;
import unnamed.PeriodBounds;
import unnamed.PeriodAdapter;
import unnamed.ReportViewModel;
import unnamed.Sequences;
import unnamed.ViewModelTask;
import unnamed.Lazy2;
import unnamed.ContextRetention;
import unnamed.ReportsJsInterface;
import unnamed.ClassReference;
import unnamed.LazyValues;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ThemeHelper;
import unnamed.InflaterContextWrapper;
import androidx.core.os.BundleCompat;
import unnamed.ResultHandler;
import unnamed.FragmentProvider;
import unnamed.FragmentHolder;
import dagger.hilt.internal.Preconditions;
import unnamed.Errors;
import unnamed.LazyViewModel;
import unnamed.ClassReferences;
import unnamed.Preconditions4;
import kotlin.LazyThreadSafetyMode;
import unnamed.TimeUtils;
import unnamed.ReportsFragmentTask;
import unnamed.ReportsCollector;
import unnamed.ReportsFragmentInjector;
import unnamed.ReportsFragmentHelper;

/**
 * Shows trade reports in a WebView.
 */
public final class ReportsFragment extends ToolbarFragment {
    /**
     * View references are valid only between onViewCreated and onDestroyView, and every use checks
     * them for null.
     */
    public WebView webView;
    /**
     * Holds the selected period index and its bounds. It stays null when the layout has no
     * web_view, and then setPeriod and updatePeriodTitle return at once.
     */
    public PeriodAdapter periodState;
    public View progressPanel;
    public TextView progressText;
    public LinearProgressIndicator progressBar;

    /**
     * Resolves the view model on the first getViewModel call. The NONE thread-safety mode means it
     * must be touched from one thread only.
     */
    public final LazyViewModel viewModelLazy;
    public final FragmentMenuHandler menuProvider2;
    public ActivityResultLauncher activityLauncher;
    public InflaterContextWrapper injectedContext;
    /**
     * contextReady2 is set together with the wrapper in ensureContext. injected7 makes
     * injectDependencies run once, even though both onAttach overloads call it.
     */
    public boolean contextReady2 = false;
    public boolean injected7 = false;
    public final NumberFormat percentFormat = NumberFormat.getPercentInstance();

    public ReportsFragment() {
        FragmentProvider ownerProducer = new FragmentProvider(this, (byte) 3);
        FragmentProvider storeOwnerProducer = new FragmentProvider(ownerProducer, (byte) 4);
        Lazy2 owner = LazyValues.create(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        ClassReference viewModelClass = ClassReferences.get(ReportViewModel.class);
        LazyValueSupplier storeProducer = new LazyValueSupplier(owner, (byte) 10);
        LazyValueSupplier extrasProducer = new LazyValueSupplier(owner, (byte) 11);
        FragmentRouteResolver factoryProducer = new FragmentRouteResolver(this, owner, (byte) 27);
        this.viewModelLazy = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        menuProvider2 = new FragmentMenuHandler(this, (byte) 5);
    }

    public final ReportViewModel getViewModel() {
        return (ReportViewModel) viewModelLazy.getValue();
    }

    /**
     * The wrapper is created once around the base context, and later calls reuse it.
     */
    public final void ensureContext() {
        if (injectedContext == null) {
            injectedContext = new InflaterContextWrapper(super.getContext(), this);
            contextReady2 = ContextRetention.isRetained(super.getContext());
        }
    }

    @Override
    public final String getScreenTag() {
        return "reports";
    }

    @Override
    public final void injectDependencies() {
        if (!injected7) {
            injected7 = true;
            // Takes the view model factory, popup host and state saver from the generated
            // component. The injected7 check keeps a second onAttach from replacing them.
            ReportsFragmentInjector injector = (ReportsFragmentInjector) generatedComponent();
            AppComponent appComponent = ((ApplicationComponent) injector).component;
            viewModelFactory = (FragmentHolder) appComponent.fragmentHolderProvider.get();
            super.popupManager = (PopupHost) appComponent.popupHostProvider.get();
            this.stateSaver = new ThemeHelper((byte) 16);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper wrapper = this.injectedContext;
        // A repeated attach is accepted only if the wrapper from the first attach resolves to the
        // same activity; any other activity fails this check.
        Preconditions.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectDependencies();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectDependencies();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment reaches the started state.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, (byte) 6));
    }

    @Override
    public final View onCreateView(LayoutInflater lfi, ViewGroup viewGroup, Bundle bundle) {
        // Throws a NullPointerException at once if the inflater is null.
        lfi.getClass();
        try {
            return lfi.inflate(R.layout.fragment_reports, viewGroup, false);
        } catch (Exception error) {
            // If the layout with the WebView cannot be inflated, the failure is written to the
            // journal and a fallback layout is returned, so the screen still opens.
            Journal.add("Reports", "Can't create WebView: " + (Throwable) Sequences.last(Sequences.singleOrEmptySequence((Function1<Throwable, Throwable>) Throwable::getCause, error)));
            return lfi.inflate(R.layout.fragment_reports_unsupported, viewGroup, false);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps the destroyed view tree from being held by the fragment,
        // which can outlive its view.
        webView = null;
        periodState = null;
        progressPanel = null;
        progressText = null;
        progressBar = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapper gives views inflated by this fragment the wrapped context
        // instead of the plain one.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        ReportViewModel viewModel = getViewModel();
        // The subscription is paired with the unsubscribe in c0. A completed report is cleared for
        // reload only while the terminal is connected.
        viewModel.isStarted = true;
        viewModel.isWarningShown = false;
        Publisher.subscribe(1027, getViewModel().callbackHandler);
        // A finished report is cleared only when both conditions hold. Offline, the page keeps the
        // report it already has.
        if (getViewModel().isCompleted && ReportViewModel.isNetworkConnected()) {
            getViewModel().isCompleted = false;
            getViewModel().reportMutable.setValue(null);
        }
        getViewModel().launchReportJob();
        setTitleResource(R.string.menu_history_reports);
        updatePeriodTitle();
    }

    @Override
    public final void onStop() {
        View view = getView();
        if (view != null) {
            // Clears the keep-screen-on flag on the view so the screen can sleep once the fragment
            // stops.
            view.setKeepScreenOn(false);
        }
        ReportViewModel viewModel = getViewModel();
        viewModel.isStarted = false;
        Publisher.unsubscribe(1027, getViewModel().callbackHandler);
        // Cancelling the job and nulling the field lets the next onStart launch a fresh one.
        Job job = viewModel.reportJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        viewModel.reportJob = null;
        super.onStop();
    }

    /**
     * Applies a new period: it stores the period in the arguments, resets the view model's report
     * state and shows the loading page until the new report arrives. With the same sub-period and
     * the same shifted bounds it returns without doing anything, so choosing the current period
     * again does not reload.
     */
    public final void setPeriod(int subPeriod, long from, long to) {
        if (periodState == null) {
            return;
        }
        PeriodBounds periodBounds = periodState.bounds;
        // Calendar uses UTC time
        long utcFrom = from + TimeUtils.zoneOffset(from);
        long utcTo = to + TimeUtils.zoneOffset(to);

        // A fresh bundle is used when the fragment has no arguments. It serves only the comparison
        // below, and the puts further down are skipped because getArguments still returns null.
        BaseBundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }

        if (subPeriod == periodState.selectedIndex) {
            if (args.containsKey("ARG_FROM")) {
                long from2 = args.getLong("ARG_FROM");
                if (utcFrom == from2) {
                    if (args.containsKey("ARG_TO")) {
                        long to2 = args.getLong("ARG_TO");
                        if (utcTo == to2) {
                            return;
                        }
                    } else {
                        Logger2.error("Argument [ARG_TO] not found.");
                        return;
                    }
                }
            } else {
                // Reached with an unchanged sub-period and no stored ARG_FROM. As in the ARG_TO
                // case above, the call logs and leaves the period as it was.
                Logger2.error("Argument [ARG_FROM] not found.");
                return;
            }
        }
        // Sub-periods outside 0 to 5 leave the selected index unchanged but are still written into
        // ARG_PERIOD below.
        if (subPeriod >= 0 && subPeriod <= 5) {
            periodState.selectedIndex = subPeriod;
        }
        // Only sub-period 4 takes the given from and to as its bounds; other indexes keep the
        // adapter's existing bounds. ARG_FROM and ARG_TO always receive the shifted values passed
        // in.
        if (subPeriod == 4) {
            periodBounds.from = from;
            periodBounds.to = to;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // ARG_PERIOD keeps the unshifted bounds, unlike ARG_FROM and ARG_TO.
            EntityHistoryPeriod entityHistoryPeriod = new EntityHistoryPeriod(subPeriod, periodBounds.from, periodBounds.to);
            bundle.putSerializable("ARG_PERIOD", entityHistoryPeriod);
        }
        BaseBundle args2 = getArguments();
        if (args2 != null) {
            args2.putLong("ARG_FROM", utcFrom);
        }
        BaseBundle args3 = getArguments();
        if (args3 != null) {
            args3.putLong("ARG_TO", utcTo);
        }

        ReportViewModel viewModel = getViewModel();
        viewModel.fromTime = utcFrom;
        viewModel.toTime = utcTo;

        // The running job is cancelled and the completion flags are cleared so the view model
        // loads the report for the new range instead of keeping the old one.
        Job job = viewModel.reportJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        viewModel.reportJob = null;
        viewModel.isVisible = false;
        viewModel.isCompleted = false;
        viewModel.isWarningShown = false;
        viewModel.reportMutable.setValue(null);

        // The loading HTML is shown only when the view model already holds it and the WebView
        // exists. Otherwise the page stays as it was.
        String progressHtml = getViewModel().getLoadingEvent().getValue();
        if (progressHtml != null && webView != null) {
            webView.loadDataWithBaseURL(null, progressHtml,
                    "text/html", "UTF-8", null);
        }

        updateOptionsMenu();
        updatePeriodTitle();
    }

    public final void updatePeriodTitle() {
        if (periodState == null) {
            return;
        }
        android.text.format.DateFormat dateFormat = new android.text.format.DateFormat();
        DateFormat dateFormat1 = dateFormat.getDateFormat(requireContext());
        // The stored values are already shifted into the UTC frame, so formatting in UTC gives the
        // local calendar date without applying the zone offset a second time.
        dateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));

        BaseBundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        if (!args.containsKey("ARG_FROM")) {
            Logger2.error("Argument [ARG_FROM] not found.");
            return;
        }
        long from = args.getLong("ARG_FROM");
        String fromText = dateFormat1.format(new Date(from));

        if (!args.containsKey("ARG_TO")) {
            Logger2.error("Argument [ARG_TO] not found.");
            return;
        }
        long to = args.getLong("ARG_TO");
        String toText = dateFormat1.format(new Date(to));

        String title = fromText;
        // A range within one day shows a single date. Otherwise the subtitle reads "from - to".
        if (!Preconditions4.areEqual(fromText, toText)) {
            title = Errors.concat(fromText, " - ", toText);
        }
        setSubtitle(title);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);

        webView = view.findViewById(R.id.web_view);
        if (webView != null) {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            // The period comes from ARG_PERIOD first, then the saved History.Period.Entity
            // setting, and finally sub-period 0 with zero bounds.
            EntityHistoryPeriod tag = (EntityHistoryPeriod) BundleCompat.getSerializable(args, "ARG_PERIOD", EntityHistoryPeriod.class);
            if (tag == null) {
                tag = (EntityHistoryPeriod) Settings.getObject("History.Period.Entity");
                if (tag == null) {
                    tag = new EntityHistoryPeriod(0, 0L, 0L);
                }
            }
            PeriodAdapter periodAdapter = new PeriodAdapter(view.getContext());
            int newIndex = tag.getPeriod();
            if (newIndex >= 0 && newIndex <= 5) {
                periodAdapter.selectedIndex = newIndex;
            }
            long newFrom = tag.getFrom();
            long newTo = tag.getTo();
            PeriodBounds bounds = periodAdapter.bounds;
            bounds.from = newFrom;
            bounds.to = newTo;
            periodState = periodAdapter;
        }

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setMenuProvider(menuProvider2);
        }
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient());
        }
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                // JavaScript must be enabled for the "external" bridge and for the window.setData
                // call made in sendReportData.
                settings.setJavaScriptEnabled(true);
            }
        }
        if (webView != null) {
            WebSettings settings2 = webView.getSettings();
            if (settings2 != null) {
                settings2.setDomStorageEnabled(true);
            }
        }
        if (webView != null) {
            webView.addJavascriptInterface(new ReportsJsInterface(getViewModel(), requireContext()), "external");
        }
        if (webView != null) {
            // Color 0 is fully transparent, so the fragment's background shows through the page.
            webView.setBackgroundColor(0);
        }
        progressPanel = view.findViewById(R.id.progress_panel);
        progressText = view.findViewById(R.id.progress_text);
        progressBar = view.findViewById(R.id.progress_bar);

        BaseBundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // Without ARG_FROM or ARG_TO the method returns here, before any of the loading coroutines
        // below start.
        if (!args.containsKey("ARG_FROM")) {
            Logger2.error("Argument [ARG_FROM] not found.");
            return;
        }
        long from = args.getLong("ARG_FROM");

        if (!args.containsKey("ARG_TO")) {
            Logger2.error("Argument [ARG_TO] not found.");
            return;
        }
        long to = args.getLong("ARG_TO");

        ReportViewModel rViewModel = getViewModel();
        Context context = requireContext();
        rViewModel.fromTime = from;
        rViewModel.toTime = to;
        rViewModel.isVisible = false;
        // This task runs in the view-model scope. The two below use the lifecycle scope of the
        // view lifecycle owner.
        CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(rViewModel),
                null, null, new ViewModelTask(rViewModel, context, null, (byte) 10), 3);

        // Tying these coroutines to the view lifecycle cancels them when the view is destroyed, so
        // they stop with the view whose fields onDestroyView nulls.
        LifecycleOwner c = getViewLifecycleOwner();
        CoroutineBuilders.createCoroutineDefault(
                LifecycleOwnerKt.getLifecycleScope(c),
                null,
                null,
                new ReportsFragmentTask(this, null, (byte) 0),
                3);

        LifecycleOwner c2 = getViewLifecycleOwner();
        CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(c2),
                null, null, new ReportsCollector(this, view, null, (byte) 1), 3);
        // The menu's print and download requests (ReportsFragmentHelper kind 5).
        CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(c2), null, null, (scope, continuation) ->
                getViewModel().eventChannel.collect(new ReportsFragmentHelper(this, (byte) 5), (kotlin.coroutines.Continuation) continuation), 3);

    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless contextReady2 is set. Otherwise it creates the
        // wrapped context if needed and returns it.
        if (super.getContext() == null && !contextReady2) {
            return null;
        }
        ensureContext();
        return injectedContext;
    }

    public final void sendReportData(TradeReport tradeReport) {
        if (tradeReport != null) {
            ReportViewModel viewModel = getViewModel();
            // The JSON becomes the argument of window.setData, which the loaded page has to
            // define. A null report or a missing WebView sends nothing.
            String json = viewModel.buildReportJson(tradeReport);

            String script = "window.setData(" + json + ")";
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        }
    }
}
