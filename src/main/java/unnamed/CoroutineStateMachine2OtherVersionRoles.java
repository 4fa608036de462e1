package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;

// Role of CoroutineStateMachine2 from another version of the program (decision 22), moved out of its
// invokeSuspend switch verbatim: case 16 resets a pooled trade request record, taking a
// TradeRecordPool from PendingRequestState.scheduler and a TradeRequestRecord from the pool; the
// present PendingRequestState holds a TradeHelper there and the present TradeRecordPool hands out
// the chart's ChartOrder. Nothing constructs kind 16 (only that kind's own create() makes it). Kept
// out of the build.
// The case stands inside the method and switch it stood in, with the fields and local it reads
// declared as in CoroutineStateMachine2.
final class CoroutineStateMachine2OtherVersionRoles {
   byte caseIndex;
   Object arg;

   public final Object invokeSuspend(Object result) {
      byte caseIndex = this.caseIndex;
      switch (caseIndex) {
         case 16: {
            Unit unit = Unit.INSTANCE;
            ResultKt.throwOnFailure(result);
            TradeRecordPool scheduler = ((PendingRequestState) this.arg).scheduler;
            TradeRequestRecord record = TradeRecordPool.obtain();
            // A pooled record is reset and handed back. When the pool yields none, nothing
            // happens.
            if (record != null) {
               record.setOrderType(100);
               record.setPrice(0.0);
               IntDoublePair defaultPrice = IntDoublePair.DEFAULT;
               record.setTriggerPrice(defaultPrice);
               record.setPriceSL(defaultPrice);
               record.setPriceTP(defaultPrice);
               TradeRecordPool.release(record);
            }

            return unit;
         }
      }
   }
}
