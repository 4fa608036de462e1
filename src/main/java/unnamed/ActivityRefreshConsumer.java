/*
 * Receives a value and makes one call on the activity's w field. Kind 0 casts the value to a
 * Configuration and any other kind casts it to an Intent, so a value of the other type throws
 * ClassCastException before that call.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

public final class ActivityRefreshConsumer implements ValueConsumer {

    public final byte kind;
    public final FragmentActivity activity;

    public ActivityRefreshConsumer(FragmentActivity fragmentActivity, byte kind) {
        this.kind =kind;
        this.activity = fragmentActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Configuration configuration = (Configuration) obj;
                activity.w.w();
                return;
            }
            default: {
                Intent intent = (Intent) obj;
                activity.w.w();
                return;
            }
        }
    }
}
