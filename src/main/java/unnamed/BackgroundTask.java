/*
 * Runs one of four background jobs chosen by a type byte, with up to five untyped arguments whose
 * order and classes depend on that type. Type 0 sends a user complaint over HTTP and posts the
 * outcome to a Handler. Type 1 works out status and navigation bar flags and applies window
 * insets. Type 2 and every other value create a group chat, upload its avatar and publish the
 * result. A wrong argument order fails with ClassCastException inside run.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Objects;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.channels.ComplaintSignature;
import net.syronix.channels.Publisher;
import net.syronix.channels.SocketChatEngine;

public final class BackgroundTask implements Runnable {
    /**
     * The five objects below take their meaning from this byte; the casts in run show what each
     * case expects.
     */
    public final byte taskType;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object quinary;

    @Override
    public final void run() {
        byte type = this.taskType;
        Object fifth = this.quinary;
        Object fourth = this.quaternary;
        Object third = this.tertiary;
        Object second = this.secondary;
        Object first = this.primary;

        switch (type) {
            case 0: {
                ChannelHolder2 httpClient = (ChannelHolder2) first;
                ChatUser localChatUser = (ChatUser) second;
                ComplaintReason localMalePlace = (ComplaintReason) third;
                String localFoundTxt = (String) fourth;
                TaggedCallback localCallback = (TaggedCallback) fifth;

                // The handler comes from the client holder's third slot, so the result callbacks
                // run on that handler's thread and not on the one running this task.
                Handler handler = (Handler) httpClient.third;
                ((ChatManager) httpClient.first).getClass();

                String localHttpUrl = SocketChatEngine.nativeToken();
                try {
                    byte[] signature = ComplaintSignature.generate(localChatUser.id);
                    ChannelHolder2 httpRequest = new ChannelHolder2(("https://community.example/api/users/complaint"));
                    httpRequest.second = UserAgent.value;

                    httpRequest.addParam("token", localHttpUrl);
                    httpRequest.addParam("signature", ByteEncoder.encode(signature));

                    // Reason ordinals 0 to 2 are sent as the same numbers; any later ordinal is
                    // sent as 500.
                    int placeId;
                    switch (localMalePlace.ordinal()) {
                        case 0:
                            placeId = 0;
                            break;
                        case 1:
                            placeId = 1;
                            break;
                        case 2:
                            placeId = 2;
                            break;
                        default:
                            placeId = 500;
                            break;
                    }

                    httpRequest.addIntParam(placeId, "complaintType");
                    httpRequest.addParam("complaintText", localFoundTxt);
                    byte[] userBytes = Prefs.toBytes(localChatUser.id);
                    httpRequest.addParam("userId", ByteEncoder.encode(userBytes));

                    HttpURLConnection conn = httpRequest.openConnection();
                    int responseCode = conn.getResponseCode();

                    // any non-200 response counts as a failure
                    boolean failed = true;
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String body = ResponseReader.readBody(conn);
                        // A 200 reply still counts as a failure when its body is the word "error",
                        // in any letter case.
                        failed = "error".equalsIgnoreCase(body);
                    }

                    final boolean finalFailed = failed;
                    final int finalResponseCode = responseCode;
                    // Both the failure flag and the raw code go to the callback, so it can tell an
                    // HTTP error from a refused complaint.
                    handler.post(new ComplaintResultTask(localCallback, finalFailed, finalResponseCode, (byte) 0));
                } catch (Exception e) {
                    // Any exception, whether from signing, encoding or the network, ends up here,
                    // and the callback gets a failure task instead of a result.
                    handler.post(new ComplaintFailureTask(localCallback, (byte) 0));
                }
                return;
            }
            case 1: {
                // Window and resources are checked with requireNonNull, so a detached activity or
                // view fails fast with NullPointerException.
                WindowStyleController insetsController = (WindowStyleController) first;
                BarStyle statusPadding = (BarStyle) second;
                BarStyle navPadding = (BarStyle) third;
                AppCompatActivity activity = (AppCompatActivity) fourth;
                View hostView = (View) fifth;

                Window window = activity.getWindow();
                Objects.requireNonNull(window);

                UnaryFunction statusTest = statusPadding.resourceCheck;
                Resources res = hostView.getResources();
                Objects.requireNonNull(res);
                // Each bar style's resourceCheck takes the view's Resources and must return a
                // Boolean, and unboxing it throws if it returns null.
                boolean hasStatus = (Boolean) statusTest.invoke(res);

                UnaryFunction navTest = navPadding.resourceCheck;
                Resources navRes = hostView.getResources();
                Objects.requireNonNull(navRes);
                boolean hasNav = (Boolean) navTest.invoke(navRes);

                insetsController.applyWindowInsets(statusPadding, navPadding, window, hostView, hasStatus, hasNav);
                return;
            }
            // Creates a group chat: the third flag passed is false, read-only comes from the
            // request and no handle is given.
            case 2: {
                ChatManager service = (ChatManager) first;
                PostRequest msg = (PostRequest) second;
                ArrayList<Long> members = (ArrayList<Long>) third;
                ArrayList<Long> admins = (ArrayList<Long>) fourth;
                Bitmap avatar = (Bitmap) fifth;

                service.getClass();
                int timeout = LocaleCodes2.toCode(msg.language);
                ChatRepository raft = service.engine;
                long localMalePlace = raft.newGroupChat(msg.name, msg.description, false, msg.isPublic, msg.readOnly, ChatManager.toLongArray(members), ChatManager.toLongArray(admins), ChatManager.joinUris(msg.links), null, timeout);
                // A result of zero or less means creation failed; the value is published, cast to
                // int, with no dialog, and the avatar is not uploaded.
                if (localMalePlace <= 0) {
                    Publisher.publish(1020, 18, (int) localMalePlace, null);
                    return;
                }

                service.uploadAvatar(localMalePlace, avatar);
                Publisher.publish(1020, 18, 0, raft.dialogById(localMalePlace));
                return;
            }
            // Handles every type other than 0 to 2: like case 2, but the third flag is true,
            // read-only is always false and the channel's handle is passed.
            default: {
                ChatManager service = (ChatManager) first;
                ChannelInfo msg = (ChannelInfo) second;
                ArrayList<Long> members = (ArrayList<Long>) third;
                ArrayList<Long> admins = (ArrayList<Long>) fourth;
                Bitmap avatar = (Bitmap) fifth;

                service.getClass();
                int timeout = LocaleCodes2.toCode(msg.language);
                ChatRepository raft = service.engine;
                long localFoundTxt = raft.newGroupChat(msg.name, msg.description, true, msg.isPublic, false, ChatManager.toLongArray(members), ChatManager.toLongArray(admins), ChatManager.joinUris(msg.links), msg.handle, timeout);
                if (localFoundTxt <= 0) {
                    Publisher.publish(1020, 18, (int) localFoundTxt, null);
                    return;
                }

                service.uploadAvatar(localFoundTxt, avatar);
                Publisher.publish(1020, 18, 0, raft.dialogById(localFoundTxt));
            }
        }
    }

    /**
     * The type byte comes last, after the five arguments that run casts by position.
     */
    public BackgroundTask(Object o1, Object o2, Object o3, Object o4, Object o5, byte b) {
        this.taskType = b;
        this.primary = o1;
        this.secondary = o2;
        this.tertiary = o3;
        this.quaternary = o4;
        this.quinary = o5;
    }
}
