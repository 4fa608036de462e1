package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

// Dead roles of NotificationBindTask moved out of it (decision 17): copies of Firebase Messaging
// internals (proxy notification delegate setup) that nothing in the project constructs: the mode-0
// constructor and run() case 0. Kept out of the build. Moved verbatim, in order, the constructor
// under the file's name and case 0 inside the method and switch it stood in, with the fields and
// locals they read declared as in NotificationBindTask.
final class NotificationBindTaskLibraryRoles {
    byte mode;
    Context context;
    boolean enabled;
    Object target;

    public NotificationBindTaskLibraryRoles(Context context, boolean bl, Callback5 callback) {
        this.mode = (byte) 0;
        this.context = context;
        this.enabled = bl;
        this.target = callback;
    }

    public final void run() {
        byte by = this.mode;
        boolean bl = this.enabled;
        boolean bl2 = false;
        Object object = this.target;
        Context context = this.context;
        switch (by) {
            case 0: {
                Callback5 callback = (Callback5) object;
                try {
                    // Outside a binder call, getCallingUid returns this process's own uid, so only
                    // calls from the app itself pass.
                    if (Binder.getCallingUid() == context.getApplicationInfo().uid) {
                        bl2 = true;
                    }
                    if (!bl2) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                    } else {
                        SharedPreferences.Editor editor = Prefs.get(context).edit();
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
                        if (bl) {
                            NotificationDelegateCompat.setProxyDelegate(notificationManager);
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            NotificationDelegateCompat.clearDelegate(notificationManager);
                        }
                    }
                } finally {
                    // The callback is completed with null in every case, including when an
                    // exception is thrown.
                    callback.setResult(null);
                }
                return;
            }
        }
    }
}
