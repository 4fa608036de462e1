package unnamed

import android.view.animation.PathInterpolator

import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import kotlinx.coroutines.withContext

// Dead roles of UiEventDispatcher moved out of it (kept out of the build): its emit() kinds 3
// (CameraX camera2-pipe camera availability monitor), 11 and 12 (kotlinx flow collector internals:
// the NULL sentinel and the undispatched context collector) and 13 and 14 (window library layout
// info and SlidingPaneLayout folding-feature internals), copies of library internals that nothing
// in the project constructs. Lines are unchanged and in their original order; the class header
// declares target and kind as UiEventDispatcher does, and the imports are UiEventDispatcher's that
// the lines read.
class UiEventDispatcherLibraryRoles(@JvmField val target: Any?, @JvmField val kind: Byte) {
    suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            3 -> {
                val event = value as MarketEvent
                val monitor = target as CameraMonitor
                val events = monitor.events
                // Camera availability and loss are forwarded as events. An error only fires a Unit
                // on the separate signals flow.
                if (event is CameraAvailableEvent) {
                    events.emit(event)
                } else if (event is CameraLostEvent) {
                    events.emit(event)
                } else if (event is CameraErrorEvent) {
                    monitor.signals.emit(Unit)
                }
            }
            11 -> {
                val flow = target as FlowSubject
                // null values travel downstream as a sentinel
                flow.downstream.emit(value ?: SentinelValues.NULL)
            }
            12 -> {
                val collector = target as DispatchingCollector
                // withContext suspends this emit until the DispatchTask finishes in the
                // collector's context, so emissions are handled one at a time and in order.
                withContext(collector.context, DispatchTask(collector, value, null, 10))
            }
            13 -> {
                val layoutInfo = value as ra5
                val combined = target as CombinedInfo
                val listeners = combined.listeners
                // Only the first FoldingFeature in the layout info is considered. When there is
                // none, both current flags are cleared.
                val feature = layoutInfo.a.filterIsInstance<FoldingFeature>().firstOrNull()
                if (feature != null) {
                    val state = feature.state
                    val primary = state == qs1.d
                    combined.currentPrimary = primary
                    val secondary = state == qs1.c
                    combined.currentSecondary = secondary
                    // listeners are only notified when the state changed since the last report
                    if (primary != combined.lastPrimary || secondary != combined.lastSecondary) {
                        val iterator = listeners.iterator()
                        if (iterator.hasNext()) {
                            throw RuntimeHelpers.unexpectedElement(iterator)
                        }
                        // The last reported flags are updated only after the change check, so the
                        // next emission compares against what was last reported.
                        combined.lastPrimary = combined.currentPrimary
                        combined.lastSecondary = combined.currentSecondary
                    }
                } else {
                    combined.currentPrimary = false
                    combined.currentSecondary = false
                    // Without a folding feature, a change is reported only if either flag was set
                    // before.
                    if (combined.lastPrimary || combined.lastSecondary) {
                        val iterator = listeners.iterator()
                        if (iterator.hasNext()) {
                            throw RuntimeHelpers.unexpectedElement(iterator)
                        }
                        combined.lastPrimary = false
                        combined.lastSecondary = false
                    }
                }
            }
            14 -> {
                val feature = value as FoldingFeature
                val binding = (target as Box).binding
                // With no binding, the folding feature is dropped and the pane is not updated.
                if (binding != null) {
                    val pane = binding.pane as SlidingPaneLayout
                    pane.u = feature
                    val transition: Transition = ChangeBounds()
                    // The transition lasts 300 ms on a PathInterpolator(0.2, 0, 0, 1) curve.
                    // beginDelayedTransition must run before requestLayout so it records the old
                    // bounds and animates toward the new ones.
                    transition.setDuration(300L)
                    transition.setInterpolator(PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f))
                    TransitionManager.beginDelayedTransition(pane, transition)
                    pane.requestLayout()
                }
            }
        }
    }
}
