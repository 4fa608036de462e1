/*
 * Two helpers live here. One runs a suspending callback so that any failure it throws also carries
 * the earlier cause as a suppressed exception. The other builds a message by filling %s
 * placeholders in order, and still produces text when an argument's toString throws.
 */
package unnamed

import java.util.logging.Level
import java.util.logging.Logger

// Runs the callback and keeps the original cause attached to any new failure.
suspend fun handleException(completion: ThrowingCompletion, callback: suspend (ThrowingCompletion, Throwable?) -> Unit, cause: Throwable?) {
    try {
        callback.invoke(completion, cause)
    } catch (closeException: Throwable) {
        // The identity check stops an exception from being added as suppressed to itself, which
        // addSuppressed rejects. A null cause adds nothing, and if the callback completes normally
        // the cause is not rethrown.
        if (cause != null && cause !== closeException) {
            closeException.addSuppressed(cause)
        }
        throw closeException
    }
}

// Substitutes each "%s" with the next argument; leftover arguments are appended in brackets.
fun format(template: String, vararg args: Any?): String {
    @Suppress("UNCHECKED_CAST")
    val objectArray = args as Array<Any?>
    val length = objectArray.size
    var index = 0
    while (index < length) {
        val arg = objectArray[index]
        // If an argument's toString throws, it is replaced by its class name and identity hash in
        // angle brackets and a warning is logged, so formatting itself does not fail.
        objectArray[index] = if (arg == null) "null" else try {
            arg.toString()
        } catch (exception: Exception) {
            val unknownString =
                "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"
            Logger.getLogger("com.google.common.base.Strings")
                .logp(
                    Level.WARNING,
                    "com.google.common.base.Strings",
                    "lenientToString",
                    "Exception during lenientFormat for $unknownString",
                    exception
                )
            "<$unknownString threw ${exception.javaClass.name}>"
        }
        index++
    }
    // The capacity guess adds 16 characters per argument, so a 10-character template with 2
    // arguments starts at 42.
    val builder = StringBuilder(template.length + (length shl 4))
    var templateStart = 0
    var i = 0
    while (i < objectArray.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(objectArray[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)
    // Arguments left over after the placeholders run out are appended in brackets, so format("a
    // %s", 1, 2, 3) gives "a 1 [2, 3]". Placeholders left without an argument stay in the text as
    // a literal %s.
    if (i < objectArray.size) {
        builder.append(" [")
        builder.append(objectArray[i++])
        while (i < objectArray.size) {
            builder.append(", ")
            builder.append(objectArray[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}
