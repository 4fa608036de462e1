package unnamed

/**
 * A row that shows a server (CoroutineBlock kind 23 hands it to ServerBinder.load).
 */
interface ServerItem
