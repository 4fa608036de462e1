/*
 * Builds one object per call from a set of lazily resolved parts, chosen by index. get() switches
 * on kind, but its only branch is default, so every kind reaches the same code. That code casts
 * the three object fields to their graph roles, then an inner switch on index from 0 to 11 reads
 * lazies and providers and assembles the chosen object. Any other index throws an AssertionError
 * carrying that index.
 */
package unnamed;

import android.util.Log;

import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk;

// Dead default branch of ModuleProvider.get moved out of it, lines unchanged and in their order,
// with the fields and locals it reads declared as in ModuleProvider: copies of CameraX
// camera2-pipe internals (its Dagger use-case graph providers) that nothing in the project
// constructs (every ModuleProvider is made with kind 0). Kept out of the build.
final class ModuleProviderLibraryRoles {
    /**
     * Selects the outer switch; it has only a default branch, so this value never changes the
     * result.
     */
    byte kind;
    /**
     * Chooses which object get() builds: 0 to 11 are handled, anything else throws AssertionError.
     */
    byte index;
    /**
     * Read in get() as a SnapshotHolder, whose source supplies the config for index 4 and the
     * quirks for index 10.
     */
    Object owner;
    /**
     * Read in get() as the ModuleGraph: camera control, capture callbacks, characteristics and the
     * other container lazies.
     */
    Object scope;
    /**
     * Read in get() as the GraphScope: the resolver, runner and binding lazies, the providers and
     * cameraConfig.
     */
    Object module;

