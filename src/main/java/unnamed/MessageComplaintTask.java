/*
 * Makes a blocking HTTP call, so it has to run off the main thread. It builds a signed form
 * request through ChannelHolder2 and reads the response. It then posts exactly one outcome to the
 * handler held in presenter.third: a ComplaintResultTask with the failure flag and status code, or
 * a ComplaintFailureTask when any step throws. presenter.first must be a ChatManager; reporter is
 * stored but not sent.
 */
package unnamed;

import android.os.Handler;

import java.net.HttpURLConnection;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.channels.ComplaintSignature;
import net.syronix.channels.SocketChatEngine;

/**
 * Sends a complaint about one chat message, the way BackgroundTask type 0 sends one about a user:
 * signed with the chat token, the reason as its complaint type (SPAM, ABUSE, ADVERT as 0 to 2,
 * OTHER as 500) and the text; it also names the message, its chat and its author. The result goes
 * back to the callback through the presenter's handler.
 */
public final class MessageComplaintTask implements Runnable {
    public final ChannelHolder2 presenter;
    public final ChatDialog dialog;
    public final ComplaintReason reason;
    public final String text;
    public final ChatUser author;
    public final ChatUser reporter;
    public final ChatMessage2 message;
    public final TaggedCallback callback;

    public MessageComplaintTask(ChannelHolder2 presenter, ChatDialog dialog, ComplaintReason reason, String text,
                                ChatUser author, ChatUser reporter, ChatMessage2 message, TaggedCallback callback) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.reason = reason;
        this.text = text;
        this.author = author;
        this.reporter = reporter;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Taken before the try, so a wrong type in presenter.third throws out of run instead of
        // being posted as a failure.
        Handler handler = (Handler) presenter.third;
        ((ChatManager) presenter.first).getClass();
        String token = SocketChatEngine.nativeToken();
        try {
            // Signed over the author's id, the same id that is sent below as userId.
            byte[] signature = ComplaintSignature.generate(author.id);
            ChannelHolder2 request = new ChannelHolder2("https://community.example/api/messages/complaint");
            request.second = UserAgent.value;
            request.addParam("token", token);
            request.addParam("signature", ByteEncoder.encode(signature));
            int type;
            // Ordinals 0 to 2 are sent as they are; any later ordinal becomes 500.
            switch (reason.ordinal()) {
                case 0:
                case 1:
                case 2:
                    type = reason.ordinal();
                    break;
                default:
                    type = 500;
                    break;
            }
            request.addIntParam(type, "complaintType");
            request.addParam("complaintText", text);
            // Each id goes through Prefs.toBytes and then ByteEncoder.encode, the same encoding
            // the signature gets.
            request.addParam("userId", ByteEncoder.encode(Prefs.toBytes(author.id)));
            request.addParam("chatId", ByteEncoder.encode(Prefs.toBytes(dialog.id)));
            request.addParam("messageId", ByteEncoder.encode(Prefs.toBytes(message.id)));
            HttpURLConnection connection = request.openConnection();
            // getResponseCode sends the request; a network error throws here and ends in the
            // catch.
            int responseCode = connection.getResponseCode();
            // as for a user complaint: anything but 200, or a body of "error", is a failure
            boolean failed = true;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // A 200 whose body is "error", in any letter case, counts as failed; any other
                // body counts as success.
                failed = "error".equalsIgnoreCase(ResponseReader.readBody(connection));
            }
            // The status code is passed along whether or not the complaint failed.
            handler.post(new ComplaintResultTask(callback, failed, responseCode, (byte) 0));
        } catch (Exception e) {
            // Any exception, whether from signing, encoding, a null field or the connection, ends
            // here; no status code is available then.
            handler.post(new ComplaintFailureTask(callback, (byte) 0));
        }
    }
}
