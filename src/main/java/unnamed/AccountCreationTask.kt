/*
 * Validates the registration form held by a RegistrationViewModel, copies its values into the
 * AccountRegistration instance and asks AccountsBase to allocate an account on the given server
 * record. create() is a suspend function. The top-level function wraps it as a two-argument block
 * that starts it on the continuation it is handed. The view model's serverListener is subscribed
 * to Publisher topic 49 once validation passes, and is unsubscribed at the end unless the
 * allocation call returns nonzero.
 */
package unnamed

import android.text.TextUtils
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.PhoneValidator
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.tools.Journal
import net.syronix.tools.Settings
import net.syronix.ui.Publisher

class AccountCreationTask(private val host: RegistrationViewModel, private val record: ServerRecord) {

    suspend fun create() {
        val selectedGroup = host.selectedGroup
        val email = host.email
        val firstName = host.login
        val serverListener = host.serverListener

        // The phone is normalized once, and that normalized form is both validated and stored in
        // the registration.
        val phone = PhoneValidator.normalize(host.phone.value)

        // every field is validated, even if an earlier one already failed
        val loginValid = host.validateLogin(firstName.value)
        val emailValid = host.validateEmail(email.value)
        val phoneValid = host.validatePhone(phone)

        // A missing group fails silently here: nothing is emitted and no listener has been
        // subscribed yet.
        if (selectedGroup.value == null || !loginValid || !emailValid || !phoneValid)
            return

        // The checks below read the fields back from this instance, not from the view model.
        val registration = AccountRegistration.getInstance()

        registration.selectServer(record)
        registration.group = selectedGroup.value
        registration.firstName = firstName.value
        registration.email = email.value
        registration.phone = phone

        host.events.emit(AccountAllocationStarted)

        // The hasHandler check keeps repeated calls from registering serverListener twice on topic
        // 49.
        if (!Publisher.hasHandler(49, serverListener))
            Publisher.subscribe(49, serverListener)

        val state = registration.state
        // A request is only attempted for state 2 or 3 with nothing in progress; otherwise control
        // falls through to the unsubscribe at the end.
        if ((state == 2 || (state == 3 && registration.state == 3)) && !registration.inProgress) {

            val group = registration.group?.name
            val accountsBase = AccountsBase.getInstance()

            val server = registration.selectedServer
            // Any missing value skips the request in the same way, including a server hash that is
            // not exactly 16 bytes or a negative leverage or deposit.
            if (server != null && server.hash.size == 16 &&
                registration.leverage >= 0 && registration.deposit >= 0 &&
                !TextUtils.isEmpty(registration.firstName) && !TextUtils.isEmpty(registration.email) &&
                !TextUtils.isEmpty(registration.phone) && !TextUtils.isEmpty(group) &&
                !TextUtils.isEmpty(server.company)
            ) {

                val name = registration.firstName
                val lastName = registration.lastName
                // For example, first name Ann and last name Lee give "Ann Lee"; a null last name
                // leaves only the first name.
                val name2 = if (lastName != null) StringFormatter.concat(name, " ", lastName) else name
                val currency = AccountRegistration.getSupportedCurrency()
                val utmCampaign = Settings.getString("Preferential.UtmCampaign", null)
                val utmSource = Settings.getString("Preferential.UtmSource", null)

                accountsBase.setCampaign(utmCampaign)
                accountsBase.setLeadSource(utmSource)

                val requestParams = registration.buildRequestParams()
                // In state 2 no document profile is sent; otherwise the identity and address
                // documents are serialized into one value.
                val profile = if (registration.state == 2) null else {
                    val profile2 = ChannelHolder2(14.toByte(), false)
                    profile2.setIdentityDocuments(registration.documents)
                    profile2.setAddressDocuments(registration.documentScans)
                    profile2.serializeDocuments()
                }
                var country = registration.country
                if (TextUtils.isEmpty(country)) {
                    // A stored country is kept only when it matches a name in
                    // CountryRegionData.COUNTRIES; a null or unknown one becomes the empty string.
                    country = Settings.getString("Status", LocaleUtils.getCurrentLocale().getDisplayCountry(Locale.ENGLISH))
                    if (country == null || CountryRegionData.COUNTRIES.none { country == it.name })
                        country = ""
                }

                Journal.debug("start account allocation")
                val locale = Locale.getDefault()
                val c = if (locale == null) 0 else LocaleUtils.getLanguageId(LocaleUtils.getIso3Language(locale))

                val res = accountsBase.accountsCallForVerifyInfo(
                    server.hash, currency, name2, registration.phone, registration.email, group,
                    registration.leverage, registration.deposit, c, 1,
                    country, registration.zip, registration.stateName, registration.city, registration.address,
                    profile, requestParams
                )
                // A nonzero result resets the loader and progress, then returns before the
                // unsubscribe below, so serverListener stays on topic 49.
                if (res != 0) {
                    registration.loader.setValue(null)
                    registration.progress = 0
                    return
                }
            }
        }
        Publisher.unsubscribe(49, serverListener)
    }
}

/**
 * The task as a coroutine block (scope, continuation), the form ConfirmationNotifier launches in the
 * view model's scope; the coroutine's own continuation comes with the launch.
 */
@Suppress("UNCHECKED_CAST")
fun AccountCreationTask(host: RegistrationViewModel, record: ServerRecord, completion: Continuation<*>?): Function2<Any?, Any?, Any?> =
    { _, continuation -> AccountCreationTask(host, record)::create.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>) }
