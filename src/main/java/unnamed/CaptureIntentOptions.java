/*
 * Decides which capture-intent override, if any, goes into a camera capture request. The
 * constructor scans the quirk list once and stores two flags. getParams then combines those flags
 * with the request template's type. It returns a one-entry map for CONTROL_CAPTURE_INTENT, or the
 * shared empty map when no override applies. Because the flags are final, a later change to the
 * quirk list has no effect on an existing instance.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Get the capture request parameter options based on the capture use case and capture intents
 * supported.
 *
 * <p>The capture intent is set to {@link
 * android.hardware.camera2.CaptureRequest#CONTROL_CAPTURE_INTENT_PREVIEW} for template type 3
 * if {@link CaptureIntentPreviewQuirk#a()} returns true, or to {@link
 * android.hardware.camera2.CaptureRequest#CONTROL_CAPTURE_INTENT_STILL_CAPTURE} for template
 * type 4 if the {@link ImageCaptureFailedForVideoSnapshotQuirk} is found.
 */
public final class CaptureIntentOptions implements MapSource {

    public final boolean mPreviewIntentSupported;
    public final boolean mStillCaptureIntentSupported;

    public CaptureIntentOptions(ComponentList quirks) {
        Class<CaptureIntentPreviewQuirk> clazz = CaptureIntentPreviewQuirk.class;
        // Throws NullPointerException here when quirks is null, before any scanning starts.
        quirks.getClass();
        boolean supported = false;
        // The loop stops at the first preview quirk whose a() is true, so one matching quirk is
        // enough to set the flag; with no preview quirks the flag stays false.
        Iterator it = quirks.findAllOfType(clazz).iterator();
        while (true) {
            if (it.hasNext()) {
                if (((CaptureIntentPreviewQuirk) it.next()).a()) {
                    supported = true;
                    break;
                }
            } else {
                break;
            }
        }
        mPreviewIntentSupported = supported;

        // Unlike the preview flag, this one depends only on whether a quirk of that type is
        // present at all.
        mStillCaptureIntentSupported = quirks.containsType(ImageCaptureFailedForVideoSnapshotQuirk.class);
    }

    @Override
    public Map<CaptureRequest.Key<?>, Object> getParams(RequestTemplate template) {
        Map params;
        // A null template falls through to the empty map. Example: type 3 with the preview flag
        // set yields {CONTROL_CAPTURE_INTENT: PREVIEW}, while type 3 with the flag clear, or type
        // 4 with only the preview flag set, yields the empty map.
        if (template != null && template.templateType == 3 && mPreviewIntentSupported) {
            final CaptureRequest.Key key = CaptureRequest.CONTROL_CAPTURE_INTENT;
            final Object value = Integer.valueOf(CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW);
            params = Collections.singletonMap(key, value);
            params.getClass();
        } else if (template != null && template.templateType == 4 && mStillCaptureIntentSupported) {
            final Object key2 = CaptureRequest.CONTROL_CAPTURE_INTENT;
            final Object value2 = Integer.valueOf(CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            params = Collections.singletonMap(key2, value2);
            params.getClass();
        } else {
            // Returns the shared singleton rather than a new map for every request.
            params = EmptyMapSingleton.INSTANCE;
        }
        return params;
    }
}
