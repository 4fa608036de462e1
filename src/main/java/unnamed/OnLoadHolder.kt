/*
 * load suspends until the posted DispatchTask resumes the continuation with a page or an error;
 * getRefreshKey ignores the paging state entirely.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.suspendCoroutine

/**
 * The paged messages of one chat, newest first, keyed by message id. Each load runs as
 * DispatchTask kind 6 on the chat manager's background executor, which answers from the local
 * messages or asks the chat server. A refresh after invalidation uses the key -10, which reloads
 * at least as many messages as the pages loaded so far.
 */
class OnLoadHolder(
    @JvmField val chatId: Long,
    @JvmField val paging: CoroutineOwner,
) : PagingSource<Long, Identifiable>() {

    /**
     * suspendCoroutine hands the continuation to the task, which has to resume it exactly once; a
     * second resume throws, and without a resume the load stays suspended.
     */
    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Identifiable> =
        suspendCoroutine { continuation -> paging.manager.post(DispatchTask(this, params, continuation, 6)) }

    override fun getRefreshKey(state: PagingState<Long, Identifiable>): Long = -10L
}
