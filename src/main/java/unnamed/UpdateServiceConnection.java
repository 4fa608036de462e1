/*
 * Runs once the app-update service binder arrives. It turns the binder into a service interface,
 * stores it on the update manager and watches for the service dying. It then runs the tasks queued
 * while waiting and clears the queue.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class UpdateServiceConnection extends ErrorReportingTask {
    public final UpdateServiceOwner updateService;
    public final IBinder binder;

    public UpdateServiceConnection(UpdateServiceOwner owner, IBinder binder) {
        super();
        this.updateService = owner;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        UpdateManager manager = this.updateService.manager;
        int marker = BinderStub.marker;
        IBinder binder = this.binder;
        UpdateServiceInterface service;
        // A null binder gives a null service. A same-process object implementing the interface is
        // used directly, and any other binder is wrapped in a proxy.
        if (binder == null) {
            service = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            if (local instanceof UpdateServiceInterface) {
                service = (UpdateServiceInterface) local;
            } else {
                service = new UpdateServiceProxy(binder);
            }
        }

        manager.service = service;
        UpdateLogger logger = manager.logger;
        logger.debug("linkToDeath");

        try {
            manager.service.asBinder().linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException e) {
            logger.error(e, "linkToDeath failed");
        }

        manager.bound = false;
        ArrayList tasks = manager.pendingTasks;
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            ((Runnable) tasks.get(i)).run();
        }

        manager.pendingTasks.clear();
    }
}
