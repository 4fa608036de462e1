/*
 * A fun interface, so a Kotlin lambda can serve as the processor.
 */
package unnamed

import android.os.Bundle

/**
 * Takes a push message as a bundle ("from" and the data entries, as CoroutineBlock kind 15 builds
 * it from a RemoteMessage).
 */
fun interface BundleProcessor {
    fun process(bundle: Bundle)
}
