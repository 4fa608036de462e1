/*
 * Has a single method, so a lambda can implement it; the object comes after the two ints.
 */
package net.syronix.metatrader5.terminal;

/**
 * Subscriber of Publisher events: receives the two int arguments and the object of each event
 * it was subscribed to.
 */
public interface AccountAllocListener {
    void onEvent(int arg1, int arg2, Object obj);
}
