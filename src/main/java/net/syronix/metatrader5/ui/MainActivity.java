/*
 * Sets up the main screen in onCreate and routes navigation through the injected FragmentRouter.
 * After the theme and super.onCreate, the activity listeners get this instance and the content's
 * navigation host is created or restored. On a tablet the dialog container's host is also set up,
 * and the hosts go to the router. The drawer is fed from MainActivityViewModel's flow, and the tab
 * bar follows the content's destination. TerminalStartupController gets the terminal, the launch
 * intent and later intents, and its events open destinations, show messages or call updateState.
 * navigationLocked, updatePending and closeDrawer are the state the callbacks share.
 */
package net.syronix.metatrader5.ui;

import dagger.hilt.android.EntryPointAccessors;
import net.syronix.metatrader5.trade.dialog.TradeDialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;
import java.util.Set;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Dispatchers;

import net.syronix.channels.ChatManager;
import net.syronix.channels.NotificationsBase;
import net.syronix.common.ui.Toolbar;
import net.syronix.common.ui.drawer.DrawerLayout;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.common.BaseDialogFragment;
import net.syronix.metatrader5.ui.common.BaseFragment;

import unnamed.ActivityHandler;
import unnamed.ActivityListener;
import unnamed.ActivityStateObserver;
import unnamed.OverlayController;
import unnamed.ActivitySupplier;
import unnamed.AppHelper2;
import unnamed.Builder;
import unnamed.CoroutineBuilders;
import unnamed.DeviceUtils;
import unnamed.Dispatcher4;
import unnamed.Drawer;
import unnamed.DrawerAdapter;
import unnamed.DrawerRepository;
import unnamed.ErrorMessageEvent;
import unnamed.FragmentHolder;
import unnamed.FragmentRouter;
import unnamed.IndexMapper;
import unnamed.MainTab;
import unnamed.ModifyPositionUseCase;
import unnamed.MultiHolder;
import unnamed.NavigationDrawerModel;
import unnamed.NewOrderUseCase;
import unnamed.OpenDestination;
import unnamed.PopupHost;
import unnamed.TabletNavMapper;
import unnamed.TerminalStartupController;
import unnamed.ThemeHelper;
import unnamed.ToolbarFragment;
import unnamed.TradeNavigator;
import unnamed.TwoPaneFragment;
import unnamed.TypedDelegate;
import unnamed.ViewModelCloser;

/**
 * The main screen: the toolbar over the content, whose navigation host shows the app's screens
 * (quotes first), the tabs' bottom bar under it and the navigation drawer at the start edge. Its
 * members are injected by Hilt_MainActivity.
 */
public final class MainActivity extends Hilt_MainActivity {
    /**
     * Read by the activity-result handler before it forwards a result (kind 2 of ResultHandler):
     * the marker of this class's companion, which holds no state.
     */
    public static final int companionMarker = 0;
    /** Set on an intent that starts this activity to open the accounts screen. */
    private static final String EXTRA_OPEN_ACCOUNTS = "open_accounts";
    // injected
    public ChatManager chatManager;
    public PopupHost popupHost;
    public FragmentHolder fragmentHolder;
    public Set activityHandlers;
    public Set itemSources;
    public ActivityHandler activityHandler;
    public TypedDelegate dispatcher;
    public Object session;
    public Object storage;
    public Object tracker;
    public MultiHolder multiHolder;
    public NewOrderUseCase newOrderUseCase;
    public ModifyPositionUseCase modifyPositionUseCase;
    public NotificationsBase notifications;
    public ThemeHelper themeHelper;
    public ActivityStateObserver activityStateObserver;
    public TradeNavigator tradeNavigator;
    public Set activityListeners;

