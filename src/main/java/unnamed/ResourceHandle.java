/*
 * It has one method, so any resource's closing can be passed as a lambda.
 */
package unnamed;

/**
 * A held resource that its guard closes when the work it guards fails
 * (TaggedDelegate.closeOnError).
 */
public interface ResourceHandle {
    void close();
}
