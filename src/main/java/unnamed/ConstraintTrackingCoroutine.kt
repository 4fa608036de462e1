/*
 * Runs one coroutine body chosen by kind. Only kind 7 is handled, and any other kind throws
 * IllegalStateException. For kind 7 the owner must be a CertificateImportViewModel, the argument a
 * String or null, and the context non-null, or the casts and !! fail. Without a certificate uri it
 * returns before loading.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies over an owner, an argument and a context; [kind] picks the body. Kind 7: the
 * certificate import screen got the file's password, and the view model loads the certificate
 * from the screen's file with it.
 */
class ConstraintTrackingCoroutine(
    private val owner: Any?,
    private val argument: Any?,
    private val context: Context?,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            7 -> {
                val viewModel = owner as CertificateImportViewModel
                val uri = viewModel.certificateUri ?: return
                viewModel.loadCertificates(uri, argument as String?, context!!)
            }
            else -> throw IllegalStateException("No task of kind $kind")
        }
    }
}
