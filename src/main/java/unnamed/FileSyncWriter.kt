/*
 * Writes an object's preferences to the file and syncs the descriptor to disk; once the scope is
 * closed it only reports that.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

class FileSyncWriter(file: File?) : FileReader2(file!!) {
    suspend fun writeAndSync(`object`: Any?) {
        if (closed.get()) {
            Checks.p("This scope has already been closed.")
            return
        }
        val fd = FileOutputStream(file)
        fd.use { stream ->
            ThemeHelper.writePreferences(`object`, FileOutputStreamWrapper(stream))
            stream.fd.sync()
        }
    }
}
