/*
 * Routes callbacks from several listener interfaces to one stored target, and the byte tag chooses
 * how that target is cast and what it does with the incoming value. dispatchResult, attachAdapter
 * and onSuccess switch on the tag, while openTrade, accept, onPasswordResult and applyWindowInsets
 * each cast the target to one fixed type. A tag paired with a target of the wrong type throws
 * ClassCastException at the cast. onSelected passes picked items into dispatchResult, so they take
 * the same routes.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CompletableDeferred
import net.syronix.channels.ChatBannedUsersFragment
import net.syronix.channels.ChatDialogsFragmentMt5
import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.AccountLink
import net.syronix.metatrader5.types.TradeAction
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment
import net.syronix.metatrader5.ui.books.BooksFragment
import unnamed.Parser as TradeViewModel

// The tag selects which of the callbacks this class stands for and how the target is used.
class TaggedCallback(
    @JvmField
    val target: Any,
    val tag: Byte,
) : AccountLinkListener, IndexFilter, BooleanResultCallback, SuccessListener,
    OnSvChangedListener {

    /**
     * Wraps the controller with tag 14, and only the controller is stored as the target.
     */
    constructor(job: BiometricController, context: CallbackContext) : this(job, 14.toByte())

    /**
     * Each tag expects its own types for target and o. Any tag not listed here, including 14,
     * treats target as a ChatUserListHolder and o as a list.
     */
    override fun dispatchResult(o: Any?) {
        when (tag) {
            1.toByte() -> {
                val fragment = target as AccountDetailsFragment
                val url = (o as AccountLink).path
                // A link without a path does nothing.
                if (url != null) {
                    KeyboardUtils.openUrl(fragment.requireContext(), url)
                }
            }
            2.toByte() -> {
                val holder = target as AccountLinkHolder
                val link = o as AccountLink
                val callback = holder.callback
                // If the holder has no callback, the link is dropped.
                if (callback != null) {
                    val fragment = callback.fragment as AccountsFragment
                    val url = link.path
                    if (url != null) {
                        KeyboardUtils.openUrl(fragment.requireContext(), url)
                    }
                }
            }
            17.toByte() -> {
                val fragment = target as ChatBannedUsersFragment
                // Only a false result shows an error, and true is ignored.
                if (!(o as Boolean)) {
                    fragment.showError(R.string.chat_login_unknmown_error)
                }
            }
            18.toByte() -> {
                val sheet = target as ChatComplaintSheet
                val message = o as StatusMessage
                // The sheet is only touched while isAdded is true. Status 2 counts as submitted
                // and dismisses the sheet, and any other status leaves it open with an error
                // message.
                if (sheet.isAdded) {
                    sheet.hideView(sheet.progressBar)
                    if (message.status == 2) {
                        sheet.dismissDialog()
                        sheet.showMessage(R.string.complaint_submitted)
                    } else {
                        sheet.showMessage(R.string.chat_login_unknmown_error)
                    }
                }
            }
            20.toByte() -> {
                val handler = target as GroupResultHandler
                val list = o as List<*>
                // The list is not handled in this call; it goes to a GroupsLoadTask posted on the
                // dispatcher.
                Dispatcher.getInstance().post(GroupsLoadTask(handler, list, 0.toByte()))
            }
            21.toByte() -> {
                val holder = target as ChatToolbarHolder
                val message = o as StatusMessage
                // Ordinal 1 maps the user list into a success message, using the holder's owner,
                // settings and resources. Ordinal 2 becomes loading, and any other value, 0
                // included, becomes StatusMessage(1, null).
                val ordinal = ArrayUtils.ordinal(message.status)
                val result = when (ordinal) {
                    1 -> StatusMessage.success(
                        UserListMapper.map(
                            message.data as List<*>,
                            holder.owner,
                            holder.settings,
                            holder.context.resources
                        )
                    )
                    2 -> StatusMessage.loading()
                    else -> StatusMessage(1, null)
                }
                holder.state.postValue(result)
            }
            else -> {
                val holder = target as ChatUserListHolder
                val list = o as List<*>
                // Two separate copies are made, so changing one list leaves the other as it was.
                // Both start equal, and the state is published with status 2.
                holder.filteredUsers = ArrayList(list)
                holder.allUsers = ArrayList(list)
                holder.usersState.value = UsersState.of(2, holder.filteredUsers)
            }
        }
    }

    /**
     * A picked account link goes the same way as any other result.
     */
    override fun onSelected(item: Any?) {
        dispatchResult(item)
    }

    /**
     * Returns 2 when the pending trade is opened directly and 3 when an OpenTradeTask is launched
     * in the view model scope. It returns 1 when the model is neither ready nor free. The ready
     * check comes first, so a ready model never launches a task.
     */
    fun openTrade(action: TradeAction, flag: Boolean): Int {
        val tradeModel = (target as BooksFragment).tradeModel
        // the value is read for its side effect only
        tradeModel.value
        if (TradeViewModel.isReady()) {
            val model = tradeModel.value as TradeViewModel
            model.pendingAction = action
            model.pendingFlag = flag
            model.sourceScreen = R.id.nav_books
            model.openPending()
            return 2
        }
        tradeModel.value
        // While busy, nothing is launched.
        if (!TradeViewModel.isBusy()) {
            val model = tradeModel.value as TradeViewModel
            launchTask(
                ViewModelScopes.getViewModelScope(model),
                block = OpenTradeTask(model, action, flag, R.id.nav_books, null)
            )
            return 3
        }
        return 1
    }

    fun attachAdapter() {
        when (tag) {
            // Tag 22 sets the dialogs adapter only if the fragment's list exists. Every other tag
            // treats target as a BoundItemHolder and passes its item to the binding's click
            // listener, if one is set.
            22.toByte() -> {
                val fragment = target as ChatDialogsFragmentMt5
                val list: RecyclerView? = fragment.recyclerView
                if (list != null) {
                    list.adapter = fragment.dialogsAdapter
                }
            }
            else -> {
                val holder = target as BoundItemHolder
                val listener = holder.binding.listener
                if (listener != null) {
                    listener.onItemClick(holder.item)
                }
            }
        }
    }

    /**
     * Accepts an index only if it is not in the target's excluded indices, so an empty set accepts
     * every index.
     */
    override fun accept(index: Int): Boolean {
        return !(target as ExcludedIndices).indices.contains(index)
    }

    /**
     * A password plus a stored certificate URI saves the password and launches loadCertificates in
     * the view model scope. A password with no URI does nothing, and a cancelled result with no
     * password clears the URI.
     */
    fun onPasswordResult(bundle: Bundle, key: String) {
        val fragment = target as CertificatesFragment
        val password = bundle.getString("password")
        if (password != null) {
            val model = fragment.certificatesModel()
            val certificate = model.certificateUri
            if (certificate != null) {
                model.certificatePassword = password
                launchTask(
                    ViewModelScopes.getViewModelScope(model),
                    block = { model.loadCertificates(certificate, password, fragment.requireContext()) }
                )
                return
            }
        } else if (bundle.getBoolean("cancelled")) {
            fragment.certificatesModel().certificateUri = null
        }
    }

    /**
     * Tag 5 forwards o as a nullable Boolean, tag 8 posts the bitmap to the chat source's main
     * handler in a TaggedRunnable with tag 3, and tag 27 delivers o to a TaskCallback. Tag 28 and
     * every other tag complete a CompletableDeferred with o.
     */
    override fun onSuccess(o: Any?) {
        when (tag) {
            5.toByte() -> (target as BooleanResultCallback).dispatchResult(o as Boolean?)
            8.toByte() -> {
                val view = target as EnrichViewHolder
                val bitmap = o as Bitmap?
                view.chatSource.mainHandler.post(TaggedRunnable(view, bitmap, 3.toByte()))
            }
            27.toByte() -> (target as TaskCallback).deliver(o)
            28.toByte() -> (target as CompletableDeferred<Any?>).complete(o)
            else -> (target as CompletableDeferred<Any?>).complete(o)
        }
    }

    /**
     * Insets are only applied when the holder is not full screen. The bottom padding becomes
     * dpToPx(12) plus the bottom inset; for example, 36 plus a 48 px inset gives 84. The insets
     * are returned unchanged in every case.
     */
    fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val holder = target as ToolbarFragmentHolder
        if (!holder.fullScreen) {
            val values = insets.getInsets(647)
            val bottom = holder.dpToPx(12) + values.bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            val parent: ViewParent? = holder.contentView.parent
            // If the parent is not a View, the margin step is skipped, but the padding is still
            // applied.
            val container = parent as? View
            if (container != null) {
                // The parent's left and right margins follow the side insets, so its content
                // clears them horizontally.
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = values.left
                params.rightMargin = values.right
                container.layoutParams = params
                return insets
            }
        }
        return insets
    }
}
