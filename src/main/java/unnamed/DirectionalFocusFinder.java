package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.Iterator;

public abstract class DirectionalFocusFinder {

    /**
     * Does rect1 beat rect2 for a focus search in the given direction from
     * source, judged by their beams alone? rect1 wins only if it lies in the
     * beam of source and rect2 does not.
     *
     * @param direction the direction (up, down, left, right)
     * @param source    The source we are searching from
     * @param rect1     The rect we're considering
     * @param rect2     The rect to compare against
     * @return Whether rect1 beats rect2
     */
    public static boolean isBetterCandidate(
            int direction, Rect source, Rect rect1, Rect rect2) {
        boolean rect1InBeam = beamsOverlap(direction, source, rect1);
        if (beamsOverlap(direction, source, rect2) || !rect1InBeam) {
            return false;
        }

        // if rect2 isn't fully in the direction from source, rect1 is better
        switch (direction) {
            case View.FOCUS_LEFT:
                if (source.left < rect2.right) {
                    return true;
                }
                break;
            case View.FOCUS_UP:
                if (source.top < rect2.bottom) {
                    return true;
                }
                break;
            case View.FOCUS_RIGHT:
                if (source.right > rect2.left) {
                    return true;
                }
                break;
            case View.FOCUS_DOWN:
                if (source.bottom > rect2.top) {
                    return true;
                }
                break;
            default:
                Logger2.failArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
        }

        // for horizontal directions, being in the beam always wins; for
        // vertical ones rect1 must be closer than rect2's far edge
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
            int gap = getEdgeGap(direction, source, rect1);
            int farEdge;
            switch (direction) {
                case View.FOCUS_LEFT:
                    farEdge = source.left - rect2.left;
                    break;
                case View.FOCUS_UP:
                    farEdge = source.top - rect2.top;
                    break;
                case View.FOCUS_RIGHT:
                    farEdge = rect2.right - source.right;
                    break;
                case View.FOCUS_DOWN:
                    farEdge = rect2.bottom - source.bottom;
                    break;
                default:
                    Logger2.failArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    return false;
            }
            if (gap >= Math.max(1, farEdge)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Do the "beams" w.r.t the given direction's axis of rect1 and rect2 overlap?
     *
     * @param direction the direction (up, down, left, right)
     * @param rect1     The first rectangle
     * @param rect2     The second rectangle
     * @return whether the beams overlap
     */
    public static boolean beamsOverlap(int direction, Rect rect1, Rect rect2) {
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return (rect2.bottom >= rect1.top) && (rect2.top <= rect1.bottom);
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return (rect2.right >= rect1.left) && (rect2.left <= rect1.right);
        }
        Logger2.failArgument("direction must be one of "
                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        return false;
    }

    /**
     * Is destRect a candidate for the next focus given the direction?  This
     * checks whether the dest is at least partially to the direction (e.g left and
     * left) from source.
     * <p>
     * Includes an edge case for an empty rect (which is used in some cases when
     * searching from a point on the screen).
     */
    public static boolean isCandidate(int direction, Rect srcRect, Rect destRect) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return (srcRect.right > destRect.right || srcRect.left >= destRect.right)
                        && srcRect.left > destRect.left;
            case View.FOCUS_RIGHT:
                return (srcRect.left < destRect.left || srcRect.right <= destRect.left)
                        && srcRect.right < destRect.right;
            case View.FOCUS_UP:
                return (srcRect.bottom > destRect.bottom || srcRect.top >= destRect.bottom)
                        && srcRect.top > destRect.top;
            case View.FOCUS_DOWN:
                return (srcRect.top < destRect.top || srcRect.bottom <= destRect.top)
                        && srcRect.bottom < destRect.bottom;
        }
        Logger2.failArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        return false;
    }

    /**
     * Find the distance from the edge furthest in the given direction
     * of source to the edge nearest in the given direction of dest.  If the
     * dest is not in the direction from source, return 0.
     */
    public static int getEdgeGap(int direction, Rect source, Rect dest) {
        int src, dst;
        switch (direction) {
            case View.FOCUS_LEFT:
                src = source.left;
                dst = dest.right;
                break;
            case View.FOCUS_RIGHT:
                src = dest.left;
                dst = source.right;
                break;
            case View.FOCUS_UP:
                src = source.top;
                dst = dest.bottom;
                break;
            case View.FOCUS_DOWN:
                src = dest.top;
                dst = source.bottom;
                break;
            default:
                Logger2.failArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }

        return Math.max(0, src - dst);
    }

    /**
     * Find the distance between the centers of source and dest on the minor
     * axis w.r.t the direction.
     *
     * @param direction       the direction (up, down, left, right)
     * @param source          The source
     * @param dest            The dest
     */
    public static int getCenterDistance(
            int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return Math.abs((dest.top + (dest.height() / 2)) - (source.top + (source.height() / 2)));

            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return Math.abs((dest.left + (dest.width() / 2)) - (source.left + (source.width() / 2)));
        }
        Logger2.failArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        return 0;
    }

    /**
     * Sums the hash codes of all elements, counting null elements as 0.
     */
    public static int sumOfHashCodes(java.util.Set set) {
        Iterator iterator = set.iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
