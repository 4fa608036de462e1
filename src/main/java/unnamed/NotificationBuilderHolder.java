/*
 * Pairs two values for its callers and, as an install referrer listener, turns the asynchronous
 * connection callbacks into a signal. latch starts with no permits and each outcome releases one,
 * after which the waiter reads details. After setup finishes, the connection is always ended,
 * whatever the response.
 */
package unnamed;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.util.concurrent.Semaphore;

/**
 * A holder of two values, serving several roles.
 * The settings snapshot (CoroutineStateMachine2, case 14): target is the Context and holder the
 * kotlin.Lazy of the TradeSettings.
 * The install referrer lookup (ScrollTask): target is the InstallReferrerClient; the connection's
 * outcome releases latch, and details then holds the ReferrerDetails, or null when none came.
 */
public final class NotificationBuilderHolder implements InstallReferrerStateListener {
    public final Object target;
    public final Object holder;
    public final Object latch = new Semaphore(0);
    /**
     * volatile, so the value written on the callback thread is visible to the thread that latch
     * releases.
     */
    public volatile Object details;

    public NotificationBuilderHolder(Object target, Object holder) {
        this.target = target;
        this.holder = holder;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerClient client = (InstallReferrerClient) target;
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                // Any response code other than OK leaves details null.
                details = client.getInstallReferrer();
            }
        } catch (RemoteException e) {
            // no details; the caller falls back to the installer package
        } finally {
            client.endConnection();
            ((Semaphore) latch).release();
        }
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // The waiting lookup goes on without details.
        ((Semaphore) latch).release();
    }
}
