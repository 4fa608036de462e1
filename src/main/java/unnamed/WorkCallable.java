/*
 * Runs one of two jobs as a Callable chosen by caseIndex, with the three args meaning different
 * things per case. Case 0 wraps arg1 and arg2 in a CallbackTask and returns the result of
 * submitting it to arg0's executor. Any other index appends the list from or6.c into the arg1
 * list, then returns database.w().d for the arg2 id.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class WorkCallable implements Callable {
   public final byte caseIndex;
   public final Object arg0;
   public final Object arg1;
   public final Object arg2;

   /**
    * Callers must pass arguments in the order and types the chosen branch casts; a mismatch fails
    * only when call runs.
    */
   public WorkCallable(Object arg0, Object arg1, Object arg2, byte caseIndex) {
      this.caseIndex = caseIndex;
      this.arg0 = arg0;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }

   @Override
   public final Object call() {
      byte caseIndex = this.caseIndex;
      Object arg2 = this.arg2;
      Object arg1 = this.arg1;
      Object arg0 = this.arg0;
      switch (caseIndex) {
         case 0: {
            ExecutorHolder holder = (ExecutorHolder) arg0;
            Callable callable = (Callable) arg1;
            TaskDispatcher dispatcher = (TaskDispatcher) arg2;
            // The result of submit is returned directly, without waiting for the task.
            return holder.executor.submit(new CallbackTask(callable, dispatcher, (byte) 21));
         }
         default: {
            xm3 processor = (xm3) arg0;
            ArrayList tags = (ArrayList) arg1;
            String workSpecId = (String) arg2;
            WorkDatabase database = processor.e;
            ic5 dao = database.x();
            // The caller's list in arg1 is changed in place, so the caller sees the added entries
            // after call returns.
            tags.addAll((List) or6.c(dao.a, true, false, new WorkQuery(workSpecId, (byte) 22)));
            return database.w().d(workSpecId);
         }
      }
   }
}
