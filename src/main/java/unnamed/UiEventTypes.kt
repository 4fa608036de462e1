/*
 * Declares the small types that a UI event dispatcher's kinds pass around. These are a Payload fed
 * to two listeners in turn, a sink for every value of a flow, a two-state dialog result, a
 * suspending form sender that refuses by throwing, and a tab adapter that reads its loaded state
 * from a source. The typealiases give the contact-developer send outcomes and two error types the
 * names the dispatcher's call sites use.
 */
package unnamed

import net.syronix.metatrader5.ui.about.ContactDevViewModel

// The values and targets that UiEventDispatcher's kinds work with, written from its call sites.

/** A value that a dialog's two listeners are handed in turn ([DialogSpec.secondary], [DialogSpec.primary]). */
interface Payload

/** The listener that sees a [Payload] first. */
fun interface ValueSink {
    fun onValue(value: Payload)
}

/** The listener that handles a [Payload] after the [ValueSink]. */
fun interface ValueHandler {
    fun handle(value: Payload)
}

/** Takes every value of the flow that it collects (UiEventDispatcher kind 7). */
fun interface AuthProvider {
    fun dispatch(value: Any?)
}

/** How a dialog was left: confirmed ([OK]) or not. */
enum class DialogResult {
    OK,
    CANCEL,
}

/** The values of a form, as its screen hands them over for sending. */
interface FormInput

/** A form's values were refused: the form stays as it is. */
open class FormException(message: String? = null) : Exception(message)

/** Sends a form's values; a refused form throws [FormException]. */
fun interface FormHandler {
    /**
     * Being suspend, this can only be called from a coroutine or another suspend function, and a
     * refusal arrives as a thrown FormException rather than a returned value.
     */
    suspend fun submit(input: FormInput)
}

/** A form screen's checker: hands each form to its [handler]. */
class FormValidator(@JvmField val handler: FormHandler)

/** The state a tab's content was loaded to; [currentState] is the latest, an [ErrorResult] after a failed load. */
fun interface TabSource {
    /**
     * The state is untyped and may be null, so callers must check it, for example for ErrorResult,
     * before using it.
     */
    fun currentState(): Any?
}

/** A tab's content: loaded from [source], loaded again by [reload] (forced when true). */
interface TabAdapter {
    val source: TabSource

    fun reload(force: Boolean)
}

/** The outcome of sending a message to the developer. */
typealias ContactDevEvent = ContactDevViewModel.SendResult

/** The message to the developer was sent. */
typealias ContactDevSubmitted = ContactDevViewModel.SendResult.SentSuccess

/** Sending the message to the developer failed. */
typealias ContactDevError = ContactDevViewModel.SendResult.Error

/** The message service does not take messages for this server (the report's refusal). */
typealias NotSupportedException = ValidationError

/** The broker of the current server takes the message first (the report's first attempt). */
typealias BrokerNotSupportedException = LoadError
