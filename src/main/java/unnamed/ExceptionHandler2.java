/*
 * Contract for receiving events and exceptions, each reporting a boolean result.
 */
package unnamed;

public interface ExceptionHandler2 {
    public boolean handleEvent(Event event);
    public boolean handleException(Exception exception);
}
