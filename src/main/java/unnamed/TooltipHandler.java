/*
 * Shows a PopupWindow with the text below an anchor view. It is driven by the view's long-click
 * and hover listeners and by runnables posted to the anchor's message queue. The two static fields
 * are shared by all handlers: starting a new hover delay cancels the old one, and showing a
 * tooltip hides the one shown before. show and hide keep those fields, the posted runnables and
 * the attach listener in step.
 */
package unnamed;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tooltip of a view before API 26: shown under the view on a long press (for 2.5 s) or after a
 * hover pause (for 15 s), and hidden when the hover leaves or the view is detached. At most one
 * tooltip is shown (activeHandler) and one waits for its hover delay (pendingHandler).
 */
public final class TooltipHandler implements View.OnLongClickListener, View.OnHoverListener,
        View.OnAttachStateChangeListener {
    private static final long LONG_CLICK_HIDE_TIMEOUT_MS = 2500L;
    private static final long HOVER_HIDE_TIMEOUT_MS = 15000L;

    public static TooltipHandler pendingHandler;
    public static TooltipHandler activeHandler;

    public final View anchor;
    public final CharSequence tooltipText;
    /**
     * Both runnables are kept in fields so the same instances can be passed to removeCallbacks; a
     * new lambda would not match the one that was posted.
     */
    private final Runnable showRunnable = () -> show(false);
    private final Runnable hideRunnable = this::hide;
    /**
     * Set by show; cleared by hide while this handler is the active one.
     */
    private PopupWindow popup;

    /**
     * Installs itself as the view's long-click and hover listener.
     */
    public TooltipHandler(View anchor, CharSequence tooltipText) {
        this.anchor = anchor;
        this.tooltipText = tooltipText;
        anchor.setOnLongClickListener(this);
        anchor.setOnHoverListener(this);
    }

    /**
     * Cancels the hover delay of the previous pending handler and starts the given one's.
     */
    public static void setPendingHandler(TooltipHandler handler) {
        if (pendingHandler != null) {
            pendingHandler.anchor.removeCallbacks(pendingHandler.showRunnable);
        }
        pendingHandler = handler;
        if (handler != null) {
            // Waits the platform's long-press timeout before showing, so a hover that only passes
            // over the view shows nothing.
            handler.anchor.postDelayed(handler.showRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long click, so the view's own long-click handling does not
        // also run.
        show(true);
        return true;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        // While a tooltip is up, only hover exit is handled; moves inside the view do not start a
        // new delay.
        if (popup != null && event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            // If this handler is already pending, nothing is restarted, so the delay counts from
            // the first move and not the last.
            if (view.isEnabled() && popup == null && pendingHandler != this) {
                setPendingHandler(this);
            }
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            hide();
        }
        // Returns false so hover events still reach the view's normal handling.
        return false;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        hide();
    }

    public void show(boolean fromTouch) {
        // Nothing is shown for an anchor that is no longer in a window, for example when the hover
        // delay fires after the view was removed.
        if (!anchor.isAttachedToWindow()) {
            return;
        }
        // Clears any pending delay, including this handler's own, so the show runnable cannot fire
        // a second time.
        setPendingHandler(null);
        if (activeHandler != null) {
            activeHandler.hide();
        }
        activeHandler = this;
        TextView text = new TextView(anchor.getContext());
        text.setText(tooltipText);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
        // The attach listener is added here and removed in hide, so detaching the view while the
        // tooltip shows hides it.
        anchor.addOnAttachStateChangeListener(this);
        // The old timer is removed first so only one hide timer exists; a second show restarts the
        // timeout instead of adding another.
        anchor.removeCallbacks(hideRunnable);
        anchor.postDelayed(hideRunnable, fromTouch ? LONG_CLICK_HIDE_TIMEOUT_MS : HOVER_HIDE_TIMEOUT_MS);
    }

    public void hide() {
        // Only the active handler touches the popup and the listener; calling hide on any other
        // handler only cancels its delay and its timer.
        if (activeHandler == this) {
            activeHandler = null;
            if (popup != null) {
                popup.dismiss();
                popup = null;
            }
            anchor.removeOnAttachStateChangeListener(this);
        }
        if (pendingHandler == this) {
            setPendingHandler(null);
        }
        anchor.removeCallbacks(hideRunnable);
    }
}
