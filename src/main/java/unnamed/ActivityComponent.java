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
    public final InstanceProvider presenterLazy;
    public final InstanceProvider helperLazy;
    /** The activity's state observer, one for the activity. */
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
        this.presenterLazy = CachedProvider.provider(new ActivityProvider(environment, this, 2, (byte) 0));
        this.helperLazy = DoubleCheckProvider.wrapIfNeeded(new ActivityProvider(environment, this, 1, (byte) 0));
        this.stateObserverProvider = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<ActivityStateObserver>) () -> new ActivityStateObserver(activity));
    }

    public final FactoryBundle buildStore() {
        // Map of lazily keyed entries, each set to true
        CoroutineOwner builder = new CoroutineOwner((byte) 5);
        // 106 slots is twice the 53 entries put below.
        builder.values = new Object[106];
        builder.count = 0;

        // Every key shares the one Boolean.TRUE value.
        Boolean targetSingleton = Boolean.TRUE;
        builder.put(targetSingleton, "v3");
        builder.put(targetSingleton, "k5");
        builder.put(targetSingleton, "da");
        builder.put(targetSingleton, "jv");
        builder.put(targetSingleton, "fw");
        builder.put(targetSingleton, "ey");
        builder.put(targetSingleton, "ma0");
        builder.put(targetSingleton, "sb0");
        builder.put(targetSingleton, "tc0");
        builder.put(targetSingleton, "ff0");
        builder.put(targetSingleton, "sf0");
        builder.put(targetSingleton, "di0");
        builder.put(targetSingleton, "ri0");
        builder.put(targetSingleton, "gj0");
        builder.put(targetSingleton, "yj0");
        builder.put(targetSingleton, "tk0");
        builder.put(targetSingleton, "vn0");
        builder.put(targetSingleton, "ko0");
        builder.put(targetSingleton, "dp0");
        builder.put(targetSingleton, "ep0");
        builder.put(targetSingleton, "hy0");
        builder.put(targetSingleton, "jk1");
        builder.put(targetSingleton, "so1");
        builder.put(targetSingleton, "w92");
        builder.put(targetSingleton, "ab2");
        builder.put(targetSingleton, "hf2");
        builder.put(targetSingleton, "tg2");
        builder.put(targetSingleton, "jh2");
        builder.put(targetSingleton, "in2");
        builder.put(targetSingleton, "dp2");
        builder.put(targetSingleton, "jp2");
        builder.put(targetSingleton, "oq2");
        builder.put(targetSingleton, "ou2");
        builder.put(targetSingleton, "iw2");
        builder.put(targetSingleton, "y43");
        builder.put(targetSingleton, "n73");
        builder.put(targetSingleton, "f83");
        builder.put(targetSingleton, "hd3");
        builder.put(targetSingleton, "vd3");
        builder.put(targetSingleton, "lf3");
        builder.put(targetSingleton, "uf3");
        builder.put(targetSingleton, "zg3");
        builder.put(targetSingleton, "vh3");
        builder.put(targetSingleton, "ej3");
        builder.put(targetSingleton, "bq3");
        builder.put(targetSingleton, "lw3");
        builder.put(targetSingleton, "a74");
        builder.put(targetSingleton, "n94");
        builder.put(targetSingleton, "pe4");
        builder.put(targetSingleton, "nk4");
        builder.put(targetSingleton, "ip4");
        builder.put(targetSingleton, "ds4");
        builder.put(targetSingleton, "ww4");
        // An error the builder recorded during the puts is thrown before any graph is built.
        PendingError pendingError2 = (PendingError) builder.error;
        if (pendingError2 != null) {
            throw pendingError2.exception();
        } else {
            Graph graph = Graph.create(builder.count, (Object[]) builder.values, (CoroutineOwner) builder);
            // Checked again because Graph.create receives the builder and can record an error of
            // its own.
            PendingError pendingError = (PendingError) builder.error;
            if (pendingError != null) {
                throw pendingError.exception();
            } else {
                GraphHandle actionApplier = new GraphHandle(graph);
                // The bundle pairs the graph with a holder over the same environment and
                // navigation this component was built with.
                return new FactoryBundle(actionApplier, new ChannelHolder2(this.environment, this.navigation), (byte) 10, false);
            }
        }
    }

    public final ViewModelFactoryParts getViewModelFactoryParts() {
        return buildStore();
    }

    public final TypedDelegate createDispatcher() {
        return new TypedDelegate(this.provider, (byte) 28);
    }

    /**
     * Each call builds fresh helper objects; only the third argument comes from the environment.
     */
    public final Pair2 createPresenter() {
        return new Pair2(new AnalyticsHelper((byte) 23), new TerminalHelper((byte) 17), environment.provideDependency());
    }
}
