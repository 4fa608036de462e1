/*
 * Static event hub with two delivery paths. publish goes to pumpMessage, which, once setHandler
 * has supplied a Handler, posts an android Message unless it repeats the last one sent.
 * notifyHandlers calls the subscribers of a type directly on the calling thread, holding them only
 * through weak references. The class monitor guards the last-message state, and _sLock guards the
 * subscriber map.
 */
package net.syronix.channels;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IndexedCallback;

public class Publisher {
    /**
     * Maps each event type to weak references of its subscribers. Subscribers are not kept alive
     * by this map, and cleared references are pruned only during unsubscribe.
     */
    private static final Map<Integer, List<WeakReference<IndexedCallback>>> _sHandlers = new HashMap<>();
    private static final Object _sLock = new Object();
    @Nullable
    private static volatile Handler _sHandler = null;
    @Nullable
    private static Message _sLast = null;

    /**
     * Clears the record only if it is still this exact instance, so a newer message sent in the
     * meantime stays recorded.
     */
    public static synchronized void clearLast(final Message last) {
        if (_sLast == last) {
            _sLast = null;
        }
    }

    public static void notifyHandlers(final int type, final int data1, final int data2, final Object obj) {
        // Get handlers list
        final List<WeakReference<IndexedCallback>> handlers;
        synchronized (_sLock) {
            // The list is copied under the lock and the callbacks run outside it. This lets a
            // callback subscribe or unsubscribe without changing the list being iterated.
            handlers = _sHandlers.containsKey(type) ? new ArrayList<>(_sHandlers.get(type)) : null;
        }

        // Notify subscribers
        if (handlers != null) {
            for (int i = 0; i < handlers.size(); i++) {
                final WeakReference<IndexedCallback> ref = handlers.get(i);
                final IndexedCallback handler = ref.get();
                if (handler != null) {
                    try {
                        handler.onValueChanged(obj, data1, data2);
                    } catch (final Exception err) {
                        // Each callback's exception is caught, so one failing subscriber does not
                        // stop the rest from being notified.
                        err.printStackTrace();
                    }
                }
            }
        }
    }

    public static void publish(final int type) {
        pumpMessage(type, 0, 0, null);
    }

    public static void publish(final int type, final int data1, final int data2) {
        pumpMessage(type, data1, data2, null);
    }

    public static void publish(final int type, final int data1, final int data2, final Object obj) {
        pumpMessage(type, data1, data2, obj);
    }

    /**
     * Returns false when no Handler is set, when the message repeats the last one, or when the
     * Handler rejects it.
     */
    public static boolean pumpMessage(final int type, final int data1, final int data2, final Object obj) {
        // Send only when a handler is set
        if (_sHandler != null) {
            return sendMessage(type, data1, data2, obj);
        }

        return false;
    }

    private static synchronized boolean sendMessage(final int type, final int data1, final int data2, final Object obj) {
        // Have copy of last message
        final Message message = _sLast;

        // Check last message - send only if something is different from last time
        if (message != null &&
                message.what == type &&
                message.arg1 == data1 &&
                message.arg2 == data2 &&
                message.obj == obj) {
            return false;
        }

        final Message last = Message.obtain(_sHandler, type, data1, data2, obj);
        if (_sHandler.sendMessage(last)) {
            // The message is recorded only after the Handler accepts it, so a rejected message
            // does not block a retry.
            _sLast = last;
            return true;
        }

        return false;
    }

    /**
     * Passing null stops publish from sending anything.
     */
    public static void setHandler(final Handler handler) {
        _sHandler = handler;
    }

    /**
     * Duplicates are not checked. A callback subscribed twice is notified twice, and each
     * unsubscribe call removes only one of its entries.
     */
    public static void subscribe(final int type, final IndexedCallback handler) {
        // Do not add null event receiver
        if (handler == null) {
            return;
        }

        // Lock handlers
        synchronized (_sLock) {
            // Get subscribers
            List<WeakReference<IndexedCallback>> handlers;
            if (_sHandlers.containsKey(type)) {
                handlers = _sHandlers.get(type);
            } else {
                handlers = new ArrayList<>();
                _sHandlers.put(type, handlers);
            }

            // Add this handler
            if (handlers != null) {
                handlers.add(new WeakReference<>(handler));
            }
        }
    }

    public static void unsubscribe(final int type, final IndexedCallback handler) {
        // Lock handlers
        synchronized (_sLock) {
            // Get subscribers
            final List<WeakReference<IndexedCallback>> handlers = _sHandlers.get(type);
            if (handlers == null) {
                return;
            }

            // Remove empty references up to this handler
            for (int i = handlers.size() - 1; i >= 0; --i) {
                IndexedCallback temp = handlers.get(i).get();
                if (temp == null) {
                    handlers.remove(i);
                    continue;
                }

                // Remove this handler from list and exit
                if (temp == handler) {
                    handlers.remove(i);
                    break;
                }
            }

            // Remove empty entities
            if (handlers.size() == 0) {
                _sHandlers.remove(type);
            }
        }
    }
}
