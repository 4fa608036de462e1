/*
 * A FlowCollector that recolours one confirmation code field for each emitted value. The field is
 * looked up on every emit, so if it is absent at that moment the value is skipped without error.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment

/**
 * Colours the entered confirmation code by its verification state: variant 0 the phone code,
 * any other the email code. No error gives the valid colour, an error the invalid one.
 */
class PersonalDataCollector(
    @JvmField val fragment: PersonalDataFragment,
    @JvmField val validColor: Int,
    @JvmField val invalidColor: Int,
    @JvmField val variant: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val field = if (variant.toInt() == 0) fragment.phoneConfirmationField else fragment.emailConfirmationField
        // Any non-null value counts as an error.
        field?.setValueColor(if (value == null) validColor else invalidColor)
    }
}
