/*
 * Runs one background loop that serializes chat work against the socket chat engine. Any thread
 * may call enqueue, which merges repeats, splits entries between queue and deferred under the
 * queue's monitor, and wakes the loop. runLoop runs on the worker thread while running is true. It
 * keeps the connector authorized with a growing backoff and takes queued entries before deferred
 * ones. Entries the connection state does not allow yet are put back; the rest go to a registered
 * MessageHandler or to built-in branches that call the engine and publish events.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.syronix.channels.ChatConnector;
import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatRescanTask;
import net.syronix.channels.ConnectionState;
import net.syronix.channels.Publisher;
import net.syronix.channels.SocketChatEngine;
import net.syronix.tools.Journal;

public final class ChatWorker {
    /**
     * Volatile so a stop set from another thread is seen; the one-second waits in runLoop bound
     * how long an idle loop takes to notice it.
     */
    public volatile boolean running = false;
    public Thread thread;
    public final SocketChatEngine engine;
    public final ChatStore store;
    public final ChatConnector pinger;
    public final ArrayList queue = new ArrayList();
    /**
     * Holds command 2 entries and CacheEntryKey instances; runLoop takes from here only when queue
     * is empty.
     */
    public final ArrayList deferred = new ArrayList();
    /**
     * Keyed by exact class: runLoop looks handlers up with getClass(), so a subclass of a handled
     * type finds no handler.
     */
    public final HashMap handlers = new HashMap();

    public ChatWorker(HandlerSet handlerSet, SocketChatEngine socketChatEngine, Clock clock, ChatStore chatStore, AppHelper appHelper, ChatConnector chatConnector) {
        this.engine = socketChatEngine;
        this.store = chatStore;
        this.pinger = chatConnector;
        // If two handlers report the same handledType(), the one iterated later replaces the
        // earlier.
        for (MessageHandler messageHandler : (Iterable<MessageHandler>) handlerSet) {
            this.handlers.put(messageHandler.handledType(), messageHandler);
        }
    }

    /**
     * The contains check looks only at queue. Command 2 entries instead replace a deferred entry
     * with the same command, dialogId and text, and command 4 entries replace a queued one with
     * the same dialogId, keeping its place. A replacement returns without notify.
     */
    public final void enqueue(BaseCacheKey cacheEntry) {
        synchronized (this.queue) {
            if (this.queue.contains(cacheEntry)) {
                return;
            }
            byte b = cacheEntry.command;
            int i = 0;
            if (b == 2) {
                while (i < this.deferred.size()) {
                    BaseCacheKey cacheEntry2 = (BaseCacheKey) this.deferred.get(i);
                    if (cacheEntry2.command == cacheEntry.command && cacheEntry2.dialogId == cacheEntry.dialogId && TextUtils.equals(cacheEntry2.text, cacheEntry.text)) {
                        this.deferred.set(i, cacheEntry);
                        return;
                    }
                    i++;
                }
            } else if (b == 4) {
                while (i < this.queue.size()) {
                    BaseCacheKey cacheEntry3 = (BaseCacheKey) this.queue.get(i);
                    if (cacheEntry3.command == cacheEntry.command && cacheEntry3.dialogId == cacheEntry.dialogId) {
                        this.queue.set(i, cacheEntry);
                        return;
                    }
                    i++;
                }
            }
            // Mirrors the dedupe above: command 2 entries and CacheEntryKey instances wait in
            // deferred.
            if (cacheEntry.command == 2 || (cacheEntry instanceof CacheEntryKey)) {
                this.deferred.add(cacheEntry);
            } else {
                this.queue.add(cacheEntry);
            }
            this.queue.notify();
        }
    }

    /**
     * Returns only once running is false. Each pass may retry the connection, then takes at most
     * one entry and either idles, puts the entry back, or dispatches it.
     */
    public final void runLoop() {
        // z2 holds the last seen TimeZoneTracker.active so that a change from false to true can be
        // detected.
        boolean z2 = TimeZoneTracker.active;
        // i2 counts entries put back in a row because of the connection state; currentTimeMillis3
        // is the earliest time of the next connect attempt, 0 meaning at once.
        int i2 = 0;
        long currentTimeMillis3 = 0L;
        while (this.running) {
            if (System.currentTimeMillis() > currentTimeMillis3) {
                if (!this.pinger.connectAndAuthorize(new ChatThreadRunnable(this, (byte) 1))) {
                    ChatConnector chatConnector = this.pinger;
                    // Backoff is one second per failed attempt, capped at 30 s: attemptCount 4
                    // waits 4000 ms, attemptCount 50 waits 30000 ms.
                    currentTimeMillis3 = (Math.min(chatConnector.attemptCount, 30) * 1000L) + System.currentTimeMillis();
                }
                // A change of active from false to true clears the backoff so the next pass
                // reconnects at once; this is checked only when the backoff time has passed.
                if (TimeZoneTracker.active) {
                    if (!z2) {
                        z2 = true;
                        currentTimeMillis3 = 0;
                    }
                } else {
                    z2 = false;
                }
            }
            boolean z;
            BaseCacheKey cacheEntry;
            synchronized (this.queue) {
                // Entries in queue always go before deferred ones, and taking one from queue makes
                // the engine tick before it is handled.
                if (!this.queue.isEmpty()) {
                    int i3 = Integer.MAX_VALUE;
                    int i4 = 0;
                    for (int i5 = 0; i5 < this.queue.size(); i5++) {
                        int i6 = this.queue.get(i4) instanceof CacheEntryKey ? 1 : 0;
                        if (i6 < i3) {
                            i3 = i6;
                            i4 = i5;
                        }
                    }
                    cacheEntry = (BaseCacheKey) this.queue.remove(i4);
                    z = true;
                } else if (!this.deferred.isEmpty()) {
                    cacheEntry = (BaseCacheKey) this.deferred.remove(0);
                    z = false;
                } else {
                    z = false;
                    cacheEntry = null;
                }
            }
            if (z) {
                this.engine.nativeTick();
            }
            // Nothing to run: wait up to a second or until enqueue notifies, then either start the
            // daily rescan or tick the engine.
            if (cacheEntry == null) {
                synchronized (this.queue) {
                    try {
                        if (this.running) {
                            this.queue.wait(1000L);
                        }
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }
                ChatConnector chatConnector2 = this.pinger;
                // 86400000 ms is 24 hours. The rescan thread starts only if no earlier one is
                // still set, the connector isn't stopped, TimeZoneTracker is active and the engine
                // reports connection state 3.
                if (chatConnector2.lastScanTime + 86400000 <= System.currentTimeMillis() && chatConnector2.workerThread == null && !chatConnector2.stopped && TimeZoneTracker.active && chatConnector2.engine.connectionState() == 3) {
                    Thread thread = new Thread(new ChatRescanTask(chatConnector2));
                    chatConnector2.workerThread = thread;
                    thread.setName("Chat ping");
                    thread.start();
                } else {
                    this.engine.nativeTick();
                }
            } else if (((ConnectionState.getState() == 0 || ConnectionState.getState() == 2) && cacheEntry.command != 9 && !(cacheEntry instanceof ChatLoginCommand) && !(cacheEntry instanceof OfflineChatCommand) && !(cacheEntry instanceof ResultHolderEntry) && !(cacheEntry instanceof OfflineProgressEntry) && !(cacheEntry instanceof OfflineChatRequest)) || (ConnectionState.getState() == 1 && cacheEntry.command != 9)) {
                // not runnable in the current connection state (not authorized yet): queue it again and back off once the queue has been cycled
                enqueue(cacheEntry);
                // In states 0 and 2 only command 9 and the login, offline and result-holder entry
                // types pass; in state 1 only command 9. Once i2 reaches the queue size the loop
                // waits up to a second instead of spinning: with 3 entries queued, the third
                // put-back in a row waits.
                synchronized (this.queue) {
                    if (this.running) {
                        i2++;
                        if (i2 >= this.queue.size()) {
                            try {
                                this.queue.wait(1000L);
                            } catch (InterruptedException unused2) {
                                Thread.currentThread().interrupt();
                            }
                            i2 = 0;
                        }
                    }
                }
            } else {
                // A registered handler takes precedence over every built-in branch below.
                MessageHandler messageHandler = (MessageHandler) this.handlers.get(cacheEntry.getClass());
                if (messageHandler != null) {
                    messageHandler.handle((BaseCacheKey) messageHandler.handledType().cast(cacheEntry));
                } else if (cacheEntry instanceof TaskWrapper) {
                    ((TaskWrapper) cacheEntry).task.run();
                } else if (cacheEntry instanceof RecommendedChannelsRequest) {
                    RecommendedChannelsRequest recommendedChannelsRequest = (RecommendedChannelsRequest) cacheEntry;
                    DelegatingCallback delegatingCallback = recommendedChannelsRequest.callback;
                    // Any exception here is dropped, and the callback then gets neither a result
                    // nor an error.
                    try {
                        delegatingCallback.onSuccess(this.engine.nativeGetRecommendedChannels(recommendedChannelsRequest.count));
                    } catch (Exception e) {
                    }
                } else if (cacheEntry instanceof SearchChannelsRequest) {
                    SearchChannelsRequest searchChannelsRequest = (SearchChannelsRequest) cacheEntry;
                    DelegatingCallback delegatingCallback2 = searchChannelsRequest.callback;
                    // The engine fills a fresh list; as above, an exception reaches no callback.
                    try {
                        ArrayList arrayList = new ArrayList();
                        this.engine.nativeSearchChannels(searchChannelsRequest.query, arrayList);
                        delegatingCallback2.onSuccess(arrayList);
                    } catch (Exception e2) {
                    }
                } else if (cacheEntry instanceof TimeoutConfig) {
                    TimeoutConfig setUserBannedRequest = (TimeoutConfig) cacheEntry;
                    BanCallback banCallback = setUserBannedRequest.handler;
                    try {
                        // Unlike the two channel requests, a failure here reaches the callback
                        // through onError.
                        banCallback.onSuccess(this.engine.nativeSetUserBanned(setUserBannedRequest.timeoutMillis, setUserBannedRequest.enabled));
                    } catch (Exception e3) {
                        banCallback.onError(e3);
                    }
                } else if (cacheEntry instanceof TimedRequest) {
                    TimedRequest timedRequest = (TimedRequest) cacheEntry;
                    long j = timedRequest.startTime;
                    long j2 = timedRequest.endTime;
                    int i8 = timedRequest.retryCount;
                    TaskHandler taskHandler = timedRequest.listener;
                    try {
                        List nativeLoadHistoryMessages = this.engine.nativeLoadHistoryMessages(j, j2, i8);
                        // A null result becomes an empty list, so onSuccess never receives null.
                        if (nativeLoadHistoryMessages == null) {
                            nativeLoadHistoryMessages = new ArrayList();
                        }
                        taskHandler.onSuccess(nativeLoadHistoryMessages);
                    } catch (Exception e4) {
                        taskHandler.onFailure(e4);
                    }
                } else if (cacheEntry instanceof TimeRangeEvent) {
                    TimeRangeEvent timeRangeEvent = (TimeRangeEvent) cacheEntry;
                    long j3 = timeRangeEvent.timeRange;
                    long j4 = timeRangeEvent.duration;
                    TaskHandler taskHandler2 = timeRangeEvent.field;
                    try {
                        List nativeLoadNewMessages = this.engine.nativeLoadNewMessages(j3, j4);
                        if (nativeLoadNewMessages == null) {
                            nativeLoadNewMessages = new ArrayList();
                        }
                        taskHandler2.onSuccess(nativeLoadNewMessages);
                    } catch (Exception e5) {
                        taskHandler2.onFailure(e5);
                    }
                } else if (cacheEntry.command == 9) {
                    // Logout publishes its event first, then clears the store's items under that
                    // list's own lock.
                    this.engine.nativeLogout();
                    Publisher.publish(1020, 9, 0, null);
                    ChatStore chatStore = this.store;
                    synchronized (chatStore.items) {
                        chatStore.items.clear();
                    }
                } else if (cacheEntry.command == 3) {
                    this.engine.nativeSync();
                    Publisher.publish(1008, 0, 0, null);
                    Publisher.publish(1020, 0, 0, null);
                } else if (cacheEntry.command == 6) {
                    this.engine.nativeSendMessages();
                } else if (cacheEntry.command == 4) {
                    this.engine.nativeLoadMessages(cacheEntry.dialogId, true);
                } else if (cacheEntry.command == 5) {
                    this.engine.nativeLoadMessages(cacheEntry.dialogId, false);
                } else if (cacheEntry.command == 13) {
                    BaseCacheKey cacheEntry4 = cacheEntry;
                    // A non-positive result is published as the int argument with no dialog; a
                    // positive one is used as a dialog id and that dialog is published.
                    long newPrivateChat = this.engine.newPrivateChat(cacheEntry4.userId);
                    if (newPrivateChat <= 0) {
                        Publisher.publish(1020, 13, (int) newPrivateChat, null);
                    } else {
                        Publisher.publish(1020, 13, 0, this.engine.dialogById(newPrivateChat));
                    }
                } else if (cacheEntry.command == 20) {
                    this.engine.nativeDialogSyncUsers(cacheEntry.dialogId, true);
                } else if (cacheEntry.command == 16) {
                    this.engine.inviteAccessUserToGroup(cacheEntry.dialogId, cacheEntry.userId, cacheEntry.mode);
                } else if (cacheEntry.command == 21) {
                    // A false return is only logged; nothing is published.
                    if (!this.engine.nativeAccessSet(cacheEntry.dialogId, cacheEntry.userId, cacheEntry.mode)) {
                        Journal.add("Chat", "unable to change user permissions");
                    }
                } else if (cacheEntry.command == 14) {
                    BaseCacheKey cacheEntry5 = cacheEntry;
                    long j9 = cacheEntry5.dialogId;
                    // Non-positive dialog ids are ignored. userId 0 deletes the whole chat and
                    // publishes the delete result; otherwise only that user is removed and two
                    // events follow.
                    if (j9 > 0) {
                        ChatDialog dialogById = this.engine.dialogById(j9);
                        if (cacheEntry5.userId == 0) {
                            Publisher.publish(1020, 14, this.engine.nativeDeleteChat(cacheEntry5.dialogId), dialogById);
                        } else {
                            this.engine.nativeDeleteChatUser(cacheEntry5.dialogId, cacheEntry5.userId);
                            Publisher.publish(1020, 38, 0, dialogById);
                            Publisher.publish(1020, 1, 0, dialogById);
                        }
                    }
                } else if (cacheEntry.command == 27) {
                    this.engine.nativeInvalidateChat();
                }
                // Dispatching an entry ends a run of put-backs, so the backoff count restarts.
                i2 = 0;
            }
        }
    }
}
