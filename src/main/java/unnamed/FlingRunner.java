/*
 * Moves a RecyclerView through a fling or smooth scroll one animation frame at a time with an
 * OverScroller. startScroll resets the last positions, sets the settling state and starts the
 * scroller from 0,0. run turns each frame's change in scroller position into a delta, hands it to
 * the view in several steps and updates any running EdgeHandler. schedule posts run for the next
 * frame; while run is executing, it only sets reschedule, and run posts itself at the end. When
 * the scroll is done and no reschedule was asked for, the view returns to the idle state.
 */
package unnamed;

import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class FlingRunner
    implements Runnable
{

    /**
     * The interpolator the current scroller was built with; startScroll compares against it to
     * decide whether a new OverScroller is needed.
     */
    public Interpolator interpolator;
    /**
     * Scroller position at the previous frame; each frame scrolls by the difference from these
     * values, and startScroll zeroes them because the scroller starts at 0,0.
     */
    public int lastX;
    public int lastY;
    public boolean reschedule;
    public final RecyclerView recyclerView;
    /**
     * True only while run() is executing; schedule() reads it to choose between posting and
     * setting reschedule.
     */
    public boolean running;
    public OverScroller scroller;

    public FlingRunner(RecyclerView recyclerview)
    {
        recyclerView = recyclerview;
        interpolator = RecyclerView.E1;
        running = false;
        reschedule = false;
        scroller = new OverScroller(recyclerview.getContext(), RecyclerView.E1);
    }

    /**
     * removeCallbacks before postOnAnimation keeps at most one pending post of this runnable.
     */
    public final void schedule()
    {
        if (running)
        {
            // a frame is in progress; run() posts again when it ends
            reschedule = true;
        } else
        {
            recyclerView.removeCallbacks(this);
            recyclerView.postOnAnimation(this);
        }
    }

    @Override
    public final void run()
    {
        RecyclerView recyclerview = recyclerView;
        // ai and the later obj both refer to recyclerview.v1, so values that t or f0 write into
        // the array are read back through ai.
        int ai[] = recyclerview.v1;
        // With m null, the pending post is removed and the scroller stopped, and the scroll state
        // is left as it is.
        if (recyclerview.m == null)
        {
            recyclerview.removeCallbacks(this);
            scroller.abortAnimation();
            return;
        }
        reschedule = false;
        running = true;
        recyclerview.n();
        OverScroller overscroller = scroller;
        if (overscroller.computeScrollOffset())
        {
            int i = overscroller.getCurrX();
            int j = overscroller.getCurrY();
            // The delta since the last frame; e.g. currX 150 after lastX 100 gives k = 50.
            int k = i - lastX;
            int l = j - lastY;
            lastX = i;
            lastY = j;
            int obj[] = recyclerview.v1;
            obj[0] = 0;
            obj[1] = 0;
            int i1;
            int j1;
            int k1;
            int l1;
            // When t returns true, the amounts it left in v1 are taken off this frame's delta.
            if (recyclerview.t(k, l, 1, obj, null))
            {
                k -= ai[0];
                l -= ai[1];
            }
            // 2 is View.OVER_SCROLL_NEVER, so m(k, l) runs only when overscroll effects are
            // allowed.
            if (recyclerview.getOverScrollMode() != 2)
            {
                recyclerview.m(k, l);
            }
            if (recyclerview.l != null)
            {
                ai[0] = 0;
                ai[1] = 0;
                // f0 writes the part it used into ai; i1 and j1 keep that part and k1 and l1 the
                // remainder.
                recyclerview.f0(ai, k, l);
                i1 = ai[0];
                j1 = ai[1];
                k1 = k - i1;
                l1 = l - j1;
                EdgeHandler edgehandler = recyclerview.m.e;
                // Only an EdgeHandler that is running and past its initial run is updated. With a
                // count of zero it stops; a target at or past the count, e.g. 10 with count 8, is
                // pulled back to 7 before onAnimation.
                if (edgehandler != null && !edgehandler.pendingInitialRun && edgehandler.running)
                {
                    k = recyclerview.j1.b();
                    if (k == 0)
                    {
                        edgehandler.stop();
                    } else
                    if (edgehandler.targetPosition >= k)
                    {
                        edgehandler.targetPosition = k - 1;
                        edgehandler.onAnimation(i1, j1);
                    } else
                    {
                        edgehandler.onAnimation(i1, j1);
                    }
                }
            } else
            {
                // Without l nothing is used at this step, so the whole delta is left over.
                l1 = l;
                k1 = k;
                j1 = 0;
                i1 = 0;
            }
            if (!recyclerview.o.isEmpty())
            {
                recyclerview.invalidate();
            }
            obj = recyclerview.v1;
            obj[0] = 0;
            obj[1] = 0;
            recyclerview.u(i1, j1, k1, l1, null, 1, obj);
            // l and k1 now hold the distance left unconsumed on each axis
            l = k1 - ai[0];
            k1 = l1 - ai[1];
            // v is called only when this frame used some distance.
            if (i1 != 0 || j1 != 0)
            {
                recyclerview.v(i1, j1);
            }
            if (!RecyclerView.d(recyclerview))
            {
                recyclerview.invalidate();
            }
            boolean flag;
            // flag and j record, per axis, whether the scroller has reached its final position.
            if (overscroller.getCurrX() == overscroller.getFinalX())
            {
                flag = true;
            } else
            {
                flag = false;
            }
            if (overscroller.getCurrY() == overscroller.getFinalY())
            {
                j = 1;
            } else
            {
                j = 0;
            }
            // i == 1 means the fling is over
            if (!overscroller.isFinished() && (!flag && l == 0 || j == 0 && k1 == 0))
            {
                // i stays 0 only while the scroller runs and some axis is still moving with no
                // unused distance. E.g. a vertical fling that hits the end leaves k1 nonzero while
                // X is already final, so the fling ends.
                i = 0;
            } else
            {
                i = 1;
            }
            EdgeHandler edgehandler1 = recyclerview.m.e;
            // A pending initial EdgeHandler run also keeps frames coming; each continued frame
            // passes the used distance to h1's schedulePrefetch when h1 is set.
            if (edgehandler1 != null && edgehandler1.pendingInitialRun || i == 0)
            {
                schedule();
                PrefetchWorker prefetchworker = recyclerview.h1;
                if (prefetchworker != null)
                {
                    prefetchworker.schedulePrefetch(recyclerview, i1, j1);
                }
            } else
            {
                if (recyclerview.getOverScrollMode() != 2)
                {
                    // On a finished fling, leftover distance becomes a velocity: the scroller's
                    // current speed signed by the leftover direction, e.g. l = -30 with speed 1200
                    // gives -1200.
                    i = (int)overscroller.getCurrVelocity();
                    if (l < 0)
                    {
                        l = -i;
                    } else
                    if (l > 0)
                    {
                        l = i;
                    } else
                    {
                        l = 0;
                    }
                    if (k1 < 0)
                    {
                        k1 = -i;
                    } else
                    if (k1 <= 0)
                    {
                        k1 = 0;
                    } else
                    {
                        k1 = i;
                    }
                    // Each nonzero signed velocity goes, made positive, to onAbsorb on N0, P0, O0
                    // or Q0 after the matching x, y, z or w call, and only when that object
                    // reports isFinished.
                    if (l < 0)
                    {
                        recyclerview.x();
                        if (recyclerview.N0.isFinished())
                        {
                            recyclerview.N0.onAbsorb(-l);
                        }
                    } else
                    if (l > 0)
                    {
                        recyclerview.y();
                        if (recyclerview.P0.isFinished())
                        {
                            recyclerview.P0.onAbsorb(l);
                        }
                    }
                    if (k1 < 0)
                    {
                        recyclerview.z();
                        if (recyclerview.O0.isFinished())
                        {
                            recyclerview.O0.onAbsorb(-k1);
                        }
                    } else
                    if (k1 > 0)
                    {
                        recyclerview.w();
                        if (recyclerview.Q0.isFinished())
                        {
                            recyclerview.Q0.onAbsorb(k1);
                        }
                    }
                    // A redraw on the next frame is requested only if some velocity was passed on.
                    if (l != 0 || k1 != 0)
                    {
                        recyclerview.postInvalidateOnAnimation();
                    }
                }
                PrefetchRegistry prefetchregistry = recyclerview.i1;
                // A finished fling resets i1: every position becomes -1 and the count 0.
                int positions[] = (int[])prefetchregistry.positions;
                if (positions != null)
                {
                    Arrays.fill(positions, -1);
                }
                prefetchregistry.count = 0;
            }
        }
        EdgeHandler edgehandler2 = recyclerview.m.e;
        // Checked on every run, even when the scroller produced no new offset.
        if (edgehandler2 != null && edgehandler2.pendingInitialRun)
        {
            edgehandler2.onAnimation(0, 0);
        }
        running = false;
        // A schedule() call made during this frame posts the next frame here; otherwise the view
        // goes back to state 0, SCROLL_STATE_IDLE.
        if (reschedule)
        {
            recyclerview.removeCallbacks(this);
            recyclerview.postOnAnimation(this);
            return;
        } else
        {
            recyclerview.setScrollState(0);
            recyclerview.l0(1);
            return;
        }
    }

    public final void startScroll(int i, int j, int k, BaseInterpolator interpolator1)
    {
        Interpolator interpolator2 = interpolator1;
        int k1 = k;
        // Integer.MIN_VALUE asks for a computed duration: 300 ms plus 300 ms per view size of
        // distance along the longer axis, capped at 2000. E.g. dx 600 on a 1080-px-wide view gives
        // (600/1080 + 1) * 300 = 466 ms.
        if (k == Integer.MIN_VALUE)
        {
            int l = Math.abs(i);
            int l1 = Math.abs(j);
            int size;
            if (l > l1)
            {
                size = recyclerView.getWidth();
            } else
            {
                size = recyclerView.getHeight();
                l = l1;
            }
            k1 = Math.min((int)(((float)l / (float)size + 1.0F) * 300F), 2000);
        }
        // A null interpolator falls back to RecyclerView.E1.
        if (interpolator1 == null)
        {
            interpolator2 = RecyclerView.E1;
        }
        // The public OverScroller API takes the interpolator only in its constructor, so a
        // different interpolator needs a new scroller.
        if (interpolator != interpolator2)
        {
            interpolator = interpolator2;
            scroller = new OverScroller(recyclerView.getContext(), interpolator2);
        }
        lastX = 0;
        lastY = 0;
        // State 2 is SCROLL_STATE_SETTLING; because the scroller starts from 0,0, the positions
        // run reads are distances travelled.
        recyclerView.setScrollState(2);
        scroller.startScroll(0, 0, i, j, k1);
        schedule();
    }
}
