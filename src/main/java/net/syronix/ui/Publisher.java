/*
 * A static event bus keyed by an int code, with listeners held through weak references so that
 * subscribing does not keep them alive. publish and pumpMessage post an android Message to the
 * Handler given to setHandler. notifyHandlers is the synchronous path, calling each live listener
 * for a code. The listener map is guarded by _sLock, while _sLast is guarded by the class monitor
 * through the static synchronized methods.
 */
package net.syronix.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.syronix.tools.Journal;

import unnamed.EventListener;

public class Publisher {
/**
 * This field is volatile so that pumpMessage sees a handler set from another thread.
 */
private static volatile Handler _sHandler;
/**
 * Maps each event code to the weak references of its subscribers, in subscription order.
 */
private static final Map<Integer, List<WeakReference<EventListener>>> _sHandlers = new HashMap<>();
private static final Object _sLock = new Object();
/**
 * Holds the last message successfully posted, which is the reference for the duplicate filter in
 * sendMessage.
 */
private static Message _sLast;

public synchronized static void clearLast(Message msg) {
    // The check is by identity, so only that exact Message resets the filter. After the reset, an
    // identical publish posts again.
    if (_sLast == msg) {
        _sLast = null;
    }
}

/**
 * Cleared references never match a non-null handler.
 */
public static boolean hasHandler(int what, EventListener handler) {
    synchronized (_sLock) {
        List<WeakReference<EventListener>> list = _sHandlers.get(what);
        if (list == null || list.isEmpty()) return false;
        for (int i = list.size() - 1; i >= 0; i--) {
            WeakReference<EventListener> ref = list.get(i);
            EventListener r = ref.get();
            if (r == handler) {
                return true;
            }
        }
    }
    return false;
}

public static void notifyHandlers(int what, int arg1, int arg2, Object obj) {
    synchronized (_sLock) {
        List<WeakReference<EventListener>> list = _sHandlers.get(what);
        if (list == null) return;
        // A listener that throws is logged through Journal and the loop moves on. A cleared
        // reference is only logged here; unsubscribe prunes it.
        for (int i = 0; i < list.size(); i++) {
            WeakReference<EventListener> ref = list.get(i);
            if (ref != null) {
                EventListener r = ref.get();
                if (r != null) {
                    try {
                        r.onEvent(obj, arg1, arg2);
                    } catch (Exception e) {
                        Journal.add("Publisher", "Notify handlers exception: " + e.getMessage());
                    }
                } else {
                    Journal.add("Publisher", "Can't notify handler. Handler is null. What: " + what);
                }
            }
        }
    }
}

public static void publish(int what) {
    pumpMessage(what, 0, 0, null);
}

public static void publish(int what, int arg1, int arg2) {
    pumpMessage(what, arg1, arg2, null);
}

public static void publish(int what, int arg1, int arg2, Object obj) {
    pumpMessage(what, arg1, arg2, obj);
}

/**
 * Returns false without posting when no handler has been set.
 */
public static boolean pumpMessage(int what, int arg1, int arg2, Object obj) {
    if (_sHandler != null) {
        return sendMessage(what, arg1, arg2, obj);
    }
    return false;
}

/**
 * A message that equals the last posted one in what, arg1, arg2 and obj identity is dropped. For
 * example, publish(5,1,0) twice posts once, but publish(5,1,0), publish(5,2,0), publish(5,1,0)
 * posts all three.
 */
private synchronized static boolean sendMessage(int what, int arg1, int arg2, Object obj) {
    // Skip identical messages
    if (_sLast != null &&
            _sLast.what == what &&
            _sLast.arg1 == arg1 &&
            _sLast.arg2 == arg2 &&
            _sLast.obj == obj
            ) {
        return false;
    }
    // _sLast is updated only when the handler accepts the message.
    Message msg = Message.obtain(_sHandler, what, arg1, arg2, obj);
    if (_sHandler.sendMessage(msg)) {
        _sLast = msg;
        return true;
    }
    return false;
}

public static void setHandler(Handler handler) {
    _sHandler = handler;
}

/**
 * Null is ignored. Adding the same listener twice creates two entries, which are notified
 * separately.
 */
public static void subscribe(int what, EventListener handler) {
    if (handler == null) return;
    synchronized (_sLock) {
        List<WeakReference<EventListener>> list;
        if (_sHandlers.containsKey(what)) {
            list = _sHandlers.get(what);
        } else {
            list = new ArrayList<>();
            _sHandlers.put(what, list);
        }
        if (list != null) {
            list.add(new WeakReference<>(handler));
        }
    }
}

public static void unsubscribe(int what, EventListener handler) {
    synchronized (_sLock) {
        List<WeakReference<EventListener>> list = _sHandlers.get(what);
        if (list == null) return;
        // Scans backwards so that removals do not shift indices still to visit. Cleared references
        // passed along the way are pruned, and only the newest entry for this handler is removed.
        // An emptied list drops its key.
        for (int i = list.size() - 1; i >= 0; i--) {
            WeakReference<EventListener> ref = list.get(i);
            EventListener r = ref.get();
            if (r == null) {
                list.remove(i);
            } else if (r == handler) {
                list.remove(i);
                break;
            }
        }
        if (list.size() == 0) {
            _sHandlers.remove(what);
        }
    }
}

}
