/*
 * Builds view models in three ways, picked by kind, with owner holding whatever that way needs.
 * Kind 0 uses an activity's Hilt entry point to return a camera-support view model creator. Kind 1
 * builds a module scope from the owner's app component and the state handle in the extras. It
 * gathers the scope's view model providers into a map keyed for lookup by class name, picks a
 * plain provider or an assisted factory with a creation callback, and links a closing check to the
 * new model. Any other kind finds an initializer for the class in an array of entries and runs it.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Closeable;
import kotlin.jvm.functions.Function1;

/** @noinspection rawtypes, unchecked */
public final class HiltViewModelFactory implements ViewModelFactory {
    /**
     * Chooses the branch in create: 0, 1 or any other value.
     */
    public final byte kind;
    /**
     * Must match kind: an AppCompatActivity for kind 0, a ChannelHolder2 for kind 1, and an
     * InitializerEntry array otherwise. A wrong type fails with ClassCastException at the cast.
     */
    public final Object owner;

    @Override
    public final CloseableStore create(Class modelClass, CreationExtras extras) {
        switch (kind) {
            case 0: {
                CameraSupportBuilder builder = new CameraSupportBuilder();
                // The builder is marked as a virtual device and given the creation extras as its
                // target before it goes into the creator.
                builder.virtualDevice = true;
                builder.target = extras;
                HiltEntryPoint entryPoint = (HiltEntryPoint) ComponentProvider3.getInstance(
                        (AppCompatActivity) owner,
                        HiltEntryPoint.class);
                AppComponent appComponent = ((AppComponent) entryPoint).component;
                DependencyHolder holder = new DependencyHolder(appComponent, new OutputType((byte) 26));
                return new ViewModelCreator(holder, builder);
            }
            case 1: {
                PendingTasks pendingTasks = new PendingTasks();
                ChannelHolder2 holder = (ChannelHolder2) owner;
                // The state handle from these extras is stored on the shared holder, so each
                // create call replaces the one left by the last call.
                holder.stateHandle = ExtrasProvider.get(extras);
                ModuleScope scope = new ModuleScope((AppComponent) holder.appComponent,
                        (DependencyHolder) holder.dependencyHolder, (StateHandle) holder.stateHandle);
                ModuleScope entryPoint = (ModuleScope) (ModuleEntryPoint)
                        ViewModelUtils.getOrCreate(
                                scope,
                                ModuleEntryPoint.class);
                // Collect the view model providers into a keyed map.
                KeyedEntryBuilder mapBuilder = new KeyedEntryBuilder((byte) 5);
                // The array has 106 slots, twice the 53 providers put below.
                mapBuilder.entries = new Object[106];
                mapBuilder.size = 0;
                mapBuilder.put(entryPoint.viewModelProvider1, "");
                mapBuilder.put(entryPoint.viewModelProvider2, "");
                mapBuilder.put(entryPoint.viewModelProvider3, "");
                mapBuilder.put(entryPoint.viewModelProvider4, "");
                mapBuilder.put(entryPoint.viewModelProvider5, "");
                mapBuilder.put(entryPoint.viewModelProvider6, "");
                mapBuilder.put(entryPoint.viewModelProvider7, "");
                mapBuilder.put(entryPoint.viewModelProvider8, "");
                mapBuilder.put(entryPoint.viewModelProvider9, "");
                mapBuilder.put(entryPoint.viewModelProvider10, "");
                mapBuilder.put(entryPoint.viewModelProvider11, "");
                mapBuilder.put(entryPoint.viewModelProvider12, "");
                mapBuilder.put(entryPoint.viewModelProvider13, "");
                mapBuilder.put(entryPoint.viewModelProvider14, "");
                mapBuilder.put(entryPoint.viewModelProvider15, "");
                mapBuilder.put(entryPoint.viewModelProvider16, "");
                mapBuilder.put(entryPoint.viewModelProvider17, "");
                mapBuilder.put(entryPoint.viewModelProvider18, "");
                mapBuilder.put(entryPoint.viewModelProvider19, "");
                mapBuilder.put(entryPoint.viewModelProvider20, "");
                mapBuilder.put(entryPoint.viewModelProvider21, "");
                mapBuilder.put(entryPoint.viewModelProvider22, "");
                mapBuilder.put(entryPoint.viewModelProvider23, "");
                mapBuilder.put(entryPoint.viewModelProvider24, "");
                mapBuilder.put(entryPoint.viewModelProvider25, "");
                mapBuilder.put(entryPoint.viewModelProvider26, "");
                mapBuilder.put(entryPoint.viewModelProvider27, "");
                mapBuilder.put(entryPoint.viewModelProvider28, "");
                mapBuilder.put(entryPoint.viewModelProvider29, "");
                mapBuilder.put(entryPoint.viewModelProvider30, "");
                mapBuilder.put(entryPoint.viewModelProvider31, "");
                mapBuilder.put(entryPoint.viewModelProvider32, "");
                mapBuilder.put(entryPoint.viewModelProvider33, "");
                mapBuilder.put(entryPoint.viewModelProvider34, "");
                mapBuilder.put(entryPoint.viewModelProvider35, "");
                mapBuilder.put(entryPoint.viewModelProvider36, "");
                mapBuilder.put(entryPoint.viewModelProvider37, "");
                mapBuilder.put(entryPoint.viewModelProvider38, "");
                mapBuilder.put(entryPoint.viewModelProvider39, "");
                mapBuilder.put(entryPoint.viewModelProvider40, "");
                mapBuilder.put(entryPoint.viewModelProvider41, "");
                mapBuilder.put(entryPoint.viewModelProvider42, "");
                mapBuilder.put(entryPoint.viewModelProvider43, "");
                mapBuilder.put(entryPoint.viewModelProvider44, "");
                mapBuilder.put(entryPoint.viewModelProvider45, "");
                mapBuilder.put(entryPoint.viewModelProvider46, "");
                mapBuilder.put(entryPoint.viewModelProvider47, "");
                mapBuilder.put(entryPoint.viewModelProvider48, "");
                mapBuilder.put(entryPoint.viewModelProvider49, "");
                mapBuilder.put(entryPoint.viewModelProvider50, "");
                mapBuilder.put(entryPoint.viewModelProvider51, "");
                mapBuilder.put(entryPoint.viewModelProvider52, "");
                mapBuilder.put(entryPoint.viewModelProvider53, "");
                // Duplicates are checked both before and after building, since the build step can
                // also record a duplicate on the builder.
                DuplicateKeyError duplicate = (DuplicateKeyError) mapBuilder.duplicate;
                if (duplicate != null) {
                    throw duplicate.toException();
                }
                KeyedProviderMap providers = KeyedProviderMap.create(mapBuilder.size, (Object[]) mapBuilder.entries, mapBuilder);
                DuplicateKeyError duplicateAfterBuild = (DuplicateKeyError) mapBuilder.duplicate;
                if (duplicateAfterBuild != null) {
                    throw duplicateAfterBuild.toException();
                }
                // Plain providers are looked up by the class's full name, while the
                // assisted-factory lookup below takes the class itself.
                Lazy lazy = (Lazy) providers.get(modelClass.getName());
                OutputType key = ViewModelFactoryWrapper.DEFAULT_KEY;
                // A creation callback in the extras under the default key marks an assisted
                // request.
                Function1 callback = (Function1) extras.map.get(key);
                ((ModuleEntryPoint) ViewModelUtils.getOrCreate(
                        scope,
                        ModuleEntryPoint.class)).getClass();
                Object factory = KeyedProviderMap.EMPTY.get(modelClass);
                CloseableStore result;
                // With no factory, a callback is an error, no provider is an error, and otherwise
                // the provider supplies the model. With a factory, a provider as well is an
                // AssertionError, a callback builds the model, and no callback is an error. Each
                // return null is reached only if the failure call returns.
                if (factory == null) {
                    if (callback != null) {
                        Checks.failWithDetails(modelClass.getName(),
                                " does not have an assisted factory specified in @HiltViewModel.",
                                "Found creation callback but class ");
                        return null;
                    } else if (lazy == null) {
                        Checks.failWithDetails(modelClass.getName(),
                                " to be available in the multi-binding of @HiltViewModelMap but none was found.",
                                "Expected the @HiltViewModel-annotated class ");
                        return null;
                    } else {
                        result = (CloseableStore) lazy.get();
                    }
                } else if (lazy != null) {
                    String name = modelClass.getName();
                    throw new AssertionError("Found the @HiltViewModel-annotated class "
                            + name
                            + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
                } else if (callback != null) {
                    result = (CloseableStore) callback.invoke(factory);
                } else {
                    Checks.failWithDetails(modelClass.getName(),
                            " using @AssistedInject but no creation callback was provided in CreationExtras.",
                            "Found @HiltViewModel-annotated class ");
                    return null;
                }
                // This closeable checks, on the main thread, that no pending tasks are left when
                // the model's resources are closed.
                Closeable closeable = pendingTasks::assertEmptyOnMainThread;
                // getClass throws NullPointerException if the provider or callback gave null,
                // before the registry is touched.
                result.getClass();
                ResourceRegistry closeables = result.closeables;
                // If the registry is already cleared, the closeable is closed now instead of being
                // added where it would never run.
                if (closeables.cleared) {
                    ResourceRegistry.closeSilently(closeable);
                } else {
                    synchronized (closeables.lock) {
                        closeables.closeables.add(closeable);
                    }
                }
                return result;
            }
            default: {
                InitializerVKey key = ClassReference2.of(modelClass);

                InitializerEntry entry = null;
                // The array is cloned and searched in order, and the first entry whose key equals
                // the class key wins.
                for (InitializerEntry e : ((InitializerEntry[]) this.owner).clone()) {
                    if (e.key.equals(key)) {
                        entry = e;
                        break;
                    }
                }
                CloseableStore result = null;
                if (entry != null) {
                    result = (CloseableStore) entry.initializer.invoke(extras);
                }
                // Both a missing entry and an initializer that returns null end in the same
                // failure message naming the class.
                if (result != null) {
                    return result;
                }
                Checks.failWithMessage(ArrayUtils.concat("No initializer set for given class ", key.getName()));
                return null;
            }
        }
    }

    public HiltViewModelFactory(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
