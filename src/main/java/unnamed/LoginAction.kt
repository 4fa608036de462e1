/*
 * Validates the login, password and server inputs of a session screen, writing an error message
 * into the UI state for each failed field. Validation continues past a failure, so several
 * messages can be set in one pass. The login task runs on the IO dispatcher only when every check
 * passes.
 */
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
 * Checks the login form of the account type screen and starts the login.
 */
class LoginAction(
    private val viewModel: SessionViewModel,
    private val login: String?,
    private val password: String?,
    private val server: Any?,
    private val rememberLogin: Boolean,
    private val checkOnly: Boolean,
    private val session: Any?
) : suspend (Any?) -> Any? {

    /**
     * Checks the login form and starts the login; always returns Unit.
     */
    override suspend fun invoke(p1: Any?): Any? {
        val viewModel = this.viewModel
        val context: Context = viewModel.context
        var isValid = true
        // This runs before any check, so each attempt starts from this copied state; later updates
        // set only the error message that matches their field.
        viewModel.state.update {
            UiState.`copy$default`(it as UiState, null, false, false, null, null, 15)
        }
        // A blank login skips the parse check. A non-blank login that parseLongValue rejects gets
        // the invalid message instead.
        if (login.isNullOrBlank()) {
            isValid = false
            viewModel.state.update { UiState.`copy$default`(it as UiState, null, false, false, context.getString(R.string.login_required), null, 47) }
        } else if (SessionViewModel.parseLongValue(login, rememberLogin) == null) {
            isValid = false
            viewModel.state.update { UiState.`copy$default`(it as UiState, null, false, false, context.getString(R.string.login_invalid), null, 47) }
        }
        // The password is checked even after the login fails, so both error messages can show at
        // once.
        if (password.isNullOrBlank()) {
            isValid = false
            viewModel.state.update { UiState.`copy$default`(it as UiState, null, false, false, null, context.getString(R.string.password_required), 31) }
        }
        // 没有选中服务器时只发起服务器检查，本次不登录
        if (server !is ServerRecord) {
            isValid = false
            // The broker query is launched in viewModelScope and not awaited, so invoke carries on
            // at once.
            viewModel.viewModelScope.launch(block = BrokerQueryTask(viewModel.query, viewModel, null, 1))
        }
        if (isValid) {
            // The forced unwraps hold because isValid guarantees each value passed its check.
            // AccountsEvent is emitted only after the IO task returns.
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
            viewModel.events.send(AccountsEvent.INSTANCE)
        }
        return Unit
    }
}