    Object get() {
        byte kind = this.kind;
        byte index = this.index;
        Object result = null;
        switch (kind) {
            default:
                SnapshotHolder holder = (SnapshotHolder) owner;
                GraphScope scope2 = (GraphScope) module;
                ModuleGraph container2 = (ModuleGraph) this.scope;
                switch (index) {
                    case 0: {
                        LazyResolver handlerResolver = (LazyResolver) scope2.resolverLazy.get();
                        CaptureCallbacks handlerCallbacks = (CaptureCallbacks) container2.captureLazy.get();
                        // A UseCaseHandler is built only when this lazy yields null. Otherwise
                        // Utf8Errors.throwError is called, and if it returns, result stays null.
                        if (scope2.nullableLazy.get() == null) {
                            result = new UseCaseHandler(handlerResolver, handlerCallbacks,
                                    (StatementRunner) scope2.runnerLazy.get(), scope2.statusProvider,
                                    scope2.configProvider, scope2.updateProvider);
                            break;
                        } else {
                            Utf8Errors.throwError();
                            result = null;
                            break;
                        }
                    }
                    case 1:
                        UseCaseModuleConfig config = scope2.cameraConfig;
                        CameraControlHandle cameraControl = (CameraControlHandle) container2.cameraControl.get();
                        // getClass() on a null reference throws NullPointerException, so these
                        // calls stop the build before a null config or control is used. The same
                        // idiom recurs in later cases.
                        config.getClass();
                        cameraControl.getClass();
                        // The debug line is written only when ContinuationTypes.isEnabled reports
                        // the CXCP tag as on.
                        if (ContinuationTypes.isEnabled("CXCP")) {
                            Log.d("CXCP", "Prepared UseCaseGraphContext (Deferred)");
                        }
                        result = new LazyResolver(new PreparedUseCase(config, (byte) 0), cameraControl,
                                config.graphStateToCameraStateAdapter, new PreparedUseCase(config, (byte) 1));
                        break;
                    case 2:
                        // Only checks that cameraConfig is non-null; result stays null, so index 2
                        // returns null.
                        scope2.cameraConfig.getClass();
                        break;
                    case 3:
                        result = new DeferredGraph(scope2.eventProvider, (CaptureCallbacks) container2.captureLazy.get());
                        break;
                    case 4: {
                        LazyResolver continuationResolver = (LazyResolver) scope2.resolverLazy.get();
                        CaptureCallbacks continuationCallbacks = (CaptureCallbacks) container2.captureLazy.get();
                        CameraSettings config2 = (CameraSettings) holder.source.config;
                        // The config from the holder's source goes through Checks2.checkNotNull
                        // before ContinuationOwner receives it.
                        Checks2.checkNotNull(config2);
                        result = new ContinuationOwner(scope2.updateProvider, scope2.cacheProvider, continuationResolver,
                                scope2.statusProvider, continuationCallbacks, config2);
                        break;
                    }
                    case 5:
                        LazyValue primary = scope2.primaryLazy;
                        LazyValue secondary = scope2.secondaryLazy;
                        // Both lazies are checked for null before either is read, even though only
                        // one is used.
                        primary.getClass();
                        secondary.getClass();
                        // CaptureBinding.enabled chooses the secondary strategy; when it is false,
                        // the primary one is used.
                        if (CaptureBinding.enabled) {
                            Object obj = secondary.get();
                            obj.getClass();
                            result = (CaptureStrategy) obj;
                        } else {
                            Object obj = primary.get();
                            obj.getClass();
                            result = (CaptureStrategy) obj;
                        }
                        break;
                    case 6:
                        UseCaseBinding bindingLazy = (UseCaseBinding) scope2.bindingLazy.get();
                        Surface2 surfaceLazy = (Surface2) container2.surfaceLazy.get();
                        Display2 displayLazy = (Display2) container2.displayLazy.get();
                        VideoUsageTracker videoUsage = (VideoUsageTracker) container2.videoUsage.get();
                        CaptureCallbacks captureLazy = (CaptureCallbacks) container2.captureLazy.get();
                        CameraInfoHolder cameraInfo = (CameraInfoHolder) container2.cameraInfo.get();
                        CameraCharacteristicsHolder characteristics = (CameraCharacteristicsHolder) container2.characteristics.get();
                        Timing timing = container2.timingHolder.timing();
                        CameraTarget target = (CameraTarget) container2.targetHolder.get();
                        characteristics.getClass();
                        target.getClass();
                        // The flash handler depends on the camera's quirks. If the characteristics
                        // list UseTorchAsFlashQuirk, a ComponentBridge over characteristics,
                        // timing and target is used; otherwise AccountProvider.DEFAULT.
                        FlashHandler quirk = characteristics.getComponents().containsType(UseTorchAsFlashQuirk.class)
                                ? new ComponentBridge(characteristics, timing, target) : AccountProvider.DEFAULT;
                        result = new FeatureModule(bindingLazy, surfaceLazy, displayLazy, videoUsage, captureLazy, cameraInfo, quirk,
                                (TradeLinkPair) container2.tradeLink.get(), scope2.cacheProvider, (LazyResolver) scope2.resolverLazy.get());
                        break;
                    case 7:
                        TradeLinkPair tradePair = (TradeLinkPair) container2.tradeLink.get();
                        LazyResolver resolverLazy = (LazyResolver) scope2.resolverLazy.get();
                        TerminalCallbacks capturePlatform = (TerminalCallbacks) container2.callbacks.get();
                        CaptureCallbacks callbacksLazy = (CaptureCallbacks) container2.captureLazy.get();
                        // mapSource() is called here but its value is dropped; index 8 is the case
                        // that passes it on to Pipeline.
                        container2.mapSource();
                        tradePair.getClass();
                        resolverLazy.getClass();
                        capturePlatform.getClass();
                        callbacksLazy.getClass();
                        result = new UseCaseBinding();
                        // After the empty UseCaseBinding is made, the trade pair's listener goes
                        // to Flags2.apply. systemTimeSource is only null-checked.
                        Flags2 systemTimeSource = ConfigurableInterface.DEFAULT;
                        ConfigurableInterface l = tradePair.listener;
                        systemTimeSource.getClass();
                        Flags2.apply(l);
                        break;
                    case 8:
                        result = new Pipeline((LazyResolver) scope2.resolverLazy.get(), container2.mapSource());
                        break;
                    case 9:
                        result = new CaptureBinding((TradeLinkPair) container2.tradeLink.get(), scope2.primaryLazy, (CaptureCallbacks) container2.captureLazy.get(), (Display2) container2.displayLazy.get());
                        break;
                    case 10:
                        CaptureCallbacks captureLazy2 = (CaptureCallbacks) container2.captureLazy.get();
                        QuirkSet quirks = (QuirkSet) holder.source.quirks;
                        Checks2.checkNotNull(quirks);
                        CameraCharacteristicsHolder characteristics2 = (CameraCharacteristicsHolder) container2.characteristics.get();
                        characteristics2.getClass();
                        ComponentList components = characteristics2.getComponents();
                        // NoOpOrientation is used when any one of the three quirks is present, and
                        // the default orientation only when none is. For example, a camera listing
                        // only TextureViewIsClosedQuirk gets NoOpOrientation.
                        Orientation orientation = !components.containsType(ConfigureSurfaceToSecondarySessionFailQuirk.class) &&
                                !components.containsType(PreviewOrientationIncorrectQuirk.class) &&
                                !components.containsType(TextureViewIsClosedQuirk.class)
                                ? OrientationDefaults.DEFAULT : new NoOpOrientation();
                        result = new Dispatcher2(captureLazy2, quirks, orientation, (SessionMetadata) scope2.configProvider.get());
                        break;
                    case 11:
                        // Returns the config's existing adapter instead of building a new object.
                        result = scope2.cameraConfig.sessionConfigAdapter;
                        break;
                    default:
                        throw new AssertionError(index);
                }
                return result;
        }
    }
}
