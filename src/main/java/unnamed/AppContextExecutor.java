/*
 * Executor that wraps every submitted task in an AppTask carrying the app before handing it to the
 * delegate executor.
 */
package unnamed;

import java.util.concurrent.Executor;

import net.syronix.metatrader5.App;

public final class AppContextExecutor
implements Executor {
    public final Executor delegate;
    public final App app;

    public AppContextExecutor(Executor executor, App app) {
        this.delegate = executor;
        this.app = app;
    }

    @Override
    public final void execute(Runnable runnable) {
        int n = App.mode;
        runnable = new AppTask(runnable, this.app);
        this.delegate.execute((Runnable)runnable);
    }
}
