/*
 * Sets up one process-wide initializer that runs its startup work on a single background thread
 * and listens for activity lifecycle events. getInstance creates the instance lazily under a class
 * lock. The constructor builds the executor, runs context initialization, queues a StartupTask and
 * registers an ActivityCallbackHost on the application. Later work goes through execute, so tasks
 * run one at a time in submission order. handleStartupFailure records whether collection is off
 * and may queue a follow-up task.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppInitializer
{
    public static volatile AppInitializer instance;
    public volatile ActivityLifecycleListener measurement;
    public final TypedDelegate eventHandler;
    public final ExecutorService executor;
    public int retryCount;
    public boolean dataCollectionDisabled;

    public AppInitializer(Context context, Bundle bundle)
    {
        // One core thread and one maximum thread over an unbounded queue mean tasks wait in line
        // instead of running in parallel. allowCoreThreadTimeOut lets the idle thread exit after
        // 60 seconds.
        ThreadPoolExecutor threadpoolexecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory2());
        threadpoolexecutor.allowCoreThreadTimeOut(true);
        // The unconfigurable wrapper hides ThreadPoolExecutor's setters, so callers can't change
        // the pool size or timeout through a cast.
        executor = Executors.unconfigurableExecutorService(threadpoolexecutor);
        eventHandler = new TypedDelegate(this, (byte)6);
        try
        {
            // An IllegalStateException here is dropped, so construction goes on and the startup
            // task is still queued.
            ContextInitializer.initialize(context, ClientConfigProvider.resolve(context));
        }
        catch (IllegalStateException illegalstateexception)
        {
        }
        // Queued on the executor before lifecycle callbacks are registered on the application.
        execute(new StartupTask(this, context, bundle, (byte)0));
        Application application = (Application)context.getApplicationContext();
        if (application == null)
        {
            Log.w("FA", "Unable to register lifecycle notifications. Application null.");
        } else
        {
            application.registerActivityLifecycleCallbacks(new ActivityCallbackHost(this, (byte)1));
        }
    }

    public static AppInitializer getInstance(Context context, Bundle bundle)
    {
        Checks.checkNotNull(context);
        // Double-checked locking: the volatile field lets the second null check, done under the
        // lock, see a fully built object. The context and bundle passed after the first creation
        // are ignored.
        if (instance == null)
        {
            synchronized (AppInitializer.class)
            {
                if (instance == null)
                {
                    instance = new AppInitializer(context, bundle);
                }
            }
        }
        return instance;
    }

    public final void handleStartupFailure(Exception exception, boolean flag, boolean flag1)
    {
        // The flag is sticky: OR-ing in false leaves an earlier true in place.
        dataCollectionDisabled = flag | dataCollectionDisabled;
        if (flag)
        {
            Log.w("FA", "Data collection startup failed. No data will be collected.", exception);
        } else
        {
            if (flag1)
            {
                execute(new ConditionalPropertyTask(this, exception));
            }
            Log.w("FA", "Error with data collection. Data lost.", exception);
        }
    }

    public final void execute(BaseTask basetask)
    {
        executor.execute(basetask);
    }
}
