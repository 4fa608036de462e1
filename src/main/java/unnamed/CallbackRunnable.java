/*
 * Defers one of many callback deliveries or side effects into a Runnable. The constructor stores a
 * target, an argument and a kind byte, and run() switches on kind, casts both objects to the types
 * that branch expects and calls the matching method. Most branches forward a success or failure
 * value to a callback held by the target. Others finish tasks, mark a chat dialog as read, fill an
 * adapter or send an account-deletion request. The caller must pair kind with a target and
 * argument of the right classes, since a mismatch surfaces only as a ClassCastException when run()
 * executes.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Surface;
import android.widget.LinearLayout;

import androidx.camera.view.PreviewView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.UnlockWaiter;
import net.syronix.channels.SocketChatEngine;

/** Runs one of several deferred actions, selected by {@code kind}, on the stored target and argument. */
public final class CallbackRunnable implements Runnable {
    /**
     * Branch selector read by run(); any value without its own case goes to the default failure
     * branch.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    /**
     * Takes the target first and the kind last; nothing is checked here, so a wrong pairing fails
     * only later in run().
     */
    public CallbackRunnable(final Object obj, final Object obj2, final byte b) {
        this.kind = b;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ResultHolder3) this.target).callback.onSuccess((ResponseData) this.argument);
                break;
            case 1:
                ((ResultHolder3) this.target).callback.onFailure((IOException) this.argument);
                break;
            case 2:
                ((ProgressHolder) this.target).callback.onSuccess(new SuccessEvent((ProgressHolder) this.target, (ResponseData) this.argument));
                break;
            case 3:
                ((ProgressHolder) this.target).callback.onFailure((IOException) this.argument);
                break;
            case 5:
                ((CancellableTask) this.target).finish();
                final CancellableTask forwardedEvent = (CancellableTask) this.argument;
                if (forwardedEvent != null) {
                    forwardedEvent.finish();
                    break;
                }
                break;
            case 8:
                final MultiRoleHolder multiRoleHolder = (MultiRoleHolder) this.target;
                final ChannelSession channelSession = (ChannelSession) this.argument;
                final Set set = new HashSet<>();
                if (multiRoleHolder != null) {
                    set.addAll((LinkedHashSet) multiRoleHolder.target);
                }
                ((ChannelInfo) channelSession.channel).getClass();
                break;
            case 11:
                // Requests deletion of the current user's account.
                final ThemeHelper themeHelper = (ThemeHelper) ((RequestSession) this.target).client;
                final TaggedDelegate taggedDelegate = (TaggedDelegate) this.argument;
                // The query carries a single token parameter, taken from the native engine and
                // URL-encoded by Uri.Builder.
                final String encodedQuery = new Uri.Builder().appendQueryParameter("token", SocketChatEngine.nativeToken()).build().getEncodedQuery();
                final HttpURLConnection postRequest = themeHelper.postRequest("https://www.platform.example/api/users/delete_account", encodedQuery, null);
                if (postRequest == null) {
                    taggedDelegate.onFailure(new IOException("Can't send request. The connection is NULL."));
                    break;
                }
                try {
                    // getResponseCode can throw IOException, which goes to onFailure. Codes other
                    // than 200 and 403 go to onFailure as a plain IOException.
                    final int responseCode = postRequest.getResponseCode();
                    if (responseCode == 200) {
                        taggedDelegate.onSuccess(responseCode);
                        break;
                    }
                    // 500 and 404 produce the same kind of IOException as the final fallback; only
                    // 403 gets a distinct AccountAccessException, which a caller can tell apart by
                    // type.
                    if (responseCode == 500 || responseCode == 404) {
                        taggedDelegate.onFailure(new IOException("HTTP code: " + responseCode));
                        break;
                    }
                    if (responseCode == 403) {
                        taggedDelegate.onFailure(new AccountAccessException());
                        break;
                    }
                    taggedDelegate.onFailure(new IOException("HTTP code: " + responseCode));
                    break;
                } catch (final IOException ex) {
                    taggedDelegate.onFailure(ex);
                    break;
                } finally {
                    // Runs on every exit from the try, including the breaks and the catch, so the
                    // connection is closed after both success and failure; it is not reached when
                    // postRequest is null.
                    postRequest.disconnect();
                }
            case 12:
                ((RequestSession) ((RequestSession) this.target).parent).onFailure((Exception) this.argument);
                break;
            case 16:
                ((SortedResultCallback) this.target).onSuccess((List) this.argument);
                break;
            case 17:
                ((TaggedTask) this.target).onSuccess((ChatDialog[]) this.argument);
                break;
            case 18:
                ((ChatManager) this.target).engine.nativeDialogMarkAsReaded(((ChatDialog) this.argument).id, false);
                break;
            case 19:
                ((TaggedCallback) this.target).onSuccess((Boolean) this.argument);
                break;
            case 22:
                ((TimeframesDialog) this.target).adapter.setItems((ArrayList) this.argument);
                break;
            case 27:
                ((ResultCallback6) this.target).onResult((SettingsHolder) this.argument);
                break;
            case 28:
                ((Callback2) this.target).onSuccess((ArrayList) this.argument);
                break;
            default:
                ((Callback2) this.target).onFailure((Exception) this.argument);
                break;
        }
    }
}
