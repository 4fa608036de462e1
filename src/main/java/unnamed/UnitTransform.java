/*
 * Flow collector singleton that ignores each emitted value and returns Unit at once, so collecting
 * a flow with it runs the flow only for its side effects.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitTransform implements FlowCollector {
   public static final UnitTransform INSTANCE = new UnitTransform();

   @Override
   public final Object emit(Object value, Continuation continuation) {
      return Unit.INSTANCE;
   }
}
