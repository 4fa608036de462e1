package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Helper class for building an artificial back stack for a new task.
 *
 */
public final class TaskStack implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public TaskStack(Context context) {
        this.context = context;
    }

    /**
     * Adds the chain of parent activities of the given component after the intents already added,
     * the outermost parent first.
     *
     * @param sourceActivityName The ComponentName of the Activity for which to synthesize parents
     */
    public void addParentActivities(ComponentName sourceActivityName) {
        final Context contextL = context;

        final int insertAt = intents.size();
        try {
            Intent parent = ParentActivityResolver.getParentIntent(contextL, sourceActivityName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = ParentActivityResolver.getParentIntent(contextL, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            Logger3.report(e);
        }
    }

    /**
     * Start the new stack of activities.
     */
    public void startActivities() {
        if (intents.isEmpty()) {
            Logger2.fail("No intents added to TaskStackBuilder; cannot startActivities");
            return;
        }

        final Intent[] intentArray = intents.toArray(new Intent[0]);
        intentArray[0] = new Intent(intentArray[0]).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivities(intentArray, null);
    }

    @Override
    public Iterator<Intent> iterator() {
        return intents.iterator();
    }
}
