/*
 * Finishes one service-connection release, chosen by kind. Kind 0 treats target as a ServiceBinder
 * and, under its lock, ends one active call, unbinding only when none remain. Other kinds treat
 * target as a DeathHandler and unlink its manager's death recipient.
 */
package unnamed;

public final class ServiceUnbindTask extends ErrorReportingTask {
    public final byte kind;
    public final Object target;

    public ServiceUnbindTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                Object lock = ((ServiceBinder) this.target).lock;
                synchronized (lock) {
                    // Decrements only from a positive count. 2 becomes 1 and stays open; 1 becomes
                    // 0 and unbinds; 0 unbinds without decrementing.
                    if (((ServiceBinder) this.target).activeCalls.get() > 0 && ((ServiceBinder) this.target).activeCalls.decrementAndGet() > 0) {
                        ((ServiceBinder) this.target).logger.info("Leaving the connection open for other ongoing calls.");
                    } else {
                        ServiceBinder binder = (ServiceBinder) this.target;
                        // Unbinding and clearing happen only with a live service, but
                        // notifyUnbound runs either way.
                        if (binder.service != null) {
                            binder.logger.info("Unbind from service.");
                            binder.context.unbindService(binder.connection);
                            binder.bound = false;
                            binder.service = null;
                            binder.connection = null;
                        }
                        binder.notifyUnbound();
                    }
                }
                return;
            }
            default: {
                ServiceBinder binder = ((DeathHandler) this.target).manager;
                binder.logger.info("unlinkToDeath");
                // Requires binder.service to be non-null here.
                binder.service.asBinder().unlinkToDeath(binder.deathRecipient, 0);
                binder.service = null;
                binder.bound = false;
                return;
            }
        }
    }
}