    /**
     * The content view and the toolbar over it, set in onCreate.
     */
    public View contentView;
    public Toolbar toolbar;
    /**
     * The drawer (its rows from the drawer view model) and the tabs' bar, set in onCreate: the
     * bottom bar on a phone, the tablet bar (a rail at the start edge) on a tablet.
     */
    public DrawerLayout drawerLayout;
    public DrawerAdapter drawerAdapter;
    /** Back closes the drawer while it is open. */
    private OnBackPressedCallback closeDrawer;
    public NavigationBarView bottomBar;
    /**
     * Maps the bar's items to the tab screens and back: the phone's, or the tablet's panes.
     */
    public final IndexMapper tabs = DeviceUtils.isTablet() ? new TabletNavMapper((byte) 0) : new AppHelper2((byte) 0);
    /**
     * It comes from the activity's ViewModelProvider, so a restarted activity gets the same model
     * and its drawer state.
     */
    public MainActivityViewModel drawerModel;
    /**
     * The controller of the content's host, set in onCreate. loadDrawer does nothing while this or
     * drawerModel is still null.
     */
    private NavController navController;
    /**
     * The phone overlay over the content, if one is shown; toolbar screens hide it on start.
     */
    public OverlayController overlayController;
    /**
     * Set while a state update is posted and not yet run.
     */
    public boolean updatePending = false;
    /**
     * While set, the user cannot leave the current screen from the toolbar; set by the shown
     * screen (lockNavigation), lifted when another screen is shown.
     */
    private boolean navigationLocked = false;
    /**
     * The startup view model, built by the injected factory of getDefaultViewModelProviderFactory.
     */
    public final ViewModelLazy startupController = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TerminalStartupController.class), new ActivitySupplier(this, (byte) 1), new ActivitySupplier(this, (byte) 0), new ActivitySupplier(this, (byte) 2));

    /**
     * ViewModelLazy creates the model on the first getValue and returns the same one afterwards.
     * onCreate makes that first call before the startup work.
     */
    public TerminalStartupController getViewModel() {
        return (TerminalStartupController) startupController.getValue();
    }

    /**
     * Injected view models (those of the view-model component) come from the activity's component.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme goes first: chart colours are read from it, and views are made with it.
        ThemeHelper.applyTheme(this);
        // Injected members, activityListeners among them, are only set once this returns, so
        // everything that reads them comes after it.
        super.onCreate(savedInstanceState);
        // The app-wide listeners (holder, router, handler, popups) follow this activity instance.
        for (Object listener : activityListeners) {
            // Elements of the set that are not ActivityListener are passed over.
            if (listener instanceof ActivityListener)
                ((ActivityListener) listener).setActivity(this);
        }
        // Requotes of trade requests are asked about in dialogs over this activity while it is resumed.
        getLifecycle().addObserver(EntryPointAccessors.fromApplication(this, TradeDialog.TradeDialogEntryPoint.class).getTradeRepository());
        // A certificate that needs its transfer password to connect asks for it in a dialog over this activity.
        getLifecycle().addObserver(new net.syronix.metatrader5.ui.common.CertImportHandler());
        // The rate prompt's answers report the sessions of this screen and their time.
        getLifecycle().addObserver(unnamed.RateStats.SESSIONS);
        // Every findViewById below relies on this layout being set first.
        setContentView(R.layout.activity_main);
        contentView = findViewById(R.id.content);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While navigation is locked the tap is dropped entirely, so neither the drawer
                // nor up navigation runs.
                if (navigationLocked)
                    return;
                // The shown screen's toggle: at a top-level screen it opens or closes the drawer,
                // elsewhere it goes up.
                Builder navigator = currentToolbarNavigator();
                // When no toolbar screen is shown, or the shown one has no toggle, the activity's
                // own navigateBack runs instead.
                if (navigator != null)
                    ((View.OnClickListener) navigator.backListener).onClick(view);
                else
                    navigateBack();
            }
        });
        // The navigation host of the main graph; after a restart the fragment manager restores it.
        if (savedInstanceState == null) {
            // The host becomes the primary navigation fragment, so its back stack handles system
            // back. commitNow puts it in place at once, so findFragmentById below finds it during
            // this same onCreate.
            NavHostFragment navHost = NavHostFragment.create(R.navigation.mt5);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, navHost)
                    .setPrimaryNavigationFragment(navHost)
                    .commitNow();
            // A tablet starts at its quotes' panes.
            if (DeviceUtils.isTablet()) {
                NavController tabletController = navHost.getNavController();
                NavGraph graph = tabletController.getNavInflater().inflate(R.navigation.mt5);
                // The graph is inflated again only to change its start destination, then set,
                // replacing the one the host was created with. The quotes item's id goes through
                // tabs to the tablet's quotes destination.
                graph.setStartDestination(tabs.toIndex(R.id.bottom_bar_quotes));
                tabletController.setGraph(graph);
                // and hosts the dialog container (FragmentRouter's content_dialog) at a screen of nothing
                getSupportFragmentManager().beginTransaction().replace(R.id.content_dialog, new NavHostFragment()).commitNow();
            }
        }
        // The dialog container's graph: made again (a theme applied), its host keeps its screens but not its graph.
        Fragment dialogHost = getSupportFragmentManager().findFragmentById(R.id.content_dialog);
        // The container has a NavHostFragment only when the tablet branch created one, or when it
        // was restored. Otherwise the dialog graph and its router link are both passed over.
        if (dialogHost instanceof NavHostFragment) {
            NavGraph dialogGraph = ((NavHostFragment) dialogHost).getNavController().getNavInflater().inflate(R.navigation.mt5);
            dialogGraph.setStartDestination(R.id.nav_stub);
            ((NavHostFragment) dialogHost).getNavController().setGraph(dialogGraph);
        }

        // Null when the injected holder is not a FragmentRouter. Then no host is linked, and
        // neither tab taps nor controller events open anything.
        FragmentRouter router = getRouter();
        if (router != null) {
            router.attachActivity(this);
            Fragment host = getSupportFragmentManager().findFragmentById(R.id.content);
            if (host instanceof NavHostFragment) {
                // Held weakly, so the router does not keep a destroyed activity's controller
                // alive. Each onCreate links the new one.
                router.primaryFragmentRef = new WeakReference<>(((NavHostFragment) host).getNavController());
            }
            if (dialogHost instanceof NavHostFragment) {
                // The router's backStackListener hears every destination change of the dialog
                // container.
                router.dialogFragmentRef = new WeakReference<>(((NavHostFragment) dialogHost).getNavController());
                ((NavHostFragment) dialogHost).getNavController().addOnDestinationChangedListener(router.backStackListener);
            }
        }
        // Whether the host was created above or restored by the fragment manager, it is in place
        // by now, and this is its controller.
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.content)).getNavController();

        // The drawer: its rows come from the drawer view model; a record's click opens its screen
        // (Dispatcher4 kind 16), the header's the accounts or the deposit.
        drawerLayout = findViewById(R.id.drawer_layout);
        // The factory runs only when the activity's store holds no MainActivityViewModel yet.
        // After a restart the kept model is returned, still built on the chat manager and
        // notifications it was first given.
        drawerModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MainActivityViewModel(new DrawerRepository(new NavigationDrawerModel(chatManager, notifications)));
            }
        }).get(MainActivityViewModel.class);
        getLifecycle().addObserver(drawerModel);
        drawerAdapter = new DrawerAdapter(new ViewModelCloser(getLifecycle(), Dispatchers.getMain()));
        drawerAdapter.changeTracker = new Dispatcher4(this, (byte) 16);
        ((RecyclerView) findViewById(R.id.drawer)).setAdapter(drawerAdapter);
        // Opened, the drawer shows the account and counts of that moment, and back closes it.
        closeDrawer = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                drawerLayout.closeDrawers();
            }
        };
        // The callback starts disabled, so back goes to the other handlers until the drawer starts
        // to open. With this activity as owner, it takes part only while the activity is started
        // and is removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, closeDrawer);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Any part of the drawer showing enables it; for example, offset 0.3 mid-swipe
                // already lets back close the drawer. Sliding back to 0, fully closed, disables it
                // again.
                closeDrawer.setEnabled(slideOffset > 0);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each opening rebuilds the rows, so the badges and the selected record match that
                // moment.
                loadDrawer();
            }
        });
        // Collected in the lifecycle scope, so the rows follow the model for as long as the
        // activity lives, and collection stops on destroy. A null state leaves the rows as they
        // are.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, (scope, continuation) -> drawerModel.getDrawerState().collect((drawer, c) -> {
            if (drawer != null)
                drawerAdapter.setItems(((Drawer) drawer).entries);
            return Unit.INSTANCE;
        }, (Continuation) continuation), 3);

        // The tabs: an item opens its screen, and a tab's screen, however opened, checks its item.
        bottomBar = findViewById(R.id.bottom_bar);
        // Returning true lets the bar mark the tapped item. toIndex turns the item into the
        // destination the router opens in the content.
        bottomBar.setOnItemSelectedListener(item -> {
            FragmentRouter tabRouter = getRouter();
            if (tabRouter != null)
                tabRouter.navigate(R.id.content, tabs.toIndex(item.getItemId()), null, null);
            return true;
        });
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            // A screen that is not a tab gives null and leaves the bar's checked item unchanged.
            Integer item = tabs.toBoxedIndex(destination.getId());
            if (item != null)
                bottomBar.getMenu().findItem(item).setChecked(true);
            // Another screen is shown: a lock of the screen left goes (the payment list locks
            // again as it starts), and the drawer closes and shows it selected.
            navigationLocked = false;
            drawerLayout.closeDrawers();
            // The drawer closes and rebuilds on every destination change, whether the screen is a
            // tab or not.
            loadDrawer();
        });

        // Startup: setup (the network is started on a first creation only), the launch intent,
        // and the controller's navigation and message events for as long as the activity lives.
        TerminalStartupController controller = getViewModel();
        // Without a terminal instance the controller is not initialized, but the intent and the
        // controller's events are still handled below.
        Terminal terminal = Terminal.getInstance();
        // savedInstanceState == null is passed as the first-creation flag, and updateState(false)
        // as the callback for state changes.
        if (terminal != null)
            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, (scope, continuation) -> controller.initialize(terminal, savedInstanceState == null, this, () -> updateState(false), (Continuation) continuation), 3);
        // The launch intent is handled on a first creation only. A restarted activity gets later
        // intents through onNewIntent.
        if (savedInstanceState == null)
            handleIntent(getIntent());
        // Collected for the activity's life. An OpenDestination navigates the content, or is
        // dropped when there is no router. An ErrorMessageEvent shows its message, and any other
        // event refreshes the menu and the drawer.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, (scope, continuation) -> controller.getEventFlow().collect((event, c) -> {
            if (event instanceof OpenDestination) {
                if (router != null)
                    router.navigate(R.id.content, ((OpenDestination) event).destinationId, ((OpenDestination) event).args, null);
            } else if (event instanceof ErrorMessageEvent)
                showMessage(((ErrorMessageEvent) event).messageRes);
            else
                updateState(false);
            return Unit.INSTANCE;
        }, (Continuation) continuation), 3);
    }

    /**
     * A restart (a theme, or the device's configuration, changed) restores the drawer as it was
     * left: open, with no slide that would let back close it.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // No slide event fires when the drawer comes back open, so the back callback is enabled
        // from the drawer's state here. A closed drawer leaves it disabled.
        closeDrawer.setEnabled(drawerLayout.isOpen());
    }

    /**
     * The drawer toggle of the screen shown in the content, if that screen has one.
     */
    private Builder currentToolbarNavigator() {
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.content);
        // The content host's primary navigation fragment is the screen it shows. Without a host
        // the result is null.
        Fragment screen = host != null ? host.getChildFragmentManager().getPrimaryNavigationFragment() : null;
        // a tablet's two panes (news, mail, chat...): the toggle of the screen in the list's pane
        Fragment list = screen instanceof TwoPaneFragment ? screen.getChildFragmentManager().findFragmentById(R.id.content) : null;
        // In a two-pane screen, the pane at R.id.content holds the list's own navigation, and that
        // pane's primary fragment is the screen whose toggle counts.
        if (list != null)
            screen = list.getChildFragmentManager().getPrimaryNavigationFragment();
        // A screen that is not a ToolbarFragment has no toggle, and the toolbar tap then falls
        // back to navigateBack.
        return screen instanceof ToolbarFragment ? ((ToolbarFragment) screen).toolbarNavigator : null;
    }

    /**
     * Builds the drawer again (account header, badges) with the current screen's record selected.
     */
    private void loadDrawer() {
        // Both are set in onCreate, so a refresh that comes before then is dropped.
        if (drawerModel == null || navController == null)
            return;
        NavDestination destination = navController.getCurrentDestination();
        // The current destination's id selects its record in the drawer; with no destination yet,
        // null is passed.
        drawerModel.loadDrawer(destination != null ? destination.getId() : null);
    }

    /**
     * Hands a launch or new intent (push, share, search, deep link) to the startup controller.
     */
    private void handleIntent(Intent intent) {
        // The accounts extra opens the accounts tab at once, and the intent is still handed to the
        // controller afterwards.
        if (intent != null && intent.getBooleanExtra(EXTRA_OPEN_ACCOUNTS, false))
            openTab(MainTab.ACCOUNTS, null);
        // launch returns at once, and the controller handles the intent as the coroutine runs in
        // the lifecycle scope.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, (scope, continuation) -> getViewModel().handleIntent(intent, (Continuation) continuation), 3);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored as the activity's intent, so later getIntent calls see this one and not the
        // launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * The router is the injected fragment holder.
     */
    @Override
    public FragmentRouter getRouter() {
        // router and getNavigator return this same value, including null.
        return fragmentHolder instanceof FragmentRouter ? (FragmentRouter) fragmentHolder : null;
    }

    public FragmentRouter router() {
        return getRouter();
    }

    public FragmentRouter getNavigator() {
        return getRouter();
    }

    /**
     * Opens a main tab's screen in the content.
     */
    public void openTab(MainTab tab, Bundle args) {
        FragmentRouter router = getRouter();
        // A null router or tab opens nothing. This check also keeps a null tab out of the switch
        // in tabDestination.
        if (router == null || tab == null)
            return;
        router.navigate(R.id.content, tabDestination(tab), args, null);
    }

    private static int tabDestination(MainTab tab) {
        // NEWS and FAVOURITE_NEWS share nav_news, and QUOTES and any tab not listed open
        // nav_quotes. For example, openTab(MainTab.MAIL, null) opens nav_mailbox.
        switch (tab) {
            case CHART:
                return R.id.nav_chart;
            case TRADE:
                return R.id.nav_trade;
            case HISTORY:
                return R.id.nav_history;
            case NEWS:
            case FAVOURITE_NEWS:
                return R.id.nav_news;
            case MAIL:
                return R.id.nav_mailbox;
            case ACCOUNTS:
                return R.id.nav_accounts;
            case QUOTES:
            default:
                return R.id.nav_quotes;
        }
    }

    /**
     * Opens the accounts screen, where the accounts are watched and switched, from any activity
     * (a main activity opens it in place, another starts the main activity).
     */
    public static void openAccountMonitoring(Activity activity) {
        // In a MainActivity the tab opens in place; a null activity opens nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openTab(MainTab.ACCOUNTS, null);
        } else if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings a running MainActivity forward and finishes what is
            // above it. The intent then goes to its onNewIntent, where handleIntent reads the
            // extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(EXTRA_OPEN_ACCOUNTS, true);
            activity.startActivity(intent);
        }
    }

    /**
     * The toolbar, which fragments hide and show.
     */
    public Toolbar getToolbarController() {
        return toolbar;
    }

    public void hideToolbar() {
        // Does nothing before onCreate has set the toolbar; the same holds for showToolbar.
        if (toolbar != null)
            toolbar.hide();
    }

    public void showToolbar() {
        if (toolbar != null)
            toolbar.show();
    }

    /**
     * Opens the toolbar's overflow menu, when it has one.
     */
    public void showActionBarMenu() {
        // The button is looked up by id in the toolbar each time; when it is missing, nothing
        // happens.
        View more = toolbar != null ? toolbar.findViewById(R.id.menu_other_left_button) : null;
        if (more != null)
            more.performClick();
    }

    /**
     * Busy while the activity is finishing or a state update is pending.
     */
    public boolean isBusy() {
        // A finishing activity counts as busy, whatever updatePending holds.
        return isFinishing() || updatePending;
    }

    public void lockNavigation() {
        // Stays set until the content's next destination change clears it.
        navigationLocked = true;
    }

    /**
     * Refreshes the menu and the drawer; a pending update posted for this is done.
     */
    public void updateState(boolean animate) {
        // Cleared first, so isBusy stops reporting a pending update as soon as the refresh runs.
        updatePending = false;
        // The options menu is rebuilt the next time it is prepared, and the drawer rows are
        // reloaded for the current destination.
        invalidateOptionsMenu();
        loadDrawer();
    }

    public void updateFragmentStyle(BaseFragment fragment) {
        // A screen's nav bar background and a dialog's nav bar colour both reach applyStyle as
        // colour resources.
        applyStyle(fragment.getActionBarBackground(), fragment.getNavBarBackground());
    }

    public void updateFragmentStyle(BaseDialogFragment fragment) {
        applyStyle(fragment.getActionBarBackground(), fragment.getNavBarColor());
    }

    /**
     * The fragment's toolbar background and navigation bar colour.
     */
    private void applyStyle(int actionBarBackground, int navBarColor) {
        // Zero means the fragment sets nothing. For example, (0, a colour) keeps the toolbar's
        // background and only colours the navigation bar.
        if (toolbar != null && actionBarBackground != 0)
            toolbar.setBackgroundResource(actionBarBackground);
        // The resource is resolved to a colour against this activity before it is set on the
        // window.
        if (navBarColor != 0)
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, navBarColor));
    }
}
