/*
 * Holds one shared ThreadPoolExecutor, sized from PoolSettings with a one-second keep-alive and an
 * unbounded queue, along with the TaskExecutor config taken from PoolSettings.instance.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
   public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
   public final TaskExecutor executorConfig;
   public final ThreadPoolExecutor executor;

   public BackgroundExecutor() {
      int corePoolSize = PoolSettings.corePoolSize;
      int maxPoolSize = PoolSettings.maxPoolSize;
      // An unbounded LinkedBlockingQueue always accepts tasks, so ThreadPoolExecutor queues work
      // once corePoolSize threads are busy rather than starting extra threads up to maxPoolSize.
      LinkedBlockingQueue queue = new LinkedBlockingQueue();
      ThreadPoolExecutor pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, queue);
      // Core threads also time out after one idle second, so an idle pool can drop to zero
      // threads.
      pool.allowCoreThreadTimeOut(true);
      this.executor = pool;
      this.executorConfig = PoolSettings.instance.config;
   }
}
