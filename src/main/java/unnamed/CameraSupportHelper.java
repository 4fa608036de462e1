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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * target holds a different type for each use: ValidationCriteria, View, Clock, EventHandler,
 * BottomSheetBehavior or Uri. Each method casts it and fails if the helper was built for another
 * use. virtualDevice is reused as a plain flag by those uses.
 */
public final class CameraSupportHelper implements WindowInsetsListener, Fido2IsSupportedExCallback {
    public Object target;
    public boolean virtualDevice;

    public CameraSupportHelper(Context context, CameraSelector player) {
        // Throws NullPointerException early when context is null.
        context.getClass();
        // `getDeviceId() != DEVICE_ID_DEFAULT` is only for Android 14+
        this.virtualDevice = Build.VERSION.SDK_INT >= 34 && context.getDeviceId() != 0;

        PackageManager pm = context.getPackageManager();
        // Without a selector both sides are checked. With one, only the side it names is checked,
        // and only if the hardware feature exists.
        Integer lens = (player != null) ? player.getLensFacing() : null;
        boolean checkingBack = pm.hasSystemFeature("android.hardware.camera") &&
                (lens == null || lens.intValue() == 1);
        boolean checkingFront = pm.hasSystemFeature("android.hardware.camera.front") &&
                (lens == null || lens.intValue() == 0);

        this.target = new ValidationCriteria(checkingBack, checkingFront);
    }

