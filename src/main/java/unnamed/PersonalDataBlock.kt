package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment

/**
 * Runs while the personal data view is at least STARTED: collects the phone and the email
 * verification state of the fragment's view model, each in its own coroutine of the scope.
 */
class PersonalDataBlock(
    @JvmField val fragment: PersonalDataFragment,
    @JvmField val validColor: Int,
    @JvmField val invalidColor: Int,
    completion: Continuation<*>?,
) : TypedRecordBase(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var scope: CoroutineScope? = null

    override fun invoke(receiver: Any?, continuation: Any?): Any? =
        (create(continuation as Continuation<*>?, receiver) as PersonalDataBlock).invokeSuspend(Result.success(Unit))

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val block = PersonalDataBlock(fragment, validColor, invalidColor, completion)
        block.scope = value as CoroutineScope?
        return block
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        ResultChecks.throwOnFailure(outcome.getOrElse(ResultChecks::failure))
        val scope = this.scope!!
        CoroutineBuilders.launch(scope, null, null, PersonalDataSuspend(fragment, validColor, invalidColor, null, 0), 3)
        CoroutineBuilders.launch(scope, null, null, PersonalDataSuspend(fragment, validColor, invalidColor, null, 1), 3)
        return Unit
    }
}
