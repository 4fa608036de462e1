/*
 * Validates the address form, copies the trimmed values and the picked documents into the
 * registration object from AccountRegistration.getInstance(), and sends that object through the
 * view model's events. Every field is checked, and its error set or cleared, before the first
 * return, so all errors show at once. The sending flag is raised before the registration is filled
 * and cleared only after send returns, so a run that starts while another is still sending stops
 * after refreshing the errors.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import net.syronix.metatrader5.R

/**
 * Takes the address step's form: every field filled, a city of at least 2 and a street address
 * of at least 6 characters, and, where the group asks for documents, the identity document's front and the
 * address document. A form that passes goes into the registration, and the screen is told to move
 * on (fieldEvents); otherwise each field shows its error.
 */
class SubmitAddressCoroutine(
    private val viewModel: AddressViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        // A minimum of 1 means country, region and zip fail only when they are empty after
        // trimming.
        val country = check(vm.countryValue, vm.countryError, 1, R.string.required_field)
        val region = check(vm.regionValue, vm.regionError, 1, R.string.required_field)
        val city = check(vm.cityValue, vm.cityError, 2, R.string.city_required_or_short)
        val zip = check(vm.zipValue, vm.zipError, 1, R.string.required_field)
        val address = check(vm.addressValue, vm.addressError, 6, R.string.address_required_or_short)
        val documents = vm.documents
        // Documents count as missing only when documentsNeeded holds exactly true; the identity
        // document's back side is optional and never checked.
        val missing = vm.documentsNeeded.value == true &&
            (documents[R.id.identity_document_front] == null || documents[R.id.address_document_front] == null)
        // The document error is set or cleared on every run, so a corrected form loses its old
        // error even when another field still fails.
        vm.documentsError.value = if (missing) ErrorMessage2(R.string.documents_required) else null
        // A run that finds sending already true returns here having only refreshed the errors, so
        // overlapping submits send one registration.
        if (country == null || region == null || city == null || zip == null || address == null || missing || vm.sending.value == true)
            return
        vm.sending.value = true
        val registration = AccountRegistration.getInstance()
        registration.country = country
        registration.stateName = region
        registration.city = city
        registration.zip = zip
        registration.address = address
        // listOfNotNull drops an absent back side, so the list holds one or two passport pages,
        // front first.
        registration.documents = listOfNotNull(
            documents[R.id.identity_document_front]?.let { IdentityDocument(IdentityDocumentType.PASSPORT, DocumentSide.FRONT, it, null) },
            documents[R.id.identity_document_back]?.let { IdentityDocument(IdentityDocumentType.PASSPORT, DocumentSide.BACK, it, null) },
        )
        // The address document is always stored with the UTILITY_BILL type; the list is empty only
        // when documents were not needed and none was picked.
        registration.documentScans = listOfNotNull(
            documents[R.id.address_document_front]?.let { AddressDocument(AddressDocumentType.UTILITY_BILL, it, null) },
        )
        // the button stays off until the screen has taken the event, so a second tap sends nothing
        vm.events.send(registration)
        vm.sending.value = false
    }

    /** the field's trimmed text, or null with its error shown when it is shorter than [min] */
    private fun check(value: VersionState, error: VersionState, min: Int, message: Int): String? {
        // The stored value is cast to String, so the field must hold text; "  Rome " trims to
        // "Rome", length 4, which passes the city minimum of 2 but would fail the address minimum
        // of 6.
        val text = (value.value as String).trim()
        error.value = if (text.length < min) ErrorMessage2(message) else null
        return if (text.length < min) null else text
    }
}
