/*
 * Manages one action panel for ListView rows. On a down event it finds the row under the finger,
 * binds itself as click listener to that row's delete_button view and its direct children, and
 * shows or hides each action from the terminal's connection and trading permissions. Move events
 * slide the panel in as the finger swipes left and take the gesture from the list. The up event
 * either reveals the panel fully (state 4) or hides it (state 0), by distance and fling speed.
 * Button clicks are routed by view id to the owning fragment's navigation or trade use cases, and
 * the panel is then hidden.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.trade.TradeFragment;
import net.syronix.tools.Journal;

/**
 * Touch listener that reveals the action buttons of a ListView row when the row is swiped to the left.
 */
public final class SwipeDeleteTouchListener implements View.OnTouchListener, View.OnClickListener {

    @NonNull public final TradeFragment fragment;
    /**
     * Null when the constructor got no list; every touch branch then does nothing.
     */
    @Nullable public ListView listView;
    /**
     * The delete_button view of the bound row. Its translationX runs from its own width, hidden
     * off the right edge, down to 0, fully shown.
     */
    @Nullable public View revealedView;
    /**
     * Raw screen coordinates of the down event that bound the current row; move and up measure
     * their deltas from these.
     */
    public float startX;
    public float startY;

    /**
     * Duration in milliseconds of the hide and reveal animations, read from the platform's short
     * animation time. It stays 0 without a list.
     */
    public long animDuration;

    /**
     * Adapter position of the row whose panel is bound, or -1 when none. onClick ignores clicks
     * while it is -1.
     */
    public int position = -1;
    /**
     * Fallback fling bounds in pixels per second, replaced when a ViewConfiguration is available.
     */
    public int minFlingVelocity = 16;
    public int maxFlingVelocity = 32;
    /**
     * Leftward travel in pixels that must be exceeded before a move counts as a swipe.
     */
    public int touchSlop = 0;

    /**
     * Set true once a move passes the slop test. It stays true until up or cancel, even if the
     * finger drifts back.
     */
    public boolean swiping;
    /**
     * Obtained only when a down event binds a new row. While it is null, move hides the panel and
     * up and cancel skip velocity work.
     */
    public VelocityTracker velocityTracker;

    /**
     * Last value passed to setState. Up hides the panel when this is 2 or 4.
     */
    public byte state = 0;

