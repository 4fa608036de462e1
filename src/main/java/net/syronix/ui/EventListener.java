package net.syronix.ui;

/**
 * Publisher listener that takes an event's two int arguments first and its object last; Publisher
 * delivers through the object-first form, which this one forwards.
 */
public interface EventListener extends unnamed.EventListener {
    void onEvent(int arg1, int arg2, Object obj);

    @Override
    default void onEvent(Object obj, int arg1, int arg2) {
        onEvent(arg1, arg2, obj);
    }
}
