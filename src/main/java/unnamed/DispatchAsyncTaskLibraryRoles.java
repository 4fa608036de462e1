// Dead role of DispatchAsyncTask moved out of it: mode 0, a copy of AndroidX core JobIntentService's
// command-processor internals, that nothing in the project constructs. Kept out of the build.
            case 0:
                // Loops until no item is left. Each item is completed before the next is taken,
                // and a null item ends the task.
                while (true) {
                    // The service is read from callbacks again on every pass, and each pass takes
                    // at most one item.
                    JobIntentService service = (JobIntentService) this.callbacks;
                    IntentJobEngine engine = service.a;
                    // work stays null unless one of the two sources below yields an item, and null
                    // ends the loop at the check further down.
                    WorkRequest work = null;
                    // The engine's presence picks the source: with an engine, items come from the
                    // job parameters.
                    if (engine != null) {
                        JobWorkItem item = null;
                        // The lock object is read from the engine first, so every reader of params
                        // synchronizes on that same object.
                        Object lock = engine.lock;
                        // The job parameters are read under the engine lock. Null parameters count
                        // as an empty queue.
                        synchronized (lock) {
                            JobParameters jobParameters = engine.params;
                            if (jobParameters != null) {
                                // dequeueWork returns null when no work is pending, which ends the
                                // loop the same way an empty list does.
                                item = jobParameters.dequeueWork();
                            }
                        }
                        if (item != null) {
                            // Uses the service's class loader so that Parcelable extras in the
                            // intent can be unmarshalled.
                            item.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
                            // The item is wrapped together with its engine, and the wrapper is
                            // what the loop completes below.
                            work = new WrappedWorkRequest(engine, item);
                        }
                    } else {
                        // Without an engine, the service's own list is used instead. Items are
                        // taken from the head (first in, first out) under a lock on that list.
                        ArrayList queue = service.e;
                        synchronized (queue) {
                            // The size is checked under the same lock as the removal, so another
                            // thread cannot empty the list between the check and the remove.
                            if (service.e.size() > 0) {
                                work = (WorkRequest) service.e.remove(0);
                            }
                        }
                    }
                    if (work == null) {
                        // Ends the task with a null result once the chosen source has nothing
                        // left.
                        return null;
                    }
                    work.getIntent();
                    ((JobIntentService) this.callbacks).b();
                    // complete() runs only after the service callback returns, so an exception
                    // there leaves the item uncompleted.
                    work.complete();
                }
            // In mode 0, cancellation and normal completion call the same service callback.
            case 0:
                ((JobIntentService) this.callbacks).c();
                /**
                 * Returns right after the callback, with no work taken or completed.
                 */
                return;
            case 0:
                ((JobIntentService) componentCallbacks).c();
                /**
                 * Same as above: only the service callback runs, and no item is completed here.
                 */
                return;
