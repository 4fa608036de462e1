/*
 * Runs as a suspend block in a scope: the whole page is read on the IO dispatcher and then, back
 * in the calling context, put into the model's loading event.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The report screen's start (kind 10): reads the report page, assets/reports/index.html, off the
 * main thread and hands it to the screen through the view model's loading event.
 */
class ViewModelTask(
    private val model: ReportViewModel,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val page = withContext(Dispatchers.IO) {
            // use closes the reader even when reading fails; a missing asset throws from invoke,
            // and the loading event is then left as it was.
            context.assets.open("reports/index.html").bufferedReader().use { it.readText() }
        }
        // Reached only after the whole page was read, on the dispatcher the block was launched
        // with.
        model._loadingEvent.value = page
    }
}
