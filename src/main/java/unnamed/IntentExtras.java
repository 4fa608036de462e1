/*
 * Reads a Parcelable extra from an Intent as the requested class, choosing the typed platform
 * lookup where the API level allows it.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

public abstract class IntentExtras {
    public static Object getParcelableExtra(Intent intent, String name, Class clazz) {
        // Below API 34 the untyped lookup is used and the class is checked by hand, so a value of
        // the wrong type yields null.
        if (Build.VERSION.SDK_INT < 34) {
            Parcelable parcelableExtra = intent.getParcelableExtra(name);
            if (clazz.isInstance(parcelableExtra)) {
                return parcelableExtra;
            }
            return null;
        }
        return intent.getParcelableExtra(name, clazz);
    }
}
