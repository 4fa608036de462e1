/*
 * Final CompletionTracker that adds nothing and only passes the delegate to its superclass.
 */
package unnamed;

public final class ProgressiveCallbackBase extends CompletionTracker {

    public ProgressiveCallbackBase(CompletionDelegate delegate) {
        super(delegate);
    }
}
