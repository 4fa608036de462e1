package unnamed;

/**
 * The one provider of the Main dispatcher that MainDispatcherLoader finds: the Android main
 * looper's, which the loader builds as a LooperDispatcher.
 */
public final class MainDispatcherProvider {
}
