package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity-scoped component that serves as every listed entry point and injector for one
 * AppCompatActivity.
 */
public final class ActivityComponent extends ApplicationComponent implements ActivityEntryPoint, ViewModelFactoryEntryPoint, FragmentBuilderEntryPoint, ViewBuilderEntryPoint, ComponentMarker, MainActivityInjector, ActivityMembersInjector, ActivityCreatorEntryPoint, RetainedEntryPoint, ViewModelEntryPoint, StartupErrorInjector, CertificateImportInjector {
    public final AppComponent environment;
    public final DependencyHolder navigation;
    public final AppCompatActivity activity;
    public final ActivityComponent self;
    public final ActivityProvider provider;
    public final javax.inject.Provider presenterLazy;
    public final javax.inject.Provider helperLazy;
    /** The activity's state observer, one for the activity: the provider of id 1. */
    public final javax.inject.Provider<ActivityStateObserver> stateObserverProvider;

    public ActivityComponent(AppComponent environment, DependencyHolder navigation, AppCompatActivity activity) {
        super(environment);
        // self refers to this same instance and is never reassigned.
        this.self = this;
        this.environment = environment;
        this.navigation = navigation;
        this.activity = activity;
        // Only this provider is kept unwrapped, so createDispatcher gets it exactly as built here;
        // the providers built with 2 and 1 are wrapped below.
        this.provider = new ActivityProvider(environment, this, 0, (byte) 0);
        this.presenterLazy = dagger.internal.SingleCheck.provider(new ActivityProvider(environment, this, 2, (byte) 0));
        this.helperLazy = DoubleCheckProvider.wrapIfNeeded(new ActivityProvider(environment, this, 1, (byte) 0));
        this.stateObserverProvider = this.helperLazy;
    }

    /**
     * The keys of the view models built by injection (the 53 classes of ModuleScope.VIEW_MODELS,
     * each mapped to true) and the factory that builds them over this component's environment and
     * navigation.
     */
    public final ViewModelFactoryParts buildStore() {
        return new ViewModelFactoryParts(ModuleScope.keySet(), getHiltInternalFactoryFactory());
    }

    public final ViewModelFactoryParts getViewModelFactoryParts() {
        return buildStore();
    }

    public final TypedDelegate createDispatcher() {
        return new TypedDelegate(this.provider, (byte) 28);
    }

    /**
     * A screen's page opener (the account screens' helper): a new dispatcher over the browser
     * provider, as createDispatcher gives.
     */
    public final TypedDelegate provideHelper() {
        return createDispatcher();
    }

    /**
     * Each call builds fresh helper objects; only the third argument comes from the environment.
     */
    public final Pair2 createPresenter() {
        return new Pair2(new AnalyticsHelper((byte) 23), new TerminalHelper((byte) 17), environment.provideDependency());
    }
}
