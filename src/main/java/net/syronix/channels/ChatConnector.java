/*
 * Drives one step of the chat link per call to connectAndAuthorize, based on the engine's
 * connection state. In state 0 it either asks for a rescan or connects to a server picked from the
 * Settings list and its optional override index. In state 2 it sends client details and the token
 * to authorize. lock guards reading and reordering that list, and failedAttempts and attemptCount
 * carry over between calls.
 */
package net.syronix.channels;

import android.os.Build;
import android.text.TextUtils;

import java.util.Vector;

import net.syronix.tools.Settings;

import unnamed.AnalyticsHelper;
import unnamed.AppHelper;
import unnamed.AppHelper2;
import unnamed.AuthStore;
import unnamed.ChatThreadRunnable;
import unnamed.Clock;
import unnamed.EmojiInitializer;
import unnamed.TerminalHelper;
import unnamed.TimeZoneTracker;
import unnamed.ValueHolder2;

final public class ChatConnector {
    final public SocketChatEngine engine;
    final public AuthStore authStore;
    public final EmojiInitializer userInfo;
    public volatile Thread workerThread = null;
    /**
     * Once set, connectAndAuthorize only counts the attempt and returns false.
     */
    public volatile boolean stopped = false;
    /**
     * While false, a state-0 call that has a token runs the rescan instead of connecting.
     */
    public volatile boolean ready = false;
    public long lastScanTime;
    final public Clock sessionState;
    /**
     * Held while the server list is read and while a failing server is moved to its end, so the
     * two steps don't interleave on the stored Vector.
     */
    final public Object lock = new Object();
    /**
     * Counts failed connects; on reaching 2 it goes back to 0, and a successful authorize also
     * clears it.
     */
    public int failedAttempts = 0;
    /**
     * Grows on every call, stopped or not, and returns to 0 only on a successful authorize.
     */
    public int attemptCount = 0;

    public ChatConnector(SocketChatEngine socketChatEngine, AppHelper appHelper, AuthStore authStore, Clock clock, TerminalHelper terminalHelper, EmojiInitializer emojiInitializer, AnalyticsHelper analyticsHelper, AppHelper2 appHelper2) {
        this.engine = socketChatEngine;
        this.authStore = authStore;
        this.sessionState = clock;
        this.userInfo = emojiInitializer;
        // Restored from Settings, 0 when never saved.
        this.lastScanTime = Settings.getLong("Chat.LastScan", 0L);
    }

    public final boolean connectAndAuthorize(ChatThreadRunnable chatThreadRunnable) {
        SocketChatEngine.Server server;
        Vector loadedData;
        this.attemptCount++;
        if (!this.stopped) {
            // The state is read once, so a successful connect in this call skips the state-2
            // branch and returns true, leaving authorization to a later call.
            int state = ConnectionState.getState();
            if (state == 0) {
                // With no token in the engine or in authStore there is nothing to log in with, so
                // event 1028/2 is published and true returned.
                if (!this.engine.hasToken() && TextUtils.isEmpty(this.authStore.token)) {
                    Publisher.publish(1028, 2, 0);
                    return true;
                } else if (!this.ready) {
                    // The access points are ranked first; the scan stops the connector when none
                    // answers.
                    new ChatRescanTask(this).run();
                    return false;
                } else {
                    synchronized (this.lock) {
                        try {
                            // The stored override counts from 1, with 0 meaning none: 0 gives -1
                            // and falls through to the first server, and 3 with two servers gives
                            // index 2, which is out of range, so the first is used too.
                            int index = Settings.getInt("Chat.AccessOverride", 0) - 1;
                            loadedData = (Vector) Settings.getObject("Chat.Servers");
                            if (index >= 0 && loadedData != null && index < loadedData.size()) {
                                server = (SocketChatEngine.Server) loadedData.get(index);
                            } else if (loadedData != null && !loadedData.isEmpty()) {
                                server = (SocketChatEngine.Server) loadedData.get(0);
                            } else {
                                server = new SocketChatEngine.Server();
                            }
                        } catch (ClassCastException e) {
                            server = new SocketChatEngine.Server();
                        }
                    }
                    if (this.engine.connect(server == null ? null : server.toString()) == 0) {
                        this.failedAttempts++;
                        // On every second failure the counter resets, and only when
                        // TimeZoneTracker.enabled is the failing entry (matched by id) moved and
                        // the list saved, so without an override the next pick is the following
                        // server.
                        if (this.failedAttempts >= 2) {
                            if (TimeZoneTracker.enabled) {
                                // Move the failing server to the end of the list
                                synchronized (this.lock) {
                                    loadedData = (Vector) Settings.getObject("Chat.Servers");
                                    if (!(loadedData == null || server == null)) {
                                        for (int i = 0; i < loadedData.size(); i++) {
                                            SocketChatEngine.Server server2 = (SocketChatEngine.Server) loadedData.get(i);
                                            if (server2 != null && server2.id == server.id) {
                                                loadedData.remove(i);
                                                loadedData.add(server2);
                                                break;
                                            }
                                        }
                                        Settings.putObject("Chat.Servers", loadedData);
                                    }
                                }
                            }
                            this.failedAttempts = 0;
                        }
                        return false;
                    }
                }
            }
            if (state == 2) {
                String token;
                boolean authCureCalled = false;
                if (this.engine.hasToken()) {
                    token = SocketChatEngine.nativeToken();
                } else {
                    token = this.authStore.token;
                    if (TextUtils.isEmpty(token)) {
                        Publisher.publish(1028, 2, 0);
                        return true;
                    }
                    // The stored token is used once: it is cleared before authorizing, and the
                    // flag makes a success run chatThreadRunnable.
                    this.authStore.token = null;
                    authCureCalled = true;
                }
                String chatIdentity = Settings.getClientId();
                // The client id is read as hexadecimal, e.g. "1f" gives 31, and a null or empty id
                // gives 0.
                long parseLong = (chatIdentity == null || TextUtils.isEmpty(chatIdentity)) ? 0 : Long.parseLong(chatIdentity, 16);
                long currentUserId = this.engine.currentUserId();
                String str = Build.VERSION.RELEASE;
                // Only the major part of the release is kept: "13.1" gives 13 and "14" gives 14.
                int parseInt = str.contains(".") ? Integer.parseInt(str.substring(0, str.indexOf(46))) : Integer.parseInt(str);
                int i2 = Build.VERSION.SDK_INT;
                ValueHolder2 deviceId = new ValueHolder2(this.userInfo.context, 1);
                SocketChatEngine socketChatEngine = this.engine;
                String id = deviceId.getUniqueId();
                // The device id is read as decimal, and an empty one gives 0.
                long parseLong2 = !TextUtils.isEmpty(id) ? Long.parseLong(id) : 0;
                socketChatEngine.nativeSetClientInfo(parseLong, currentUserId, parseInt, i2, parseLong2, 3, 5);
                int nativeAuthorize = this.engine.nativeAuthorize(token);
                // A negative result fails this attempt, and -2 and -5 also publish event 1020/8
                // with that code.
                if (nativeAuthorize < 0) {
                    if (nativeAuthorize == -2 || nativeAuthorize == -5) {
                        Publisher.publish(1020, 8, 0, nativeAuthorize);
                    }
                    return false;
                }
                if (authCureCalled) {
                    chatThreadRunnable.run();
                }
                this.failedAttempts = 0;
                this.attemptCount = 0;
                Publisher.publish(1028, 1, 0);
            }
            // States other than 0 and 2 do nothing and still report true.
            return true;
        }
        return false;
    }
}
