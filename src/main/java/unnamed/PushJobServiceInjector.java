package unnamed;

/**
 * The service component as seen by the push job service, which takes its push handler from it.
 */
public interface PushJobServiceInjector {
}
