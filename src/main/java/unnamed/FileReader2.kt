/*
 * Loads preferences from a file through ThemeHelper. The shared closed flag blocks every read
 * after close().
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileReader2(
    val file: File
) : Resource {
    val closed: AtomicBoolean = AtomicBoolean(false)

    open suspend fun run(): Any? {
        if (closed.get()) {
            // Reads after close report a failure and yield null rather than touching the file.
            Checks.fail("This scope has already been closed.")
            return null
        }

        return try {
            FileInputStream(file).use { input ->
                ThemeHelper.readPreferences(input)
            }
        } catch (e: FileNotFoundException) {
            // Read once more if the file exists, otherwise return a fresh value.
            if (file.exists()) {
                FileInputStream(file).use { input ->
                    ThemeHelper.readPreferences(input)
                }
            } else {
                // A missing file yields a new AccountsMigrator instead of an error.
                AccountsMigrator(true)
            }
        }
    }

    final override fun close() {
        // Only the flag changes, since run opens and closes its own streams.
        closed.set(true)
    }
}
