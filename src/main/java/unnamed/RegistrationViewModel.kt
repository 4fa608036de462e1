/*
 * Holds the state of an account registration form as observable flows, checks its fields and
 * verification codes, and passes the collected data to the shared AccountRegistration object. Most
 * input fields pair a writable MutableStateFlow with a read-only view and an error flow; the
 * validate methods set that error flow to an ErrorMessage2, or to null when the input passes.
 * Group, leverage, currency and deposit choices cascade: refreshGroups filters the selected
 * server's groups, and applyGroup derives the leverage and deposit options from the chosen group.
 * A verification status goes through loadVerifyStatus, which either stores the code hashes for the
 * user to answer or calls submitRegistration directly, and that method ends by emitting a
 * registration event on events.
 */
package unnamed

import android.text.TextUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import net.syronix.metatrader5.PhoneValidator
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.ui.accounts.fragments.AccountParamsFragment
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.types.ServerLabelInfo
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.metatrader5.types.VerifyInfo
import net.syronix.ui.Publisher
import java.util.Locale

/**
 * The AgreementViewModel base supplies agreedFlow, validateAgreed and computeEnabledFlags, which
 * submitRegistration uses to check agreements on the hedgeMode path.
 */
class RegistrationViewModel(val host: CacheLoader) : AgreementViewModel() {

    /**
     * Picks which branch submitRegistration takes and is passed to findGroups in refreshGroups; it
     * is separate from hedgeEnabled, which only filters groups by their isHedge flag.
     */
    @JvmField
    var hedgeMode = false

    // Personal fields -----------------------------------------------------------------------------------------------------
    @JvmField
    val login = MutableStateFlow("")
    val loginFlow = login.asStateFlow()
    val loginError = MutableStateFlow<ErrorMessage2?>(null)
    val loginErrorFlow = loginError.asStateFlow()

    @JvmField
    val password = MutableStateFlow("")
    val passwordFlow = password.asStateFlow()
    val passwordError = MutableStateFlow<ErrorMessage2?>(null)
    val passwordErrorFlow = passwordError.asStateFlow()

    @JvmField
    val firstName = MutableStateFlow("")
    val firstNameFlow = firstName.asStateFlow()
    val firstNameError = MutableStateFlow<ErrorMessage2?>(null)
    val firstNameErrorFlow = firstNameError.asStateFlow()

    @JvmField
    val birthTimestamp = MutableStateFlow<Long?>(null)
    val birthTimestampFlow = birthTimestamp.asStateFlow()
    val birthError = MutableStateFlow<ErrorMessage2?>(null)
    val birthErrorFlow = birthError.asStateFlow()

    @JvmField
    val phone = MutableStateFlow("")
    val phoneFlow = phone.asStateFlow()
    val phoneError = MutableStateFlow<ErrorMessage2?>(null)
    val phoneErrorFlow = phoneError.asStateFlow()

    val items = MutableStateFlow(emptyList<Any>())
    val itemsFlow = items.asStateFlow()

    /**
     * Must be non-null before refreshGroups can load groups, before applyGroup can look up server
     * leverages, and before either submission branch can emit its event.
     */
    val server = MutableStateFlow<ServerRecord?>(null)
    val serverFlow = server.asStateFlow()

    val groupSelection = MutableStateFlow<ServerLabelInfo.Group?>(null)
    val groupSelectionFlow = groupSelection.asStateFlow()

    @JvmField
    val email = MutableStateFlow("")
    val emailFlow = email.asStateFlow()
    val emailError = MutableStateFlow<ErrorMessage2?>(null)
    val emailErrorFlow = emailError.asStateFlow()

    @JvmField
    val accountType = MutableStateFlow(AccountType.UNKNOWN)
    val accountTypeFlow = accountType.asStateFlow()

    val pendingErrorFlow = MutableStateFlow<ErrorMessage2?>(null).asStateFlow()

    // Events for the registration screen
    val events = MutableSharedFlow<Any>()
    /**
     * Carries RequestCompleted, RequestFailed, RegisterOnServer and RegisterWithGroup; as a
     * MutableSharedFlow with no replay, an event emitted while nothing collects is dropped.
     */
    val eventsFlow = events.asSharedFlow()

    // Registration contract -----------------------------------------------------------------------------------------------
    @JvmField
    val locale = MutableStateFlow<Locale?>(null)
    val localeFlow = locale.asStateFlow()
    @JvmField
    val residence = MutableStateFlow<String?>(null)

