package unnamed;

import androidx.work.impl.WorkDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;

public abstract class WorkCanceller {
    public static Field fieldRef;
    public static boolean fieldLookedUp;
    public static Class classRef;
    public static boolean classLookedUp;
    public static Field processorField;
    public static boolean processorFieldLookedUp;
    public static Field secondField;
    public static boolean secondFieldLookedUp;

    /**
     * Cancels the work and all its dependents in the database, then stops any running worker and
     * notifies every transport.
     */
    public static final void cancelWork(WorkEnvironment environment, String workId) {
        WorkDatabase database = environment.database;
        database.getClass();
        WorkSpecDao workSpecDao = database.workSpecDao();
        DependencyDao dependencyDao = database.dependencyDao();
        String[] strArr = {workId};
        ArrayList elements = ListUtils.arrayListOf(strArr);
        // The work id comes first, followed by every dependent found for it.
        elements.addAll((Collection) WorkDependencies.collectDependents(dependencyDao, workId));
        // Only work that exists and has not finished yet gets cancelled.
        ArrayList arrayList = new ArrayList();
        for (Object obj : elements) {
            WorkState state = workSpecDao.getState((String) obj);
            if (state != null ? !state.isFinished() : false) {
                arrayList.add(obj);
            }
        }
        WorkSpecDao workSpecDao2 = environment.database.workSpecDao();
        for (Object obj2 : arrayList) {
            String id = (String) obj2;
            workSpecDao2.getClass();
            id.getClass();
            ((Number) TransactionUtilsKt.executeTransaction(workSpecDao2.db, false, true, new WorkSpecQuery(id, (byte) 12))).intValue();
        }
        ListenerRegistry4 processor = environment.processor;
        processor.getClass();
        WorkerWrapper worker;
        // The id is recorded as cancelled and its worker removed together under the processor
        // lock.
        synchronized (processor.lock) {
            WorkLogger.getInstance().debug(ListenerRegistry4.TAG, "Processor cancelling " + workId);
            processor.cancelledIds.add(workId);
            worker = processor.removeWorker(workId);
        }
        // Interruption runs after the lock is released.
        ListenerRegistry4.interrupt(workId, worker, 1);
        ListIterator iterator = environment.transports.listIterator(0);
        // Every transport receives the id, even when no database entry changed.
        while (iterator.hasNext()) {
            ((Transport) iterator.next()).sendMessage(workId);
        }
        environment.configuration.getClass();
    }
}
