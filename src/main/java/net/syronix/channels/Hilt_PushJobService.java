/*
 * Base JobService whose component holder is created lazily and whose onCreate fills
 * PushJobService's repository field before calling super.onCreate. generatedComponent uses
 * double-checked locking: componentManager is volatile and tested again under
 * componentManagerLock, so concurrent first calls create a single holder. The injected flag is set
 * before injection, so a repeated onCreate skips it.
 */
package net.syronix.channels;

import android.app.job.JobService;

import unnamed.ComponentManagerHolder;
import unnamed.DoubleCheckProvider;
import unnamed.PushJobServiceInjector;
import unnamed.ServiceComponentHolder;
import unnamed.ServiceComponentImpl;

public abstract class Hilt_PushJobService extends JobService implements ComponentManagerHolder {
   public volatile ServiceComponentHolder componentManager;

   public final Object componentManagerLock = new Object();

   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      if (componentManager == null) {
         synchronized (componentManagerLock) {
            if (componentManager == null) {
               componentManager = new ServiceComponentHolder(this);
            }
         }
      }
      return componentManager.getComponent();
   }

   @Override
   public final void onCreate() {
      if (!injected) {
         injected = true;
         PushJobServiceInjector injector = (PushJobServiceInjector) generatedComponent();
         ((PushJobService) this).repository = DoubleCheckProvider.of(((ServiceComponentImpl) injector).singletonComponent.repositoryProvider);
      }
      super.onCreate();
   }
}
