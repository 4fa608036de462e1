package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer implements RepoLoader {

    public Context context;

    public EmojiInitializer(Context context, boolean ignored) {
        this.context = context;
    }

    public EmojiInitializer() {
    }

    @Override // unnamed.RepoLoader
    public final void load(LoaderCallback loaderCallback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // At most one worker, no core threads and a 15 s idle timeout, so no thread lingers after
        // loading. The unbounded queue means execute never rejects the task.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new DispatchTask(this, loaderCallback, threadPoolExecutor, (byte) 15));
    }

    public final RuntimeComponent build() {
        // Only the constructor that takes a Context can build; with the no-arg constructor, build
        // throws IllegalStateException.
        Context source = this.context;
        if (source != null) {
            RuntimeComponent component = new RuntimeComponent();
            component.executorProvider = ScopedProvider.of(ExecutorModule.INSTANCE);

            // The context provider is assigned first because the registry, config and store
            // providers below are built from it.
            ProviderFactory sourceA = new ProviderFactory(source, (byte) 3);
            component.contextProvider = sourceA;
            ProviderFactory sourceB = new ProviderFactory(sourceA, (byte) 0);
            component.registryProvider = ScopedProvider.of(new SwitchingProvider(sourceA, sourceB, (byte) 0));

            ProviderFactory contextProvider = component.contextProvider;
            component.configProvider = new ProviderFactory(contextProvider, (byte) 2);
            Provider2 storeSource = ScopedProvider.of(new ProviderFactory(contextProvider, (byte) 1));
            ProviderFactory configProvider = component.configProvider;
            Provider2 storeProvider = ScopedProvider.of(new SwitchingProvider(configProvider, storeSource, (byte) 1));
            component.storeProvider = storeProvider;

            TimeSource timeSource = new TimeSource((byte) 1);
            ProviderFactory sourceAC = component.contextProvider;
            ServiceProviderFactory serviceProviderFactoryA = new ServiceProviderFactory(sourceAC, storeProvider, timeSource, (byte) 0);
            Provider2 sourceAA = component.executorProvider;
            Provider2 sourceAB = component.registryProvider;

            // The same store provider fills several dependency slots.
            DependencyFactory dependencies = new DependencyFactory(sourceAA, sourceAB, serviceProviderFactoryA, storeProvider, storeProvider);
            AppComponentsProvider appComponentsProvider = new AppComponentsProvider(sourceAC, sourceAB, storeProvider, serviceProviderFactoryA, sourceAA, storeProvider, storeProvider);
            ExecutorSupplier executorSupplier = new ExecutorSupplier(sourceAA, storeProvider, serviceProviderFactoryA, storeProvider);

            component.runtimeProvider = ScopedProvider.of(new ServiceProviderFactory(dependencies, appComponentsProvider, executorSupplier, (byte) 1));

            return component;
        } else
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }
}
