/*
 * Holds four camera collaborators: a graph factory, a session config source, a state adapter and a
 * lazy creation result. Equality and hashing depend on only two of them.
 */
package unnamed;

public final class UseCaseCameraConfig {
    public final GraphFactoryFunction cameraGraphFactory;
    public final SessionConfigSource sessionConfigAdapter;
    public final Executor2 graphStateToCameraStateAdapter;
    public final Lazy2 lazyCreationResult;

    /**
     * The parameter order differs from the field order. The state adapter comes second and the
     * session source third.
     */
    public UseCaseCameraConfig(GraphFactoryFunction cameraGraphFactory,
            Executor2 graphStateToCameraStateAdapter,
            SessionConfigSource sessionConfigAdapter,
            Lazy2 lazyCreationResult) {
        this.cameraGraphFactory = cameraGraphFactory;
        this.graphStateToCameraStateAdapter = graphStateToCameraStateAdapter;
        this.sessionConfigAdapter = sessionConfigAdapter;
        this.lazyCreationResult = lazyCreationResult;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        Class<?> tempClass = null;
        if (o != null) {
            tempClass = o.getClass();
        }
        // A null argument leaves tempClass null, so the check returns false.
        if (!UseCaseCameraConfig.class.equals(tempClass)) {
            return false;
        }
        final UseCaseCameraConfig useCaseCameraConfig = (UseCaseCameraConfig) o;
        // The two adapters are compared by reference only. cameraGraphFactory and
        // lazyCreationResult are ignored, so configs that differ only in those fields are equal.
        return this.sessionConfigAdapter == useCaseCameraConfig.sessionConfigAdapter &&
                this.graphStateToCameraStateAdapter == useCaseCameraConfig.graphStateToCameraStateAdapter;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same two fields, which keeps it consistent with equals. For example,
        // hashes 1 and 2 give (1*31+2)*31 = 1023. A null field here throws NullPointerException.
        return (this.sessionConfigAdapter.hashCode() * 31 + this.graphStateToCameraStateAdapter.hashCode()) * 31 + 0;
    }

    @Override
    public final String toString() {
        // The text always shows sessionProcessor=null, because no field backs it.
        return "UseCaseCameraConfig(cameraGraphFactory=" + this.cameraGraphFactory + ", graphStateToCameraStateAdapter=" + this.graphStateToCameraStateAdapter + ", sessionConfigAdapter=" + this.sessionConfigAdapter + ", sessionProcessor=null, lazyCreationResult=" + this.lazyCreationResult + ")";
    }
}
