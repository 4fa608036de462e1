package net.syronix.channels;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import kotlinx.coroutines.SupervisorKt;
import unnamed.CoroutineBuilders;
import kotlinx.coroutines.CoroutineScope;
import unnamed.DefaultDispatcher;
import unnamed.Dispatchers2;
import unnamed.DoubleCheckProvider;
import unnamed.JobBlock;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScopeKt;

@AndroidEntryPoint
public final class PushJobService
        extends Hilt_PushJobService {

    public static final int NONE = 0;

    /**
     * Hands a received push message (its sender and data entries) to this job: PushEventReceiver
     * schedules the job with them as an event of FirebasePushHandler.
     */
    public static void enqueueMessage(final Context context, final Bundle data) {
        enqueue(context, "net.syronix.channels.intent.ACTION_FIREBASE_EVENT", data);
    }

    /**
     * Hands a new push token ("registration_id") to this job: PushEventReceiver schedules the job
     * with it as a registration result of FirebasePushHandler.
     */
    public static void enqueueToken(final Context context, final Bundle data) {
        enqueue(context, "net.syronix.channels.intent.ACTION_FIREBASE_ID", data);
    }

    private static void enqueue(final Context context, final String action, final Bundle data) {
        // PushEventReceiver handles only intents addressed to this package.
        Intent intent = new Intent(action);
        intent.setClass(context, PushEventReceiver.class);
        intent.setPackage(context.getPackageName());
        intent.putExtras(data);
        context.sendBroadcast(intent);
    }

    @NonNull
    public final CoroutineScope scope;

    @Inject
    public DoubleCheckProvider repository;

    /**
     * One coroutine scope per service instance, on the default dispatcher. Every job launched by
     * this instance shares it.
     */
    public PushJobService() {
        super();

        var context = SupervisorKt.SupervisorJob((Job) null);
        // Read for the holder's class initialization
        var defaultDispatcher = DefaultDispatcher.INSTANCE;
        var dispatcher = Dispatchers2.DEFAULT;
        var defaultContext = dispatcher.plus(context);
        this.scope = CoroutineScopeKt.CoroutineScope(defaultContext);
    }

    @Override
    public boolean onStartJob(@NonNull final JobParameters params) {
        var block = new JobBlock(this, params, this, null, (byte) 9);
        CoroutineBuilders.launch(scope, null, null, block, 3);
        // True means the job keeps running after this returns, until jobFinished is called for
        // these params.
        return true;
    }

    @Override
    public boolean onStopJob(@NonNull final JobParameters params) {
        // The job is not rescheduled when stopped.
        return false;
    }
}
