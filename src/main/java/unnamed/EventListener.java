/*
 * A single-method interface; implementations such as EventListener2 switch on a stored kind.
 */
package unnamed;

/**
 * Receives the events that Publisher delivers for the codes it was subscribed to: the event's
 * object and its two int arguments.
 */
public interface EventListener {
    void onEvent(Object obj, int arg1, int arg2);
}
