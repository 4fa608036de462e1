/*
 * Callback pair for a scrolling view: progress as a position within start and end of total, and a
 * call when a limit is hit.
 */
package unnamed;

/**
 * Told how a nested scroll view's fling goes: its progress and when it reaches a limit.
 */
public interface ScrollHelper {
    void onScrollLimit(int direction, int min, int max, boolean atStart);

    void onScrollProgress(int position, int start, int end, int total);
}
