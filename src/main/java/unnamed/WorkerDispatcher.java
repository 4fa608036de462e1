/*
 * Creates WorkManager workers by looking up a provider of assisted factories under the requested
 * class name and asking that factory for a new worker with the given context and parameters.
 */
package unnamed;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

/**
 * WorkManager's worker factory: each injected worker's factory is found by the worker's class
 * name. A worker it does not know gives null, so WorkManager builds that one itself.
 */
public final class WorkerDispatcher extends WorkerFactory {
    public final Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> factories;

    /**
     * The map arrives with an unchecked value type and is cast once, without copying, so the field
     * and the caller share one map.
     */
    @SuppressWarnings("unchecked")
    public WorkerDispatcher(Map<String, ?> factories) {
        this.factories = (Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>) factories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Provider<WorkerAssistedFactory<? extends ListenableWorker>> provider = factories.get(workerClassName);
        if (provider == null) {
            return null;
        }
        // The provider is asked for the factory on every call, and each call builds a new worker.
        return provider.get().create(appContext, workerParameters);
    }
}
