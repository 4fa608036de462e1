/*
 * One callback per typed level; the value arrives as the abstract StopLossInfo, whatever kind it
 * is.
 */
package unnamed;

/**
 * Receives a stop level typed into a stops field of the trade dialog.
 */
public interface StopsValueListener {
    void onStopsValue(StopLossInfo value);
}
