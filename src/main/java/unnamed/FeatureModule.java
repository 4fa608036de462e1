/*
 * Acts as a feature listener that keeps only the lazy socket-factory provider from its many
 * constructor arguments. It ignores process-state changes.
 */
package unnamed;

public final class FeatureModule implements FeatureListener {
    public final Lazy factoryProvider;

    public FeatureModule(Binding userGroup,
                  Surface2 pendingRequestsPool,
                  Display2 responseHandlerExecutor,
                  VideoUsageTracker results,
                  CaptureCallbacks serializerResponseExecutor,
                  CameraInfoHolder urlResponseExecutor,
                  Quirk urlDownloadExecutor,
                  TradeLinkPair dependencyHandler,
                  Lazy socketFactoryProvider,
                  LazyResolver notificationManagerProvider) {
        super();
        // Only the provider is stored; later code can reach the other arguments only through
        // objects built from them here.
        this.factoryProvider = socketFactoryProvider;
        LinkProvider linkProvider = new LinkProvider(dependencyHandler, (byte) 0);
        new LazyValue2(linkProvider);
        ChartHolder chartHolder = new ChartHolder(this, (byte) 5);
        new LazyValue2(chartHolder);
        new FeatureHelper();
    }

    /**
     * The process state is ignored, so state changes have no effect on this module.
     */
    @Override
    public final void onChanged(int processState) {
    }
}
