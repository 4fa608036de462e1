/*
 * A single-method interface, so a lambda can implement it.
 */
package unnamed;

/**
 * Receives the time picked in a DateTimeDialog, in milliseconds, each time the dialog closes.
 */
public interface OnDateTimeSetListener {
    void onDateTimeSet(long timeValue);
}
