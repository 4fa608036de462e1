/*
 * Creates two wake locks for one job component, tagged with the component's class name plus
 * ":launch" or ":run". Neither lock is reference counted. releaseRunWakeLock releases the run lock
 * only while held is set and clears held under this object's monitor, so calls racing each other
 * release it at most once.
 */
package unnamed;

import android.content.ComponentName;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

public final class JobWakeLocks {
    public final PowerManager.WakeLock launchWakeLock;
    public final PowerManager.WakeLock runWakeLock;
    
    /**
     * It is read and cleared inside synchronized(this) in releaseRunWakeLock.
     */
    public boolean held;
    
    public JobWakeLocks(JobIntentService service, ComponentName componentName) {
        service.getApplicationContext();
        PowerManager powerManager = (PowerManager) service.getSystemService("power");
        this.launchWakeLock = powerManager.newWakeLock(1, componentName.getClassName() + ":launch");
        // Because the lock is not reference counted, a single release frees it however many times
        // it was acquired.
        this.launchWakeLock.setReferenceCounted(false);
        this.runWakeLock = powerManager.newWakeLock(1, componentName.getClassName() + ":run");
        this.runWakeLock.setReferenceCounted(false);
    }
    
    public final void releaseRunWakeLock() {
        synchronized (this) {
            if (held) {
                held = false;
                runWakeLock.release();
            }
        }
    }
}
