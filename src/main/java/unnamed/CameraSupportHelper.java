/*
 * Bundles several helpers that share one untyped target and one boolean flag, each method casting
 * the target to what it needs. It can apply edge-to-edge padding to a view target or find the text
 * direction with a Clock target. It can also act as a result callback that resumes a coroutine
 * continuation. sendSupportReport collects the two log files that sort first, attaches them to a
 * support request with the caller's fields and reports back through a callback. Which methods may
 * be called depends on what the target holds.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraSelector;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.huawei.hms.support.api.fido.fido2.Fido2IsSupportedExCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import net.syronix.finteza.Finteza;
import net.syronix.tools.Journal;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

import org.json.JSONException;
import org.json.JSONObject;

public final class CameraSupportHelper implements Fido2IsSupportedExCallback {
    /**
     * The target holds a View, a Clock or a CancellableContinuation, depending on which method
     * will use it; a mismatch throws ClassCastException.
     */
    public Object target;
    public boolean virtualDevice;

    /**
     * The flag decides the second of the four inset sides passed on; the other three are false.
     */
    public final void applyEdgeToEdgeInsets() {
        View view = (View) this.target;
        InsetSides initialPadding = new InsetSides(
                false,
                this.virtualDevice,
                false,
                false
        );
        WeakHashMap tagMap = ViewCompatState.viewMap;
        InsetsApplier.apply(view, initialPadding);
    }

    public final boolean isVirtualDevice() {
        return this.virtualDevice;
    }

    /**
     * Scans the first rtlFlag characters for the first strong or embedding direction:
     * left-to-right returns false, right-to-left returns true, and finding neither returns the
     * flag.
     */
    public final boolean resolveTextDirection(int rtlFlag, CharSequence text) {
        // The count must be between 0 and the text length; otherwise
        // BodyReaderHelper.throwIllegalArgument is called and false is returned if it comes back.
        if (text != null && rtlFlag >= 0 && text.length() - rtlFlag >= 0) {
            Clock clock = (Clock) this.target;
            // Without a Clock the scan is skipped and the flag is the answer.
            if (clock == null) return isVirtualDevice();

            int result = 2;

            // A result of 2 means undecided, and the loop stops at the first character that sets 0
            // or 1.
            for (int i = 0; i < rtlFlag && result == 2; i++) {
                byte dir = Character.getDirectionality(text.charAt(i));

                // These are the Character directionality codes: 0 is left-to-right, 1 and 2 are
                // the two right-to-left classes, and 14 to 17 are the embedding and override
                // marks.
                if (dir == 0) {
                    result = 1; // LTR
                } else if (dir == 1 || dir == 2) {
                    result = 0; // RTL
                } else {
                    switch (dir) {
                        case 14:
                        case 15:
                            result = 1;
                            break;
                        case 16:
                        case 17:
                            result = 0;
                            break;
                        default: break;
                    }
                }
            }

            // For example, for "abc" the first character is left-to-right, so result is 1 and
            // false is returned.
            if (result != 0) {
                return (result == 1) ? false : isVirtualDevice();
            }
            return true;
        } else {
            BodyReaderHelper.throwIllegalArgument();
            return false;
        }
    }

    /**
     * Throws IOException if opening the connection or reading the response fails; JSON and HTTP
     * errors go to the callback instead.
     */
    public final void sendSupportReport(ReportCallback callback, AuthManager request, String uniqueId, String signature, String mqId, String device, String accountServer, String accountLogin) throws IOException {
        Collection rawLogFileList = AppHelper.listLogFiles();
        LogFile[] fileArray = (LogFile[]) rawLogFileList.toArray(new LogFile[0]);
        // Only the first two files in this order are attached, so the comparator decides which
        // logs are sent.
        Arrays.sort(fileArray, new SortComparator((byte) 6));

        StringBuilder log = new StringBuilder();
        String eol = System.lineSeparator();
        List selectedFiles = new LinkedList();
        int tailLimit = 2;

        for (LogFile item : fileArray) {
            if (tailLimit == 0) break;
            --tailLimit;
            selectedFiles.add(new File(item.path));
        }

        // The recorded count is 2 minus what is left of the limit, so it is 0, 1 or 2.
        log.append(String.format("Journal contains %d records", 2 - tailLimit));
        log.append(eol);
        log.append("Created: " + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
                .format(System.currentTimeMillis()));
        log.append(eol);
        log.append(eol);

        // Files are appended in reverse of the order they were picked, so the second sorted file
        // comes first in the report.
        for (int i = selectedFiles.size() - 1; i >= 0; --i) {
            File file = (File) selectedFiles.get(i);
            BufferedReader reader;
            try {
                reader = new BufferedReader(new FileReader(file));
            } catch (FileNotFoundException e) {
                Journal.add("ContactDev", "File not found: " + file.getAbsolutePath());
                continue;
            }

            try {
                log.append("Journal " + file.getName());
                log.append(eol);
                log.append(eol);
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line);
                    log.append(eol);
                }
                // This removes the final character just appended, so the blank lines below follow
                // straight after the file's text.
                log.deleteCharAt(log.length() - 1);
                reader.close();
                log.append(eol);
                log.append(eol);
            } catch (IOException e2) {
                Journal.add("ContactDev", "Error on reading file: " + file.getAbsolutePath());
            }
        }

        String hash;
        try {
            // If this step fails the ID becomes null and the requireNonNull below throws, so
            // nothing is sent.
            hash = Finteza.j(log.toString()).toUpperCase();
        } catch (UnsupportedEncodingException e3) {
            Journal.add("ContactDev", "Error on log prepare for sending");
            hash = null;
        }

        log.append("Journal ID: " + hash);
        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
        String base64 = new String(Base64.encode(log.toString().getBytes(StandardCharsets.UTF_8), 0));

        Objects.requireNonNull(hash);
        ChannelHolder2 req = new ChannelHolder2("https://support.example/public/servicedesk/send/developers");
        req.second = UserAgent.value;
        req.addParam("Name", (String) request.helper);
        req.addParam("Email", (String) request.client);
        req.addParam("Category", (String) request.paint);
        req.addParam("Title", (String) request.store);
        req.addParam("Email", (String) request.client);
        req.addParam("Message", (String) request.pending);
        req.addParam("Uniq", uniqueId);
        req.addParam("MqId", mqId);
        req.addParam("Device", device);
        req.addParam("Os", "Android");
        req.addIntParam(5, "Version");
        req.addIntParam(6327, "Build");
        req.addParam("AccountServer", accountServer);
        req.addParam("AccountLogin", accountLogin);
        req.addParam("Signature", signature);
        req.addParam("AttachedFileName", "logs.txt");
        req.addParam("AttachedFileContentBase64", base64);

        HttpURLConnection conn = req.openConnection();
        int code = conn.getResponseCode();

        // Only a 200 reply is parsed; any other code becomes an error that carries the code.
        if (code == 200) {
            String responseStr = ResponseReader.readBody(conn);
            JSONObject json;
            try {
                json = new JSONObject(responseStr);
            } catch (JSONException e5) {
                callback.onError(new MessageException("Response format is invalid."));
                return;
            }
            // A "failed" result without a message gets a default message so the callback never
            // sees an empty one.
            if (json.optString("result").equals("failed")) {
                String msg = json.optString("message");
                if (msg.isEmpty()) msg = "Can't send report to developer.";
                callback.onError(new MessageException(msg));
            } else {
                callback.onSuccess();
            }
        } else {
            callback.onError(new MessageException(StringFormatter.format(code, "HTTP error. Code: ")));
        }
    }

    @Override
    public final void onResult(int status, CharSequence errorMessage) {
        // Here the target must be a CancellableContinuation.
        CancellableContinuation taskHandler = (CancellableContinuation) this.target;
        // Once the continuation is no longer active, for example after cancellation, the result is
        // dropped.
        if (!taskHandler.isActive()) {
            return;
        }
        if (status == 0) {
            taskHandler.resumeWith(Unit.INSTANCE);
            return;
        }
        // The flag is passed as 1 or 0 along with the status and message to build the failure the
        // continuation resumes with.
        PasskeyException error = HuaweiFido2Provider.Errors.mapFidoError(this.virtualDevice ? 1 : 0, status, null, errorMessage);
        taskHandler.resumeWith(ResultKt.createFailure(error));
    }

    public CameraSupportHelper(Clock target, boolean virtualDevice) {
        this.target = target;
        this.virtualDevice = virtualDevice;
    }

    /**
     * This constructor leaves the target null and the flag false; fill them in before calling a
     * method that uses them.
     */
    public CameraSupportHelper() {}
}
