/*
 * The constructor builds the application-wide objects as lazy providers. Each single() provider
 * runs its factory on the first get() and returns that same object afterwards. Factories reach
 * their dependencies through other providers' get(), so asking for one object, such as the chat
 * manager, builds the whole chain it needs. Alias fields hold the very same provider object, so
 * every alias shares one instance. The methods below either return these shared objects or build a
 * new helper on each call.
 */
package unnamed;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import net.syronix.channels.ChatConnector;
import net.syronix.channels.ChatManager;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.channels.NotificationsBase;
import net.syronix.channels.SocketChatEngine;
import net.syronix.dns.DNSManager;
import net.syronix.metatrader5.trade.dialog.TradeDialog;
import net.syronix.metatrader5.ui.trade.RequoteHandler;
import net.syronix.metatrader5.ui.accounts.fragments.CheckCampaignWorker;
import net.syronix.mql5.CampaignManager;
import net.syronix.whitelabel.WhiteLabelsLoader;

import dagger.hilt.components.SingletonComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The application component, written by hand since no annotation processor runs: it makes each
 * application-wide object once, on first use, and hands the same one to every caller. Several
 * callers name one binding differently; those names are the same provider.
 */
public final class AppComponent implements AppInjector, SingletonComponent, PushEventReceiverInjector, HiltEntryPoint,
        dagger.hilt.internal.GeneratedComponent, TradeDialog.TradeDialogEntryPoint,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * The application context, the one module the component is built with.
     */
    public static final class ContextModule extends ContextHolder {
        public final Context context;

        public ContextModule(Context context) {
            this.context = context;
        }
    }

    public final ContextModule contextModule;
    /**
     * This is the same object as contextModule, so both names refer to one module.
     */
    public final ContextModule contextHolder;
    /**
     * The component itself, for the entry points that read it as a field.
     */
    public final AppComponent component = this;

    /** Navigation between the screens' fragments, one for the process. */
    public final Provider<FragmentRouter> fragmentRouter;
    /**
     * fragmentHolder, fragmentHolderProvider and routerProvider are assigned the fragmentRouter
     * provider itself, so all four hand out one FragmentRouter.
     */
    public final Provider<FragmentRouter> fragmentHolder;
    public final Provider<FragmentRouter> fragmentHolderProvider;
    public final Provider<FragmentRouter> routerProvider;
    /** Popups of the resumed activity. */
    public final Provider<PopupPresenter> popupHostProvider;
    public final Provider<PopupPresenter> popupPresenterProvider;
    /**
     * activityListenerProvider is assigned this same provider, so the holder and the listener are
     * one ActivityHolder.
     */
    public final Provider<ActivityHolder> activityHolderProvider;
    /** The main activity's handler; callers name it two ways. */
    public final Provider<ActivityHandler> activityHandlerProvider;
    public final Provider<ActivityHandler> extraHandlerProvider;
    /** The listener of the main activity beside the holder, handler and router. */
    public final Provider<ActivityHolder> activityListenerProvider;
    /** The item source the main activity gets beside its default one. */
    public final Provider<ItemSource> itemSourceProvider;
    /** The screen that takes search queries while it is shown; one for the process. */
    public final Provider<ActiveFragmentHolder> activeFragmentHolder;
    public final Provider<TaskExecutor> taskExecutorProvider;
    /**
     * This provider is not wrapped by single(): each get() calls NotificationsBase.getInstance
     * again, so whether callers share one object depends on that method, not on this component.
     */
    public final Provider<NotificationsBase> notificationsBase;
    public final Provider<NotificationsBase> notificationsProvider;
    public final Provider<Registrar> registrarProvider;
    public final Provider<AnalyticsService> analyticsProvider;
    /** The DNS records of the web services, kept for the process. */
    public final Provider<DNSManager> dnsManager;
    public final Provider<DNSManager> dnsManagerProvider;
    /**
     * The hub is built with the shared DNS manager and a new NetworkStatus, so its first get()
     * also builds the DNS manager if nothing has asked for it yet.
     */
    public final Provider<ChannelHolder2> appServiceHubProvider;
    /** The white-label service: one for the process. */
    public final Provider<WhiteLabelsLoader> whiteLabelsLoaderProvider;
    /** The server logos the terminal keeps on disk, read by their icon hash. */
    public final Provider<DataCacheLoader> cacheLoader;
    /** Messages of the chats by id, shared by the chat screens. */
    public final Provider<RecordIndex> recordIndex;
    public final Provider<InvoiceCache> invoiceCache;
    public final Provider<CampaignManager> campaignManagerProvider;
    /** Builds CheckCampaignWorker for WorkManager, with the campaign manager injected. */
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> checkCampaignWorkerProvider;

    /** The image memory cache of the chat's miniatures and attachments. */
    public final Provider<MemoryCacheHolder> memoryCache;
    /**
     * This is also served as viewPreferencesProvider, giving one ChatStore under both names.
     */
    public final Provider<ChatStore> chatStore;
    /** The chat's avatar store, as the channels screen hands it to its search. */
    public final Provider<ChatStore> viewPreferencesProvider;
    public final Provider<AuthStore> authStore;
    public final Provider<DownloadDispatcher> downloadDispatcher;
    public final Provider<DownloadDispatcher> downloadDispatcherProvider;
    public final Provider<AttachmentImageLoader> attachmentImageLoader;
    public final Provider<AttachmentImageLoader> imageLoaderProvider;
    public final Provider<SocketChatEngine> socketChatEngine;
    public final Provider<ChatConnector> chatConnector;
    public final Provider<ChatWorker> chatWorker;
    /** The chat client: one for the process, whatever name the caller gives it. */
    public final Provider<ChatManager> chatManager;
    public final Provider<ChatManager> chatManagerProvider;
    public final Provider<ChatManager> chatControllerProvider;
    public final Provider<ChannelUserHelper> channelUserHelper;
    public final Provider<ChannelUserHelper> channelUserHelperProvider;
    /** The permission helper of the chat screens and rows, one for the process. */
    public final Provider<AppHelper> attachmentOwnerProvider;
    /** The requote dialogs of trade requests, one for the process: the trade dialog and the bulk operations use it. */
    public final Provider<RequoteHandler> themeSource;
    /** The chat dialogs repository (ChatDialogsFragmentChannels, the view model factory). */
    public final Provider<ErrorReporter> dialogsRepositoryProvider;
    /**
     * This is the same provider as dialogsRepositoryProvider, so the repository and the error
     * reporter are one ErrorReporter.
     */
    public final Provider<ErrorReporter> errorReporter;
    public final Provider<WindowFocusPoster> adapterHolderProvider;
    /**
     * The push handler that the push job service hands each job's extras to: it stores, notifies
     * and lists the pushes received and keeps the push registration.
     */
    public final Provider<FirebasePushHandler> repositoryProvider;

    /**
     * The order of assignments matters, because a lambda may read a final field only after that
     * field is assigned. Each provider is therefore set before any factory that names it, for
     * example dnsManager before appServiceHubProvider and campaignManagerProvider before the
     * worker factory. Nothing is built here, since factories run only on the first get().
     */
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
        activityHandlerProvider = single(ActivityHandler::new);
        extraHandlerProvider = activityHandlerProvider;
        activityListenerProvider = activityHolderProvider;
        itemSourceProvider = single(DefaultItemSource::new);
        activeFragmentHolder = single(ActiveFragmentHolder::new);
        taskExecutorProvider = single(TaskExecutor::new);
        notificationsBase = NotificationsBase::getInstance;
        notificationsProvider = notificationsBase;
        registrarProvider = single(() -> new Registrar(context));
        analyticsProvider = single(AnalyticsService::new);
        dnsManager = single(() -> new DNSManager(context));
        dnsManagerProvider = dnsManager;
        appServiceHubProvider = single(() -> new ChannelHolder2(new NetworkStatus(context), dnsManager.get()));
        whiteLabelsLoaderProvider = single(WhiteLabelsLoader::new);
        cacheLoader = single(DataCacheLoader::new);
        recordIndex = single(RecordIndex::new);
        invoiceCache = single(InvoiceCache::new);
        campaignManagerProvider = single(CampaignManager::new);
        memoryCache = single(() -> new MemoryCacheHolder(context));
        chatStore = single(ChatStore::new);
        viewPreferencesProvider = chatStore;
        authStore = single(AuthStore::new);
        // The factory gets a new ClickHandler2 from clickHandler() and its own queue, cache,
        // LogHelper and storage, and single() makes that one call per component.
        downloadDispatcher = single(() -> new DownloadDispatcher(new AttachmentQueue(), context, new MessageCache(), clickHandler(), new LogHelper((byte) 16), new ChatStorage()));
        downloadDispatcherProvider = downloadDispatcher;
        // The shared memory cache is taken at once, but the dispatcher comes only through a
        // DoubleCheckProvider over its provider, not through get().
        attachmentImageLoader = single(() -> new AttachmentImageLoader(memoryCache.get(), new DoubleCheckProvider(downloadDispatcher)));
        imageLoaderProvider = attachmentImageLoader;
        // The engine gets the shared memory cache plus a second, separate MemoryCacheHolder made
        // just for it, so it holds two distinct holders.
        socketChatEngine = single(() -> new SocketChatEngine(downloadDispatcher.get(), chatStore.get(), memoryCache.get(), new MemoryCacheHolder(context)));
        // Clock, TerminalHelper, AppHelper and the other small helpers are built new in each
        // factory, so the connector, the worker and the manager each hold their own copies rather
        // than shared ones.
        chatConnector = single(() -> new ChatConnector(socketChatEngine.get(), new AppHelper((byte) 16), authStore.get(), new Clock((byte) 17), new TerminalHelper((byte) 17), new EmojiInitializer(context, false), new AnalyticsHelper((byte) 23), new AppHelper2((byte) 18)));
        // chatHandlers() runs inside this factory, so its handler set is built once, on the first
        // get() of the worker.
        chatWorker = single(() -> new ChatWorker(chatHandlers(), socketChatEngine.get(), new Clock((byte) 17), chatStore.get(), new AppHelper((byte) 16), chatConnector.get()));
        // The first get() here can build the whole chat graph (engine, dispatcher, stores, image
        // loader, connector and worker), each through its own single provider.
        chatManager = single(() -> new ChatManager(socketChatEngine.get(), new TerminalHelper((byte) 17), downloadDispatcher.get(), clickHandler(), chatStore.get(), attachmentImageLoader.get(), chatWorker.get(), new ConnectionScope(context), new Clock((byte) 17), chatConnector.get()));
        chatManagerProvider = chatManager;
        chatControllerProvider = chatManager;
        channelUserHelper = single(() -> new ChannelUserHelper(chatManager.get()));
        channelUserHelperProvider = channelUserHelper;
        attachmentOwnerProvider = single(() -> new AppHelper(context));
        themeSource = single(RequoteHandler::new);
        // The reporter takes the executor field of the shared TaskExecutor, so it runs on the
        // component's one executor.
        dialogsRepositoryProvider = single(() -> new ErrorReporter(chatManager.get(), taskExecutorProvider.get().executor));
        errorReporter = dialogsRepositoryProvider;
        adapterHolderProvider = single(WindowFocusPoster::new);
        // chatManager.get() is called several times and registrarProvider.get() twice, but each is
        // single and returns the same object, so every part of the push handler shares one chat
        // manager and one registrar.
        repositoryProvider = single(() -> new FirebasePushHandler(context, notificationsBase.get(), chatManager.get(),
                new ChannelHolder2(new HmsTokenClient(context), new Helper(context), chatManager.get(), (byte) 30, true),
                new MultiHolder(new Helper(context), registrarProvider.get(), chatManager.get()), registrarProvider.get(),
                new AppHelper((byte) 16), new Clock((byte) 17),
                new PushNotifier(chatManager.get(), new AppHelper2((byte) 18), new AccountProvider((byte) 19), new AnalyticsHelper((byte) 23)),
                new MqidBindClient(context, chatManager.get())));
        // This provider is not single(): every get() makes a new factory lambda, and every factory
        // call makes a new CheckCampaignWorker, although all workers share the one
        // CampaignManager.
        checkCampaignWorkerProvider = () -> (WorkerAssistedFactory<CheckCampaignWorker>) (workerContext, parameters) ->
                new CheckCampaignWorker(workerContext, parameters, campaignManagerProvider.get());
    }

    public AppComponent(Context context) {
        // The providers are instance fields, so two components built from contexts keep separate
        // single() objects.
        this(new ContextModule(context));
    }

    /**
     * The handlers of the chat worker's commands: the socket commands on dialogs and friends, and
     * the avatar and status requests to the web service.
     */
    private HandlerSet chatHandlers() {
        // Reading the shared engine builds it if needed, and the three SocketChatTask handlers
        // differ only in their kind bytes 0, 1 and 2.
        SocketChatEngine engine = socketChatEngine.get();
        // One client is shared by both AvatarTask handlers of this set.
        ThemeHelper client = new ThemeHelper(new ComponentRegistrar2(), new TerminalHelper((byte) 17));
        return new HandlerSet(
                new SocketChatTask(engine, (byte) 0),
                new SocketChatTask(engine, (byte) 1),
                new SocketChatTask(engine, (byte) 2),
                new AvatarTask(client, chatStore.get(), new Clock((byte) 17)),
                new AvatarTask(client, new Clock((byte) 17), new TerminalHelper((byte) 17), new Clock((byte) 17), java.util.Collections.singleton(new AccountInfoCollector())));
    }

    private static <T> Provider<T> single(dagger.internal.Provider<T> factory) {
        // DoubleCheck.provider wraps the factory in Dagger's thread-safe, double-checked lazy
        // holder, so concurrent first calls still build only one object.
        return DoubleCheck.provider(factory);
    }

    /**
     * A copier over the shared fragment navigation; each caller gets its own.
     */
    /** The app's screen navigator, for the activity's login navigator (Pair2). */
    public FragmentRouter provideDependency() {
        // This returns the shared router itself, the same object that routerProvider and the other
        // aliases give.
        return fragmentHolderProvider.get();
    }

    public PositionCopier positionCopier() {
        // Each call makes a new copier around the one shared router, and router() and
        // createHelper() give the same kind of new copier.
        return new PositionCopier(fragmentHolderProvider.get());
    }

    /**
     * The client of the app's web services (ThemeHelper), built as the chat handlers build theirs;
     * each caller gets its own.
     */
    public ThemeHelper themeHelper() {
        // It is built like the client in chatHandlers() but is a separate instance, not the one
        // the avatar handlers use.
        return new ThemeHelper(new ComponentRegistrar2(), new TerminalHelper((byte) 17));
    }

    public PositionCopier router() {
        return positionCopier();
    }

    /** The navigator of the channels screen, as positionCopier gives it. */
    public PositionCopier createHelper() {
        return positionCopier();
    }

    /**
     * The API hub: requests through the API points that the DNS manager knows.
     */
    public ChannelHolder2 appServiceHub() {
        // The hub and the DNS manager behind it are built on first use, and later calls return the
        // same hub, as provideSession does.
        return appServiceHubProvider.get();
    }

    public WhiteLabelsLoader whiteLabelsLoader() {
        return whiteLabelsLoaderProvider.get();
    }

    /**
     * The main activity's session with the web services: the API hub.
     */
    public ChannelHolder2 provideSession() {
        return appServiceHub();
    }

    /**
     * The main activity's storage: where the chat attachments are kept on the device.
     */
    public ClickHandler2 provideStorage() {
        // A new ClickHandler2 is made on each call, as clickHandler() does, and it is not the one
        // inside the download dispatcher.
        return clickHandler();
    }

    /**
     * The application's analytics tracking.
     */
    public AnalyticsService provideTracker() {
        return analyticsProvider.get();
    }

    /**
     * The application context, as the chat screens hand it to their message adapters.
     */
    public ContextHolder contextHolder() {
        // This returns the module itself, the same object held in both the contextModule and
        // contextHolder fields.
        return contextModule;
    }

    /**
     * A manager that hands out this component, as the chat screens keep one beside their other
     * collaborators; a new one for each caller.
     */
    public ComponentManager componentManager() {
        // The supplier returns this component, so every manager made here, although new, hands out
        // the same component.
        return new ComponentManager((dagger.hilt.android.internal.managers.ComponentSupplier) () -> this);
    }

    public ComponentManager createSettings() {
        return componentManager();
    }

    /**
     * Where the chat attachments are kept on the device; a new one for each caller.
     */
    public ClickHandler2 clickHandler() {
        return new ClickHandler2(contextModule.context);
    }

    /**
     * The trade dialog's entry point: the requote handler its view model reports to.
     */
    @Override
    public RequoteHandler getTradeRepository() {
        // This is the same RequoteHandler as themeSource, so the trade dialog and every other user
        // of themeSource share one instance.
        return themeSource.get();
    }

    /**
     * Hilt's fragment context fix stays on: no module of the program disables it.
     */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }
}
