/*
 * Runs one of three deferred jobs, picked by kind, when invoke is called; each constructor fixes
 * kind and fills the three untyped slots and the context, whose meaning depends on kind. Kind 0
 * builds a CameraHost from the thread config, the component's camera pipeline and a handler, wraps
 * it in a SnapshotHolder and returns it. Kind 1 builds and returns a CameraPipeline from the
 * application context, an executor-backed dispatcher and pipe settings. Kind 2 moves an unfinished
 * work item to the foreground, starts its foreground service and posts its notification, returning
 * null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class ForegroundTask implements Action {
   /**
    * Selects the branch in invoke: 0 is the camera host adapter, 1 the camera pipeline, and any
    * other value the foreground work job.
    */
   public final byte kind;
   /**
    * Kind 0 and 1 store a CameraThreadConfig here; kind 2 stores the WorkManagerImpl.
    */
   public final Object primary;
   /**
    * Kind 0 stores an AppComponent3, kind 1 a CameraComponent, kind 2 the work id UUID.
    */
   public final Object secondary;
   /**
    * Kind 0 stores a TaskHandler, kind 1 a DurationNs, kind 2 the ForegroundInfo.
    */
   public final Object tertiary;
   public final Context context;

   /**
    * Kind 1 constructor; config goes to primary and component to secondary, matching the casts in
    * the kind 1 branch of invoke.
    */
   public ForegroundTask(CameraComponent component, Context context, CameraThreadConfig config, DurationNs duration) {
      this.kind = (byte) 1;
      this.secondary = component;
      this.context = context;
      this.primary = config;
      this.tertiary = duration;
   }

   @Override
   public final Object invoke() {
      // Each branch casts the slots back to the types its own constructor stored, so a slot must
      // never hold another type for the same kind.
      switch (this.kind) {
         case 0: {
            Context context = this.context;
            CameraThreadConfig config = (CameraThreadConfig) this.primary;
            AppComponent3 appComponent = (AppComponent3) this.secondary;
            TaskHandler taskHandler = (TaskHandler) this.tertiary;
            Trace.beginSection("CameraFactoryAdapter#appComponent");
            // The timing brackets only the host and adapter construction; the elapsed nanoseconds
            // are logged as milliseconds, e.g. 2,500,000 ns gives "2.500 ms".
            long start = SystemClock.elapsedRealtimeNanos();
            CameraHost factory = new CameraHost(
               context, config, (CameraPipeline)appComponent.lazyCameraPipeline.getValue(), taskHandler, appComponent.hostConfig, appComponent.hostOptions
            );
            SnapshotHolder adapter = new SnapshotHolder(factory);
            // The clock is read a second time and the message built only when debug logging is on
            // for the CXCP tag.
            if (FeatureFlags.isDebugLoggable("CXCP")) {
               long end = SystemClock.elapsedRealtimeNanos();
               Log.d("CXCP", "Created CameraFactoryAdapter in ".concat(String.format(null, "%.3f ms", Arrays.copyOf(new Object[]{(double)(end - start) / 1000000.0}, 1))));
            }
            Trace.endSection();
            return adapter;
         }
         case 1: {
            CameraComponent component = (CameraComponent)this.secondary;
            Context context = this.context;
            CameraThreadConfig config = (CameraThreadConfig)this.primary;
            DurationNs duration = (DurationNs)this.tertiary;

            CameraPipeline pipeline;
            // The finally block closes the trace section even when building the pipeline throws,
            // so begin and end stay paired.
            try {
               Trace.beginSection("Create CameraPipe");
               long start = SystemClock.elapsedRealtimeNanos();
               Context appContext = ContextUtils.getApplicationContext(context);
               Executor executor = config.cameraExecutor;
               // Wraps the configured camera executor in a SequentialExecutor, which the thread
               // config then hands to the pipeline config.
               SequentialExecutor ioDispatcher = new SequentialExecutor(executor);
               ThreadConfig threadConfig = new ThreadConfig(ioDispatcher, 119);
               // The component's task handler carries a scheduler in primary and another handler
               // in secondary; both go into the pipe settings with the duration.
               TaskHandler handler = component.taskHandler;
               TaskScheduler scheduler = (TaskScheduler)handler.primary;
               TaskHandler secondaryHandler = (TaskHandler)handler.secondary;
               PipeSettings defaultAudioStream = new PipeSettings(scheduler, secondaryHandler, duration);
               CameraPipeConfig cameraPipeConfig = new CameraPipeConfig(appContext, threadConfig, defaultAudioStream);
               CameraPipeline cameraPipe = CameraPipes.createPipe(cameraPipeConfig);
               if (FeatureFlags.isDebugLoggable("CXCP")) {
                  long end = SystemClock.elapsedRealtimeNanos();
                  Log.d("CXCP", "Created CameraPipe in ".concat(String.format(null, "%.3f ms", Arrays.copyOf(new Object[]{(double)(end - start) / 1000000.0}, 1))));
               }

               pipeline = cameraPipe;
            } finally {
               Trace.endSection();
            }

            return pipeline;
         }
         default: {
            WorkManagerImpl workManager = (WorkManagerImpl)this.primary;
            UUID uuid = (UUID)this.secondary;
            ForegroundInfo foregroundInfo = (ForegroundInfo)this.tertiary;
            Context context = this.context;
            // The string form of the UUID is the key for the WorkSpec lookup and for the
            // processor's worker maps below.
            String string = uuid.toString();
            WorkSpec spec = workManager.workSpecDao.getWorkSpec(string);
            // Only unfinished work may go to the foreground; a missing or finished spec falls to
            // the else branch, which reports the illegal state.
            if (spec != null && !spec.state.isFinished()) {
               ListenerRegistry4 foregroundProcessor = workManager.processor;
               // The processor's lock guards its enqueued and foreground worker maps and its wake
               // lock, so the move between maps is atomic for other code that takes the same lock.
               synchronized (foregroundProcessor.lock) {
                  WorkLogger.getInstance().info(ListenerRegistry4.TAG, "Moving WorkSpec (" + string + ") to the foreground");
                  // Removing from the enqueued map makes the move happen at most once; a repeated
                  // call for the same id finds nothing here and skips the service start, but still
                  // sends the notify intent below.
                  WorkerWrapper wrapper = (WorkerWrapper)foregroundProcessor.enqueuedWorkers.remove(string);
                  if (wrapper != null) {
                     // One wake lock is shared by the foreground workers and is created and
                     // acquired only when none is held yet.
                     if (foregroundProcessor.wakeLock == null) {
                        (foregroundProcessor.wakeLock = WakeLocks.newWakeLock(foregroundProcessor.context)).acquire();
                     }

                     foregroundProcessor.foregroundWorkers.put(string, wrapper);
                     ListenerEvent workGenerationalId = WorkSpecIds.generationalIdOf(wrapper.workSpec);
                     Context context2 = foregroundProcessor.context;
                     Intent intent = ForegroundIntents.createStartForegroundIntent(context2, workGenerationalId, foregroundInfo);
                     // From API 26 a service launched this way must be started as a foreground
                     // service, hence the compat call there and plain startService below it.
                     if (Build.VERSION.SDK_INT >= 26) {
                        AndroidApiCompat.startForegroundServiceCompat(context2, intent);
                     } else {
                        context2.startService(intent);
                     }
                  }
               }

               // The notify intent is sent whenever the spec is unfinished, even when no enqueued
               // worker was moved, carrying the notification, its id, the service type, the work
               // spec id and the generation.
               ListenerEvent workGenerationalId = WorkSpecIds.generationalIdOf(spec);
               String action = ForegroundIntents.TAG;
               Intent intent = new Intent(context, SystemForegroundService.class);
               intent.setAction("ACTION_NOTIFY");
               intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId);
               intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType);
               intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification);
               intent.putExtra("KEY_WORKSPEC_ID", workGenerationalId.workSpecId);
               intent.putExtra("KEY_GENERATION", workGenerationalId.generation);
               context.startService(intent);
            } else {
               Checks.illegalState(
                  "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
               );
            }

            // This job has no result value, so it returns null.
            return null;
         }
      }
   }

   /**
    * Kind 2 constructor for the foreground work job.
    */
   public ForegroundTask(WorkManagerImpl workManager, UUID id, ForegroundInfo foregroundInfo, Context context) {
      this.kind = (byte) 2;
      this.primary = workManager;
      this.secondary = id;
      this.tertiary = foregroundInfo;
      this.context = context;
   }

   /**
    * Kind 0 constructor for the camera host adapter job.
    */
   public ForegroundTask(Context context, CameraThreadConfig config, AppComponent3 appComponent, TaskHandler taskHandler) {
      this.kind = (byte) 0;
      this.context = context;
      this.primary = config;
      this.secondary = appComponent;
      this.tertiary = taskHandler;
   }
}
