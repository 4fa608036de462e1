/*
 * Looks up a stored account record by id and key, then takes one of three paths: it reports that
 * no record exists, connects to the server with the given login, or logs in with the found record.
 * AccountRecordLoader is a two-argument function object that starts this lookup as a coroutine
 * body with values it captured at construction.
 */
package unnamed

import android.text.TextUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.terminal.AccountsBase

/**
 * Suspends while it waits on the account store and whichever path it takes. It returns nothing;
 * the outcome comes out through accountEvents or the called login methods.
 */
internal suspend fun TerminalAccountManager.loadAccountRecord(
    accountId: Long,
    key: ByteArray,
    login: String,
    save: Boolean,
    readOnly: Boolean,
    serverFileContent: String?,
    password: String?
) {
    // A null result means no record matches this id and key pair. That null is what picks between
    // the two branches below.
    val account = AccountsBase.getInstance().accountsGet(accountId, key)
    val writer = accountEvents

    // With no record, the login string decides the path: it must be non-empty and differ from the
    // fixed literal before a server connection is tried.
    if (account == null) {
        if ("\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000" == login || TextUtils.isEmpty(login)) {
            writer.send(NoAccountRecord)
        } else {
            // Key comes before accountId here, the reverse of the order used for the store lookup
            // above. The two nulls are passed in place of any stored record data.
            connectToServer(
                key,
                accountId,
                login,
                null,
                save,
                null,
                readOnly
            )
        }

        // Return early so loginAccount runs only when a record was found.
        return
    }

    // Only this path passes serverFileContent and password through.
    loginAccount(
        account,
        login,
        save,
        serverFileContent,
        password,
        readOnly
    )
}

/**
 * The login of the login form's button (ActionClickListener4 kind 1), launched in the form's view
 * model scope: runs [loadAccountRecord] with what the form holds, in the order it takes them.
 */
class AccountRecordLoader(
    private val login: Long,
    private val key: ByteArray?,
    private val viewModel: TerminalAccountManager,
    private val password: String,
    private val save: Boolean,
    private val readOnly: Boolean,
    private val serverFileContent: String?,
    private val secondPassword: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Runs in the caller's thread without dispatcher interception and returns COROUTINE_SUSPENDED
     * if the body suspends. The scope argument is ignored and a null key becomes an empty array.
     * Arguments map as: the Long login field becomes accountId, the password field becomes the
     * login parameter, and secondPassword becomes the password parameter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { viewModel.loadAccountRecord(login, key ?: ByteArray(0), password, save, readOnly, serverFileContent, secondPassword) }
            .startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
