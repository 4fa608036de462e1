/*
 * On each completion callback, builds a WorkRunnable of kind 6 from the stored database, processor
 * and scheduler together with the event, and hands it to the executor to run.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Executor;

public final class WorkRunnableFactory implements ResultCallback9 {
    public final Executor executor;
    public final WorkDatabase database;
    public final ActionSource processor;
    public final Scheduler scheduler;

    public WorkRunnableFactory(Executor executor, WorkDatabase workDatabase,
                               ActionSource processor, Scheduler scheduler) {
        this.executor = executor;
        this.database = workDatabase;
        this.processor = processor;
        this.scheduler = scheduler;
    }

    @Override
    public final void onComplete(ListenerEvent updateList, boolean needsReschedule) {
        executor.execute(new WorkRunnable(database, updateList, processor, scheduler, (byte) 6));
    }
}
