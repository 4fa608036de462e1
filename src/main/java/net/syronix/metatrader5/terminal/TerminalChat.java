/*
 * Runs an HTTP client for the mql5 chat service on a dedicated worker thread and stores the
 * results in a native chat base. Public request methods build authenticated URLs, wrap them in
 * typed ChatCommand objects and add them to a shared command queue. The worker loop takes commands
 * one at a time, opens a connection, and routes a 200 response to a parser chosen by the command
 * type. The parsers write friends and messages into the native base and publish events for the UI.
 * The context must be attached before any request is queued, because every authenticated URL needs
 * the auth token and the stored "GCM.Uid" value.
 */
package net.syronix.metatrader5.terminal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import net.syronix.metatrader5.network.ConnectionFactory;
import net.syronix.metatrader5.network.DeviceIdentity;
import net.syronix.metatrader5.tools.FilePaths;
import net.syronix.tools.Journal;
import unnamed.EventListener;
import unnamed.LocaleUtils;
import net.syronix.tools.Settings;
import net.syronix.metatrader5.types.ChatFriend;
import net.syronix.metatrader5.types.ChatMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface class to the chat module
 */
public class TerminalChat extends TerminalHistoryModule {

    // response buffer
    final StringBuilder responseBuffer = new StringBuilder();

    // variables
    private String deviceId;
    private String deviceToken;
    /**
     * Built once in attachContext from the device id and sent as the User-Agent header on every
     * connection.
     */
    private String userAgent = null;
    /**
     * Empty or null makes appendAuth and the inline URL builders return failure, so no
     * authenticated command is queued until attachContext has obtained it.
     */
    private String authToken = null;
    Context context = null;
    /**
     * Cleared by shutdown under the queue lock so the worker loop leaves after its current
     * command; volatile because it is read on the worker thread and written on the caller's
     * thread.
     */
    volatile boolean running = false;
    /**
     * Set by attachContext; sendMessage refuses to queue anything while it is false.
     */
    volatile boolean ready = false;
    /**
     * Holds ChatCommand objects and also serves as the monitor for wait and notify between
     * producers and the worker loop; every access to it is synchronized on the queue itself.
     */
    final Queue commandQueue = new ArrayDeque();
    private ChatFriend currentUser = null;
    /**
     * In-memory list of AvatarCacheEntry items, searched linearly by avatar string; all access is
     * synchronized on the list.
     */
    private final List avatarCache = new ArrayList();
    /**
     * Registered for event 1009 in attachContext, at most once per instance.
     */
    private final EventListener friendsCallback = new FriendsSubscriber(this);
    /**
     * Registered for event 32766 in attachContext, with the same guard against double
     * registration.
     */
    private final EventListener messageCallback = new MessageSubscriber(this);
    private Runnable          workerTask;
    /**
     * Started in the constructor and joined in shutdown, after which it is set to null.
     */
    private Thread            workerThread;
    // salt for hash
    private static final byte[] hashSalt = "HASH_SALT_PLACEHOLDER".getBytes();

    /**
     * Publishes a chat event (what with its arguments and object) to the app's listeners.
     */
    static void notifyEvent(final int what, final int arg1, final int arg2, final Object obj) {
        // Static so that the static parsers and handleError can publish without an instance.
        net.syronix.ui.Publisher.publish(what, arg1, arg2, obj);
    }

    /**
     * Clears the native base; the bind-success path calls it before logging in as the new user.
     */
    final native void chatResetBase();

    public final native long chatMessagesCount(final String login);
    public final native ChatMessage chatMessagesGet(final String login, final long msgID);
    public final native boolean chatAdd(final ChatMessage msg, final String chatChannel);
    public final native String chatChannelName(final long chatID);
    public final native boolean chatDelete(final ChatFriend frnd);
    public final native long chatMessagesCount();
    public final native ChatFriend chatFriendGet(final int index);
    public final native boolean chatFriendMarkAsReaded(final String login);
    final native void chatMarkAllReaded();
    public final native boolean chatAddFriend(final ChatFriend frnd);
    public native boolean chatBaseSaveFriends();
    public final native boolean chatGetFriends(final List arr);
    public final native ChatFriend chatFindByLogin(final String login);
    public final native int chatFriendsCount();
    public final native boolean chatSetCurrentDialog(final String channel);
    public final native long chatFilteredCount();
    public final native ChatMessage chatFilteredGet(final long index);
    /**
     * Highest synchronized message id in the native base; requestMessageSync sends it as
     * messageIdFrom, and a value of 0 marks the first synchronization.
     */
    public final native long chatSyncId();
    public final native boolean chatSetAvatar(final String avatar);
    /**
     * Opens or creates the two database files built by initialize; its result becomes the result
     * of initialize.
     */
    private native boolean chatBaseInitialize(final String chatDatabase, final String friendsDatabase);
    private native void chatBaseShutdown();
    private native String chatNativeUser();
    private native String chatNativeAvatar();
    public final native int chatLoginState(final String login);
    final native boolean chatLogin(final String login);
    public final native boolean chatLogout(final String login);

