/*
 * Runs background work for a FirebaseMessaging instance, chosen by kind. Kind 0 checks two
 * conditions on the instance and, unless its k flag is set, calls g(0) while holding the
 * instance's lock. Any other kind syncs a proxy_retention value from f(): on API 29 and up, when
 * the saved preference is missing or differs, it sends a request through RegistrationService, or
 * uses a failed SERVICE_NOT_AVAILABLE task for an older client, and hands the result to a
 * ProxyRetentionSaver. It then calls e() when f() holds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class MessagingTask implements Runnable {

    public final byte kind;
    public final FirebaseMessaging messaging;

    public MessagingTask(FirebaseMessaging messaging, byte kind) {
        this.kind = kind;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        FirebaseMessaging messaging = this.messaging;
        switch (kind) {
            case 0:
                if (messaging.f.e() && messaging.h(messaging.d())) {
                    // Holding the instance's lock keeps the k check and the g call together
                    // against other code locked on the same instance.
                    synchronized (messaging) {
                        if (!messaging.k) {
                            messaging.g(0L);
                        }
                    }
                    return;
                }
                return;
            default:
                Context context = messaging.b;
                Contexts.prepare(context);
                CameraHost cameraHost = messaging.c;
                boolean proxyRetention = messaging.f();
                if (Build.VERSION.SDK_INT >= 29) {
                    SharedPreferences preferences = Prefs.get(context);
                    if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false) != proxyRetention) {
                        PendingTask task;
                        RegistrationClient registrationClient = (RegistrationClient) cameraHost.delegate;
                        // Clients below this version get a task that has already failed instead of
                        // a request.
                        if (registrationClient.metadata.getVersion() >= 241100000) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", proxyRetention);
                            RegistrationService service = RegistrationService.getInstance(registrationClient.context);
                            int requestId;
                            // Each request id is taken under the service lock, so concurrent
                            // callers get distinct, increasing ids.
                            synchronized (service) {
                                requestId = service.nextId;
                                service.nextId = requestId + 1;
                            }
                            task = service.send(new RequestMessage(requestId, 4, bundle, (byte) 0));
                        } else {
                            task = TaskResults.failed(new IOException("SERVICE_NOT_AVAILABLE"));
                        }
                        // Both branches produce a task, so the listener is attached in either
                        // case.
                        task.addListener(new SwitchingExecutor((byte) 1), new ProxyRetentionSaver(context, proxyRetention));
                    }
                }
                // f() is read again here instead of reusing proxyRetention.
                if (messaging.f()) {
                    messaging.e();
                }
        }
    }
}
