/*
 * Attaches the form's listeners, then collects the view model's state for as long as the coroutine
 * runs. The fragment builds the watchers with the numbers 1, 2, 8 and 16 and the agreement handler
 * with 24, all passed as they stand. Collecting comes last because it suspends, and code placed
 * after it would run only once collection ends. Each state is cast to FeedbackState, and canSend
 * alone decides whether the button is enabled.
 */
package unnamed

import android.widget.CheckBox
import android.widget.EditText
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.common.ui.TextInput
import net.syronix.metatrader5.ui.about.ContactDevFragment
import net.syronix.metatrader5.ui.common.RobotoButton

/**
 * The contact form's fields while its view lives (FragmentSetupCoroutine kind 0, the only kind):
 * every edit and the agreement go into the view model's feedback state, and the send button
 * follows that state and sends the form.
 */
class ContactFormCoroutine(
    private val fragment: ContactDevFragment,
    private val name: TextInput,
    private val email: TextInput,
    private val title: TextInput,
    private val description: EditText,
    private val agreement: CheckBox,
    private val send: RobotoButton,
    completion: Continuation<*>?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        name.addTextWatcher(fragment.watcher(1))
        email.addTextWatcher(fragment.watcher(2))
        title.addTextWatcher(fragment.watcher(8))
        description.addTextChangedListener(fragment.watcher(16))
        agreement.setOnClickListener(ViewActionHandler(fragment, agreement, 24))
        send.setOnClickListener { fragment.send() }
        // the button follows the state, whichever field changed it
        fragment.getViewModel().stateHolder.collect { send.isEnabled = (it as FeedbackState).canSend }
    }
}
