package unnamed;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import net.syronix.channels.NotificationsBase;
import net.syronix.dns.DNSManager;
import net.syronix.metatrader5.ui.accounts.fragments.CheckCampaignWorker;
import net.syronix.mql5.CampaignManager;

import dagger.hilt.components.SingletonComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The application component, written by hand since no annotation processor runs: it makes each
 * application-wide object once, on first use, and hands the same one to every caller. Several
 * callers name one binding differently; those names are the same provider.
 */
public final class AppComponent implements AppInjector, SingletonComponent, PushEventReceiverInjector, HiltEntryPoint {
    /**
     * The application context, the one module the component is built with.
     */
    public static final class ContextModule {
        public final Context context;

        public ContextModule(Context context) {
            this.context = context;
        }
    }

    public final ContextModule contextModule;
    public final ContextModule contextHolder;
    /**
     * The component itself, for the entry points that read it as a field.
     */
    public final AppComponent component = this;

    /** Navigation between the screens' fragments, one for the process. */
    public final Provider<FragmentRouter> fragmentRouter;
    public final Provider<FragmentRouter> fragmentHolder;
    public final Provider<FragmentRouter> fragmentHolderProvider;
    public final Provider<FragmentRouter> routerProvider;
    /** Popups of the resumed activity. */
    public final Provider<PopupPresenter> popupHostProvider;
    public final Provider<PopupPresenter> popupPresenterProvider;
    public final Provider<ActivityHolder> activityHolderProvider;
    public final Provider<TaskExecutor> taskExecutorProvider;
    public final Provider<NotificationsBase> notificationsBase;
    public final Provider<NotificationsBase> notificationsProvider;
    public final Provider<Registrar> registrarProvider;
    public final Provider<AnalyticsService> analyticsProvider;
    /** The DNS records of the web services, kept for the process. */
    public final Provider<DNSManager> dnsManager;
    public final Provider<DNSManager> dnsManagerProvider;
    /** Messages of the chats by id, shared by the chat screens. */
    public final Provider<RecordIndex> recordIndex;
    public final Provider<InvoiceCache> invoiceCache;
    public final Provider<CampaignManager> campaignManagerProvider;
    /** Builds CheckCampaignWorker for WorkManager, with the campaign manager injected. */
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> checkCampaignWorkerProvider;

    public AppComponent(ContextModule contextModule) {
        this.contextModule = contextModule;
        this.contextHolder = contextModule;
        final Context context = contextModule.context;
        fragmentRouter = single(() -> new FragmentRouter(context));
        fragmentHolder = fragmentRouter;
        fragmentHolderProvider = fragmentRouter;
        routerProvider = fragmentRouter;
        popupHostProvider = single(PopupPresenter::new);
        popupPresenterProvider = popupHostProvider;
        activityHolderProvider = single(ActivityHolder::new);
        taskExecutorProvider = single(TaskExecutor::new);
        notificationsBase = NotificationsBase::getInstance;
        notificationsProvider = notificationsBase;
        registrarProvider = single(() -> new Registrar(context));
        analyticsProvider = single(AnalyticsService::new);
        dnsManager = single(() -> new DNSManager(context));
        dnsManagerProvider = dnsManager;
        recordIndex = single(RecordIndex::new);
        invoiceCache = single(InvoiceCache::new);
        campaignManagerProvider = single(CampaignManager::new);
        checkCampaignWorkerProvider = () -> (WorkerAssistedFactory<CheckCampaignWorker>) (workerContext, parameters) ->
                new CheckCampaignWorker(workerContext, parameters, campaignManagerProvider.get());
    }

    public AppComponent(Context context) {
        this(new ContextModule(context));
    }

    private static <T> Provider<T> single(dagger.internal.Provider<T> factory) {
        return DoubleCheck.provider(factory);
    }

    /**
     * A copier over the shared fragment navigation; each caller gets its own.
     */
    public PositionCopier positionCopier() {
        return new PositionCopier(fragmentHolderProvider.get());
    }

    public PositionCopier router() {
        return positionCopier();
    }

    /**
     * Where the chat attachments are kept on the device; a new one for each caller.
     */
    public ClickHandler2 clickHandler() {
        return new ClickHandler2(contextModule.context);
    }
}
