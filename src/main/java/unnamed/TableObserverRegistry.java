/*
 * Wraps a WorkDatabase_Impl with a ControlHolder tracker built for the given tables. The tracker's
 * invalidation callback routes back to this registry's notifyInvalidatedObservers, and
 * refreshIfOpen asks the tracker to refresh. The registry also holds an insertion-ordered observer
 * map, a ReentrantLock and a monitor object.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TableObserverRegistry {

    public final Object monitor;
    public final ReentrantLock observerLock;
    public final ControlHolder tracker;
    public final WorkDatabase_Impl database;
    public final LinkedHashMap observers;
    public final ChangePasswordListener refreshTrigger;
    public final ChangePasswordListener dropTrigger;

    public TableObserverRegistry(WorkDatabase_Impl workDatabase, LinkedHashMap linkedHashMap, LinkedHashMap linkedHashMap2, String... tables) {
        database = workDatabase;
        refreshTrigger = new ChangePasswordListener(this, (byte) 9);
        dropTrigger = new ChangePasswordListener(this, (byte) 10);

        IdentityHashMap identityHashMap = new IdentityHashMap();
        Collections.newSetFromMap(identityHashMap);
        this.monitor = new Object();
        // The lambda names notifyInvalidatedObservers by its JVM descriptor (takes a Set, returns
        // void), and the tracker also receives the database's k value.
        this.tracker = new ControlHolder(workDatabase, linkedHashMap, linkedHashMap2, tables, workDatabase.k, new StateMachineLambda(1, this, TableObserverRegistry.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, (byte) 1));
        // The tracker's observer is set only after the tracker exists, and it is bound to this
        // registry.
        this.tracker.observer = new ChartHolder(this, (byte) 14);
        this.observers = new LinkedHashMap();
        this.observerLock = new ReentrantLock();
    }

    public final Object refreshIfOpen(TypedRecordBase typedRecordBase) {
        DatabaseBase workDatabase = database;
        // A closed database, or one inside a transaction, skips the refresh and completes at once
        // with Unit.
        if (!workDatabase.isOpen() || workDatabase.inTransaction()) {
            return Unit.INSTANCE;
        }

        Object refreshResult = tracker.refresh(typedRecordBase);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other refresh result
        // becomes Unit.
        return (refreshResult == CoroutineSingletons.COROUTINE_SUSPENDED) ? refreshResult : Unit.INSTANCE;
    }
}
