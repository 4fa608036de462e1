package unnamed;

/**
 * The application component as seen by the push event receiver, which takes its push processor
 * from it.
 */
public interface PushEventReceiverInjector {
}
