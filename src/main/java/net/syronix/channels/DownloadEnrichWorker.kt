/*
 * A WorkManager coroutine worker that downloads bytes from the URL in its input data and stores
 * them as a miniature under the given id, width and height. A missing URL or id, or a zero width
 * or height, fails at once. A failed download or store asks for a retry until the attempt count
 * reaches 2, then fails.
 */
package net.syronix.channels

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import unnamed.TypedDelegate

class DownloadEnrichWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val retry = runAttemptCount
        val data = inputData

        val url = data.getString("PARAM_URL")
        if (url.isNullOrEmpty()) {
            return Result.failure()
        }

        val id = data.getByteArray("PARAM_MINIATURE_ID")
        val w = data.getInt("PARAM_MINIATURE_WIDTH", 0)
        val h = data.getInt("PARAM_MINIATURE_HEIGHT", 0)

        if (id == null || w == 0 || h == 0) {
            return Result.failure()
        }

        Handler(Looper.getMainLooper())
        val raw = TypedDelegate.downloadBytes(url)
        if (raw == null) {
            // runAttemptCount starts at 0, so attempts 0 and 1 retry and the third attempt (count
            // 2) fails.
            return if (retry < 2) {
                Result.retry()
            } else {
                Result.failure()
            }
        }

        if (MiniatureBase().addMiniature(id, raw, w, h)) {
            return Result.success(Data.EMPTY)
        }

        return if (retry < 2) {
            Result.retry()
        } else {
            Result.failure()
        }
    }
}
