package net.syronix.metatrader5.terminal;

import android.os.Message;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Vector;

public class Publisher {
    private final static short LISTENERS_CAPACITY = 0x0020;

    /**
     * Created by the first Publisher constructor; until then pumpMessage sends nothing.
     */
    private static volatile MessageHandler handler = null;

    /**
     * Guarded by the class monitor of the synchronized static methods, not by lock.
     */
    private static Message lastMessage = null;

    /**
     * Scratch space for dispatch, sized up to the largest subscriber list and emptied after use.
     */
    static Vector<AccountAllocListener> listeners;

    /**
     * Indexed by event type. Each slot holds weak references, or null when there are none.
     */
    static Vector<WeakReference<AccountAllocListener>>[] subscribers;

    static final Object lock = new Object();

    static
    {
        listeners = new Vector<>();
        subscribers = new Vector[1];
    }

    public Publisher() {
        synchronized (lock)
        {
            if (handler == null)
                handler = new MessageHandler();

            listeners.ensureCapacity(LISTENERS_CAPACITY);
        }
    }

    //+------------------------------------------------------------------+
    //| Delivers message to all alive subscribers of the event           |
    //+------------------------------------------------------------------+
    static void dispatch(int what, int arg1, int arg2, Object obj)
    {
        // Strong references are copied into the shared scratch vector under the lock, and
        // listeners are called after the lock is released. onEvent therefore runs without holding
        // the lock, and subscription changes it makes do not affect this round. There is no
        // ensureSlot here, so what must be below subscribers.length.
        int size;
        synchronized (lock)
        {
            Vector<WeakReference<AccountAllocListener>> exSubscribers = subscribers[what];
            if (exSubscribers != null)
            {
                size = exSubscribers.size();
                if (listeners.size() < size)
                    listeners.setSize(size);
                for (int i = 0; i < size; i++)
                    listeners.set(i, exSubscribers.get(i).get());
            }
            else
                size = 0;
        }
        for (int i = 0; i < size; i++)
        {
            AccountAllocListener listener = listeners.get(i);
            // The scratch slot is cleared once read so it does not keep a listener strongly
            // reachable between dispatches.
            listeners.set(i, null);
            if (listener != null)
            {
                try
                {
                    // A BadTokenException from one listener is swallowed so the remaining
                    // listeners still get the event.
                    listener.onEvent(arg1, arg2, obj);
                }
                catch (WindowManager.BadTokenException e) { }
            }
        }
    }

    //+------------------------------------------------------------------+
    //| Check if value exist in array                                    |
    //| Input: type - listener type                                      |
    //|        listener - listener interface                             |
    //| Return: true if exist                                            |
    //+------------------------------------------------------------------+
    public static boolean containsListener(short type, AccountAllocListener listener)
    {
        synchronized (lock)
        {
            ensureSlot(type);

            if (subscribers == null || subscribers[type] == null)
                return false;

            Vector<WeakReference<AccountAllocListener>> exSubscribers = subscribers[type];
            for (int i = exSubscribers.size() - 1; i >= 0; i--) {
                if (exSubscribers.get(i).get() == listener)
                    return true;
            }
            return false;
        }
    }

    //+------------------------------------------------------------------+
    //| Determines whether the subscription for specified event exist    |
    //| Input: type - listener type                                      |
    //| Return: true if subscription exist                               |
    //+------------------------------------------------------------------+
    public static boolean subscribed(short type)
    {
        synchronized (lock)
        {
            ensureSlot(type);

            Vector<WeakReference<AccountAllocListener>> listeners = subscribers[type];
            // Dead weak references still count, so this can be true after every listener has been
            // collected.
            return listeners != null && listeners.size() > 0;
        }
    }

    //+------------------------------------------------------------------+
    //| Subscribes listener on specified event.                          |
    //| Input: type - listener type                                      |
    //|        listener - subscriber                                     |
    //+------------------------------------------------------------------+
    public static void subscribe(short type, AccountAllocListener listener)
    {
        if (listener == null)
            return;

        synchronized (lock)
        {
            ensureSlot(type);

            Vector<WeakReference<AccountAllocListener>> exSubscribers;
            if (subscribers[type] == null)
            {
                exSubscribers = new Vector<>();
                subscribers[type] = exSubscribers;
            }
            else
                exSubscribers = subscribers[type];

            WeakReference<AccountAllocListener> weakRef = new WeakReference<>(listener);
            // There is no duplicate check. A listener added twice is called twice per dispatch,
            // and each unsubscribe removes one entry.
            exSubscribers.add(weakRef);
        }
    }

