/*
 * Holds what a push bind task needs and queues those tasks on one background thread. The
 * constructor builds a terminal helper, a lazy token source, a hash source and wrappers around the
 * context. register then hands this object to a new NotificationBindTask.
 */
package unnamed;

import android.content.Context;

import net.syronix.tools.Settings;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Provider;

/**
 * Binds the push token to the chat account: each registration result or request runs a bind task
 * off the main thread, which sends the bind broadcast when the token changed since the last bind.
 */
public final class Registrar {
    public final TerminalHelper terminal;
    /** The push registration id the terminal stored, or null before the first registration. */
    public final Provider<String> tokenSource;
    public final StringSource hashSource;
    public final AppComponent.ContextModule contextHolder;
    public final SystemServices services;
    /**
     * One worker thread runs the tasks in submission order, so two binds never overlap. Because it
     * is a daemon thread, it does not keep the process alive.
     */
    private final Executor executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "push-bind");
        thread.setDaemon(true);
        return thread;
    });

    public Registrar(Context context) {
        this.terminal = new TerminalHelper((byte) 17);
        // The setting is read on every get call, so a task sees the latest stored id rather than
        // the one present at construction.
        this.tokenSource = () -> Settings.getString("GCM.ID", null);
        this.hashSource = new StringSource();
        this.contextHolder = new AppComponent.ContextModule(context);
        this.services = new SystemServices(context);
    }

    /**
     * enabled: send the bind broadcast even when the stored hash is current.
     */
    public void register(Context context, boolean enabled) {
        executor.execute(new NotificationBindTask(this, context, enabled));
    }
}
