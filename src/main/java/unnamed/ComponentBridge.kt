/*
 * Routes UI actions through whatever object was passed as delegate. getCheckedValues and
 * toBooleanMask convert in opposite directions between selected values and a positional mask over
 * the same int array.
 */
package unnamed

import androidx.navigation.fragment.NavHostFragment
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment

/**
 * The delegate field holds a different type depending on the caller, and each method casts it to
 * the type it expects, so a method only works on an instance built with the matching delegate.
 */
class ComponentBridge(@JvmField val delegate: Any?) {

    /**
     * Navigates to the broker info destination, with the name packed into a bundle by
     * BrokerInfoArgs.
     */
    fun openBrokerInfo(name: String?) {
        val args = BrokerInfoArgs(name)
        NavHostFragment.findNavController(this.delegate as ServersListFragment)
            .navigate(R.id.nav_broker_info, args.toBundle(), null)
    }

    /**
     * Passes the selected payload to the popup's listener when one is set, then closes the popup
     * if it is still showing.
     */
    fun onResult(o1: Any) {
        val payload = o1 as ItemPayload
        val a = this.delegate as ItemMenuPopup
        val listener = a.menuListener
        if (listener != null) {
            listener.onSelected(payload)
        }
        if (a.isShowing) {
            a.dismiss()
        }
    }

    /**
     * Returns the delegate values whose positions are true in checked. For example, delegate [5,
     * 7, 9] with checked [true, false, true] gives [5, 9]. A length mismatch is reported through
     * Checks.failArgument, and the method yields null if that call returns.
     */
    fun getCheckedValues(checked: BooleanArray?): ArrayList<Int>? {
        if (checked!!.size == (this.delegate as IntArray).size) {
            val buildList = ArrayList<Int>()
            for (i2 in (checked.indices)) {
                if (checked[i2]) {
                    buildList.add((this.delegate as IntArray)[i2])
                }
            }
            return buildList
        }
        Checks.failArgument(
            "Matrix size is not equals ".plus(
                (this.delegate as IntArray).size
            )
        )
        return null
    }

    /**
     * Position i is true when delegate[i] appears in list, and every matching position is marked,
     * so list [7] over delegate [7, 3, 7] gives [true, false, true].
     */
    fun toBooleanMask(list: List<Int>): BooleanArray {
        val toSet = list.toMutableSet()
        val delegate = this.delegate as IntArray
        val booleanArray = BooleanArray(delegate.size)
        for (i in (delegate.indices)) {
            booleanArray[i] = toSet.contains(delegate[i])
        }
        return booleanArray
    }

    fun setSelectedIndex(i: Int) {
        val selection = (this.delegate as ObjectInfoFragment).getViewModel().symbolIndexState
        // Skips updateState when the stored index already equals i.
        if ((selection.value as Number).toInt() == i) {
            return
        }
        selection.updateState(null, i)
    }
}
