/*
 * Ties an object-info screen's views to an observer coroutine that starts each time the fragment's
 * view reaches STARTED and is cancelled when the view drops below it.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import net.syronix.common.ui.MetaTraderSpinner
import net.syronix.metatrader5.ui.indicators.LineStyleView
import net.syronix.metatrader5.ui.objects.FontStyleView
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment

// Runs the object info observer for the fragment's views while the view lifecycle is STARTED.
class ObjectInfoBinder(
    val fragment: ObjectInfoFragment,
    val text: EditText,
    val view: View,
    val checkBox: CheckBox,
    val view2: HintArrayAdapter,
    val mSpinner: MetaTraderSpinner,
    val value: TextView,
    val text2: TextView,
    val value2: LineStyleView,
    val view3: View,
    val view4: View,
    val fontStyle: FontStyleView,
) {
    /**
     * Suspends until the view lifecycle is destroyed, so it has to be called from a coroutine that
     * can stay suspended that long.
     */
    suspend fun bind() {
        // Tying to the view's lifecycle stops the observer together with the views.
        val lv = fragment.viewLifecycleOwner
        lv.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            ObjectInfoObserver(fragment, text, view, checkBox, view2, mSpinner, value, text2, value2, view3, view4, fontStyle)
        )
    }
}
