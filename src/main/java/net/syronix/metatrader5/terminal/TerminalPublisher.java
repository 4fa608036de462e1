/*
 * Delivers terminal events to subscribers registered per event code and posts messages to a shared
 * handler. Subscribers are kept in a static map from event code to a Vector of weak references,
 * all guarded by one lock, so a subscriber no longer referenced elsewhere can be collected and is
 * pruned on unsubscribe. dispatchEvent snapshots the list under the lock and calls each live
 * subscriber outside it. The post methods wrap their arguments in an android.os.Message sent to
 * the static MessageHandler made by the constructor, so a publisher must exist before anything is
 * posted.
 */
package net.syronix.metatrader5.terminal;

import android.content.Context;
import android.os.Message;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public abstract class TerminalPublisher extends TerminalNative {
    // constructor
    public TerminalPublisher(Context context) {
        super(context);
        // The handler is static, so each new publisher replaces the one used by all post methods.
        handler = new MessageHandler(this);
    }
    private static volatile MessageHandler handler = null;


    // clearing subscribers
    protected static void clearSubscribers() {
        synchronized (lock) {
            subscribers.clear();
        }
    }

    // checking if subscriber exists for specified notification
    public static boolean isSubscribed(short event, Subscriber subscriber) {
        synchronized (lock) {
            if (!subscribers.containsKey(event))
                return false;
            final Vector collection = (Vector)subscribers.get(event);
            for (int i = collection.size() - 1; i >= 0; --i) {
                WeakReference weak = (WeakReference) collection.get(i);
                Subscriber s = (Subscriber)weak.get();
                // Identity comparison: only the exact registered object matches, and a cleared
                // reference never matches a non-null subscriber.
                if (s == subscriber)
                    return true;
            }
        }
        return false;
    }

    // checking if there are any subscribers for specified notification
    private static boolean subscribed(short event) {
        synchronized (lock) {
            if (subscribers.containsKey(event)) {
                return ((Vector)subscribers.get(event)).size() > 0;
            } else {
                return false;
            }
        }
    }

    public static void subscribe(short event, Subscriber subscriber) {
        synchronized (lock) {
            Vector collection;
            if (!subscribers.containsKey(event)) {
                collection = new Vector();
                subscribers.put(event, collection);
            } else {
                collection = (Vector)subscribers.get(event);
            }
            // There is no duplicate check, so subscribing the same object twice stores two
            // references and it receives each event twice.
            collection.add(new WeakReference(subscriber));
        }
    }

    public static void unsubscribe(short event, Subscriber subscriber) {
        synchronized (lock) {
            if (!subscribers.containsKey(event))
                return;
            Vector collection = (Vector)subscribers.get(event);
            // Walking from the end keeps the indices of unvisited items valid while entries are
            // removed.
            for (int i = collection.size() - 1; i >= 0; --i) {
                WeakReference weak = (WeakReference) collection.get(i);
                Subscriber s = (Subscriber)weak.get();
                // References whose subscriber was collected are dropped during the scan.
                if (s == null)
                    collection.remove(i);
                else if (s == subscriber) {
                    collection.remove(i);
                    // Only one match is removed, the most recently added; older duplicates of the
                    // same subscriber remain.
                    break;
                }
            }
            // Dropping the empty list keeps containsKey false for events that have no subscribers.
            if (collection.size() == 0) {
                subscribers.remove(event);
            }
        }
    }

    public static void postMessage(int what, int param, int length, Object data) {
        final Message message = Message.obtain(handler, what, param, length, data);
        handler.sendMessage(message);
    }

    public static void postCommand(int command) {
        // Commands share the fixed what code 32766, with the command value carried in arg1.
        final Message message = Message.obtain(handler, 32766, command, 0, null);
        handler.sendMessage(message);
    }

    public static void postEvent(int event) {
        // Only the what field is set; arg1, arg2 and obj keep their defaults.
        final Message message = Message.obtain(handler, event);
        handler.sendMessage(message);
    }

    // sending message to handler
    private static boolean pumpMessage(int what, int param, int length, Object data) {
        boolean result = false;

        if (handler != null) {
            Message message = Message.obtain(handler, what, param, length, data);
            result = handler.sendMessage(message);
        }
        return result;
    }

    protected static void dispatchEvent(int event, int param, int length, Object data) {
        Vector subscribersCopy = null;

        synchronized (lock) {
            // The cast makes the boxed key a Short, like the keys stored by subscribe; an Integer
            // key would never match. Codes above 32767 wrap, so 32768 looks up -32768.
            if (subscribers.containsKey((short) event)) {
                // Copying under the lock lets callbacks subscribe or unsubscribe without altering
                // the list being iterated.
                subscribersCopy = new Vector((Collection) subscribers.get((short) event));
            }
        }
        if (subscribersCopy != null) {
            for (Iterator i = subscribersCopy.iterator(); i.hasNext();) {
                WeakReference weak = (WeakReference)i.next();
                Subscriber subscriber = (Subscriber)weak.get();
                if (subscriber != null) {
                    try {
                        subscriber.onEvent(param, length, data);
                    } catch (WindowManager.BadTokenException e) {
                        continue;
                    }
                }
            }
        }
    }
    /**
     * Keys are Short event codes; values are Vectors of WeakReference to Subscriber.
     */
    private static Map subscribers = new HashMap();
    private static final Object lock = new Object();
}
