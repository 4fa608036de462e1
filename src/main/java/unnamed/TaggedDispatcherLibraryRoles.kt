package unnamed

import android.os.Build
import android.view.View
import android.view.WindowInsetsController

import com.google.android.material.navigationrail.NavigationRailView

// Dead roles of TaggedDispatcher moved out of it verbatim (decision 17), in file order: the
// InsetsApplier/InsetsControllerHolder line of its header, the kind-8 constructors (androidx.core
// WindowInsetsControllerCompat internals: the API 30 controller and the older view-based one) and
// applyInsets (Material NavigationRailView's window-insets padding); nothing in the project
// constructs a TaggedDispatcher from a View or a WindowInsetsController or calls applyInsets. Then
// the kind-16 constructor and onSuccess's branch for it (Play services Tasks internals: a task
// completion source marked complete); nothing in the project constructs a TaggedDispatcher from a
// LinkHandler. Kept out of the build. The class header carries TaggedDispatcher's SuccessListener
// (onSuccess) before that moved line; kind, target and the imports the lines read are declared as in
// TaggedDispatcher.
class TaggedDispatcherLibraryRoles : SuccessListener,
    InsetsApplier, InsetsControllerHolder {
    @JvmField
    val kind: Byte

    @JvmField
    var target: Any?

    constructor(view: View) {
        kind = 8
        // From API 30 the target is a ModernInsetsController bound to the view. Before that it is
        // a LinkHandler.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ModernInsetsController(view, false)
            controller.view = view
            target = controller
        } else {
            target = LinkHandler(view, false)
        }
    }

    constructor(insetsController: WindowInsetsController) {
        kind = 8
        val controller = ModernInsetsController(null, false)
        controller.controller = insetsController
        target = controller
    }

    override fun applyInsets(view: View, insets: InsetsSnapshot, padding: RelativePaddingState): InsetsSnapshot {
        val impl = insets.impl
        val bars = impl.getInsets(519)
        val cutout = impl.getInsets(128)
        val rail = target as NavigationRailView
        val fitTop = rail.j
        // A null override falls back to the rail's fitsSystemWindows.
        if (fitTop ?: rail.fitsSystemWindows) {
            // Padding is added to the state passed in, so the values accumulate in that object.
            padding.top += bars.top
        }
        val fitBottom = rail.k
        if (fitBottom ?: rail.fitsSystemWindows) {
            padding.bottom += bars.bottom
        }
        val fitStart = rail.l
        if (fitStart ?: rail.fitsSystemWindows) {
            // The start edge is the right side in RTL layouts. It takes the larger of the bar and
            // cutout inset, so start 16 with bar 0 and cutout 40 becomes 56. The end padding is
            // never changed.
            val rtl = ViewDirection.isRtl(view)
            val start = padding.start
            if (rtl) {
                padding.start = Math.max(bars.right, cutout.right) + start
            } else {
                padding.start = Math.max(bars.left, cutout.left) + start
            }
        }
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        // The insets are returned as received and are not consumed.
        return insets
    }

    constructor(handler: LinkHandler, holder: TaskHolder) {
        kind = 16
        target = holder
    }

    override fun onSuccess(result: Any?) {
        when (kind.toInt()) {
            else -> ((target as TaskHolder).source as TaskSource).task.markComplete()
        }
    }
}
