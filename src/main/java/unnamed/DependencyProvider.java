/*
 * Each get builds a binding from the index chosen at construction. Index 0 asks the lifecycle
 * module for a retained lifecycle. Index 1 wraps the context of the component's context module in
 * a new ContextHolder4 on every call. Any other index throws AssertionError with the index as its
 * message.
 */
package unnamed;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import javax.inject.Provider;

/**
 * Creates the bindings of one retained component (DependencyHolder), picked by index: 0 is the
 * retained lifecycle, 1 the holder of the application context.
 */
public final class DependencyProvider implements Provider {
    public final AppComponent component;
    public final DependencyHolder holder;
    public final int index;

    public DependencyProvider(AppComponent component, DependencyHolder holder, int index) {
        this.component = component;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            case 1:
                return new ContextHolder4(component.contextModule.context);
            default:
                throw new AssertionError(index);
        }
    }
}