    /**
     * Worker thread loop: executes queued commands and handles responses
     *
     * @param chat Terminal chat
     */
    static void processCommands(final TerminalChat chat) {
        // Set here rather than in the constructor, so shutdown's clearing can only take effect
        // once the loop has started.
        chat.running = true;
        while (chat.running) {
            ChatCommand command;
            synchronized (chat.commandQueue) {
                // Polls under the lock; the lock is released before the network call so producers
                // are never blocked by a slow request.
                command = (ChatCommand) chat.commandQueue.poll();
            }
            // nothing to do, wait for new commands
            if (command == null) {
                // Rechecks running and emptiness under the same lock before waiting, so a command
                // added or a shutdown signalled between the poll and the wait is not missed.
                synchronized (chat.commandQueue) {
                    try {
                        if (chat.running && chat.commandQueue.isEmpty()) {
                            chat.commandQueue.wait();
                        }
                    } catch (InterruptedException e) {
                        // woken up, check state again
                    }
                    // Loops back to poll again whether woken by notify, by interrupt or by a
                    // spurious wakeup.
                    continue;
                }
            }
            try {
                // log command without query parameters (they carry auth tokens)
                String logUrl = command.url;
                // Everything from '?' on is dropped from the log, e.g.
                // ".../api/friends/get?mid=X&tok=Y" is logged as ".../api/friends/get".
                final int query = logUrl == null ? -1 : logUrl.indexOf('?');
                if (query >= 0) {
                    logUrl = logUrl.substring(0, query);
                }
                Journal.addFormatted("Chat", "command \"%1s\" processed", new Object[]{logUrl});
                final HttpURLConnection connection = chat.openConnection(command.method, command.url, command.text);
                if (connection == null) {
                    // Code 0 means the POST body could not be written, so handleError falls
                    // through to the generic network-error log unless the type is 8 or 9.
                    handleError(command, 0);
                    continue;
                }
                final int responseCode = connection.getResponseCode();
                // Type codes: 0 friends get, 1 friends list, 2 avatar download, 3 sync, 4 newer
                // and 5 older messages, 6 send, 7 search, 8 bind, 9 register.
                if (responseCode == 200) {
                    if (command.type == 0) {
                        chat.parseFriendsArray(chat.readResponse(connection));
                    } else if (command.type == 1) {
                        chat.parseFriendsList(chat.readResponse(connection));
                    } else if (command.type == 7) {
                        parseSearchResults(chat.readResponse(connection));
                    } else if (command.type == 2) {
                        // store downloaded avatar
                        final Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                        final StringBuilder path = FilePaths.getAvatarsPath();
                        if (bitmap != null && path != null) {
                            try {
                                // Keeps the last path segment including its slash, e.g.
                                // ".../img/u/abc.png" appends "/abc.png"; with no slash, max(-1,
                                // 0) takes the whole URL. getAvatar derives the same name, so
                                // later reads find this file.
                                final int start = Math.max(command.url.lastIndexOf('/'), 0);
                                path.append(command.url, start, command.url.length());
                                final FileOutputStream stream = new FileOutputStream(path.toString());
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.close();
                            } catch (Exception e) {
                                // avatar is not cached
                            }
                        }
                        // Published even when decoding or saving failed; arg2 1 tells listeners a
                        // download finished so they can call getAvatar again.
                        notifyEvent(1020, 0, 1, null);
                    } else if (command.type == 4 || command.type == 5 || command.type == 3) {
                        // Read before parsing, because parsing raises the sync id and the value 0
                        // has to be seen to detect the first synchronization.
                        final long syncId = chat.chatSyncId();
                        final String json = chat.readResponse(connection);
                        if (command.type == 3) {
                            chat.parseSyncMessages(json, command.type);
                        } else {
                            chat.parseMessages(json, command.login, command.type);
                        }
                        // first synchronization
                        if (command.type == 3 && syncId == 0L) {
                            // On the first synchronization the whole downloaded history is marked
                            // as read instead of appearing as new.
                            chat.chatMarkAllReaded();
                        }
                    } else if (command.type == 6) {
                        // A successful send is followed by a fetch of newer messages for the same
                        // friend, so the sent message arrives through the normal list path.
                        chat.requestMessages(chat.chatFindByLogin(command.login));
                    } else if (command.type == 8) {
                        // Bind success: the base is reset, the bound login becomes active, and
                        // friends and messages are fetched again; the two requests only queue
                        // commands, which run after this one.
                        chat.chatResetBase();
                        chat.chatLogin(command.login);
                        chat.requestFriendsList();
                        chat.requestMessageSync();
                        notifyEvent(1020, 8, 1, null);
                    } else if (command.type == 9) {
                        if (!TextUtils.isEmpty(command.login)) {
                            Journal.add("Chat", "registration success, login: " + command.login);
                        }
                        // Registration success reuses the same event as bind success, with arg1 8
                        // and arg2 1.
                        notifyEvent(1020, 8, 1, null);
                    }
                } else {
                    // Any status other than 200 goes to handleError, which logs it or publishes a
                    // failure event depending on the type.
                    handleError(command, responseCode);
                }
                connection.disconnect();
            } catch (IOException e) {
                // request failed, go to the next command
            }
        }
    }

    /**
     * Read response body as UTF-8 text
     *
     * @param connection Connection object
     * @return Response text
     * @throws IOException
     */
    private String readResponse(final HttpURLConnection connection) throws IOException {
        // Only the worker loop calls this, so reusing the shared responseBuffer does not race;
        // each call clears it first.
        final InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
        final char[] buffer = new char[1024];
        this.responseBuffer.setLength(0);
        while (true) {
            final int read = reader.read(buffer);
            // Also stops on 0, though a Reader returns -1 at end of stream.
            if (read <= 0) {
                break;
            }
            this.responseBuffer.append(buffer, 0, read);
        }
        return this.responseBuffer.toString();
    }