    //+------------------------------------------------------------------+
    //| Unsubscribes listener from specified event (one subscription),   |
    //| dropping dead references met on the way                          |
    //| Input: type - listener type                                      |
    //|        listener - subscriber                                     |
    //+------------------------------------------------------------------+
    public static void unsubscribe(short type, AccountAllocListener listener)
    {
        synchronized (lock)
        {
            ensureSlot(type);

            if (subscribers[type] == null)
                return;

            Vector<WeakReference<AccountAllocListener>> exSubscribers = subscribers[type];
            // Walking backwards keeps remove(i) from shifting unvisited entries. The most recently
            // added match is the one removed.
            for (int i = exSubscribers.size() - 1; i >= 0; i--) {
                AccountAllocListener l = exSubscribers.get(i).get();
                if (l == null)
                    exSubscribers.remove(i);
                else if (l == listener) {
                    exSubscribers.remove(i); // at this point we break from loop
                    break;
                }
            }
            // An empty slot goes back to null so subscribed returns false; the array itself never
            // shrinks.
            if (exSubscribers.size() == 0)
                subscribers[type] = null;
        }
    }

    //+------------------------------------------------------------------+
    //| Send message to a handler. Message is sent only if the handler   |
    //| exists and the event has subscribers.                            |
    //+------------------------------------------------------------------+
    public static void send(int what, int arg1, int arg2, Object obj)
    {
        pumpMessage(what, arg1, arg2, obj);
    }

    //+------------------------------------------------------------------+
    //| Send message to a handler. Message is sent only if the handler   |
    //| exists and the event has subscribers.                            |
    //+------------------------------------------------------------------+
    public static void send(int type, int value0, int value1)
    {
        pumpMessage(type, value0, value1, null);
    }

    public static void send(int type)
    {
        pumpMessage(type, 0, 0, null);
    }

    //+------------------------------------------------------------------+
    //| Send message to a handler. Message is sent only if the handler   |
    //| exists and the event has subscribers.                            |
    //+------------------------------------------------------------------+
    public static boolean pumpMessage(int what, int arg1, int arg2, Object obj)
    {
        // what is narrowed to short, so values above 32767 wrap, and a negative result throws
        // ArrayIndexOutOfBoundsException. An event with no subscriber is dropped, not queued.
        return (handler != null && subscribed((short)what)) && postToHandler(what, arg1, arg2, obj);
    }

    //+------------------------------------------------------------------+
    //| Send message to a handler unless the same message is still       |
    //| pending. This method is synchronized.                            |
    //+------------------------------------------------------------------+
    private synchronized static boolean postToHandler(int what, int arg1, int arg2, Object obj)
    {
        // A message equal to the one still pending (same what, args and identical obj) is dropped.
        // The marker stays until clearPending receives that very message.
        if (lastMessage != null && lastMessage.what == what && lastMessage.arg1 == arg1 && lastMessage.arg2 == arg2 && lastMessage.obj == obj)
            return false;

        Message msg = Message.obtain(handler, what, arg1, arg2, obj);
        // If sendMessage fails, the pending marker is left as it was.
        if (handler.sendMessage(msg))
        {
            lastMessage = msg;
            return true;
        }
        return false;
    }

    /**
     * Only the exact message last posted clears the marker; an older one leaves a newer pending
     * message in place.
     */
    synchronized static void clearPending(Message msg)
    {
        if (lastMessage == msg) // it is the same object (== is right)
            lastMessage = null;
    }

    //+------------------------------------------------------------------+
    //| Prepares collection for value array                              |
    //| Input: type - listener type                                      |
    //+------------------------------------------------------------------+
    private static void ensureSlot(int type)
    {
        synchronized (lock)
        {
            // Grows to type + 1 with null slots. A negative type passes this check and then throws
            // on the array access that follows.
            if (subscribers.length <= type)
                subscribers = Arrays.copyOf(subscribers, type + 1);
        }
    }
}
