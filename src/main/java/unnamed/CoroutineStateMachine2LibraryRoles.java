/*
 * Runs one resumption of a coroutine body, picking the branch by caseIndex. Every branch first
 * lets ResultKt.throwOnFailure rethrow a failed result, then casts arg to the type that branch
 * expects. Case 1 writes a log line, and case 13 hands a session config to its listener. Case 18
 * resets the camera graph state, starts the graph and sets up its surfaces once. Case 2 closes a
 * resource.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import kotlin.Unit;
import android.os.Trace;
import android.util.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Dead roles of CoroutineStateMachine2 moved out of its invokeSuspend switch: case 1 (a copy of
// WorkManager's constraints-changed logging), case 13 (a copy of CameraX camera2-pipe's session
// config listener call) and case 18 (a copy of CameraX camera2-pipe's capture session setup), that
// nothing in the project constructs (only these kinds' own create() makes them). Kept out of the build.
// Also moved: case 2 (a copy of CameraX camera2-pipe's deferred graph release: DeferredGraph and
// ContinuationOwner are the camera graph classes moved out of ModuleProvider), nothing constructs it.
// The cases stand inside the method and switch they stood in, with the fields and locals they read
// declared as in CoroutineStateMachine2.
final class CoroutineStateMachine2LibraryRoles {
   /**
    * caseIndex and arg must match: each branch casts arg to its own type, so a mismatched pair
    * fails with ClassCastException.
    */
   byte caseIndex;
   Object arg;

   public final Object invokeSuspend(Object result) {
      byte caseIndex = this.caseIndex;
      Unit unitResult = null;
      switch (caseIndex) {
         case 1: {
            ResultKt.throwOnFailure(result);
            String tag = hx0.a;
            cc5 workSpec = (cc5) this.arg;
            im2.e().a(tag, "Constraints changed for " + workSpec);
            return Unit.INSTANCE;
         }
         case 13: {
            ResultKt.throwOnFailure(result);
            e84 sessionConfig = (e84) this.arg;
            // Both the config and its listener f may be null; either one being null makes this
            // branch a no-op that still returns Unit.
            if (sessionConfig != null) {
               c84 listener = sessionConfig.f;
               if (listener != null) {
                  listener.a(sessionConfig);
               }
            }

            return Unit.INSTANCE;
         }
         case 18:
            ResultKt.throwOnFailure(result);
            // When h.b() reports the camera already closed, only a debug line is logged and the
            // branch returns Unit without touching the graph.
            if (((d15) this.arg).h.b()) {
               if (sy4.h("CXCP")) {
                  Log.d("CXCP", "UseCaseCamera is closed before starting the CameraGraph, skipping setup.");
               }
            } else {
               b40 graph = ((d15) this.arg).a.a();
               z15 graphConfig = ((d15) this.arg).a;
               graphConfig.c.b = graphConfig.a();
               x50 graphState = graphConfig.b;
               b40 currentGraph = graphConfig.a();
               // Under the lock graphState.a, c() is called for CLOSING and then CLOSED only when
               // the previous state is not already CLOSED. Then d takes the current graph and e is
               // forced to CLOSED, so the state always ends CLOSED.
               synchronized (graphState.a) {
                  if (sy4.h("CXCP")) {
                     Log.d("CXCP", "Camera graph updated from " + graphState.d + " to " + currentGraph);
                  }

                  l40 previousState = graphState.e;
                  l40 closed = l40.CLOSED;
                  if (previousState != closed) {
                     graphState.c(l40.CLOSING, null);
                     graphState.c(closed, null);
                  }

                  graphState.d = currentGraph;
                  graphState.e = closed;
               }

               // This early exit returns null, because unitResult is still unset here, not Unit.
               // It comes before Trace.beginSection, so no trace section is left open.
               if (graph.o.b()) {
                  ErrorLogger.warnMessage(graph, " after calling close()", "Cannot start ");
                  return unitResult;
               }

               Trace.beginSection(graph + "#start");
               Log.i("CXCP", "Starting " + graph);
               s02 graphListener = graph.b;
               Log.d("CXCP", graphListener + " onGraphStarting");
               graphListener.d.k(x02.c);

               // Each registered entry gets the same x02.c notification that graphListener.d
               // received just above.
               for (c12 listenerEntry : (List<c12>) graphListener.c_2) {
                  listenerEntry.a.b(listenerEntry.a(), x02.c);
               }

               t00 session = graph.e;
               synchronized (session.q) {
                  session.e();
               }

               Trace.endSection();
               Map cameraConfigs = (Map) ((d15) this.arg).a.f.getValue();
               d15 camera = (d15) this.arg;
               g84 sessionState = (g84) camera.j.getValue();
               e84 sessionConfig;
               // A session config is taken only when e's value reports c() true; otherwise it is
               // null and the surface search below is skipped.
               if (((d84) sessionState.e.getValue()).c()) {
                  sessionConfig = (e84) sessionState.f.getValue();
               } else {
                  sessionConfig = null;
               }

               if (sessionConfig != null) {
                  List mandatorySurfaces = Collections.unmodifiableList(sessionConfig.g.a);
                  List allSurfaces = sessionConfig.b();
                  Iterator iterator = ((Iterable) allSurfaces).iterator();

                  // first surface that is not mandatory
                  Object candidate;
                  // Walks allSurfaces in order and stops at the first one not in
                  // mandatorySurfaces. For example, all [A, B, C] with mandatory [A] gives B; an
                  // empty list, or one whose members are all mandatory, gives null.
                  do {
                     if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                     }

                     candidate = iterator.next();
                  } while (mandatorySurfaces.contains((j81) candidate));

                  j81 optionalSurface = (j81) candidate;
                  if (optionalSurface != null) {
                     ig4 streamId = (ig4) es0.z(camera.a.b((Collection) fs0.g(optionalSurface)));
                  }
               }

               if (sy4.h("CXCP")) {
                  Log.d("CXCP", "Setting up Surfaces with UseCaseSurfaceManager");
               }

               if (((d84) ((g84) ((d15) this.arg).j.getValue()).e.getValue()).c()) {
                  e25 surfaceManager = (e25) ((d15) this.arg).i.getValue();
                  g84 currentState = (g84) ((d15) this.arg).j.getValue();
                  se2 future;
                  // Under the lock surfaceManager.e, a set f, i or h each throws
                  // IllegalStateException, so setup proceeds only while all three are null.
                  synchronized (surfaceManager.e) {
                     if (surfaceManager.f != null) {
                        throw new IllegalStateException("Surfaces should only be set up once!");
                     }

                     if (surfaceManager.i != null) {
                        throw new IllegalStateException("Surfaces being setup after stopped!");
                     }

                     if (surfaceManager.h != null) {
                        throw new IllegalStateException("Check failed.");
                     }

                     List surfaces = (List) currentState.g.getValue();

                     setup: {
                        // If yr6.f throws i81, a TaskRunnable carrying the exception is launched
                        // on surfaceManager.a.a and the future completes with FALSE. f stays null
                        // in that case, so a later call still passes the once-only check.
                        try {
                           yr6.f(surfaces);
                        } catch (i81 closedException) {
                           if (sy4.m()) {
                              Log.w("CXCP", "Failed to increment DeferrableSurfaces: Surfaces closed");
                           }

                           BuildersKt.launch(surfaceManager.a.a, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskRunnable(currentState, closedException, null, (byte) 29));
                           future = gl6.a(Boolean.FALSE);
                           break setup;
                        }

                        // The async setup job gets Callback2 on the same surfaces and is stored in
                        // f, so any further setup attempt throws.
                        l81 setupJob = BuildersKt.async(surfaceManager.a.a, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetupCoroutine(currentState, surfaceManager, surfaces, cameraConfigs, graph, null));
                        future = setupJob;
                        future.F(new Callback2(surfaces, (byte) 7));
                        surfaceManager.f = setupJob;
                     }
                  }

                  // Attached after the lock is released, to whichever future the block produced:
                  // the failed FALSE one or the setup job.
                  future.F(SurfaceSetupListener.INSTANCE);
               } else if (sy4.i()) {
                  Log.e("CXCP", "Unable to create capture session due to conflicting configurations");
               }
            }

            unitResult = Unit.INSTANCE;
            return unitResult;
         case 2: {
            ResultKt.throwOnFailure(result);
            ContinuationOwner resource = ((DeferredGraph) this.arg).resource;
            // The close is skipped when the deferred graph holds no resource.
            if (resource != null) {
               resource.close();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