    /**
     * Constructor
     *
     * @param context
     */
    public TerminalChat(final Context context) {
        super(context);
        // WorkerTask receives this instance; the thread starts right away, before initialize or
        // attachContext has run.
        this.workerTask = new WorkerTask(this);
        this.workerThread = new Thread(workerTask);
        this.workerThread.start();
    }

    /**
     * Attach environment context to terminal chat
     *
     * @param context Application context
     * @return Init status
     */
    protected final boolean attachContext(final Context context) {
        // check context
        if (context == null) {
            // The instance state is left as it was when no context is given.
            return false;
        }
        // set context and update device token
        this.context = context;
        // The device id and token are refreshed on every attach and later go into the Cookie
        // header built in openConnection.
        this.deviceId = DeviceIdentity.getDeviceId(context);
        this.deviceToken = DeviceIdentity.getDeviceToken(context);
        // set ready flag
        this.ready = true;
        // link listeners
        if (!hasSubscriber((short) 1009, this.friendsCallback)) {
            addSubscriber((short) 1009, this.friendsCallback);
        }
        if (!hasSubscriber((short) 32766, this.messageCallback)) {
            addSubscriber((short) 32766, this.messageCallback);
        }
        // get user agent
        if (TextUtils.isEmpty(this.userAgent)) {
            // The user agent is built from the device id, with "unknown" used when none is
            // available, and is never rebuilt once set.
            String ua = DeviceIdentity.getDeviceId(context);
            if (ua == null) {
                ua = "unknown";
            }
            this.userAgent = DeviceIdentity.buildUserAgent(ua);
        }
        // get auth token
        if (TextUtils.isEmpty(this.authToken)) {
            this.authToken = DeviceIdentity.getAuthToken(context);
        }
        // authorization
        return this.authToken != null;
    }

    /**
     * Terminal chat initialization
     *
     * @return Result
     */
    @Override
    public boolean initialize(final Context context) {
        // check context
        if (context == null) {
            Journal.add("Chat", "ui initialization failed");
            return false;
        }
        // set context and update device token
        this.attachContext(context);
        // base init
        if (super.initialize(context)) {
            // if need request friends list
            if ((Settings.getLong("Chat.LastFriendsRequestTime", 0L) + 24 * 60 * 60 * 1000) < System.currentTimeMillis()) {
                this.requestFriends();
            }
            // get chat files
            StringBuilder chatDatabase = FilePaths.getDataPath(context);
            StringBuilder friendsDatabase = FilePaths.getDataPath(context);
            if (chatDatabase != null && friendsDatabase != null) {
                // database files
                chatDatabase.append("chat.dat");
                friendsDatabase.append("friends.dat");
                // initialize base
                final boolean result = this.chatBaseInitialize(chatDatabase.toString(), friendsDatabase.toString());
                // read current user data from chat module
                this.currentUser = new ChatFriend(this.chatNativeUser(), null, null, this.chatNativeAvatar(), 0);
                // fire notification
                notifyEvent(1020, 0, 0, null);
                // Two notifications are sent, with arg1 0 and 4, after the base is open.
                notifyEvent(1020, 4, 0, null);
                return result;
            }
        }
        return false;
    }

    /**
     * Terminal shutdown
     */
    @Override
    public void shutdown() {
        // stop worker thread
        final Thread workerThread = this.workerThread;
        // running is cleared and the worker is notified under the queue lock so a worker waiting
        // in processCommands wakes and sees the new value.
        synchronized(this.commandQueue) {
            this.running = false;
            this.commandQueue.notify();
        }
        try {
            if (workerThread != null) {
                // Waits for the worker to finish its current command before the native base is
                // shut down beneath it.
                workerThread.join();
            }
            this.workerThread = null;
        } catch (InterruptedException e) {
            Journal.add("Char", "unable to shutdown chat thread");
        }
        // shutdown base
        this.chatBaseShutdown();
        // shutdown history module
        super.shutdown();
    }

    /**
     * Get chat module status
     *
     * @return Chat reader status
     */
    public final boolean isReady() {
        return this.ready;
    }

    /**
     * Open chat message in browser
     *
     * @param msg Chat message
     * @return Execute status
     */
    public final boolean openMessage(final ChatMessage msg) {
        // check args and context
        if (msg == null || msg.id == 0 || this.context == null) {
            return false;
        }
        Resources r = this.context.getResources();
        if (r == null) {
            return false;
        }
        Configuration ss = r.getConfiguration();
        if (ss == null) {
            return false;
        }
        Locale l = ss.locale;
        // show browser
        try {
            // The page path is a supported language code derived from the current locale, followed
            // by the message id.
            final String url = "https://www.mql5.com/" + LocaleUtils.getSupportedLanguage(l) + "/messaging/" + msg.id;
            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (this.context != null) {
                this.context.startActivity(i);
            }
            return true;
        }
        catch (ActivityNotFoundException e) {
            Journal.add("Chat", "no browser to show mql site");
        }
        return false;
    }

    /**
     * Get current user login
     *
     * @return User
     */
    public final String getCurrentLogin() {
        // Read once into a local because the worker thread may replace currentUser while
        // parseFriendsList runs.
        final ChatFriend user = this.currentUser;
        if (user == null) {
            return null;
        }
        return user.login;
    }

