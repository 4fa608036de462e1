/*
 * load suspends, so filling an item may wait for data before it returns. The record to bind is
 * passed in as an argument and is also exposed by server.
 */
package unnamed

import android.content.Context
import net.syronix.metatrader5.types.ServerRecord

/**
 * Fills a ServerItem from its [server] (CoroutineBlock kind 23); load's value is the block's.
 */
interface ServerBinder {
    val server: ServerRecord

    suspend fun load(server: ServerRecord, item: ServerItem, context: Context): Any?
}
