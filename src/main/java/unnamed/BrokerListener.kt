/*
 * One listener class serves two taps, chosen by kind when it is built. The item must match the
 * kind, or the cast throws ClassCastException. Selection runs in the view's lifecycle scope, so it
 * is cancelled when the view is destroyed.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.BrokerRecord
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment

/**
 * A tap on the broker search list. Kind 0 takes a BrokerConnection row and selects that broker
 * (its servers are loaded and saved, then the account type screen opens); any other kind takes a
 * BrokerRecord and opens the broker's info screen.
 */
class BrokerListener(private val fragment: BrokerSearchFragment, private val kind: Byte) {

    fun onSelect(item: Any?) {
        if (kind.toInt() == 0) {
            val connection = item as BrokerConnection
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.getViewModel().selectBroker(connection)
            }
        } else {
            val broker = item as BrokerRecord
            // The company travels as the info screen's argument, packed by BrokerInfoArgs.
            NavControllerLocator.findNavController(fragment)
                .navigate(R.id.nav_broker_info, BrokerInfoArgs(broker.company).toBundle(), null)
        }
    }
}
