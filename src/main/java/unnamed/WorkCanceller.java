package unnamed;

import androidx.work.WorkInfo;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.WorkSpecDao;

import java.lang.reflect.Field;
import java.util.ArrayList;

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
     * tells every scheduler.
     */
    public static final void cancelWork(WorkManagerImpl environment, String workId) {
        WorkDatabase database = environment.getWorkDatabase();
        database.getClass();
        WorkSpecDao workSpecDao = database.workSpecDao();
        DependencyDao dependencyDao = database.dependencyDao();
        // The work id comes first, followed by every dependent found for it, their dependents and
        // so on.
        ArrayList<String> elements = new ArrayList<>();
        elements.add(workId);
        for (int i = 0; i < elements.size(); i++) {
            elements.addAll(dependencyDao.getDependentWorkIds(elements.get(i)));
        }
        // Only work that exists and has not finished yet gets cancelled.
        for (String id : elements) {
            WorkInfo.State state = workSpecDao.getState(id);
            if (state != null && !state.isFinished()) {
                workSpecDao.setCancelledState(id);
            }
        }
        // The id is recorded as cancelled and its worker stopped.
        environment.getProcessor().stopAndCancelWork(workId, WorkInfo.STOP_REASON_CANCELLED_BY_APP);
        // Every scheduler receives the id, even when no database entry changed.
        for (Scheduler scheduler : environment.getSchedulers()) {
            scheduler.cancel(workId);
        }
    }
}
