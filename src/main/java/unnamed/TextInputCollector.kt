/*
 * Collects password strings into a TextInput, writing only when the shown text differs.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import net.syronix.common.ui.TextInput

/**
 * Shows a password state of the change password screen in its field ([field] 0 the current
 * password, 1 the confirmation): a value that differs from the typed text replaces it.
 */
class TextInputCollector(private val input: TextInput, private val field: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value clears the field; a value that isn't a String throws ClassCastException.
        val text = value as String? ?: ""
        if (input.text?.toString() != text)
            input.setText(text)
    }
}
