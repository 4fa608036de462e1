package unnamed

/**
 * The API hub is the ChannelHolder2 built from a NetworkStatus and a DNSManager: it sends GET and
 * POST requests through the known API points (request and post).
 */
typealias AppServiceHub = ChannelHolder2
