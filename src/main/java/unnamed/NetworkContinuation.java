/*
 * Holds the state of a suspending connectToAccount call on a NetworkManager. When resumed,
 * invokeSuspend saves the incoming result and sets the high bit of resultState. It then calls
 * connectToAccount again with zero, null and false arguments and itself as the continuation. The
 * set bit tells that call it is resuming from saved state, not starting fresh.
 */
package unnamed;

import net.syronix.metatrader5.terminal.NetworkManager;
import kotlin.coroutines.Continuation;

public final class NetworkContinuation extends AbstractContinuation {
   public long deadline;
   public String name;
   public boolean enabled;
   public boolean visible;
   public boolean forced;
   public final NetworkManager networkManager;
   public Object input;

   public int resultState;

   @Override
   public final Object invokeSuspend(Object input) {
      this.input = input;
      this.resultState |= 0x80000000;
      return this.networkManager.connectToAccount(0L, null, null, null, false, null, false, false, this);
   }

   public NetworkContinuation(NetworkManager manager, Continuation continuation) {
      super(continuation);
      this.networkManager = manager;
   }
}