    /** The servers the registration may use, as the personal data page got them. */
    @JvmField
    val servers = MutableStateFlow<List<ServerRecord>>(emptyList())
    val residenceFlow = residence.asStateFlow()
    val selectedGroup = MutableStateFlow<ServerLabelInfo.Group?>(null)
    val selectedGroupFlow = selectedGroup.asStateFlow()
    val availableGroups = MutableStateFlow<List<ServerLabelInfo.Group>?>(null)
    val availableGroupsFlow = availableGroups.asStateFlow()

    /**
     * The start value 100_000 is in applyGroup's fallback deposit list, so it survives group
     * changes unless a group sets its own defaultDeposit.
     */
    val deposit = MutableStateFlow(100_000)
    val depositFlow = deposit.asStateFlow()
    val depositOptions = MutableStateFlow(emptyList<Int>())
    val depositOptionsFlow = depositOptions.asStateFlow()

    /**
     * When no group is selected yet, refreshGroups prefers a group in this currency; applyGroup
     * then replaces it with the chosen group's currency.
     */
    val currencyCode = MutableStateFlow<String?>(AccountRegistration.getSupportedCurrency())
    val currencyCodeFlow = currencyCode.asStateFlow()

    val leverages = MutableStateFlow(emptyList<Int>())
    val leveragesFlow = leverages.asStateFlow()
    /**
     * Starts at 1, the same value applyGroup falls back to when no leverage list is available.
     */
    @JvmField
    val leverage = MutableStateFlow(1)
    val leverageFlow = leverage.asStateFlow()

    /**
     * A requested setting: refreshGroups forces it to false whenever the server has no hedge
     * groups.
     */
    val hedgeEnabled = MutableStateFlow(true)
    val hedgeEnabledFlow = hedgeEnabled.asStateFlow()
    /**
     * True only when the server offers both hedge and non-hedge groups, so there is a real choice
     * to offer.
     */
    val hasHedgeGroups = MutableStateFlow(false)
    val hasHedgeGroupsFlow = hasHedgeGroups.asStateFlow()

    //------------------------------------------------------------------------------------------------------------------------
    // Codes
    val phoneVerifyCode = MutableStateFlow("")
    val phoneVerifyCodeFlow = phoneVerifyCode.asStateFlow()
    val phoneVerifyError = MutableStateFlow<ErrorMessage2?>(null)
    val phoneVerifyErrorFlow = phoneVerifyError.asStateFlow()

    val emailVerifyCode = MutableStateFlow("")
    val emailVerifyCodeFlow = emailVerifyCode.asStateFlow()
    val emailVerifyError = MutableStateFlow<ErrorMessage2?>(null)
    val emailVerifyErrorFlow = emailVerifyError.asStateFlow()

    val countryCodes = CountryRegionData()

    /**
     * loadVerifyStatus removes this listener from Publisher subscription 49 as soon as it handles
     * a status.
     */
    @JvmField
    val serverListener = RegistrationEventListener(this, 0)

    /**
     * When this is null or both of its hashes are all zero, checkVerifyHash accepts any code.
     */
    val verifyInfo = MutableStateFlow<VerifyInfo?>(null)
    val verifyInfoFlow = verifyInfo.asStateFlow()

    @JvmField
    val statusListener = RegistrationEventListener(this, 1)

    /**
     * The length rules of validateName run first, and AccountController.validate is reached only
     * when they pass; for "a" the error is name_to_short.
     */
    fun validateLogin(s: String): Boolean {
        val error = validateName(s) ?: AccountController.validate(s)
        loginError.value = error
        return error == null
    }

    /**
     * Pure check that sets no flow, so each caller stores the result itself: null or "" gives
     * name_required, a one-character string gives name_to_short with the argument 2, and anything
     * longer gives null.
     */
    fun validateName(s: String?): ErrorMessage2? =
        if (s.isNullOrEmpty()) {
            ErrorMessage2(R.string.name_required)
        } else if (s.length < 2) {
            FormattedText(arrayOf<Any>(2), R.string.name_to_short)
        } else {
            null
        }

    fun validateEmail(s: String): Boolean {
        val error = when {
            s.isEmpty() -> ErrorMessage2(R.string.email_required)
            s.length < 8 || !AccountParamsFragment.EMAIL_PATTERN.matcher(s)
                .matches() ->
                ErrorMessage2(R.string.incorrect_email_address)

            else -> null
        }
        emailError.value = error
        return error == null
    }

    /**
     * Only timestamps strictly later than latestBirthDate fail; a timestamp exactly equal to it
     * passes.
     */
    fun validateBirthDate(l: Long?): Boolean {
        val error = if (l == null) {
            ErrorMessage2(R.string.required_field)
        } else if (l > AccountController.latestBirthDate()) {
            ErrorMessage2(R.string.at_least_18_years)
        } else {
            null
        }
        birthError.value = error
        return error == null
    }

