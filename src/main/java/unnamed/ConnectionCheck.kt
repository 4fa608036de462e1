package unnamed

import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity

/**
 * What login means depends on the variant: a login number, a flag, or a request status.
 */
class ConnectionCheck(
    private val loginInfo: Any,
    private val login: Int,
    private val session: Any?,
    private val variant: Byte
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (variant.toInt()) {
            0 -> {
                val controller = loginInfo as StateController
                // The login is re-applied with the controller's current enabled state.
                controller.update(login, controller.enabled)
            }
            1 -> {
                // The Int is widened to compare with the account's long login.
                val loginValue = login.toLong()
                // 只在当前账户仍是该登录时检查连接
                val account = AccountsBase.getInstance().accountCurrent()
                if (account != null && account.login == loginValue) {
                    val terminal = Terminal.getInstance()
                    if (terminal != null) {
                        terminal.network.checkAllConnections()
                    }
                }
            }
            2 -> {
                val activity = loginInfo as MetaTraderBaseActivity
                // Only a value of exactly 1 passes true.
                activity.updateConnection(true, login == 1)
            }
            else -> {
                // Every variant other than 0, 1 and 2 lands here: login is the status of the
                // registration's verify request.
                (loginInfo as RegistrationViewModel).loadVerifyStatus(login)
            }
        }
        return Unit
    }
}
