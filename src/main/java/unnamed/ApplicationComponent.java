/*
 * Gives a screen's injection code the objects it asks for, reading them from the AppComponent
 * passed in and, where the activity is needed, from this object viewed as an ActivityComponent.
 * The constructor copies the application component into four aliases and its chat and user-helper
 * providers into fields, so every later call reads the same sources. The view-model factory method
 * wraps ModuleScope in a builder that the library calls. The other methods either make a new
 * helper on each call or fetch a shared one through a provider.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import net.syronix.channels.ChatManager;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import javax.inject.Provider;

/**
 * The component a fragment injects from: the component of its activity, seen from the fragment
 * through each screen's entry point. It reads the application-wide bindings through the
 * application component it was built over.
 */
public class ApplicationComponent implements AccountParamsHost, BooksFragmentInjector, ChatGroupConstructorInjector, ComplaintSheetEntryPoint,
        ComponentHost, ComponentHost2, DetailsEditSheetEntryPoint, FinanceHost, GeneratedComponent, HostComponent,
        ImageCropSheetInjector, LanguageListInjector, ChatAddUsersInjector, ChatFragmentOldInjector,
        IndicatorHost, OneClickDisclaimerInjector, PaymentDetailsInjector, PaymentHost, PaymentMethodFragmentInjector,
        PaymentWebViewFragmentInjector, PersonalDataHost, PreliminaryHost, RateDialogEntryPoint, RealExperienceHost, ReportsFragmentInjector,
        SettingsHost, SymbolsFoldersInjector, dagger.hilt.internal.GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
        DefaultViewModelFactories.FragmentEntryPoint {
    /**
     * All four fields are the same constructor argument under different names, so any of them
     * reaches the same bindings.
     */
    public final AppComponent appComponent;
    public final AppComponent component;
    public final AppComponent rootComponent;
    public final AppComponent singletonComponent;
    /**
     * The activity's component this fragment component belongs to.
     */
    public final ActivityComponent activityComponent;
    /**
     * The same activity component, as the account screens read it for their page opener
     * (provideHelper).
     */
    public final ActivityComponent helperProvider;
    /** The chat client and the user helper of the application component. */
    public final Provider<ChatManager> chatManagerProvider;
    /**
     * This field and userBlockerProvider both take the application component's
     * channelUserHelperProvider, so they are one provider under two names.
     */
    public final Provider<ChannelUserHelper> channelUserHelperProvider;
    public final Provider<ChannelUserHelper> userBlockerProvider;

    public ApplicationComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.component = appComponent;
        this.rootComponent = appComponent;
        this.singletonComponent = appComponent;
        // This is set only when the runtime object is an ActivityComponent subclass. A plain
        // instance leaves it and helperProvider null, so the methods that read it (the view-model
        // builder's build and chatStateHolder) need an ActivityComponent instance.
        this.activityComponent = this instanceof ActivityComponent ? (ActivityComponent) this : null;
        this.helperProvider = this.activityComponent;
        this.chatManagerProvider = appComponent.chatManagerProvider;
        this.channelUserHelperProvider = appComponent.channelUserHelperProvider;
        this.userBlockerProvider = appComponent.channelUserHelperProvider;
    }

    /**
     * The view-model factory of the activity and its fragments: the injected view models are
     * built by a new ModuleScope each, over the activity's retained holder; the others are left
     * to the screen's default factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        final ActivityComponent activity = activityComponent;
        // Each call makes one new builder. ModuleScope.keySet() is handed to the library factory
        // as the set of view-model keys it builds through that builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ModuleScope.keySet(), new ViewModelComponentBuilder() {
            private SavedStateHandle handle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.handle = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                // The lifecycle is not kept: build() passes only the handle on, so ModuleScope
                // never sees it.
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // The handle is whatever savedStateHandle last stored, and it is null if build
                // runs before that call; each build makes a new ModuleScope.
                return new ModuleScope(appComponent, activity.navigation, handle);
            }
        });
    }

    /** The opener of a message row's attachments: a new one for each screen. */
    public Builder newBuilder() {
        // Both arguments are fetched on each call, so each screen's opener gets what the component
        // and the chat provider give at that moment.
        return new Builder(appComponent.clickHandler(), appComponent.chatManager.get());
    }

    /** The opener of the links in a chat screen's messages, over its activity's provider. */
    public ChatStateHolder chatStateHolder() {
        return new ChatStateHolder(activityComponent.provider);
    }

    /** The chat's dialogs and users, as the engine holds them. */
    public ChatRepository chatRepository() {
        // Nothing is built here: the engine comes from the application component's provider and is
        // returned as the repository.
        return appComponent.socketChatEngine.get();
    }

    /** The notifier of the push messages that the chat client receives; a new one for each screen. */
    public PushNotifier pushNotifier() {
        // Every call makes a new notifier and three new helpers; only the chat manager is taken
        // from the application component.
        return new PushNotifier(appComponent.chatManager.get(), new AppHelper2((byte) 18), new AccountProvider((byte) 19), new AnalyticsHelper((byte) 23));
    }

    /** The push notifier of the channels screen, as pushNotifier gives it. */
    public PushNotifier createPushHelper() {
        return pushNotifier();
    }

    public PositionCopier getPositionCopier() {
        return appComponent.positionCopier();
    }
}