    /**
     * Works on a copy, so the caller's set is not changed by filter. An IllegalArgumentException
     * from the selector means no camera matches.
     */
    public static boolean isValidCameraSet(Set cameras, CameraSelector cameraSelector) {
        try {
            LinkedHashSet selectedCameras = new LinkedHashSet<>(cameras);
            cameraSelector.filter(selectedCameras);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public final void applyEdgeToEdgeInsets() {
        View view = (View) this.target;
        InsetSides initialPadding = new InsetSides(
                false,
                this.virtualDevice,
                false,
                false
        );
        WeakHashMap tagMap = ViewTagStore.tags;
        InsetsHelper.apply(view, initialPadding);
    }

    public final boolean isVirtualDevice() {
        return this.virtualDevice;
    }

    /**
     * Returns true when a checked facing exists in the full set but is gone once the cameras
     * listed in cameraInfoList are removed. Virtual devices, or nothing to check, always give
     * false.
     */
    public final boolean shouldRejectCameras(LinkedHashSet cameras, Set cameraInfoList) {
        ValidationCriteria validationCriteria = (ValidationCriteria) this.target;
        boolean checkFront = validationCriteria.checkFront;
        boolean checkBack = validationCriteria.checkBack;
        if (this.virtualDevice || (!checkBack && !checkFront)) {
            return false;
        }
        CameraSelector backSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        Objects.requireNonNull(backSelector);
        boolean hasBack = isValidCameraSet(cameras, backSelector);

        CameraSelector frontSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
        Objects.requireNonNull(frontSelector);
        boolean hasFront = isValidCameraSet(cameras, frontSelector);

        Iterable cameraInfoCollection = (Iterable) cameraInfoList;
        Collection cameraIdCollection = new ArrayList<>(CollectionUtils2.sizeOrDefault(cameraInfoCollection, 10));
        Iterator it = cameraInfoCollection.iterator();
        while (it.hasNext()) {
            cameraIdCollection.add(((CameraDescriptor) it.next()).getId());
        }
        Set cameraIdSet = CollectionUtils.toSet((List) cameraIdCollection);

        Iterable cameraCollection = (Iterable) cameras;
        Collection filteredCameras = new ArrayList<>();
        Iterator camIt = cameraCollection.iterator();
        while (camIt.hasNext()) {
            Object cam = camIt.next();
            // keep only cameras whose id is not among the given camera infos
            if (!cameraIdSet.contains(((CameraEntry) cam).getCameraInfo().getId())) {
                filteredCameras.add(cam);
            }
        }
        Set filteredCameraSet = CollectionUtils.toSet((List) filteredCameras);

        CameraSelector backSelector2 = CameraSelector.DEFAULT_BACK_CAMERA;
        Objects.requireNonNull(backSelector2);
        boolean hasBack2 = isValidCameraSet(filteredCameraSet, backSelector2);

        CameraSelector frontSelector2 = CameraSelector.DEFAULT_FRONT_CAMERA;
        Objects.requireNonNull(frontSelector2);
        boolean hasFront2 = isValidCameraSet(filteredCameraSet, frontSelector2);

        return (checkBack && hasBack && !hasBack2) || (checkFront && hasFront && !hasFront2);
    }

    /**
     * Scans the first rtlFlag characters until one with a strong or embedding direction appears.
     * It returns true for RTL, false for LTR, and isVirtualDevice() when nothing decides it. Null
     * text, a negative count or a count past the end goes to throwIllegalArgument.
     */
    public final boolean resolveTextDirection(int rtlFlag, CharSequence text) {
        if (text != null && rtlFlag >= 0 && text.length() - rtlFlag >= 0) {
            Clock clock = (Clock) this.target;
            if (clock == null) return isVirtualDevice();

            // 2 means no direction found yet; it also ends the loop once set to 0 or 1.
            int result = 2;

            for (int i = 0; i < rtlFlag && result == 2; i++) {
                byte dir = Character.getDirectionality(text.charAt(i));

                if (dir == 0) {
                    result = 1; // LTR
                } else if (dir == 1 || dir == 2) {
                    result = 0; // RTL
                } else {
                    switch (dir) {
                        // Left-to-right embedding and override count as LTR; 16 and 17
                        // (right-to-left embedding and override) count as RTL.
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
     * Sends the newest journal files with the contact fields as one multipart request. The
     * callback gets the outcome; IOException from the connection itself reaches the caller.
     */
    public final void sendSupportReport(ReportCallback callback, AuthManager request, String uniqueId, String signature, String mqId, String device, String accountServer, String accountLogin) throws IOException {
        Collection rawLogFileList = AppHelper.listLogFiles();
        LogFile[] fileArray = (LogFile[]) rawLogFileList.toArray(new LogFile[0]);
        Arrays.sort(fileArray, new SortComparator((byte) 6));

        StringBuilder log = new StringBuilder();
        String eol = System.lineSeparator();
        List selectedFiles = new LinkedList();
        // At most two files are attached; the count printed below is the number actually taken, 0
        // to 2.
        int tailLimit = 2;

        for (LogFile item : fileArray) {
            if (tailLimit == 0) break;
            --tailLimit;
            selectedFiles.add(new File(item.path));
        }

        log.append(String.format("Journal contains %d records", 2 - tailLimit));
        log.append(eol);
        log.append("Created: " + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
                .format(System.currentTimeMillis()));
        log.append(eol);
        log.append(eol);

        // Walks the selected files backwards, so they are appended in reverse of the sorted order.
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
                // Drops the last character, which is the trailing newline after the final line
                // read.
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
            // The hash is taken before the ID line is appended, so it covers only the log text.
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
        req.config = ConnectionConfig.of(ConnectionConfig.DEFAULT);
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

        HttpURLConnection conn = req.execute();
        int code = conn.getResponseCode();

        // Only a 200 with a JSON body can succeed. A "result" of "failed" is an error, and any
        // other value counts as success.
        if (code == 200) {
            String responseStr = ResponseReader.readBody(conn);
            JSONObject json;
            try {
                json = new JSONObject(responseStr);
            } catch (JSONException e5) {
                callback.onError(new MessageException("Response format is invalid."));
                return;
            }
            if (json.optString("result").equals("failed")) {
                String msg = json.optString("message");
                // An empty or missing server message is replaced with a fixed text.
                if (msg.isEmpty()) msg = "Can't send report to developer.";
                callback.onError(new MessageException(msg));
            } else {
                callback.onSuccess();
            }
        } else {
            callback.onError(new MessageException(StringFormatter.withPrefix(code, "HTTP error. Code: ")));
        }
    }

    /**
     * Both facings are checked so each failure is logged. If both fail, the back-camera exception
     * is the one kept as the cause.
     */
    public final void validateCameraLensFacing(AvailableCameras cameraSet) throws CameraValidationException {
        ValidationCriteria criteria = (ValidationCriteria) this.target;
        Objects.requireNonNull(cameraSet);
        // Virtual devices skip validation entirely.
        if (virtualDevice) {
            ContinuationTypes.debug("CameraValidator", "Virtual device with " + cameraSet.getCameras().size() + " cameras. Skipping validation.");
            return;
        }
        ContinuationTypes.debug("CameraValidator", "Verifying camera lens facing on " + Build.DEVICE);

        RuntimeException lastException = null;

        if (criteria.checkBack) {
            try {
                CameraSelector backSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                Objects.requireNonNull(backSelector.filter(cameraSet.getCameras()));
            } catch (RuntimeException ex) {
                ContinuationTypes.warn("CameraValidator", "Camera LENS_FACING_BACK verification failed", ex);
                lastException = ex;
            }
        }

        if (criteria.checkFront) {
            try {
                CameraSelector frontSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                Objects.requireNonNull(frontSelector.filter(cameraSet.getCameras()));
            } catch (RuntimeException ex) {
                ContinuationTypes.warn("CameraValidator", "Camera LENS_FACING_FRONT verification failed", ex);
                if (lastException == null) {
                    lastException = ex;
                }
            }
        }

        if (lastException != null) {
            throw new CameraValidationException(cameraSet.getCameras().size(), lastException);
        }
    }

    /**
     * The byte picks which kind of value the flag carries.
     */
    public final BooleanFlag createLongRequest(long ms, String tag) {
        return new BooleanFlag(this, tag, ms, (byte) 0);
    }

    public final BooleanFlag createStringRequest(String tag, String value) {
        return new BooleanFlag(this, tag, value, (byte) 3);
    }

    public final BooleanFlag createBooleanRequest(String tag, boolean value) {
        return new BooleanFlag(this, tag, value, (byte) 1);
    }

    @Override
    public final void onResult(int status, CharSequence errorMessage) {
        EventHandler taskHandler = (EventHandler) this.target;
        // Only a still-pending task is resumed, so a late or repeated callback cannot resume it
        // twice.
        if (!(taskHandler.getState() instanceof PendingState)) {
            return;
        }
        // Status 0 means success; any other status is turned into a failure carrying the error
        // text.
        if (status == 0) {
            taskHandler.resume(EmptyResult.INSTANCE);
            return;
        }
        FidoError error = HuaweiFido2Provider.mapFidoError(this.virtualDevice ? 1 : 0, status, null, errorMessage);
        taskHandler.resume(new Failure(error));
    }

    @Override
    public final DataSourceHolder onApplyWindowInsets(View view, DataSourceHolder insetsSnapshot, InitialPadding initialPadding) {
        InsetsImpl root = insetsSnapshot.impl;
        Event systemBars = root.getInsets(519);
        Event imeInsets = root.getInsets(32);

        BottomSheetBehavior sheet = (BottomSheetBehavior) this.target;
        // Stores the top system-bar inset on the sheet before any padding is worked out.
        sheet.x = systemBars.top;

        boolean isRtl = LayoutHelper.isRtl(view);

        int bottomPadding = view.getPaddingBottom();
        int startPadding = view.getPaddingLeft();
        int endPadding = view.getPaddingRight();

        if (sheet.p) {
            sheet.w = insetsSnapshot.getBottomInset();
            bottomPadding = sheet.w + initialPadding.bottom;
        }

        if (sheet.q) {
            // setPadding takes left and right, so under RTL the left side gets the initial end
            // padding and the right side the start padding.
            startPadding = isRtl ? (initialPadding.end + systemBars.left) : (initialPadding.start + systemBars.left);
        }

        if (sheet.r) {
            endPadding = isRtl ? (initialPadding.start + systemBars.right) : (initialPadding.end + systemBars.right);
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginChanged = false;

        // Margins are written only when they differ, so setLayoutParams and its relayout run only
        // on a real change.
        if (sheet.t && lp.leftMargin != systemBars.left) {
            lp.leftMargin = systemBars.left;
            marginChanged = true;
        }

        if (sheet.u && lp.rightMargin != systemBars.right) {
            lp.rightMargin = systemBars.right;
            marginChanged = true;
        }

        if (sheet.v && lp.topMargin != systemBars.top) {
            lp.topMargin = systemBars.top;
            marginChanged = true;
        }

        if (marginChanged) view.setLayoutParams(lp);

        // Top padding is left as it was; only the start, end and bottom sides follow the insets.
        int topPadding = view.getPaddingTop();
        view.setPadding(startPadding, topPadding, endPadding, bottomPadding);

        if (this.virtualDevice) {
            sheet.n = imeInsets.bottom;
        }

        // Runs after padding and margins are applied, so the sheet sees the new values.
        if (sheet.p || this.virtualDevice) {
            sheet.a0(false);
        }

        return insetsSnapshot;
    }

    public CameraSupportHelper(Uri target, boolean virtualDevice, boolean ignored) {
        this.target = target;
        this.virtualDevice = virtualDevice;
    }

    public CameraSupportHelper(Clock target, boolean virtualDevice) {
        this.target = target;
        this.virtualDevice = virtualDevice;
    }

    public CameraSupportHelper() {}
}
