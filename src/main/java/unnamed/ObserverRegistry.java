/*
 * Inverts a map from observer method to lifecycle event into lists of methods per event, and keeps
 * the original map as well. invokeCallbacks runs one such list reflectively on a target.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {
   public final HashMap typeByMethod;
   public final HashMap methodsByType;

   public ObserverRegistry(HashMap typeByMethod) {
      this.typeByMethod = typeByMethod;
      this.methodsByType = new HashMap();

      // Grouping follows HashMap iteration, so the order of methods within an event's list is not
      // fixed.
      for (Map.Entry entry : (Set<Map.Entry>) typeByMethod.entrySet()) {
         LifecycleEvent event = (LifecycleEvent) entry.getValue();
         List methods = (List) this.methodsByType.get(event);
         if (methods == null) {
            methods = new ArrayList();
            this.methodsByType.put(event, methods);
         }

         methods.add((MethodReference) entry.getKey());
      }

   }

   // Calls the methods from last to first; the call type decides which arguments are passed.
   public static void invokeCallbacks(List methods, VersionedSource source, LifecycleEvent event, ObserverTarget target) {
      if (methods != null) {
         for (int i = methods.size() - 1; i >= 0; --i) {
            MethodReference reference = (MethodReference) methods.get(i);
            Method method = reference.method;

            try {
               byte callType = reference.callType;
               // Call type 0 passes no arguments, 1 passes the source, and 2 passes the source and
               // the event. Any other value is skipped silently.
               if (callType != 0) {
                  if (callType != 1) {
                     if (callType == 2) {
                        method.invoke(target, source, event);
                     }
                  } else {
                     method.invoke(target, source);
                  }
               } else {
                  method.invoke(target);
               }
            } catch (InvocationTargetException e) {
               BodyReaderHelper.failRuntime("Failed to call observer method", e.getCause());
               return;
            } catch (IllegalAccessException e) {
               Logger3.rethrow(e);
               return;
            }
         }
      }

   }
}
