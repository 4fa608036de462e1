package unnamed

import net.syronix.metatrader5.types.BrokerRecord

/**
 * A broker row of the broker search: the broker, whether its servers are already stored, whether
 * it is loading now, and whether it is a live broker rather than an internal test server.
 */
class BrokerConnection(
    @JvmField val record: BrokerRecord,
    @JvmField val saved: Boolean = false,
    @JvmField val loading: Boolean = false,
    @JvmField val online: Boolean = true
)
