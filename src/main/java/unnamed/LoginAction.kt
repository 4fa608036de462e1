package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.ServerRecord

/**
 * 变体 0、1：在连接上执行 block（可选地包在事务中）；
 * 变体 2：校验登录表单并发起登录。
 */
class LoginAction private constructor(
    private val variant: Byte,
    private val viewModel: SessionViewModel?,
    private val login: String?,
    private val password: String?,
    private val server: Any?,
    private val database: Database?,
    private val block: ((Any?) -> Any?)?,
    private val rememberLogin: Boolean,
    private val checkOnly: Boolean,
    private val inTransaction: Boolean,
    private val readOnly: Boolean
) : suspend (Any?) -> Any? {

    constructor(
        viewModel: SessionViewModel,
        login: String?,
        password: String?,
        server: Any?,
        rememberLogin: Boolean,
        checkOnly: Boolean
    ) : this(2, viewModel, login, password, server, null, null, rememberLogin, checkOnly, false, false)

    constructor(
        inTransaction: Boolean,
        readOnly: Boolean,
        database: Database,
        block: (Any?) -> Any?,
        variant: Byte
    ) : this(variant, null, null, null, null, database, block, false, false, inTransaction, readOnly)

    /**
     * Variants 0 and 1 require p1 to be a ConnectionTransactor. Variant 2 ignores p1 and always
     * returns Unit.
     */
    override suspend fun invoke(p1: Any?): Any? {
        if (variant.toInt() == 0 || variant.toInt() == 1) {
            val transactor = p1 as ConnectionTransactor
            val block = this.block!!
            val database = this.database!!
            // Outside a transaction the block gets the raw connection and its result is returned
            // unchanged.
            if (!inTransaction) {
                return block((transactor as RawConnectionAccess).rawConnection())
            }
            // Writes take the lock at once with IMMEDIATE. Read-only work uses DEFERRED.
            var mode = TransactionMode.IMMEDIATE
            if (readOnly) {
                mode = TransactionMode.DEFERRED
            }
            // 写事务开始前先同步变更跟踪
            if (!readOnly && !transactor.inTransaction()) {
                database.changeTracker().sync()
            }
            val result = transactor.withTransaction(mode, TransactionBody(variant, block))
            if (readOnly) {
                return result
            }
            // Refresh only once the outermost transaction has ended, because nested calls leave
            // this to the outer one. Read-only calls never refresh.
            if (!transactor.inTransaction()) {
                val tracker = database.changeTracker()
                tracker.refresher.refreshAsync(tracker.onScheduled, tracker.onCompleted)
            }
            return result
        }

        val viewModel = this.viewModel!!
        val context: Context = viewModel.context
        // Every check runs even after one fails, so all field errors show together. Old errors are
        // cleared first so fixed fields lose their message.
        var isValid = true
        viewModel.state.update {
            it.copy(loginError = null, passwordError = null)
        }
        if (login.isNullOrBlank()) {
            isValid = false
            viewModel.state.update { it.copy(loginError = context.getString(R.string.login_required)) }
        } else if (SessionViewModel.parseLongValue(login, rememberLogin) == null) {
            isValid = false
            viewModel.state.update { it.copy(loginError = context.getString(R.string.login_invalid)) }
        }
        if (password.isNullOrBlank()) {
            isValid = false
            viewModel.state.update { it.copy(passwordError = context.getString(R.string.password_required)) }
        }
        // 没有选中服务器时只发起服务器检查，本次不登录
        if (server !is ServerRecord) {
            isValid = false
            // The check is launched without waiting, so this call returns without logging in.
            viewModel.viewModelScope.launch(block = ServerCheck(viewModel, 1))
        }
        if (isValid) {
            // The forced unwraps hold because isValid guarantees each value passed its check.
            // LoginSubmitted is emitted only after the IO task returns.
            withContext(
                Dispatchers.IO,
                LoginTask(
                    SessionViewModel.parseLongValue(login!!, rememberLogin)!!,
                    (server as ServerRecord).hash!!,
                    password!!,
                    checkOnly,
                    rememberLogin
                )
            )
            viewModel.host.emit(LoginSubmitted)
        }
        return Unit
    }
}
