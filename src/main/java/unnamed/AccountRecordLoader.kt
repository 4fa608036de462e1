package unnamed

import android.text.TextUtils
import net.syronix.metatrader5.terminal.AccountsBase

internal suspend fun TerminalAccountManager.loadAccountRecord(
    accountId: Long,
    key: ByteArray,
    login: String,
    save: Boolean,
    readOnly: Boolean,
    serverFileContent: String?,
    password: String?
) {
    val account = AccountsBase.getInstance().accountsGet(accountId, key)
    val writer = accountEvents

    // Without a stored record, a placeholder or empty login only reports NoAccountRecord; any
    // other login still goes to connectToServer.
    if (account == null) {
        if ("\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000" == login || TextUtils.isEmpty(login)) {
            writer.send(NoAccountRecord)
        } else {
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

        return
    }

    // A stored record logs in directly, passing the caller's server file content and password
    // through.
    loginAccount(
        account,
        login,
        save,
        serverFileContent,
        password,
        readOnly
    )
}
