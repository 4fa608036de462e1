/*
 * JobServiceEngine bridge for a JobIntentService. onStartJob stores the job parameters and calls
 * the service to begin work, and onStopJob cancels any running AsyncTask and clears the parameters
 * under the lock.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

public final class IntentJobEngine extends JobServiceEngine
{

	public final JobIntentService service;
	public final Object lock;

	public JobParameters params;


	public IntentJobEngine(JobIntentService jobIntentService) {
		super(jobIntentService);
		lock = new Object();
		service = jobIntentService;
	}

	public final boolean onStartJob(JobParameters jobParameters) {
		params = jobParameters;
		service.a(false);
		// Returning true tells the job scheduler that the job is still running after this call
		// returns.
		return true;
	}

	public final boolean onStopJob(JobParameters jobParameters)
	{
		AsyncTask asyncTask = service.c_2;
		if (asyncTask != null)
		{
			asyncTask.cancel(false);
		}
		synchronized (lock)
		{
			params = null;
		}
		// Returning true from onStopJob asks the scheduler to reschedule the stopped job.
		return true;
	}
}
