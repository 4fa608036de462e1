package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ComponentCallbacks;

import androidx.core.app.JobIntentService;

import java.util.ArrayList;

// Dead role of DispatchAsyncTask moved out of it: mode 0, a copy of AndroidX core JobIntentService's
// command-processor internals, that nothing in the project constructs. Kept out of the build.
// Its three case 0 branches stand inside the methods (doInBackground, onCancelled, onPostExecute)
// and switches they stood in, with the fields and locals they read declared as in
// DispatchAsyncTask.
final class DispatchAsyncTaskLibraryRoles {
    byte mode;
    ComponentCallbacks callbacks;

    public final Object doInBackground(Object[] params) {
        byte mode = this.mode;
        switch (mode) {
            case 0:
                // Loops until no item is left. Each item is completed before the next is taken,
                // and a null item ends the task.
                while (true) {
                    JobIntentService service = (JobIntentService) this.callbacks;
                    IntentJobEngine engine = service.a;
                    WorkRequest work = null;
                    if (engine != null) {
                        JobWorkItem item = null;
                        Object lock = engine.lock;
                        // The job parameters are read under the engine lock. Null parameters count
                        // as an empty queue.
                        synchronized (lock) {
                            JobParameters jobParameters = engine.params;
                            if (jobParameters != null) {
                                item = jobParameters.dequeueWork();
                            }
                        }
                        if (item != null) {
                            // Uses the service's class loader so that Parcelable extras in the
                            // intent can be unmarshalled.
                            item.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
                            work = new WrappedWorkRequest(engine, item);
                        }
                    } else {
                        // Without an engine, the service's own list is used instead. Items are
                        // taken from the head (first in, first out) under a lock on that list.
                        ArrayList queue = service.e;
                        synchronized (queue) {
                            if (service.e.size() > 0) {
                                work = (WorkRequest) service.e.remove(0);
                            }
                        }
                    }
                    if (work == null) {
                        return null;
                    }
                    work.getIntent();
                    ((JobIntentService) this.callbacks).b();
                    // complete() runs only after the service callback returns, so an exception
                    // there leaves the item uncompleted.
                    work.complete();
                }
        }
    }

    public final void onCancelled(Object obj) {
        switch (this.mode) {
            // In mode 0, cancellation and normal completion call the same service callback.
            case 0:
                ((JobIntentService) this.callbacks).c();
                return;
        }
    }

    public final void onPostExecute(Object obj) {
        byte mode = this.mode;
        ComponentCallbacks componentCallbacks = this.callbacks;
        switch (mode) {
            case 0:
                ((JobIntentService) componentCallbacks).c();
                return;
        }
    }
}
