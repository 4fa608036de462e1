/*
 * Two unrelated static helpers with no shared state. One decides which of the fixed camera ids "0"
 * and "1" may be skipped for a requested lens facing, by reading the opposite id's LENS_FACING.
 * The other builds a field label that marks required fields with a colored trailing asterisk.
 */
package unnamed;

import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import net.syronix.metatrader5.R;

public abstract class CameraIdResolver {
    /**
     * Returns the id of the camera to skip for the given lens facing, or null when
     * no camera needs to be skipped.
     */
    public static String pickCameraId(CameraDevice2 cameraDevice, Integer facing) {
        if (facing != null) {
            try {
                // In camera2, facing 1 is LENS_FACING_BACK. Camera "0" is checked, and if it also
                // reports back-facing, "1" is the id to skip; facing 0 (front) mirrors this with
                // the ids swapped.
                if (facing == 1) {
                    CameraIdValidator.validate("0");
                    CameraInfo cameraInfo = CameraDevice2.getCameraInfo(cameraDevice, "0");

                    Integer lensFacing = (Integer) ((CameraInfoImpl) cameraInfo).getCharacteristic(CameraCharacteristics.LENS_FACING);
                    if (lensFacing != null && lensFacing == 1) {
                        return "1";
                    }
                } else if (facing == 0) {
                    CameraIdValidator.validate("1");
                    CameraInfo cameraInfo = CameraDevice2.getCameraInfo(cameraDevice, "1");

                    Integer lensFacing = (Integer) ((CameraInfoImpl) cameraInfo).getCharacteristic(CameraCharacteristics.LENS_FACING);
                    if (lensFacing != null && lensFacing == 0) {
                        return "0";
                    }
                }
            } catch (DoNotDisturbException e) {
                // A DoNotDisturbException is swallowed and falls through to null; it is only
                // logged when debug is enabled.
                if (FeatureFlags.isDebugEnabled()) {
                    Log.e("CXCP", "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode");
                }
            }
        }
        // Null facing, any other facing value, a null LENS_FACING or a non-matching one all end
        // here.
        return null;
    }

    /**
     * Builds display label for a field, appending a red asterisk (*) if the field is required.
     */
    public static CharSequence buildRequiredLabel(Resources resources, String label, boolean required) {
        if (required) {
            // The span covers only the star. For "Name" (length 4) the text is "Name *", and the
            // range [5,6) colors index 5, leaving the space plain.
            int originalLength = label.length();
            String starSymbol = " *";
            String labelWithStar = label + starSymbol;
            SpannableString spannable = new SpannableString(labelWithStar);
            spannable.setSpan(
                    new ForegroundColorSpan(resources.getColor(R.color.red_2)),
                    originalLength + 1,
                    originalLength + 2,
                    0
            );
            return spannable;
        }
        // Not required returns the original String with no span.
        return label;
    }
}
