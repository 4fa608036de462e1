package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/**
 * Kind 0 runs the worker; any other kind runs kind 0 on the wrapper's context,
 * turns its outcome or failure into a resolution and hands that on.
 */
class WorkerWrapperRunner(
    private val ww: uc5,
    private val kind: Byte
) {
    suspend fun run(): Any? {
        if (kind.toInt() == 0) {
            return ww.e()
        } else {
            val rc: rc5 = try {
                // Every failure is mapped to an rc5, so a resolution is always handed on.
                withContext(ww.l) { WorkerWrapperRunner(ww, 0).run() } as rc5
            } catch (e: kc5) {
                pc5(e.a)
            } catch (e: CancellationException) {
                // On the JVM coroutine cancellation is this type, so it maps to nc5, not the
                // generic branch.
                nc5()
            } catch (e3: Throwable) {
                im2.e().d(vc5.a, "Unexpected error in WorkerWrapper", e3)
                qc5(false)
            }
            val future = mu3()
            ww.g.o(ResolutionTask(rc, future, ww, 27))
            return future.a
        }
    }
}