    // Verify --------------------------------------------------------------------------------------------------------------
    fun validatePhone(s: String): Boolean {
        // The raw length must be 11 to 32 characters; anything outside that range, too long as
        // well as too short, yields phone_to_short. Inside the range, the normalized number must
        // still have at least 11 characters and pass PhoneValidator.
        val error = if (s.isEmpty()) {
            ErrorMessage2(R.string.phone_required)
        } else if (s.length in 11..32) {
            val validator = PhoneValidator()
            val normalized = PhoneValidator.normalize(s)
            if (normalized != null && normalized.length >= 11 && validator.validate(normalized)) {
                null
            } else {
                ErrorMessage2(R.string.incorrect_phone_number)
            }
        } else {
            ErrorMessage2(R.string.phone_to_short)
        }
        phoneError.value = error
        return error == null
    }

    /**
     * The current phone text is the hash key, so editing the phone after verifyInfo arrives makes
     * a correct code fail.
     */
    fun verifyPhoneCode(s: String): Boolean = checkVerifyHash(
        phone.value,
        s,
        verifyInfo.value?.phoneHash,
        phoneVerifyError
    )

    /**
     * Same check as verifyPhoneCode, keyed by the current email text and compared with emailHash.
     */
    fun verifyEmailCode(s: String): Boolean = checkVerifyHash(
        email.value,
        s,
        verifyInfo.value?.emailHash,
        emailVerifyError
    )

    // Data collection procedures ------------------------------------------------------------------------------------------
    fun createAccountParams(): AccountParams = AccountParams(
        login.value,
        password.value,
        firstName.value,
        accountType.value.ordinal,
        email.value,
        phone.value,
        birthTimestamp.value ?: Long.MIN_VALUE,
        locale.value,
        residence.value
    )

    /**
     * submitRegistration reads group, deposit, leverage and configured back from the result to
     * decide what to copy into AccountRegistration.
     */
    fun createServerParams(useState: Boolean): ServerParams = ServerParams(
        selectedGroup.value,
        leverage.value,
        deposit.value,
        useState
    )

    /**
     * Every check runs without short-circuiting, so all error flows refresh in one pass. The
     * password goes through validateName first, so a one-character password gets name_to_short,
     * while firstName only gets AccountController.validate.
     */
    fun isFormValid(): Boolean {
        val loginValid = validateLogin(login.value)
        val firstNameResult = AccountController.validate(firstName.value)
        firstNameError.value = firstNameResult
        val passwordResult = validateName(password.value) ?: AccountController.validate(password.value)
        passwordError.value = passwordResult
        val phoneValid = validatePhone(phone.value)
        val emailValid = validateEmail(email.value)
        val birthValid = validateBirthDate(birthTimestamp.value)
        return loginValid && firstNameResult == null && passwordResult == null && birthValid && phoneValid && emailValid
    }

    // Verification --------------------------------------------------------------------------------------------------------
    suspend fun loadVerifyStatus(status: Int) {
        // Unsubscribing first keeps a later status from being handled again, and RequestCompleted
        // is emitted before branching so the screen gets it on success and failure alike.
        Publisher.unsubscribe(49, serverListener)
        events.emit(RequestCompleted)
        // A nonzero status is handed on in RequestFailed, and verification stops there.
        if (status != 0) {
            events.emit(RequestFailed(status))
            return
        }
        val info = AccountsBase.getInstance().accountsGetVerifyInfo()
        val phone = info.phoneHash.hasNonZero()
        val email = info.emailHash.hasNonZero()
        // If either hash has a nonzero byte, the codes must be entered by the user, so the info is
        // stored and submission waits.
        if (phone || email) {
            verifyInfo.value = info
            return
        }
        // With no hashes to answer, both codes are cleared to 0 before submitting directly.
        AccountRegistration.getInstance().apply {
            phoneCode = 0L
            emailCode = 0L
        }
        submitRegistration()
    }

