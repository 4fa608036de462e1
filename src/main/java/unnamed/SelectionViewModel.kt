/*
 * Starts from an empty set, so observers receive a non-null value as soon as they attach.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the items the user has selected, in the order they were selected, for the screen to
 * observe.
 */
class SelectionViewModel : ViewModel() {
    @JvmField
    val selection = MutableLiveData<Set<*>>(emptySet<Any?>())
}
