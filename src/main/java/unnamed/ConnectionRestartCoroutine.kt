package unnamed

import android.util.Log

// Restarts the connection after the given delay unless it is closed or in one of the excluded states.
internal suspend fun restartAfterDelay(connection: unnamed.Connection, interval: kotlin.Short) {
    Delayer.delay(interval.toLong())
    // The state checks and the restart hold one lock, so the state cannot change between them.
    synchronized(connection.lock) {
        if (connection.isClosed()) return
        if (connection.state == unnamed.EnumKind.CLOSING || connection.state == unnamed.EnumKind.CLOSED) return
        Log.d("CXCP", "Restarting $connection...")
        // The channel is reset before stop and start, so the restarted connection begins on a
        // fresh channel.
        connection.channel.reset()
        connection.stop()
        connection.start()
    }
}
