package unnamed

/**
 * What a UriAction acts on (CoroutineBlock kind 6).
 */
interface UriTarget
