/*
 * A single suspending entry point that takes nullable extras and a context and answers whether the
 * extras were handled.
 */
package unnamed

import android.content.Context
import android.os.BaseBundle

/**
 * What the push job service hands each job's extras to: the extras of a push or of a token change,
 * told apart by their "intent_action". Returns false for an action it does not know.
 */
interface PushIntentHandler {
    suspend fun handleIntent(bundle: BaseBundle?, context: Context): Boolean
}
