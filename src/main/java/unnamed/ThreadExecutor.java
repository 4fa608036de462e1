/*
 * Executor that routes each task by its type byte. Type 0 runs it on a fixed pool of two threads,
 * type 1, from the ConnectionManager constructor, posts it to that manager's Handler, and type 2
 * posts it to the main looper. getDefault lazily builds one shared type 0 instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadExecutor implements Executor
{
	public static volatile ThreadExecutor instance;
	public final byte type;
	public final Object executor;

	public ThreadExecutor(byte type) {
		this.type = type;
		switch (type) {
			case 2:
			{
				executor = new Handler(Looper.getMainLooper());
				return;
			}
			default:
				// Any constructor byte other than 2 gets the pool, whose threads come from
				// ThreadNamingFactory of type 2.
				executor = Executors.newFixedThreadPool(2, new ThreadNamingFactory((byte) 2));
				return;
		}
	}

	/**
	 * Double-checked locking on the volatile field lets concurrent first calls build only one
	 * instance.
	 */
	public static Executor getDefault() {
		if (instance != null) return instance;
		synchronized (ThreadExecutor.class)
		{
			// The field is checked again inside the lock because another thread may have set it
			// after the first test.
			if (instance == null) instance = new ThreadExecutor((byte) 0);
		}
		return instance;
	}

	@Override
	public final void execute(Runnable command) {
		switch (type) {
			case 0:
				((ExecutorService) executor).execute(command);
				return;
			case 1:
				((Handler) ((ConnectionManager) executor).data).post(command);
				return;
			default:
				((Handler) executor).post(command);
				return;
		}
	}

	public ThreadExecutor(ConnectionManager manager) {
		type = 1;
		executor = manager;
	}
}
