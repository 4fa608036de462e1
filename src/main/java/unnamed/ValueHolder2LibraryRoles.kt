package unnamed

import android.util.Log
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View

import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.material.behavior.SwipeDismissBehavior

import java.io.Serializable
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch

import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.MainActivity

// Dead roles of ValueHolder2 moved out of it verbatim (decision 17), with the value property, the
// imports and the type constructor's header and when around its branches as in ValueHolder2, in
// file order: the InstallDiagnostics and ViewCommand parts of its header, androidx.profileinstaller's diagnostics
// callback (onResultReceived, logCompressedProfile) and Material SwipeDismissBehavior's dismiss
// accessibility action (perform), then the type-constructor branches 22 (Play services availability
// checker state) and 24 (a Play services task latch) and requestFocusOnView (androidx.core
// WindowInsetsControllerCompat's show-IME path); nothing in the project hands a ValueHolder2 to the
// profile installer or to a swipe-dismiss behaviour, constructs it by type, or calls requestFocusOnView.
// Then Play services' task-completion latch (onComplete) and Material NavigationBarView's menu
// callback (onDismissed, onNavigationItemSelected), with the MenuCallback, TaskCompletionListener,
// FailureListener and ObjectHolder parts of its header (the first two kept here, the other two
// declaring nothing overridden here): nothing in the project hands a ValueHolder2 to a task or to a
// navigation bar's menu.
// Then the int-array constructor (a wrapped int buffer of a library's array helpers, IntArrays) and
// dispatchUpdate (CameraX camera2 internals: a pending capture-option update applied under the
// session state's lock); nothing in the project constructs a ValueHolder2 from a size or calls
// dispatchUpdate.
// Kept out of the build.
class ValueHolder2LibraryRoles : InstallDiagnostics, ViewCommand, MenuCallback, TaskCompletionListener {
    @JvmField
    var value: Any? = null

    override fun onResultReceived(code: Int, error: Serializable?) {
        var diagnostics: String = ""
        when (code) {
            1 -> diagnostics = "RESULT_INSTALL_SUCCESS"
            2 -> diagnostics = "RESULT_ALREADY_INSTALLED"
            3 -> diagnostics = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> diagnostics = "RESULT_NOT_WRITABLE"
            5 -> diagnostics = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> diagnostics = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> diagnostics = "RESULT_IO_EXCEPTION"
            8 -> diagnostics = "RESULT_PARSE_EXCEPTION"
            10 -> diagnostics = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> diagnostics = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> {
            }
        }
        // Codes 6, 7 and 8 are logged as errors with the throwable. Unknown codes log an empty
        // message.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", diagnostics)
        } else Log.e("ProfileInstaller", diagnostics, error as Throwable?)
        (value as ProfileInstallReceiver).setResultCode(code)
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun perform(view: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val behavior = value as SwipeDismissBehavior<View>
        val canDismiss: Boolean = behavior.w(view)
        var rtl: Int = 0
        if (canDismiss) {
            if (view.layoutDirection == 1) {
                rtl = 1
            }
            val direction: Int = behavior.d.toInt()
            // Moves the view one width off screen. Direction 0 in right-to-left layout, or 1 in
            // left-to-right layout, goes left.
            val offset: Int = if (direction == 0 && rtl != 0 || direction == 1 && rtl == 0) -view.width else view.width
            val animators: WeakHashMap<*, *>? = ViewAnimatorRegistry.animators
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    constructor(type: Byte) {
        when (type.toInt()) {
            22 -> {
                val lock: Any? = PlayServicesChecker.lock
                value = SparseIntArray()
            }
            24 -> value = PendingTask()
        }
    }

    open fun requestFocusOnView() {
        val fragment: View? = value as View?
        if (fragment == null) {
            return
        }
        // An editable view takes focus itself. Otherwise the view already focused in the window is
        // used, and the content view is the last fallback.
        var view: View? = if (fragment.isInEditMode || fragment.onCheckIsTextEditor()) {
            fragment.requestFocus()
            fragment
        } else {
            fragment.rootView.findFocus()
        }
        if (view == null) view = fragment.rootView.findViewById(android.R.id.content)
        // Posts only while the window has focus.
        if (view != null && view.hasWindowFocus()) {
            view.post(ViewPostAction(view, 3.toByte()))
        }
    }

    override fun onComplete(task: PendingTask?) {
        (value as CountDownLatch).countDown()
    }

    override fun onDismissed(p0: OptionsMenu?) {
    }

    override fun onNavigationItemSelected(navigation: OptionsMenu?, menuItem: MenuItem): Boolean {
        val listener: ItemSelectionListener? = (value as com.google.android.material.navigation.d).e
        if (listener != null) {
            val mainActivity: MainActivity = (listener as ActivityItemListener).activity as MainActivity
            val stateCode: Int = MainActivity.stateCode
            val navigator: ScreenNavigator? = mainActivity.screenNavigator
            // Returns true when no navigator exists yet, and false otherwise.
            if (navigator == null) {
                return true
            }
            val itemId: Int = menuItem.itemId
            val screen: Int = navigator.screens.screenFor(itemId)
            ScreenChecks.validate(screen)
            mainActivity.router().open(R.id.content, screen, null, null)
        }
        return false
    }

    constructor(size: Int) {
        value = IntArrays.wrap(IntArray(size))
    }

    fun dispatchUpdate(update: Update) {
        val registry: RegistryHolder = (value as UpdateSource).registry
        val state: DispatchState = registry.state as DispatchState
        var pending: PendingUpdate? = null
        if (update is PendingUpdate) {
            pending = update
        }
        val action: UpdateAction = UpdateDispatch(update, 1.toByte())
        // The pending update is recorded and applied under the same lock, so no reader sees one
        // without the other.
        synchronized(state.lock as StateLock) {
            if (pending != null) {
                state.lastPending = pending
            }
            action.apply(state.primary as UpdateTarget, state.secondary as UpdateTarget)
        }
    }
}
