/*
 * Reads work items from the database in one transaction, stamps the eligible ones with the current
 * time, then hands them to transports split by connection state. Dispatch happens only after the
 * transaction ends, and only if the block did not throw.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;

public abstract class SchedulerUtils {

    public static final String TAG = WorkLogger.createTag("Schedulers");

    public static void notifyTransports(List eligible, List transportList, boolean immediate) {
        if (!eligible.isEmpty()) {
            WorkItem[] jobs =
                    (WorkItem[]) eligible.toArray(new WorkItem[eligible.size()]);

            Iterator transportIter = transportList.iterator();
            while (transportIter.hasNext()) {
                Transport transport = (Transport) transportIter.next();
                // Each call reaches only transports whose isConnected() equals immediate; an empty
                // list reaches none.
                if (transport.isConnected() == immediate) {
                    transport.dispatchEvents(jobs);
                }
            }
        }
    }

    public static void scheduleWorkItems(
            Configuration2 config,
            WorkDatabase workDatabase,
            List backends
    ) {
        // With no backends, the database is not touched at all.
        if (backends == null || backends.isEmpty()) return;

        WorkSpecDao dao = workDatabase.workSpecDao();
        List eligibleToSchedule;
        List scheduledJobs;

        workDatabase.beginTransaction();
        try {
            TransactionContext dbReadj = dao.context;
            TransactionContext dbReaddd = dao.context;

            // Three queries run, with QueryCallable kinds 3, 6 and 8; results of kinds 3 and 8 get
            // stamped, while kind 6 results are passed on unstamped.
            List eligible = (List) TransactionUtilsKt.executeTransaction(
                    dbReadj, true, false, new QueryCallable((byte) 3));

            updateLastScheduled(dao, (AppHelper) config.schedulerConfig, eligible);

            scheduledJobs = (List) TransactionUtilsKt.executeTransaction(
                    dbReaddd, true, false, new QueryCallable((byte) 6));

            eligibleToSchedule = (List) TransactionUtilsKt.executeTransaction(
                    dbReaddd, true, false, new QueryCallable((byte) 8));

            updateLastScheduled(dao, (AppHelper) config.schedulerConfig, eligibleToSchedule);
            // The merged list goes to transports that report connected, and scheduledJobs goes to
            // the others.
            eligibleToSchedule.addAll(eligible);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }

        notifyTransports(eligibleToSchedule, backends, true);
        notifyTransports(scheduledJobs, backends, false);
    }

    public static void updateLastScheduled(
            WorkSpecDao workSpecDao,
            AppHelper clock,
            List eligible
    ) {
        if (eligible.size() > 0) {
            // The time is read once up front, so every item in the list gets the same value.
            long now = System.currentTimeMillis();

            Iterator dataIter = eligible.iterator();
            while (dataIter.hasNext()) {
                WorkItem j = (WorkItem) dataIter.next();
                workSpecDao.setLastScheduledTime(now, j.id);
            }
        }
    }
}
