/*
 * Base for MainActivity that fills its injected fields from the activity's generated dependency
 * component. The constructor registers a context-available callback; injectMembers, guarded by a
 * flag, pulls instances from the application-level component's providers, builds a few helpers
 * directly, and assembles ordered immutable sets of activity handlers, item sources and activity
 * listeners.
 */
package net.syronix.metatrader5.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

import dagger.internal.Preconditions;

import net.syronix.channels.ChatManager;
import net.syronix.channels.NotificationsBase;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

import unnamed.ActivityCallback;
import unnamed.ActivityComponent;
import unnamed.ActivityHandler;
import unnamed.ActivityHolder;
import unnamed.ActivityListener;
import unnamed.ActivityStateObserver;
import unnamed.AppComponent;
import unnamed.DefaultItemSource;
import unnamed.FragmentHolder;
import unnamed.ItemSource;
import unnamed.MainActivityInjector;
import unnamed.ModifyPositionUseCase;
import unnamed.MultiHolder;
import unnamed.NewOrderUseCase;
import unnamed.PopupHost;
import unnamed.Registry;
import unnamed.DependencyHolder;
import unnamed.TerminalHelper;
import unnamed.ThemeHelper;
import unnamed.TradeNavigator;

public abstract class Hilt_MainActivity extends MetaTraderBaseActivity {
    public boolean injected;

    public Hilt_MainActivity() {
        this.injected = false;
        // Registered in the constructor so the callback is in place before the activity dispatches
        // its context-available event during onCreate.
        addOnContextAvailableListener(new ActivityCallback(this, (byte) 3));
    }

    // injects the dependencies of MainActivity once
    @Override
    public final void injectMembers() {
        // The flag is set before any work, so a second or re-entrant call returns at once and
        // injection runs at most once per activity instance.
        if(!this.injected) {
            this.injected = true;
            // The arrays hold the set entries: 5 listeners and 2 item sources.
            Object[] listeners = new Object[5];
            Object[] itemSources = new Object[2];
            // generatedComponent() must return an object that is both a MainActivityInjector and
            // an ActivityComponent, or these casts throw ClassCastException.
            MainActivityInjector injector = (MainActivityInjector)this.generatedComponent();
            MainActivity mainActivity = (MainActivity)this;
            ActivityComponent component = (ActivityComponent)injector;
            // environment is read twice into two locals; both refer to the same application
            // component, and either one serves the provider lookups below.
            AppComponent appComponent = component.environment;
            AppComponent sameAppComponent = component.environment;
            mainActivity.chatManager = (ChatManager)appComponent.chatManagerProvider.get();
            mainActivity.popupHost = (PopupHost)appComponent.popupHostProvider.get();
            mainActivity.fragmentHolder = (FragmentHolder)appComponent.fragmentHolderProvider.get();
            ActivityHandler handler = (ActivityHandler)sameAppComponent.activityHandlerProvider.get();
            // The handler must be non-null before it is wrapped in a set.
            Preconditions.checkNotNullFromProvides(handler);
            mainActivity.activityHandlers = Collections.singleton(handler);
            itemSources[0] = new DefaultItemSource();
            itemSources[1] = (ItemSource)sameAppComponent.itemSourceProvider.get();
            // LinkedHashSet keeps DefaultItemSource ahead of the provided source and drops a
            // duplicate, so the set holds two entries unless the two are equal.
            mainActivity.itemSources = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(itemSources)));
            mainActivity.activityHandler = (ActivityHandler)appComponent.extraHandlerProvider.get();
            mainActivity.dispatcher = component.createDispatcher();
            mainActivity.session = appComponent.provideSession();
            mainActivity.storage = appComponent.provideStorage();
            appComponent.provideSession();
            mainActivity.tracker = appComponent.provideTracker();
            DependencyHolder retainedComponent;
            // retainedComponent is assigned inside the argument list and passed to NewOrderUseCase
            // on the next line, so both objects share the same navigation holder.
            mainActivity.multiHolder = new MultiHolder((ChatManager)sameAppComponent.chatManagerProvider.get(), new TerminalHelper((byte) 17), component.createPresenter(), retainedComponent = component.navigation);
            mainActivity.newOrderUseCase = new NewOrderUseCase(new Registry(appComponent.contextModule.context, false), retainedComponent, (byte) 1);
            mainActivity.modifyPositionUseCase = new ModifyPositionUseCase(component.createDispatcher(), (byte) 19);
            mainActivity.notifications = (NotificationsBase)appComponent.notificationsProvider.get();
            mainActivity.themeHelper = new ThemeHelper((byte) 16);
            mainActivity.webBrowser = component.provideHelper();
            ChatManager chatManager = (ChatManager)appComponent.chatManagerProvider.get();
            NotificationsBase notifications = (NotificationsBase)appComponent.notificationsProvider.get();
            // null checks of the provided instances
            chatManager.getClass();
            notifications.getClass();
            mainActivity.activityStateObserver = (ActivityStateObserver)component.stateObserverProvider.get();
            mainActivity.tradeNavigator = new TradeNavigator((FragmentHolder)appComponent.fragmentHolderProvider.get());
            // Only the first three listeners go through checkNotNullFromProvides, which throws
            // NullPointerException on null; entries 3 and 4 are stored without that check.
            Preconditions.checkNotNullFromProvides(listeners[0] = (ActivityHolder)appComponent.activityHolderProvider.get());
            Preconditions.checkNotNullFromProvides(listeners[1] = (FragmentHolder)appComponent.fragmentHolderProvider.get());
            Preconditions.checkNotNullFromProvides(listeners[2] = (ActivityHandler)appComponent.activityHandlerProvider.get());
            listeners[3] = (ActivityListener)appComponent.activityListenerProvider.get();
            listeners[4] = (ActivityListener)appComponent.popupHostProvider.get();
            // Set order follows the array: activity holder, fragment holder, handler, listener,
            // popup host; if a provider returns an object already present, the set ends up with
            // fewer than five entries.
            mainActivity.activityListeners = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(listeners)));
        }
    }
}