    suspend fun submitRegistration() {
        // The hedgeMode branch additionally requires a group, a deposit where needed, accepted
        // agreements and a server; the other branch needs only valid fields and codes.
        if (hedgeMode) {
            if (isFormValid()) {
                val preliminary = createServerParams(hedgeMode)
                val preliminaryGroup = preliminary.group
                val depositRequired = preliminary.configured

                // These strings are only compared with null and act as a gate; they are not shown
                // anywhere.
                val depositError = when {
                    preliminaryGroup == null -> "Group is not defined"
                    preliminary.deposit == null && depositRequired -> "Deposit is not defined"
                    else -> null
                }

                if (depositError == null) {
                    val agreements = selectedGroup.value?.agreements ?: emptyArray<ServerLabelInfo.Agreement>()
                    val agreementsList = agreements.asList()
                    val requiredCount = AgreementViewModel.computeFlags(agreementsList)
                    val validCount = computeEnabledFlags(agreementsList)

                    // The agreement box must be checked and the enabled-agreement count must equal
                    // the required count; with no selected group, both counts come from an empty
                    // list.
                    if (validateAgreed(agreedFlow.value as Boolean) && requiredCount == validCount) {
                        // Both codes are checked again here, so their error flows are refreshed
                        // even if they were checked earlier.
                        val phoneValid = verifyPhoneCode(phoneVerifyCode.value)
                        val emailValid = verifyEmailCode(emailVerifyCode.value)
                        if (phoneValid && emailValid) {
                            val randomAccount = server.value
                            if (randomAccount != null) {
                                val params = createAccountParams()
                                val serverParams = createServerParams(true)

                                // Personal data is stored before the group, leverage and deposit
                                // are copied into AccountRegistration.
                                AccountSettingsSaver.setParams(params)
                                val registration = AccountRegistration.getInstance()
                                // An unconfigured result falls back to the Preliminary group with
                                // deposit 0, and leverage is left unchanged.
                                if (serverParams.configured) {
                                    serverParams.group?.let { registration.group = it }
                                    registration.leverage = serverParams.leverage
                                    serverParams.deposit?.let { registration.deposit = it }
                                } else {
                                    registration.group = serverParams.group ?: ServerLabelInfo.Group.Preliminary
                                    registration.deposit = 0
                                }

                                val codes = AccountRegistration.getInstance()
                                // agreementCount is only set on this branch; the other branch
                                // never writes it.
                                codes.agreementCount = validCount
                                codes.phoneCode = parseCode(phoneVerifyCode.value)
                                codes.emailCode = parseCode(emailVerifyCode.value)

                                // allocate runs only if selectServer succeeds. The
                                // event is emitted only when both return true.
                                if (codes.selectServer(randomAccount) && codes.allocate()) {
                                    events.emit(RegisterOnServer(randomAccount, hedgeMode))
                                }
                            }
                        }
                    }
                }
            }
        } else if (isFormValid()) {
            // Here createServerParams gets hedgeMode, which is false on this branch.
            val phoneValid = verifyPhoneCode(phoneVerifyCode.value)
            val emailValid = verifyEmailCode(emailVerifyCode.value)
            if (phoneValid && emailValid) {
                AccountSettingsSaver.setParams(createAccountParams())
                val serverParams = createServerParams(hedgeMode)

                val registration = AccountRegistration.getInstance()
                if (serverParams.configured) {
                    serverParams.group?.let { registration.group = it }
                    registration.leverage = serverParams.leverage
                    serverParams.deposit?.let { registration.deposit = it }
                } else {
                    registration.group = serverParams.group ?: ServerLabelInfo.Group.Preliminary
                    registration.deposit = 0
                }

                val codes = AccountRegistration.getInstance()
                codes.phoneCode = parseCode(phoneVerifyCode.value)
                codes.emailCode = parseCode(emailVerifyCode.value)

                val randomAccount = server.value
                val group = selectedGroup.value
                // No agreement check happens on this branch, but the event still needs both a
                // server and a selected group.
                if (randomAccount != null && group != null) {
                    events.emit(RegisterWithGroup(randomAccount, group))
                }
            }
        }
    }

    // Registration contract ----------------------------------------------------------------------------------------------------
    fun setHedgeEnabled(
        enabled: Boolean
    ) {
        // The early return ends the mutual calls with refreshGroups. If hedgeEnabled is true and
        // the server has no hedge groups, refreshGroups calls setHedgeEnabled(false), which calls
        // refreshGroups again; that inner call returns here and applies the filtered list, so the
        // outer pass finds the list unchanged.
        if (hedgeEnabled.value == enabled) return
        hedgeEnabled.value = enabled
        refreshGroups()
    }

