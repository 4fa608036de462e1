package net.syronix.channels;

import android.app.job.JobParameters;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.CoroutineContexts;
import unnamed.CoroutineBuilders;
import kotlinx.coroutines.CoroutineScope;
import unnamed.DefaultDispatcher;
import unnamed.Dispatchers2;
import unnamed.DoubleCheckProvider;
import unnamed.JobBlock;
import unnamed.ScopeUtil;
import unnamed.ScopeUtilsKt;

@AndroidEntryPoint
public final class PushJobService
        extends Hilt_PushJobService {

    public static final int NONE = 0;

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

        var context = CoroutineContexts.defaultContext();
        // Read for the holder's class initialization
        var defaultDispatcher = DefaultDispatcher.INSTANCE;
        var dispatcher = Dispatchers2.DEFAULT;
        var defaultContext = ScopeUtil.plus(dispatcher, context);
        this.scope = ScopeUtilsKt.createScope(defaultContext);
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
