/*
 * Starts the application's shared services in a fixed order: the storage base dir, then the
 * settings, the device utils and the journal, then the main-thread event handler shared by the UI
 * and channel publishers. The terminal core comes last and is created only when its native start
 * succeeds. WorkManager builds its workers with the injected dispatcher, so that field must be set
 * before any work runs.
 */
package net.syronix.metatrader5;

import androidx.work.Configuration;

import java.io.File;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.AppCoordinator;
import unnamed.DeviceUtils;
import unnamed.PublisherHandler;
import unnamed.StorageDirs;
import unnamed.WorkerDispatcher;

/**
 * The application: Hilt_App sets the coordinator and the worker dispatcher before this onCreate
 * goes on, then the settings, the journal and the terminal core are started.
 */
public class App extends Hilt_App implements Configuration.Provider {
    /**
     * Read by the executors that run work in the application's context; 0 is the normal mode.
     */
    public static int mode = 0;

    public AppCoordinator coordinator;
    public WorkerDispatcher dispatcher;

    @Override
    public void onCreate() {
        // This must run first, because the coordinator and the dispatcher are set during it and
        // getWorkManagerConfiguration reads the dispatcher.
        super.onCreate();
        // Every terminal file (preferences, bases, crash dumps, logos) lives under the files dir.
        StorageDirs.baseDir = getFilesDir();
        Settings.init(this);
        DeviceUtils.init(this);
        // The journal is opened before the terminal starts, so a failed native start below has
        // somewhere to be logged.
        Journal.open(new File(getFilesDir(), "logs").getAbsolutePath());
        // The events of the terminal and the chat reach their subscribers on the main thread.
        PublisherHandler events = new PublisherHandler(getMainLooper(), (byte) 0);
        // Both publishers get the same handler instance, so their events go through a single
        // main-thread queue.
        net.syronix.ui.Publisher.setHandler(events);
        net.syronix.channels.Publisher.setHandler(events);
        // A failed native start is logged by initialize; the terminal is then not started.
        if (MetaTrader5.initialize(this)) {
            // MetaTrader5.instance stays null when the native start fails, and
            // AllocationRequester.isLoaded relies on exactly that.
            MetaTrader5.instance = new MetaTrader5(this);
            Terminal.initialize(this);
        }
    }

    /**
     * Workers are built by the dispatcher, which knows the injected workers by class name; they run
     * in the app's own process, which is named after the package.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(dispatcher).setDefaultProcessName(getPackageName()).build();
    }
}
