/*
 * Fans DataListener callbacks out to one of three targets, held as an Object. The targets are a
 * filtered copy of a listener list, a registry, or a weakly held session holder. In list mode
 * every callback goes to each listener in order. Registry and holder modes react only to onData,
 * and their other callbacks return at once. Each constructor sets the mode and the target
 * together, and both fields are final, so the casts in each switch match the stored type.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ListenerForwarder extends DataListener {
   // 0: forwards to a list of listeners, 1: feeds a registry, 2: feeds a weakly held session holder
   public final byte mode;
   public final Object target;

   @Override
   public final void onStart(int id) {
      switch (this.mode) {
         case 0: {
            ArrayList listeners = (ArrayList) this.target;
            // The size is read once before the loop, so the walk covers the listeners present when
            // the callback began.
            int size = listeners.size();
            int index = 0;
            while (index < size) {
               Object listener = listeners.get(index);
               index++;
               ((DataListener) listener).onStart(id);
            }
            return;
         }
         default:
            return;
      }
   }

   @Override
   public final void onData(int id, ScheduleSource source) {
      switch (this.mode) {
         case 0: {
            ArrayList listeners = (ArrayList) this.target;
            int size = listeners.size();
            int index = 0;
            while (index < size) {
               Object listener = listeners.get(index);
               index++;
               ((DataListener) listener).onData(id, source);
            }
            return;
         }
         case 1: {
            ListenerRegistry3 registry = (ListenerRegistry3) this.target;
            // Taking the registry's lock makes the closed check and the insert one step relative
            // to other code that holds the same lock.
            Object lock = registry.lock;
            synchronized (lock) {
               if (!registry.closed) {
                  registry.entries.put(source.getTimestamp(), new ScheduleWrapper(source));
                  registry.notifyEntriesChanged();
               }
            }
            return;
         }
         default: {
            // Holding the holder weakly keeps this forwarder from keeping it alive. Once the
            // holder is collected, get returns null and the data is dropped.
            SessionHolder holder = (SessionHolder) ((WeakReference) this.target).get();
            if (holder != null) {
               for (SessionState state : (HashSet<SessionState>) holder.sessions) {
                  for (DataListener listener : (List<DataListener>) state.owner.settings.listeners) {
                     // Each listener gets a fresh Notification2 that wraps the source with the
                     // owner's metadata and -1 as its first argument.
                     listener.onData(id, new Notification2(-1L, source, state.owner.settings.metadata));
                  }
               }
            }
            return;
         }
      }
   }

   @Override
   public final void onChange(int id, AccountProvider provider) {
      switch (this.mode) {
         case 0: {
            ArrayList listeners = (ArrayList) this.target;
            int size = listeners.size();
            int index = 0;
            while (index < size) {
               Object listener = listeners.get(index);
               index++;
               ((DataListener) listener).onChange(id, provider);
            }
            return;
         }
         default:
            return;
      }
   }

   @Override
   public final void onRange(int id, int value) {
      switch (this.mode) {
         case 0: {
            ArrayList listeners = (ArrayList) this.target;
            int size = listeners.size();
            int index = 0;
            while (index < size) {
               Object listener = listeners.get(index);
               index++;
               ((DataListener) listener).onRange(id, value);
            }
            return;
         }
         default:
            return;
      }
   }

   @Override
   public final void onEnd(int id) {
      switch (this.mode) {
         case 0: {
            ArrayList listeners = (ArrayList) this.target;
            int size = listeners.size();
            int index = 0;
            while (index < size) {
               Object listener = listeners.get(index);
               index++;
               ((DataListener) listener).onEnd(id);
            }
            return;
         }
         default:
            return;
      }
   }

   public ListenerForwarder(ListenerRegistry3 registry) {
      this.mode = 1;
      this.target = registry;
   }

   public ListenerForwarder(List list) {
      this.mode = 0;
      ArrayList listeners = new ArrayList();
      // PassiveListener instances are left out, so they never receive forwarded callbacks. Because
      // this is a copy, later changes to the caller's list are not seen.
      for (DataListener listener : (List<DataListener>) list) {
         if (!(listener instanceof PassiveListener)) {
            listeners.add(listener);
         }
      }

      this.target = listeners;
   }

   public ListenerForwarder(SessionHolder holder) {
      this.mode = 2;
      this.target = new WeakReference<>(holder);
   }
}
