/*
 * Packs three view-model providers into one Action: invoke reads the chosen one from the activity
 * on each call rather than caching it.
 */
package unnamed;

import androidx.activity.ComponentActivity;

/**
 * The producers of an activity's own view model: kind 0 gives the activity's default factory,
 * kind 1 its view model store, and any other kind its default creation extras.
 */
public final class ActivityDelegate extends LambdaBase implements Action {
    public final ComponentActivity activity;
    public final byte kind;

    public ActivityDelegate(ComponentActivity activity, byte kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            // Kind 2 and any other unmatched kind fall here and return the default creation
            // extras.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