    fun refreshGroups() {
        // Returns quietly when there is no server or findGroups yields null, leaving the current
        // groups in place.
        val server = server.value ?: return
        val groups = AccountRegistration.getInstance()
            .findGroups(server.hash, hedgeMode)
            ?.asList() ?: return

        val hedgeCount = groups.count { it.isHedge }
        val canonicalCount = groups.size - hedgeCount
        hasHedgeGroups.value = hedgeCount > 0 && canonicalCount > 0

        // residence holds a country name, which is turned into an ISO2 code by exact name match;
        // if nothing matches, isoCode is null and no country filtering happens.
        val isoCode = residence.value?.let { countryName ->
            CountryRegionData.COUNTRIES
                .firstOrNull { it.name == countryName }
                ?.iso2
        }

        val hedgeEnabledActual = hedgeEnabled.value && hedgeCount > 0
        setHedgeEnabled(hedgeEnabledActual)

        // Groups limited to other countries are skipped
        val matchingCountries = groups
            .filter { isoCode.isNullOrEmpty() || it.getCountries().isEmpty() || isoCode in it.getCountries() }
        val filteredGroups = matchingCountries
            .filter { it.isHedge == hedgeEnabledActual }

        // Only a changed list triggers a new selection: first the current group by name, otherwise
        // the first group in currencyCode, otherwise the first group.
        if (availableGroups.value != filteredGroups) {
            availableGroups.value = filteredGroups
            val currentGroup = selectedGroup.value
            val currency = currencyCode.value
            val group = (if (currentGroup == null) {
                filteredGroups.firstOrNull { TextUtils.equals(currency, it.currency) }
            } else {
                filteredGroups.firstOrNull { TextUtils.equals(currentGroup.name, it.name) }
            }) ?: filteredGroups.firstOrNull()
            // An empty filtered list leaves the previous selectedGroup and its derived values
            // untouched.
            if (group != null) {
                applyGroup(group)
            }
        }
    }

    fun applyGroup(group: ServerLabelInfo.Group) {
        selectedGroup.value = group

        val labels =
            ServersBase.getInstance().getLabelInfo(server.value?.hash)
        // Leverage precedence: a positive group defaultLeverage alone, else the group's non-empty
        // leverages, else the server label leverages, else [1]. leverage is reset to the first
        // entry, so earlier choices are lost.
        var preferredLeverages =
            labels?.leverages?.asList()?.takeIf { it.isNotEmpty() } ?: listOf(1)
        if (group.defaultLeverage > 0) {
            preferredLeverages = listOf(group.defaultLeverage)
        } else {
            val groupLeverages = group.leverages
            if (groupLeverages != null && groupLeverages.isNotEmpty()) {
                preferredLeverages = groupLeverages.asList()
            }
        }
        leverages.value = preferredLeverages
        leverage.value = preferredLeverages.first()

        if (currencyCode.value != group.currency) {
            currencyCode.value = group.currency
        }

        // A positive defaultDeposit becomes the only option; otherwise a fixed list from 3_000 to
        // 5_000_000 is offered.
        val preferredDeposits = if (group.defaultDeposit > 0) {
            listOf(group.defaultDeposit)
        } else {
            listOf(3_000, 5_000, 10_000, 25_000, 50_000, 100_000, 500_000, 1_000_000, 5_000_000)
        }
        depositOptions.value = preferredDeposits

        // The current deposit is kept if it is offered. For example, 100_000 survives the fixed
        // list, but a group with defaultDeposit 2_000 changes it to 2_000.
        if (preferredDeposits.contains(deposit.value)) return
        deposit.value = preferredDeposits.firstOrNull() ?: 100_000
    }

    companion object {
        /**
         * Input that is empty, not numeric or too large for a Long becomes 0; "0123" parses to
         * 123.
         */
        fun parseCode(s: String): Long = s.toLongOrNull() ?: 0L

        fun checkVerifyHash(
            key: String,
            code: String,
            hash: ByteArray?,
            state: MutableStateFlow<ErrorMessage2?>
        ): Boolean {
            // A null or all-zero hash means this channel needs no verification, so the error is
            // cleared and the check passes. Otherwise the expected hash is computed from the code
            // and key, and the two are compared for equal length and then byte by byte.
            return if (hash != null && hash.hasNonZero()) {
                val expected = AccountsBase.getInstance()
                    .accountsGetVerifyHash(
                        parseCode(code),
                        key.toCharArray()
                    )

                val valid = hash.size == expected.size && hash.indices.all {
                    hash[it] == expected[it]
                }
                val error = if (valid) null else ErrorMessage2(R.string.invalid_verify_demo)
                state.value = error
                error == null
            } else {
                state.value = null
                true
            }
        }

        /**
         * Returns false for null and for an array of only zero bytes, including an empty array.
         */
        fun ByteArray?.hasNonZero(): Boolean = this?.any { it != 0.toByte() } ?: false
    }
}
