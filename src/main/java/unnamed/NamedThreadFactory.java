/*
 * Creates threads through the platform default factory and names them after a prefix and a running
 * number. Each runnable is wrapped in a CallbackTask that holds this factory, so the task can
 * reach the stored priority and thread policy.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
   public final String namePrefix;
   public final byte priority;
   public final StrictMode.ThreadPolicy threadPolicy;
   public final AtomicLong threadCounter;
   public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();

   public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
      this.namePrefix = namePrefix;
      // The priority is narrowed to a byte, and the Thread priority range of 1 to 10 fits without
      // change.
      this.priority = (byte)priority;
      this.threadPolicy = threadPolicy;
      this.threadCounter = new AtomicLong();
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      CallbackTask task = new CallbackTask(this, runnable, (byte) 15);
      Thread th = DEFAULT_FACTORY.newThread(task);
      Locale locale = Locale.ROOT;
      // The counter starts at 0 and is atomic, so concurrent calls get distinct numbers; with
      // prefix "io" the first two threads are "io Thread #0" and "io Thread #1".
      long threadNumber = this.threadCounter.getAndIncrement();
      th.setName(this.namePrefix + " Thread #" + threadNumber);
      return th;
   }
}
