package unnamed;

import java.util.concurrent.Executor;

// Dead roles of SerialExecutor moved out of it (decision 17): mode 2 (the default branch of
// execute and its constructor), copies of ML Kit / Play services Tasks internals (a detection task
// forwarded to its executor, a rejected task failing its task source) constructed only by the ML Kit
// copy BarcodeDetectorEngine; the project scans with ML Kit's BarcodeScanner. Kept out of the build.
// Moved verbatim, in order (but the constructor's name, now the class's), the default branch inside
// the method execute and switch it stood in, with the fields and import they read declared as in
// SerialExecutor.

final class SerialExecutorLibraryRoles {
    byte mode;
    Object lock;
    Object tasks;
    Object active;
    Object delegate;

    public final void execute(Runnable task) {
        switch (mode) {
            
            default: {
                Object lock = this.lock;
                Executor executor = (Executor) lock;
                
                try {
                    // Mode 2 keeps no queue and forwards directly. On rejection, a cancelled
                    // pending task triggers cancelPending, otherwise the callback gets onError.
                    // The exception is rethrown either way, so the caller still sees the
                    // rejection.
                    executor.execute(task);
                } catch (RuntimeException fail) {
                    Object tasks = this.tasks;
                    ValueHolder2 holder = (ValueHolder2) tasks;
                    
                    Object taskHolder = holder.value;
                    PendingTask pendingTask = (PendingTask) taskHolder;
                    
                    boolean isTaskCancelled = pendingTask.isCancelled();
                    
                    if (isTaskCancelled) {
                        Object delegate = this.delegate;
                        TaggedHelper helper = (TaggedHelper) delegate;
                        
                        helper.cancelPending();
                    } else {
                        Object active = this.active;
                        Callback5 callback = (Callback5) active;
                        
                        callback.onError(
                                fail
                        );
                    }
                    
                    throw fail;
                }
                
                break;
            }
        }
    }
    
    /**
     * Mode 2 reuses the general fields for unrelated objects, as described on mode.
     */
    public SerialExecutorLibraryRoles(Executor executor, ValueHolder2 valueHolder, TaggedHelper taggedHelper, Callback5 callback) {
        this.mode = 2;
        this.lock = executor;
        this.tasks = valueHolder;
        this.delegate = taggedHelper;
        this.active = callback;
    }
}
