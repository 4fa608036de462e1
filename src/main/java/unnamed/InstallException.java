/*
 * An exception whose Status is built from an install error code with a formatted message; a ready
 * Status can also be passed in directly.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.Locale;

public final class InstallException extends InstallApiException {
    public InstallException(int i) {
        super(new Status(i, describe(i), null,null ));
        // Code 0 is rejected, but only after the Status is built, because the super call must come
        // first.
        if (i == 0) {
            Failures.raise("errorCode should not be 0.");
            throw null;
        }
    }

    public InstallException(Status status) {
       super(status);
    }


    private static String describe(int i) {
        Locale locale = Locale.getDefault();
        Integer code = i;
        String description = "";
        if (ErrorCodeMaps.DESCRIPTIONS.containsKey(i) && ErrorCodeMaps.NAMES.containsKey(i)) {
            // An unmapped code keeps an empty description, so code 999 gives "Install Error(999):
            // ".
            description = (String) ErrorCodeMaps.DESCRIPTIONS.get(i) + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#" + ((String) ErrorCodeMaps.NAMES.get(i)) + ")";
        }
        return String.format(locale, "Install Error(%d): %s", code, description);
    }
}
