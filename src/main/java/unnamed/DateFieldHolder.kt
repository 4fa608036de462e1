/*
 * Interface exposing the text view in which a screen shows the picked date.
 */
package unnamed

import android.widget.TextView

/**
 * A screen with a date field: the text view that shows the picked date.
 */
interface DateFieldHolder {
    val dateText: TextView
}
