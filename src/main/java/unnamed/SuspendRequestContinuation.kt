/*
 * Wraps four suspend requests selected by kind over three untyped arguments whose types depend on
 * the kind: a certificate login, an HTTPS HEAD request, and two camera request-control updates.
 * Each branch casts its arguments, so a kind paired with the wrong argument types fails with a
 * ClassCastException.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.Terminal
import java.util.LinkedHashMap

class SuspendRequestContinuation(private val firstArg: Any?, private val secondArg: Any?, private val thirdArg: Any?, private val kind: Byte) : suspend () -> Any? {

    /**
     * Headers go in as the second argument and the host as the third, the order kind 1 reads them
     * in.
     */
    constructor(hub: AppServiceHub, host: String, headers: LinkedHashMap<*, *>) : this(hub, headers, host, 1)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (kind) {
            0.toByte() -> {
                val terminalSessionManager = firstArg as TerminalSessionManager
                val certificateLogin = secondArg as CertificateLogin
                val str = thirdArg as String
                terminalSessionManager.execute(certificateLogin, str, Terminal.getInstance())
                Unit
            }
            1.toByte() -> {
                val client = (firstArg as AppServiceHub).client as HttpSettings
                val url = "https://" + (thirdArg as String)
                // HEAD request to the host, run on the IO dispatcher
                withContext(Dispatchers.IO) { HttpRequestTask(url, client, "HEAD", null, secondArg as LinkedHashMap<*, *>, null).run() }
            }
            2.toByte() -> {
                val policy = thirdArg as pv0
                (firstArg as UseCaseCameraRequestControlImpl).l(secondArg as Map<*, *>, policy)
            }
            else -> {
                val control = firstArg as UseCaseCameraRequestControlImpl
                if (sy4.h("CXCP")) {
                    Log.d("CXCP", "UseCaseCameraRequestControlImpl#updateCamera2ConfigAsync")
                }
                val configs = control.k
                val builder = bz3(10.toByte())
                builder.A(secondArg as u10)
                // thirdArg is copied into a new LinkedHashMap, so later changes to the caller's
                // map do not reach the stored config.
                val config = i15(builder, LinkedHashMap(thirdArg as Map<*, *>), null, 12)
                // The assignment replaces any earlier entry under this key before the whole map is
                // passed on.
                configs[f15.CAMERA2_CAMERA_CONTROL] = config
                control.m(UseCaseCameraRequestControlImpl.j(control.k), null)
            }
        }
    }
}
