/*
 * Supplies objects on request for an injection graph: each instance is fixed to a kind and an
 * index, and get() switches on them to construct one object. Only kind 0 builds anything. It reads
 * shared providers from the owner, cast to AppComponent, and from the module, cast to ModuleScope,
 * whose component field several cases also use. Every branch that returns constructs a new
 * top-level object, so each get() call yields a fresh instance. The owner and module must have
 * those types, because get() casts them without checks.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import net.syronix.brokers.BrokerInfoAPI;
import net.syronix.channels.ChatManager;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.channels.NotificationsBase;
import net.syronix.dns.DNSManager;
import net.syronix.dns.DNSPrefs;
import net.syronix.metatrader5.trade.BulkViewModel;
import net.syronix.metatrader5.ui.trade.RequoteHandler;
import net.syronix.whitelabel.WhiteLabelsLoader;

public final class ModuleProvider implements javax.inject.Provider<Object> {
    /**
     * Selects the outer branch in get(); only 0 is handled, so any other value makes every get()
     * throw AssertionError.
     */
    public final byte kind;
    /**
     * Picks which object kind 0 builds; the valid range is 0 to 52, and anything else reaches the
     * default branch and throws.
     */
    public final byte index;
    /**
     * Cast to AppComponent in kind 0 and used as the main source of shared providers such as
     * cacheLoader, chatManager and contextHolder.
     */
    public final Object owner;
    /**
     * Read only by index 27, which casts it to DependencyHolder; inside get() this field is hidden
     * by a local variable of the same name, so it is reached through this.scope.
     */
    public final Object scope;
    /**
     * Cast to ModuleScope in kind 0; its component and session fields feed several cases.
     */
    public final Object module;

    /**
     * Stores the arguments without checks; index arrives as an int and is narrowed to byte, so 200
     * becomes -56 and get() later throws AssertionError(-56).
     */
    public ModuleProvider(Object owner, Object scope, Object module, int index, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.scope = scope;
        this.module = module;
        this.index = (byte) index;
    }

    /**
     * Copies both selectors into locals, then dispatches; dependencies are fetched from providers
     * at the moment of the call, so each build sees whatever those providers return then.
     */
    @Override
    public final Object get() {
        byte kind = this.kind;
        byte index = this.index;
        Object result = null;
        switch (kind) {
            case 0:
                // Despite its name this local holds the module field, not the scope field, which
                // is why index 27 writes this.scope explicitly.
                ModuleScope scope = (ModuleScope) module;
                AppComponent component = (AppComponent) owner;
                switch (index) {
                    case 0:
                        // The context comes from the owner component's contextHolder, while cases
                        // such as 20, 31 and 47 take it from the module's component instead.
                        result = new SessionViewModel(new TabletNavMapper((byte) 15), component.contextHolder.context);
                        break;
                    case 1:
                        result = new AccountManager2(new AccountProvider((byte) 15), (DataCacheLoader) component.cacheLoader.get());
                        break;
                    case 2:
                        result = new AddAccountViewModel((DataCacheLoader) component.cacheLoader.get());
                        break;
                    case 3:
                        result = new BrokerInfoRequester(new BrokerInfoAPI(component.appServiceHub()));
                        break;
                    case 4:
                        result = new BrokerSearchController(new BrokerInfoAPI(component.appServiceHub()), (DataCacheLoader) component.cacheLoader.get());
                        break;
                    case 5:
                        result = new BulkViewModel((RequoteHandler) component.themeSource.get());
                        break;
                    case 6:
                        result = new CertificateImportViewModel();
                        break;
                    case 7:
                        result = new TerminalSessionManager(component.contextHolder.context);
                        break;
                    case 8:
                        result = new ChangePasswordViewModel();
                        break;
                    case 9:
                        result = new Listener();
                        break;
                    case 10:
                        result = new ChartToolbarViewModel();
                        break;
                    case 11:
                        result = new ChartsViewModel();
                        break;
                    case 12:
                        result = new Aggregator((ChannelUserHelper) component.channelUserHelper.get());
                        break;
                    case 13:
                        result = new BitmapTarget();
                        break;
                    case 14:
                        result = new ChatDialogController((ChatManager) component.chatManager.get());
                        break;
                    case 15:
                        // The DependencyBundle takes its executor and theme helper from the
                        // module's component, while the other providers come from the owner; the
                        // two TerminalHelpers differ only in their byte argument.
                        result = new Publisher2((ChatManager) component.chatManager.get(), (ErrorReporter) component.errorReporter.get(), new DependencyBundle((TaskExecutor) scope.component.taskExecutorProvider.get(), scope.component.themeHelper(), (byte) 26, false), new TerminalHelper((byte) 17), new TerminalHelper((byte) 23), (ChannelUserHelper) component.channelUserHelper.get(), component.contextHolder.context);
                        break;
                    case 16:
                        // chatManager.get() is called three times while building the download
                        // chain and the sender; whether these are one instance depends on that
                        // provider.
                        result = new ChatMessageSender((ChatManager) component.chatManager.get(), new CoroutineOwner((ChatManager) component.chatManager.get(), new Downloader(component.contextHolder.context, (ChatManager) component.chatManager.get(), (AttachmentImageLoader) component.attachmentImageLoader.get(), component.clickHandler(), (DownloadDispatcher) component.downloadDispatcher.get())), (RecordIndex) component.recordIndex.get(), (TaskExecutor) component.taskExecutorProvider.get(), new AnalyticsHelper((byte) 23), (ChannelUserHelper) component.channelUserHelper.get());
                        break;
                    case 17:
                        result = new EmptyComponent();
                        break;
                    case 18:
                        result = new ChatUserListHolder((ChatManager) component.chatManager.get());
                        break;
                    case 19:
                        // Also passes the module's session, one of the few places that uses module
                        // state other than its component.
                        result = new ChatAttachmentsViewModel((RecordIndex) component.recordIndex.get(), scope.session, (ChatManager) component.chatManager.get());
                        break;
                    case 20: {
                        CameraSupportHelper supportHelper = new CameraSupportHelper();
                        // The helper's target is set to the module component's context before the
                        // view model receives the helper.
                        supportHelper.target = scope.component.contextHolder.context;
                        result = new ConnectionViewModel(supportHelper);
                        break;
                    }
                    case 21:
                        result = new ServerViewModel();
                        break;
                    case 22:
                        result = new ServerEditViewModel();
                        break;
                    case 23:
                        result = new NullDefault();
                        break;
                    case 24:
                        result = new IndicatorSettingsViewModel();
                        break;
                    case 25:
                        result = new LogFileWatcher();
                        break;
                    case 26:
                        result = new Buffer2();
                        break;
                    case 27:
                        // The only case reading this.scope; a scope that is not a DependencyHolder
                        // makes this index throw ClassCastException, and the lazy's value is cast
                        // to ContextHolder4.
                        result = new CameraController((ContextHolder4) ((DependencyHolder) this.scope).secondaryLazy.get(), new AppHelper((byte) 16));
                        break;
                    case 28:
                        result = new TerminalAccountManager(new BrokerInfoAPI(component.appServiceHub()), (DataCacheLoader) component.cacheLoader.get());
                        break;
                    case 29:
                        result = new MailboxViewModel((DataCacheLoader) component.cacheLoader.get());
                        break;
                    case 30:
                        result = new MailMessageController((DataCacheLoader) component.cacheLoader.get());
                        break;
                    case 31:
                        // Mixes two sources: nested helpers are wired from the module's component,
                        // while cacheLoader, activeFragmentHolder, fragmentHolder and the final
                        // chatManager.get() come from the owner.
                        result = new TerminalStartupController(new DependencyBundle((ChatManager) scope.component.chatManager.get(), (NotificationsBase) scope.component.notificationsBase.get()), new MqidBindClient(scope.component.contextHolder.context, (ChatManager) scope.component.chatManager.get()), (ActiveFragmentHolder) component.activeFragmentHolder.get(), new TaggedDispatcher(new ValueHolder2(scope.component.whiteLabelsLoader()), (byte) 12), new MultiHolder(scope.component.appServiceHub(), (DNSManager) scope.component.dnsManager.get(), new SystemServices(scope.component.contextHolder.context)), (DataCacheLoader) component.cacheLoader.get(), new DNSPrefs(scope.component.appServiceHub(), (DNSManager) scope.component.dnsManager.get()), component.whiteLabelsLoader(), new BrokerInfoAPI(component.appServiceHub()), (FragmentHolder) component.fragmentHolder.get(), (ChatManager) component.chatManager.get(), new ConnectionScope(scope.component.contextHolder.context));
                        break;
                    case 32:
                        // All nested helpers are wired from the module's component; only the last
                        // two arguments, the click handler and the chat manager, come from the
                        // owner.
                        result = new Orchestrator(new DependencyBundle(scope.component.contextHolder.context, new SystemServices(scope.component.contextHolder.context), (byte) 6, false), new Builder((FragmentRouter) scope.component.fragmentRouter.get(), scope.component.contextHolder.context, scope.component.clickHandler(), (ChatManager) scope.component.chatManager.get()), new Pair2(scope.component.positionCopier(), new AnalyticsHelper((byte) 23)), component.clickHandler(), (ChatManager) component.chatManager.get());
                        break;
                    case 33:
                        result = new AccountsMigrationParams();
                        break;
                    case 34:
                        result = new ObjectSettingsEditor();
                        break;
                    case 35:
                        result = new Parser();
                        break;
                    case 36:
                        result = new NewsViewModel(new TabletNavMapper((byte) 15));
                        break;
                    case 37:
                        result = new ActivityState();
                        break;
                    case 38:
                        result = new IntervalTimer();
                        break;
                    case 39:
                        // Indices 39 and 41 both read the owner's invoiceCache, and 40 and 41 each
                        // wrap a new TerminalHelper built with the same byte argument.
                        result = new Loader2((InvoiceCache) component.invoiceCache.get());
                        break;
                    case 40:
                        result = new Throttle(new TerminalHelper((byte) 24));
                        break;
                    case 41:
                        result = new PaymentController(new TerminalHelper((byte) 24), (InvoiceCache) component.invoiceCache.get());
                        break;
                    case 42:
                        result = new TradeActionController();
                        break;
                    case 43:
                        result = new RegistrationViewModel((DataCacheLoader) component.cacheLoader.get());
                        break;
                    case 44:
                        result = new TerminalEventHub(new TaggedDispatcher(new ValueHolder2(scope.component.whiteLabelsLoader()), (byte) 12));
                        break;
                    case 45:
                        result = new ReportViewModel();
                        break;
                    case 46:
                        result = new QuoteListViewModel(new TerminalHelper((byte) 27));
                        break;
                    case 47: {
                        Context context = scope.component.contextHolder.context;
                        Registry registry = new Registry(context, new AppHelper2((byte) 18));
                        Helper helper = new Helper(context);
                        // The context is cast to Application, so a context that is not an
                        // Application raises ClassCastException here.
                        result = new SettingsViewModel((android.app.Application) context);
                        break;
                    }
                    case 48:
                        result = new Probe();
                        break;
                    case 49:
                        result = new Adapter2(new InitializerRegistry((byte) 3));
                        break;
                    case 50:
                        result = new ScanController();
                        break;
                    case 51:
                        result = new Importer();
                        break;
                    case 52:
                        result = new TradeUpdateViewModel();
                        break;
                    default:
                        // Indices outside 0 to 52 fail with the index in the error, including
                        // negative ones produced by the byte narrowing in the constructor.
                        throw new AssertionError(index);
                }
                // Reached only after a case has assigned a newly constructed object, so the
                // returned value is never null.
                return result;
        }
        // only kind 0 is built
        throw new AssertionError(kind);
    }
}
