/*
 * Runs a coroutine body selected by the kind byte $$id, one case per kind in each of three
 * switches. invoke builds a fresh UiTaskCoroutine through create and runs its invokeSuspend with
 * Unit. create passes the shared fields L$0 and captured, cast to that kind's types, into the new
 * object. invokeSuspend then does the kind's work from those same two fields. Kind 22 is the
 * exception: create stores the scope in L$0, and invokeSuspend reads it back.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.ResultKt;

// Dead roles of UiTaskCoroutine moved out of it (decision 17): copies of library internals that
// nothing in the project constructs: kinds 3 (camera stream-spec sorting), 4 and 5 (camera capture
// template), 9 (camera session close), 22 (lifecycle-scope registration) and 24 (camera low-light
// frame-rate check), from invoke, create and invokeSuspend. Kept out of the build. Moved verbatim, in order,
// inside the method and switch they stood in, with the fields, locals and imports they read declared as
// in UiTaskCoroutine.
final class UiTaskCoroutineLibraryRoles {
   /**
    * Kind selector. create hands the same byte to each UiTaskCoroutine it builds, so all three
    * methods on that object pick the same case.
    */
   byte $$id;
   /**
    * Holds the kind's first operand, or for kind 22 the CoroutineScope that create stores there.
    */
   Object L$0;
   Object captured;

// from invoke
   public final Object invoke(Object scope, Object completion) {
      byte id = this.$$id;
      Unit unit = Unit.INSTANCE;
      switch (id) {
      case 3: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         // Kinds 3 and 24 return invokeSuspend's value (a SortOutcome or a Boolean); kinds 4, 5, 9
         // and 22 discard it and return Unit.
         return ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
      }
      case 4: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 5: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 9: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 22: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 24: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         return ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
      }
      }
   }

// from create
   public final Continuation create(Continuation completion, Object value) {
      byte id = this.$$id;
      Object captured = this.captured;
      switch (id) {
      case 3:
         return new UiTaskCoroutine((RangeSpec) this.L$0, (RangeContext) captured, completion, (byte) 3);
      case 4:
         return new UiTaskCoroutine((CameraCaptureTarget) this.L$0, (TemplateHolder) captured, completion, (byte) 4);
      case 5:
         return new UiTaskCoroutine((CameraCaptureGroup) this.L$0, (TemplateHolder) captured, completion, (byte) 5);
      case 9:
         return new UiTaskCoroutine((SessionStateCallback) this.L$0, (CameraInstance) captured, completion, (byte) 9);
      case 22: {
         // Kind 22 builds its task from captured alone, then keeps the scope passed as value in
         // L$0 for invokeSuspend to read.
         UiTaskCoroutine task = new UiTaskCoroutine((ViewModelCloser) captured, completion, (byte) 22);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 24:
         return new UiTaskCoroutine((SessionController) this.L$0, (List) captured, completion, (byte) 24);
      }
   }

// from invokeSuspend
   public final Object invokeSuspend(Object result) {
      byte id = this.$$id;
      Unit unit = Unit.INSTANCE;
      Object captured = this.captured;
      switch (id) {
      case 3: {
         // Rethrows the exception held by a failed Kotlin Result before any work, so no case runs
         // on a failed resume.
         ResultKt.throwOnFailure(result);
         RangeSpec spec = (RangeSpec) this.L$0;
         Bounds start = spec.start;
         Bounds end = spec.end;
         int startSize = start.size;
         int endSize = end.size;
         IndexSorter sorter = SorterFactory.create(new BoundsComparator(start, end, startSize, endSize));
         IntRange range = RangeUtil.rangeOf(0, start.size);
         boolean anyMatched;
         matched: {
            noneMatched: {
               // A range that is a Collection and empty skips the scan, giving anyMatched false.
               if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                  Iterator iterator = range.iterator();
                  do {
                     if (!((RangeIterator) iterator).hasMore) {
                        break noneMatched;
                     }
                  } while (sorter.compare(((IntIterator) iterator).nextInt()) == -1);
                  anyMatched = true;
                  break matched;
               }
            }
            anyMatched = false;
         }
         return new SortOutcome(sorter, anyMatched);
      }
      case 4:
         ResultKt.throwOnFailure(result);
         ((CameraCaptureTarget) this.L$0).setTemplate(((TemplateHolder) captured).templateId);
         return unit;
      case 5: {
         ResultKt.throwOnFailure(result);
         Iterator iterator = ((CameraCaptureGroup) this.L$0).callbacks.iterator();
         while (iterator.hasNext()) {
            ((CameraCaptureCallbacks) iterator.next()).setTemplate(((TemplateHolder) captured).templateId);
         }
         return unit;
      }
      case 9: {
         ResultKt.throwOnFailure(result);
         SessionStateCallback callback = (SessionStateCallback) this.L$0;
         // Either operand may be null and each is checked on its own. The session-closed notice
         // comes before the camera's callback is cleared.
         if (callback != null) {
            callback.onSessionClosed();
         }
         CameraInstance camera = (CameraInstance) captured;
         if (camera != null) {
            camera.setCallback(null);
         }
         return unit;
      }
      case 22: {
         ResultKt.throwOnFailure(result);
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ViewModelCloser closer = (ViewModelCloser) captured;
         LifecycleTracker lifecycle = closer.lifecycle;
         // Enum compareTo follows declaration order. A state of INITIALIZED or later registers the
         // closer as an observer; an earlier state cancels the scope's Job instead, if the context
         // has one.
         if (lifecycle.currentState.compareTo(LifecycleState.INITIALIZED) >= 0) {
            lifecycle.addObserver(closer);
         } else {
            Job job = (Job) scope.getCoroutineContext().get(Job.Key);
            if (job != null) {
               job.cancel(null);
            }
         }
         return unit;
      }
      case 24: {
         ResultKt.throwOnFailure(result);
         Collection sessionEntries = (Collection) (List) captured;
         RangeAccumulator accumulator = new RangeAccumulator();
         for (SessionEntry entry : (Collection<SessionEntry>) sessionEntries) {
            // Every entry's value goes into one accumulator before build.
            accumulator.add(entry.value);
         }
         // The test is strictly greater than: an upper limit of 60 returns true, while 30 returns
         // false.
         return ((Number) accumulator.build().limits.get().getUpper()).intValue() > 30;
      }
      }
   }
}
