/*
 * update records the shown user and recomputes blocked from userHelper.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import net.syronix.channels.ChatUser

/**
 * The block state of the chat user a screen shows ([current]): once a block or unblock sent
 * through [userHelper] succeeds (DelegatingCallback kind 5), [update] reads the user's state
 * again.
 */
class Aggregator(@JvmField val userHelper: ChannelUserHelper) : ViewModel() {
    @JvmField
    var current: ChatUser? = null

    // whether the current user is blocked
    @JvmField
    val blocked = MutableStateFlow(false)

    fun update(user: ChatUser?) {
        current = user
        // A null user gives false without asking userHelper; as a StateFlow, blocked emits only
        // when its value actually changes.
        blocked.value = user != null && userHelper.containsUser(user)
    }
}