    public SwipeDeleteTouchListener(@NonNull final TradeFragment fragment, @Nullable final ListView listView) {
        this.fragment = fragment;
        if (listView != null) {
            this.listView = listView;
            animDuration = listView.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);

            final ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
            if (vc != null) {
                touchSlop = vc.getScaledTouchSlop();
                // The platform minimum is scaled up sixteenfold, so only a fast flick
                // auto-reveals. For example, 50 px/s becomes 800 px/s.
                minFlingVelocity = vc.getScaledMinimumFlingVelocity() << 4;
                maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
            }
        }
    }

    /**
     * 0 hides the revealed view and forgets it, 1 shows it while swiping,
     * 2 hides it, 4 slides it fully into view.
     */
    public final void setState(final int newState) {
        switch (newState) {
            case 0 :
                // Position is cleared even when no panel is bound, but the early return below then
                // leaves state unchanged.
                position = -1;
                if (revealedView != null) {
                    // Animating to translationX = width slides the panel off to the right by its
                    // own width.
                    revealedView.animate()
                        .translationX(revealedView.getWidth())
                        .setDuration(animDuration);
                    // Listeners are removed at once rather than after the animation, so a panel
                    // that is sliding out no longer sends clicks here.
                    clearClickListeners(revealedView);
                    // Forgetting the view lets the next down event bind any row afresh, including
                    // this one.
                    revealedView = null;
                } else {
                    return;
                }
                break;

            case 1 :
                if (revealedView != null) {
                    revealedView.setVisibility(View.VISIBLE);
                }
                break;

            case 2 :
                // Hides the panel like case 0 but keeps revealedView and position. A later down on
                // the same row therefore skips the rebinding block.
                if (revealedView != null) {
                    revealedView.animate()
                        .translationX(revealedView.getWidth())
                        .setDuration(animDuration);
                    clearClickListeners(revealedView);
                } else {
                    return;
                }
                break;

            case 4 :
                // Reveals by animating to translationX 0. Listeners are not re-added; they were
                // attached at the down event and stay until a hide.
                if (revealedView != null) {
                    revealedView.animate()
                        .translationX(0.0f)
                        .setDuration(animDuration);
                }
                break;

            default:
                break;
        }

        // Values outside the listed cases are stored as well, since default only breaks.
        state = (byte) newState;
    }

    @Override // View.OnClickListener
    public final void onClick(@NonNull final View view) {
        // No bound row, for example after setState(0). The click is ignored and nothing is hidden.
        if (position == -1) {
            return;
        }
        final FragmentActivity activity = fragment.getActivity();
        Object item;
        String symbol = null;
        // Without an adapter or an attached activity the row cannot be resolved, so the panel is
        // only hidden.
        if (position < 0 || fragment.adapter == null || activity == null) {
            setState(0);
            return;
        }

        // Only positions and orders carry a symbol. Any other item leaves symbol null: the book
        // branch logs that, and the chart branch passes null on to symbolsInfo.
        item = fragment.getItemAt(position);
        if (item instanceof TradePosition) {
            symbol = ((TradePosition) item).symbol;
        } else if (item instanceof TradeOrder) {
            symbol = ((TradeOrder) item).symbol;
        }

        final int id = view.getId();
        // Dispatch is by the clicked view's id. The listener sits on the panel and on each of its
        // direct children.
        if (id == R.id.to_book) {
            if (symbol == null) {
                Journal.add("trade", "Can't navigate to Depth of Market. Symbol is null.");
            } else {
                // Analytics
                Analytics.sendEvent(new AnalyticsEvent("View Depth Of Market", (byte) 1), ClientRole.MQ, ClientRole.BROKER);
                // The depth-of-market screen receives the symbol through a Bundle under the key
                // "symbol".
                final Bundle args = new Bundle();
                args.putString("symbol", symbol);
                ((FragmentRouter) fragment.viewModelFactory).navigate(R.id.content, R.id.nav_books, args, null);
            }
        } else if (id == R.id.to_chart) {
            final TerminalSymbols terminal = Terminal.getInstance();
            if (terminal == null) {
                Journal.add("trade", "Can't navigate to chart. Terminal is null.");
            } else {
                final SymbolInfo si = terminal.symbolsInfo(symbol);
                if (si == null) {
                    Journal.add("trade", "Can't navigate to chart. Symbol [" + symbol + "] not found.");
                } else {
                    // Switches the currently selected chart to the symbol's numeric id before
                    // navigating.
                    Chart.setSymbol(Chart.getSelectedChart(), (int) si.id);

                    Analytics.sendEvent(new AnalyticsEvent("Window Chart", (byte) 1), ClientRole.MQ, ClientRole.BROKER);

                    // The target container depends on DisplayUtils2.densityChecked.
                    final int container = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
                    ((FragmentRouter) fragment.viewModelFactory).navigate(container, R.id.nav_chart, null, null);
                }
            }
        } else if (id == R.id.add) {
            // Copying applies to positions only. For any other item this button does nothing, but
            // the panel still closes.
            if (item instanceof TradePosition) {
                fragment.getCopyPositionUseCase().copyPosition(((TradePosition) item).id);
            }
        } else if (id == R.id.close_by) {
            if (item instanceof TradePosition) {
                fragment.getClosePositionByUseCase().performAction(((TradePosition) item).id);
            }
        } else if (id == R.id.close) {
            // Close deletes an order by its order field, or closes a position by its id with
            // nav_trade as the target.
            if (item instanceof TradeOrder) {
                fragment.getDeleteOrderUseCase().performAction(((TradeOrder) item).order);
            } else if (item instanceof TradePosition) {
                fragment.getClosePositionUseCase().closePosition(((TradePosition) item).id, R.id.nav_trade);
            }
        } else if (id == R.id.edit) {
            if (item instanceof TradeOrder) {
                fragment.getModifyOrderUseCase().editOrder(((TradeOrder) item).order);
            } else if (item instanceof TradePosition) {
                fragment.getModifyPositionUseCase().modify(((TradePosition) item).id);
            }
        } else if (id == R.id.delete_button) {
            // A click on the panel itself returns early and leaves it open. Every button and any
            // unrecognised id instead falls through to setState(0).
            return;
        }
        setState(0);
    }

    @Override // View.OnTouchListener
    public final boolean onTouch(@NonNull final View v, @Nullable final MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        // Stays false for every action except a move that is swiping, so the list still receives
        // downs, ups and cancels.
        boolean retVal = false;

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (listView != null) {
                    final Rect childRect = new Rect();
                    final int childCount = listView.getChildCount();
                    final int[] listViewCoordinates = new int[2];
                    // getHitRect works in the list's coordinates, so raw screen coordinates are
                    // shifted by the list's on-screen origin. For example, a touch at raw (500,
                    // 900) over a list at (0, 300) tests point (500, 600).
                    listView.getLocationOnScreen(listViewCoordinates);
                    final int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
                    final int y = (int) motionEvent.getRawY() - listViewCoordinates[1];

                    int i = 0;
                    View child;
                    while (i < childCount) {
                        child = listView.getChildAt(i);
                        child.getHitRect(childRect);
                        if (childRect.contains(x, y)) {
                            // A row without a delete_button view is still matched, but the method
                            // returns false without touching the current panel.
                            final View v2 = child.findViewById(R.id.delete_button);

                            // A touch on the row whose panel is already bound changes nothing. A
                            // different row first hides the old panel with state 2, then is bound.
                            if (revealedView != v2 && v2 != null) {
                                setState(2);
                                revealedView = v2;
                                // getPositionForView maps the visible child to its adapter
                                // position, which getItemAt and onClick then use.
                                position = listView.getPositionForView(child);

                                // For child click handler
                                revealedView.setOnClickListener(this);

                                if (revealedView instanceof ViewGroup) {
                                    final ViewGroup viewgroup = ((ViewGroup) revealedView);
                                    final int vgReq = viewgroup.getChildCount();
                                    for (int j = 0; j < vgReq; j++) {
                                        final View v3 = viewgroup.getChildAt(j);
                                        if (v3 != null) {
                                            v3.setOnClickListener(this);
                                        }
                                    }
                                }

                                final Terminal terminal = Terminal.getInstance();
                                final Object type = fragment.getItemAt(position);
                                String symbol = null;
                                boolean enabled = false;
                                if (type instanceof TradePosition) {
                                    symbol = ((TradePosition) type).symbol;
                                } else if (type instanceof TradeOrder) {
                                    symbol = ((TradeOrder) type).symbol;
                                }
                                final boolean isConnected;
                                if (terminal != null) {
                                    // A status of 4 counts as connected. Trading buttons need a
                                    // connection, a symbol, trading allowed by the terminal and a
                                    // tradable symbol.
                                    isConnected = terminal.network.networkConnectionStatus() == 4;
                                    enabled = isConnected && symbol != null && terminal.tradeAllowed() && terminal.selectedIsTradable(symbol);
                                } else {
                                    isConnected = false;
                                }

                                if (revealedView instanceof ViewGroup) {
                                    final ViewGroup viewgroup = ((ViewGroup) revealedView);
                                    final int vgReq = viewgroup.getChildCount();
                                    SymbolInfo symbolInfo = null;
                                    boolean isCloseByEnabled = false;

                                    // Buttons are set up in child order. The loop stops at the
                                    // first to_book button made visible, so any children after it
                                    // keep their previous visibility.
                                    childLoop:
                                    for (int j = 0; j < vgReq; j++) {
                                        final View v3 = viewgroup.getChildAt(j);
                                        if (v3 != null) {
                                            switch (v3.getId()) {
                                                case R.id.to_book :
                                                    // The book button needs a connection and a symbol
                                                    // whose book depth is above zero. symbolInfo is
                                                    // assigned inside the condition.
                                                    if (isConnected && terminal != null && (symbolInfo = terminal.symbolsInfo(symbol)) != null && symbolInfo.bookDepth > 0) {
                                                        v3.setVisibility(View.VISIBLE);
                                                        break childLoop;
                                                    }
                                                    v3.setVisibility(View.GONE);
                                                    break;

                                                case R.id.to_chart :
                                                    // to_chart is left untouched, so the chart action
                                                    // stays available even when trading is disabled.
                                                    break;

                                                case R.id.add :
                                                case R.id.close :
                                                case R.id.edit :
                                                    v3.setVisibility(enabled ? View.VISIBLE : View.GONE);
                                                    break;

                                                case R.id.close_by :
                                                    // terminal is non-null here, because enabled can
                                                    // only become true inside the terminal != null
                                                    // branch and && short-circuits.
                                                    isCloseByEnabled = enabled && type instanceof TradePosition
                                                        && terminal.tradeIsCloseByEnabled(symbol, ((TradePosition) type).id);
                                                    v3.setVisibility((enabled && isCloseByEnabled) ? View.VISIBLE : View.GONE);
                                                    break;

                                                default:
                                                    break;
                                            } // switch
                                        }
                                    } // for j
                                } // ViewGroup

                                // The panel takes the row's height so it covers the whole row.
                                final ViewGroup.LayoutParams an = revealedView.getLayoutParams();
                                if (an != null) {
                                    an.height = child.getHeight();
                                    revealedView.setLayoutParams(an);
                                }
                                // The panel starts fully off to the right, and later moves slide
                                // it in from there.
                                revealedView.setTranslationX(revealedView.getWidth());
                                startX = motionEvent.getRawX();
                                startY = motionEvent.getRawY();

                                // Velocity is tracked only for gestures that begin by binding a
                                // row. Move, up and cancel all read this tracker.
                                velocityTracker = VelocityTracker.obtain();
                                velocityTracker.addMovement(motionEvent);
                            }
                            // Returning false lets the list still handle the down event, such as
                            // for scrolling or row clicks.
                            return false;
                        } // in item
                        i++;
                    }
                    // No row under the touch point
                    if (position != -1) {
                        // Cancels the list's gesture only when a row was bound. State 2 then hides
                        // the panel but keeps revealedView, so touching that same row next time
                        // does not rebind it.
                        cancelListTouch(motionEvent);
                    }
                    setState(2);
                } // if list
            } // ACTION_DOWN
            break;

            case MotionEvent.ACTION_MOVE: {

                if (listView == null) {
                    break;
                }

                // No tracker means the gesture did not start by binding a new row, for example a
                // repeat touch on the bound row, so the panel is hidden instead of dragged.
                if (velocityTracker == null) {
                    setState(2);
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                // Start minus current, so leftward travel gives a positive deltaX.
                final float deltaX = startX - motionEvent.getRawX();
                final float deltaY = startY - motionEvent.getRawY();

                // A swipe needs leftward travel beyond the slop and a mostly horizontal direction.
                // With slop 8, a move of 20 px left and 9 px down qualifies (9 < 10), but 20 px
                // left and 12 px down does not.
                if (deltaX > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                }

                if (!swiping) {
                    // Before a swipe is recognised, a visible panel that is more than half shown
                    // still takes the gesture from the list.
                    if (revealedView != null && revealedView.getTranslationX() < revealedView.getWidth() / 2.0f && revealedView.getVisibility() == View.VISIBLE) {
                        cancelListTouch(motionEvent);
                        retVal = false;
                    }
                } else {
                    // Trying to confiscate the event from the list
                    cancelListTouch(motionEvent);
                    retVal = false;
                }

                if (swiping) {
                    if (revealedView != null) {
                        setState(1);
                        // The fraction falls linearly from 1 to 0 as the finger travels half the
                        // list width to the left. On a 1000 px list, 250 px of travel gives 1 -
                        // 0.5 = 0.5, so the panel sits at half its width; 500 px or more shows it
                        // fully. State 1 only makes the panel visible and is set again on every
                        // move.
                        final float translate = 1.0f - Math.max(0.0f, Math.min(1.0f, deltaX / (listView.getWidth() / 2.0f)));

                        revealedView.setTranslationX(revealedView.getWidth() * translate);
                    }
                    // Only swiping moves are consumed, so vertical scrolls still reach the list.
                    retVal = true;
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                if (listView == null) {
                    break;
                }

                // A panel in state 2 or 4 at release is hidden, and the list's own gesture is
                // cancelled. This is how a tap after a full reveal closes the panel.
                if (state == 2 || state == 4) {
                    setState(0);
                    cancelListTouch(motionEvent);
                }

                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                // A unit of 1000 gives velocities in pixels per second, the same unit as the fling
                // bounds.
                velocityTracker.computeCurrentVelocity(1000);

                float velocityX = velocityTracker.getXVelocity();
                // Here deltaX is current minus start, so leftward travel is negative, the opposite
                // sign of the move branch.
                final float deltaX = motionEvent.getRawX() - startX;
                final float absVelocityX = Math.abs(velocityX);
                final float absVelocityY = Math.abs(velocityTracker.getYVelocity());

                // Reveal fully when swiped left by more than listView.getWidth()/6 or flung left
                final boolean autoToClose =
                        -deltaX > listView.getWidth() / 6.0f && swiping
                        || minFlingVelocity <= absVelocityX
                        && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX
                        && swiping
                        && (velocityX < 0) == (deltaX < 0);

                // On a 600 px list, a swipe that ends 120 px left passes the 100 px threshold and
                // reveals. A shorter swipe reveals only as a fling within the velocity bounds,
                // faster horizontally than vertically and in the same direction as the net travel.
                // Otherwise, or when no row is bound, the panel hides.
                if (autoToClose && position != -1) {
                    setState(4);
                } else {
                    setState(0);
                }

                // The tracker is released and the gesture fields are reset so the next down starts
                // fresh.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                startX = 0;
                startY = 0;
                swiping = false;
            }
            break;

            case MotionEvent.ACTION_CANCEL: {
                // Without a tracker there is no drag to undo, so a cancel leaves the panel as it
                // is.
                if (velocityTracker == null) {
                    break;
                }

                // A cancelled drag hides the panel and forgets the bound row.
                setState(0);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                startX = 0;
                startY = 0;
                swiping = false;
            }
            break;

            default:
                break;
        }
        return retVal;
    }

    /**
     * Clears the view and its direct children, the same two levels at which the down handler
     * attaches listeners. A null view is ignored.
     */
    public static void clearClickListeners(@Nullable final View view) {
        if (view != null) {
            view.setOnClickListener(null);
            if (view instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    final View v2 = vg.getChildAt(i);
                    if (v2 != null) {
                        v2.setOnClickListener(null);
                    }
                }
            }
        }
    }

    /**
     * Takes the current gesture away from the list: the list's parents stop intercepting, and a
     * cancel built from the event is sent to the list so it ends the gesture it was tracking.
     */
    public final void cancelListTouch(@NonNull final MotionEvent motionEvent) {
        if (listView == null) {
            return;
        }

        // Stop List view events
        listView.requestDisallowInterceptTouchEvent(true);
        // A copy is changed and then recycled, so the caller's event itself is not modified.
        final MotionEvent cancel = MotionEvent.obtain(motionEvent);
        // The pointer index bits of the original action are kept next to ACTION_CANCEL.
        cancel.setAction(MotionEvent.ACTION_CANCEL |
            (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
        listView.onTouchEvent(cancel);
        cancel.recycle();
    }
}
