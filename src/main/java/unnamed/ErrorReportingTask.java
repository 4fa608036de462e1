/*
 * Runnable base whose run calls the subclass's execute and passes any Exception it throws to the
 * optional Callback5. With the no-argument constructor the exception is dropped silently.
 */
package unnamed;

public abstract class ErrorReportingTask implements Runnable
{
    public final Callback5 callback;
    
    public ErrorReportingTask(final Callback5 callback) {
        this.callback = callback;
    }
    
    public ErrorReportingTask() {
        this.callback = null;
    }
    
    @Override
    public final void run() {
        try {
            this.execute();
        }
        catch (Exception info) {
            if (this.callback != null) {
                this.callback.onError(info);
            }
        }
    }
    
    public abstract void execute();
}