    /**
     * Get current user object copy
     *
     * @return ChatFriend object copy
     */
    public final ChatFriend getCurrentUserCopy() {
        final ChatFriend user = this.currentUser;
        if (user == null) {
            return null;
        }
        // A new ChatFriend is returned so callers cannot change the stored current user through
        // it.
        return new ChatFriend(user.login, user.firstName, user.lastName, user.avatar, user.firstMessageId);
    }

    /**
     * Send friends request to mql5 server
     *
     * @return Request status
     */
    private boolean requestFriends() {
        try {
            // appendAuth adds the "?" and the auth parameters, so the extra parameters below start
            // with "&".
            final String url = this.appendAuth("https://login.mql5.com/api/friends/get");
            if (url == null) {
                return false;
            }
            // create command
            ChatCommand command = new ChatCommand((byte) 0);
            final String serverName = this.networkServerName();
            if (serverName != null) {
                // The server name is URL-encoded; when it is absent only mt=5 is sent.
                command.url = url + "&mt=5&server=" + URLEncoder.encode(serverName, "UTF-8");
            }
            else {
                command.url = url + "&mt=5";
            }
            // Type 0 sends the response to parseFriendsArray, which stores every friend it finds.
            command.type = 0;
            this.enqueue(command);
            return true;
        }
        catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Send friends list request to mql5 server
     *
     * @return Request status
     */
    public final boolean requestFriendsList() {
        try {
            final String url = this.appendAuth("https://login.mql5.com/api/friends/list");
            if (url == null) {
                return false;
            }
            // create command
            ChatCommand command = new ChatCommand((byte) 0);
            final String serverName = this.networkServerName();
            if (serverName != null) {
                command.url = url + "&mt=5&server=" + URLEncoder.encode(serverName, "UTF-8");
            }
            else {
                command.url = url + "&mt=5";
            }
            // Type 1 sends the response to parseFriendsList, which also handles the current user
            // and the first synchronization.
            command.type = 1;
            this.enqueue(command);
            return true;
        }
        catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Register new syronix id on mql5 server
     *
     * @param login   Login from currentUser
     * @param email   Email
     * @return        Request status
     */
    public final boolean registerUser(final String login, final String email) {
        // generate signature
        String shaString;
        final MessageDigest md;
        try {
            // Signature = lowercase hex SHA-256 of login bytes, email bytes and hashSalt, in that
            // order; changing the order changes the signature.
            md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the signed bytes depend on it for
            // non-ASCII input.
            md.update(login.getBytes());
            md.update(email.getBytes());
            md.update(TerminalChat.hashSalt);
            final byte[] bin = md.digest();
            StringBuilder sha = new StringBuilder();
            for (byte b : bin) {
                // Masking with 0xff gives an unsigned value, e.g. byte -1 becomes 255 and prints
                // "ff"; 32 digest bytes give 64 hex characters.
                sha.append(String.format("%02x", b & 0xff));
            }
            shaString = sha.toString();
        }
        catch (NoSuchAlgorithmException e) {
            return false;
        }
        try {
            ChatCommand command = new ChatCommand((byte) 0);
            StringBuilder url = new StringBuilder("https://login.mql5.com/api/users/register");
            // get mid
            String mid = Settings.getString("GCM.Uid", null);
            // An auth token is required even though this URL carries only mid, not tok.
            if (TextUtils.isEmpty(this.authToken) || TextUtils.isEmpty(mid)) {
                return false;
            }
            // create url
            url.append("?");
            // mid is appended without encoding, while the user-supplied values below are encoded.
            url.append("mid=").append(mid);
            url.append("&userName=").append(URLEncoder.encode(login, "UTF-8"));
            url.append("&email=").append(URLEncoder.encode(email, "UTF-8"));
            url.append("&sign=").append(URLEncoder.encode(shaString, "UTF-8"));
            // create command
            command.url = url.toString();
            // Type 9 goes to handleError on failure and publishes event 1020 with arg1 8 on
            // success.
            command.type = 9;
            command.login = login;
            this.enqueue(command);
            return true;
        }
        catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Bind syronix_id to mql account on mql5 server
     *
     * @param login     Login from currentUser
     * @param password  User password
     * @return          Request status
     */
    public final boolean bindSyronixId(final String login, final String password) {
        final String passWord= "4164766572746973696e6735637265656e7361766572357570706f7274734578706572696d656e74616c4d656469615031616e";
        // decode hex string into bytes
        byte[] uPassword = new byte[51];
        int passwordIndex = 0;
        int index = 0;
        // Reads two hex digits per step into one byte, high digit times 16 OR low digit, filling
        // the 51-byte array.
        while (index < passWord.length()) {
            int a = 16 * Character.digit(passWord.charAt(index), 16);
            ++index;
            a |= Character.digit(passWord.charAt(index), 16);
            ++index;
            uPassword[passwordIndex] = (byte)(a & 0xff);
            ++passwordIndex;
        }
        String shaString;
        try {
            final MessageDigest md;
            md = MessageDigest.getInstance("SHA-256");
            // First pass: SHA-256 over the password bytes followed by the decoded bytes.
            md.update(password.getBytes());
            md.update(uPassword);
            final byte[] bin = md.digest();
            StringBuilder sha = new StringBuilder();
            for (byte b : bin) {
                sha.append(String.format("%02x", b & 0xff));
            }
            // Second pass: SHA-256 over the 64-character hex text of the first digest, not over
            // its raw bytes.
            final MessageDigest md1 = MessageDigest.getInstance("SHA-256");
            md1.update(sha.toString().getBytes());
            final byte[] bin1 = md1.digest();
            sha.setLength(0);
            for (byte b : bin1) {
                sha.append(String.format("%02x", b & 0xff));
            }
            shaString = sha.toString();
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
        try {
            ChatCommand command = new ChatCommand((byte) 0);
            StringBuilder url = new StringBuilder("https://login.mql5.com/api/users/bind/syronix_id");
            // get mid
            String mid = Settings.getString("GCM.Uid", null);
            if (TextUtils.isEmpty(this.authToken) || TextUtils.isEmpty(mid)) {
                return false;
            }
            // create url
            url.append("?");
            url.append("mid=").append(mid);
            // The auth token goes in unencoded next to mid; login and the double hash are
            // URL-encoded.
            url.append("&tok=").append(this.authToken);
            url.append("&login=").append(URLEncoder.encode(login, "UTF-8"));
            url.append("&password=").append(URLEncoder.encode(shaString, "UTF-8"));
            // create command
            command.url = url.toString();
            // Type 8 on success resets the base and logs in as this login; on failure it publishes
            // 1020 with arg1 8 and arg2 0.
            command.type = 8;
            command.login = login;
            this.enqueue(command);
            return true;
        }
        catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Search users by login or name on mql5 server
     *
     * @param str   Search string
     * @return      Request status
     */
    public final boolean searchUsers(final String str) {
        // check args
        if (str == null) {
            return false;
        }
        // create url and send request
        try {
            ChatCommand command = new ChatCommand((byte) 0);
            // Search needs no auth parameters.
            command.method = "GET";
            // The keyword is URL-encoded, so an empty string still produces a valid request.
            command.url = "https://www.mql5.com/en/users_search/jsonp?keyword=" + URLEncoder.encode(str, "UTF-8");
            command.type = 7;
            this.enqueue(command);
            return true;
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Request messages synchronization on mql5 server
     *
     * @return Request status
     */
    public final boolean requestMessageSync() {
        // prepare request and send
        final String url = this.appendAuth("https://www.mql5.com/api/message/sync");
        if (url == null) {
            return false;
        }
        // create command
        ChatCommand command = new ChatCommand((byte) 0);
        // messageIdFrom asks only for messages after the last synced id; 0 asks for the full sync.
        command.url = url + "&messageIdFrom=" + this.chatSyncId();
        command.type = 3;
        this.enqueue(command);
        return true;
    }

    /**
     * Request message for selected fried
     *
     * @return  Request status
     */
    public final boolean requestMessages(final ChatFriend frnd) {
        // check args
        if (frnd == null) {
            return false;
        }
        // get mid
        StringBuilder url = new StringBuilder("https://www.mql5.com/api/message/list");
        String mid = Settings.getString("GCM.Uid", null);
        if (TextUtils.isEmpty(this.authToken) || TextUtils.isEmpty(mid)) {
            return false;
        }
        // create url
        url.append("?");
        url.append("mid=").append(mid);
        url.append("&tok=").append(this.authToken);
        // The login is appended without encoding.
        url.append("&loginTo=").append(frnd.login);
        // cacheEnd is the newest cached id, so this fetches messages newer than the local cache.
        url.append("&messageIdFrom=").append(frnd.cacheEnd);
        // create command and send
        ChatCommand command = new ChatCommand((byte) 0);
        command.url = url.toString();
        command.login = frnd.login;
        command.type = 4;
        this.enqueue(command);
        // return status
        return true;
    }

    /**
     * Request old messages for selected friend
     *
     * @return  Request status
     */
    public final boolean requestOlderMessages(final ChatFriend frnd) {
        // check args
        if (frnd == null) {
            return false;
        }
        // Nothing older is fetched when the cache is empty (cacheStart 0), when it already reaches
        // the first message (e.g. firstMessageId 100, cacheStart 100), or when a nonzero cacheCut
        // is at or below cacheStart.
        if (frnd.cacheStart == 0L || frnd.cacheStart <= frnd.firstMessageId || (frnd.cacheStart >= frnd.cacheCut && frnd.cacheCut != 0L)) {
            return false;
        }
        // get mid
        StringBuilder url = new StringBuilder("https://www.mql5.com/api/message/list");
        String mid = Settings.getString("GCM.Uid", null);
        if (TextUtils.isEmpty(this.authToken) || TextUtils.isEmpty(mid)) {
            return false;
        }
        // create url
        url.append("?");
        url.append("mid=").append(mid);
        url.append("&tok=").append(this.authToken);
        url.append("&loginTo=").append(frnd.login);
        // messageIdTo asks for messages older than the oldest cached one.
        url.append("&messageIdTo=").append(frnd.cacheStart);
        // create command and send
        ChatCommand command = new ChatCommand((byte) 0);
        command.url = url.toString();
        command.login = frnd.login;
        // Type 5 is passed to parseMessages and echoed back as arg1 of the 1020 event.
        command.type = 5;
        this.enqueue(command);
        // return status
        return true;
    }

    /**
     * Send message to mql server
     *
     * @param frnd      Friend object
     * @param message   Message text
     * @return Request status
     */
    public final boolean sendMessage(final ChatFriend frnd, final String message) {
        // check args
        if (frnd == null || message == null || message.length() == 0) {
            return false;
        }
        // ready?
        if (!this.ready) {
            return false;
        }
        // prepare request and send
        String url = this.appendAuth("https://www.mql5.com/api/message/add");
        if (url == null) {
            return false;
        }
        // create command
        ChatCommand command = new ChatCommand((byte) 0);
        // The recipient goes in the query, unencoded; the text travels in command.text for
        // openConnection to post.
        command.url = url + "&to=" + frnd.login;
        command.type = 6;
        command.login = frnd.login;
        command.text = message;
        this.enqueue(command);
        return true;
    }

    /**
     * Add command to request queue
     *
     * @param command Command
     */
    private void enqueue(final ChatCommand command) {
        // check params
        if (command == null) {
            return;
        }
        // add to queue
        synchronized (this.commandQueue) {
            // A command already in the queue is not added again; what counts as equal depends on
            // ChatCommand.
            if (!this.commandQueue.contains(command)) {
                this.commandQueue.add(command);
                // Wakes the worker if it is waiting in processCommands.
                this.commandQueue.notify();
            }
        }
    }

    /**
     * Create HttpURLConnection object
     *
     * @param method  HTTP-Metod (GET/POST)
     * @param url     URL
     * @param message Message text for POST request
     * @return Connection object
     * @throws MalformedURLException
     * @throws ProtocolException
     */
    private HttpURLConnection openConnection(final String method, final String url, final String message) throws MalformedURLException, ProtocolException {
        final URL switchUrl = new URL(url);
        final HttpURLConnection connection = ConnectionFactory.create(switchUrl);
        // The timeouts are 9000 ms to connect and 3000 ms per read.
        connection.setConnectTimeout(9000);
        connection.setReadTimeout(3000);
        connection.setUseCaches(false);
        // need POST
        if (method != null) {
            // With a null method the connection keeps its default method.
            connection.setRequestMethod(method);
        }
        connection.setRequestProperty("User-Agent", this.userAgent);
        // account header (only for mql5 service hosts over https)
        if (isServiceHost(switchUrl)) {
            // The Cookie holding device token, device id and server name is added only when
            // isServiceHost passes.
            final String accHeader = DeviceIdentity.buildCookie(this.deviceToken, this.deviceId, this.networkServerName());
            if (accHeader != null) {
                connection.setRequestProperty("Cookie", accHeader);
            }
        }
        // send post request
        if ("POST".equals(method)) {
            try {
                Uri.Builder builder = new Uri.Builder();
                // The body is form-encoded as message=<text>, with an empty value when the text is
                // null.
                builder.appendQueryParameter("message", message == null ? "" : message);
                String query = builder.build().getEncodedQuery();
                OutputStream os = connection.getOutputStream();
                BufferedWriter writes = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writes.write(query);
                writes.flush();
                writes.close();
                os.close();
            } catch (IOException e) {
                Journal.add("Chat", "I/O Error");
                connection.disconnect();
                // Returning null makes the worker call handleError with code 0.
                return null;
            }
        }
        return connection;
    }

    /**
     * Check that url points to mql5 service host over https
     *
     * @param url URL
     * @return Check result
     */
    private static boolean isServiceHost(final URL url) {
        final String host = url.getHost();
        // Plain http URLs fail here, so the account cookie is never attached to them.
        if (host == null || !"https".equalsIgnoreCase(url.getProtocol())) {
            return false;
        }
        final String name = host.toLowerCase(Locale.ROOT);
        return name.equals("mql5.com") || name.endsWith(".mql5.com");
    }

    /**
     * Append authorization tokens
     *
     * @param url Site url
     * @return Modified url with auth tokens
     */
    private String appendAuth(final String url) {
        // check args
        if (url == null) {
            return null;
        }
        StringBuilder response = new StringBuilder(url);
        // get mid
        String mid = Settings.getString("GCM.Uid", null);
        // Null is the failure signal every caller checks before building a command.
        if (TextUtils.isEmpty(this.authToken) || TextUtils.isEmpty(mid)) {
            return null;
        }
        // create url
        response.append("?");
        response.append("mid=").append(mid);
        response.append("&tok=").append(this.authToken);
        // completeUrl=true is the last parameter, so callers can append their own parameters with
        // "&".
        response.append("&completeUrl=true");
        return response.toString();
    }

    /**
     * Error handler
     */
    private static void handleError(final ChatCommand command, final int code) {
        // For bind (8) and register (9) every failure publishes 1020 with arg1 8 and arg2 0; codes
        // 403 and 500 also log a specific reason first.
        if ((code == 403 || code == 500) && command.type == 8) {
            Journal.add("Chat", "invalid password");
            notifyEvent(1020, 8, 0, null);
        } else if (command.type == 8) {
            notifyEvent(1020, 8, 0, null);
        } else if ((code == 403 || code == 500) && command.type == 9) {
            Journal.add("Chat", "registration error");
            notifyEvent(1020, 8, 0, null);
        } else if (command.type == 9) {
            notifyEvent(1020, 8, 0, null);
        } else if (code == 403 && command.type == 1) {
            // friends list is not available
            Settings.putLong("Chat.LastFriendsRequestTime", System.currentTimeMillis());
        } else {
            // Code 0 here means the request body could not be sent.
            Journal.add("Chat", "network error[" + code + "]");
        }
    }

    /**
     * Parse json and store result into chat base
     *
     * @param json    JSON string with data
     * @param login   Friend login
     * @param command Command type
     */
    private void parseMessages(final String json, final String login, final int command) {
        try {
            // Expects an object with an optional "messages" array; a missing key stores nothing
            // but still publishes with count 0.
            JSONObject jsonObject = new JSONObject(json);
            int msgCounter = 0;
            // check data
            if (jsonObject.has("messages")) {
                JSONArray messageObject = jsonObject.getJSONArray("messages");
                final int total = messageObject.length();
                // iterate messages
                for (int i = 0; i < total; i++) {
                    JSONObject object = messageObject.getJSONObject(i);
                    final String from = object.getString("by");
                    int fromMe = 0;
                    if (object.has("f")) {
                        fromMe = object.getInt("f");
                    }
                    // The timestamp is multiplied by 1000 (seconds to milliseconds, e.g. 1000
                    // becomes 1,000,000); the fifth argument is true when "by" differs from the
                    // friend login, and the sixth when "f" is nonzero.
                    final ChatMessage msg = new ChatMessage(object.getLong("id"), 0, object.getString("alert"), object.getLong("timestamp") * 1000, !TextUtils.equals(from, login), fromMe != 0);
                    // add only valid message
                    if (!TextUtils.isEmpty(msg.payload) && msg.id != 0) {
                        this.chatAdd(msg, login);
                        msgCounter++;
                    }
                }
            }
            Journal.addFormatted("Chat", "received " + msgCounter + " messages", new Object[0]);
            notifyEvent(1008, 0, 0, null);
            // The command type goes in arg1 and the stored count in arg2, so listeners can tell a
            // newer fetch (4) from an older one (5).
            notifyEvent(1020, command, msgCounter, null); // fire notifications
            notifyEvent(1020, 10, 0, null); // fire notifications
        }
        catch (JSONException e) {
            Journal.add("Chat", "json parse error");
        }
    }

    /**
     * Parse json and store result into chat base
     *
     * @param json    JSON string with data
     * @param command Command type
     *
     */
    private void parseSyncMessages(final String json, final int command) {
        // Declared outside the try so the friends request after the catch still runs when parsing
        // fails partway.
        int updateFriends = 0;
        try {
            // The sync response is an array of per-correspondent objects, each with "by" and
            // "messages"; objects missing either key are skipped.
            JSONArray messageNode = new JSONArray(json);
            int msgCounter = 0;
            // check data
            for (int d = 0; d < messageNode.length(); ++d) {
                JSONObject jsonObject = messageNode.getJSONObject(d);
                // iterate messages
                if (jsonObject.has("messages") && jsonObject.has("by")) {
                    final String login = jsonObject.getString("by");
                    // A sender not in the base triggers a full friends request after parsing, so
                    // the new contact gets a friend entry.
                    if (this.chatFindByLogin(login) == null) {
                        updateFriends = 1;
                    }
                    JSONArray messageObject = jsonObject.getJSONArray("messages");
                    final int total = messageObject.length();
                    for (int i = 0; i < total; ++i) {
                        JSONObject object = messageObject.getJSONObject(i);
                        final String from = object.getString("by");
                        int fromMe = 0;
                        if (object.has("f")) {
                            fromMe = object.getInt("f");
                        }
                        final ChatMessage msg = new ChatMessage(object.getLong("id"), 0, object.getString("alert"), object.getLong("timestamp") * 1000, !TextUtils.equals(from, login), fromMe != 0);
                        // add only valid message
                        if (!TextUtils.isEmpty(msg.payload) && msg.id != 0) {
                            // Messages are stored under the correspondent's login from the outer
                            // object, not under the message's own "by" value.
                            this.chatAdd(msg, login);
                            msgCounter++;
                        }
                    }
                }
            }
            Journal.addFormatted("Chat", "received " + msgCounter + " messages", new Object[0]);
            notifyEvent(1008, 0, 0, null);
            notifyEvent(1020, command, msgCounter, null); // fire notifications
            notifyEvent(1020, 10, 0, null); // fire notifications
        }
        catch (JSONException e) {
            Journal.add("Chat", "json parse error");
        }
        // request friends
        if (updateFriends != 0) {
            this.requestFriends();
        }
    }

    /**
     * Parse friends list
     */
    private void parseFriendsList(final String json) {
        try {
            // A missing "Friends" array throws and skips all the steps below.
            JSONObject rootNode = new JSONObject(json);
            // check data
            JSONArray friendNode = rootNode.getJSONArray("Friends");
            final int frndCount = friendNode.length();
            for (int i = 0; i < frndCount; i++) {
                // get friend info
                JSONObject object = friendNode.getJSONObject(i);
                // create object
                final ChatFriend frnd = new ChatFriend(object.getString("Login"),
                                                       object.getString("FirstName"),
                                                       object.getString("LastName"),
                                                       object.getString("Avatar"),
                                                       object.getLong("FirstMessageId"));
                // check
                if (frnd.firstMessageId != 0) {
                    this.chatAddFriend(frnd);
                }
            }
            // is it first request
            final long lastRequest = Settings.getLong("Chat.LastFriendsRequestTime", 0L);
            // A stored time of 0 means no friends response has been handled before, so a message
            // sync follows.
            if (lastRequest == 0) {
                this.requestMessageSync();
            }
            // update last friends request time
            Settings.putLong("Chat.LastFriendsRequestTime", System.currentTimeMillis());
            // current user
            try {
                // CurrentUser is optional; its absence is caught here without giving up the
                // friends already stored.
                final JSONObject userNode = rootNode.getJSONObject("CurrentUser");
                this.currentUser = new ChatFriend(userNode.getString("Login"),
                                                  userNode.getString("FirstName"),
                                                  userNode.getString("LastName"),
                                                  userNode.getString("Avatar"),
                                                  0);
                this.chatSetAvatar(this.currentUser.avatar);
                // Logs in only when the login state is not 2.
                if (this.chatLoginState(this.currentUser.login) != 2) {
                    this.chatLogin(this.currentUser.login);
                }
            } catch (JSONException e) {
                // no user node
            }
            // fire event
            notifyEvent(1020, 0, 0, null);
        } catch (JSONException e) {
            Journal.add("Chart", "invalid friends list");
        }
    }

    /**
     * Parse and store friends list
     * @param json      JSON string with friends list
     */
    final void parseFriendsArray(final String json) {
        try {
            // Unlike parseFriendsList this takes a bare array and stores every entry, including
            // those with FirstMessageId 0.
            JSONArray friendNode = new JSONArray(json);
            // store all friends
            for (int i = 0; i < friendNode.length(); i++) {
                // get friend info
                JSONObject object = friendNode.getJSONObject(i);
                // create object
                final ChatFriend frnd = new ChatFriend(object.getString("Login"),
                                                       object.getString("FirstName"),
                                                       object.getString("LastName"),
                                                       object.getString("Avatar"),
                                                       object.getLong("FirstMessageId"));
                this.chatAddFriend(frnd);
            }
            // The timestamp is written only after the whole array parsed; a parse error leaves it
            // unchanged, so the next initialize asks again.
            Settings.putLong("Chat.LastFriendsRequestTime", System.currentTimeMillis());
            notifyEvent(1020, 0, 0, null);
        }
        catch (JSONException e) {
            Journal.add("Chart", "invalid friends list");
        }
    }

    /**
     * Parse search results
     *
     * @param json     Search results in json array
     */
    static void parseSearchResults(final String json) {
        try {
            // parse answer and create user list
            final  List resultList = new ArrayList();
            // parse json
            JSONArray jobNode = new JSONArray(json);
            // store all users
            for (int i = 0; i < jobNode.length(); i++) {
                // get user info
                JSONObject object = jobNode.getJSONObject(i);
                // create object
                final ChatFriend frnd = new ChatFriend(object.getString("Login"),
                                                       object.getString("Name"),
                                                       null,
                                                       object.getString("AvatarMicro"),
                                                       0);
                // add to list
                resultList.add(frnd);
            }
            // fire notification
            notifyEvent(1020, 7, 0, resultList);
        } catch (JSONException e) {
            Journal.add("Chart", "invalid friends list");
        }
    }

    /**
     * Load avatar from cache or trigger cache update
     *
     * @param frnd Friend
     * @return  Bitmap or null
     */
    public final Bitmap getAvatar(final ChatFriend frnd) {
        Bitmap avatar = null;
        // check args
        if (frnd == null || TextUtils.isEmpty(frnd.avatar)) {
            return null;
        }
        // The lock is held across the file read and decode, so concurrent callers for the same
        // avatar do not add duplicate entries.
        synchronized (this.avatarCache) {
            for (int i = 0; i < this.avatarCache.size(); ++i) {
                final AvatarCacheEntry entry = (AvatarCacheEntry) this.avatarCache.get(i);
                if (entry == null) {
                    continue;
                }
                // Avatars are matched by their full avatar string, the same value used as the
                // download URL.
                if (TextUtils.equals(entry.avatar, frnd.avatar)) {
                    return entry.bitmap;
                }
            }
            // create path to file
            StringBuilder path = FilePaths.getAvatarsPath();
            if (path != null) {
                // Derives the same file name as the download step in processCommands, e.g.
                // ".../u/abc.png" becomes "/abc.png" appended to the avatars path.
                int b = Math.max(frnd.avatar.lastIndexOf('/'), 0);
                path.append(frnd.avatar, b, frnd.avatar.length());
                // read file
                File file = new File(path.toString());
                if (file.exists()) {
                    avatar = BitmapFactory.decodeFile(file.getPath());
                }
            }
            // A file found on disk is decoded and added to the memory cache, so later calls skip
            // the disk read.
            if (avatar != null) {
                // create object
                AvatarCacheEntry entry = new AvatarCacheEntry((byte) 0);
                entry.bitmap = avatar;
                entry.avatar = frnd.avatar;
                // add into list
                this.avatarCache.add(entry);
                // return bitmap
                return entry.bitmap;
            }
        }
        // send command
        ChatCommand command = new ChatCommand((byte) 0);
        // On a miss the avatar string itself is the download URL; the result is saved by the
        // worker and event 1020 with arg2 1 prompts another call.
        command.url = frnd.avatar;
        command.method = "GET";
        command.type = 2;
        this.enqueue(command);
        // Always null here: the bitmap is only available after the download finishes and getAvatar
        // is called again.
        return avatar;
    }

}
