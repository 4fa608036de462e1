package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

// Dead roles of HomeCountryObserver moved out of it: a copy of AndroidX CursorAdapter's change-observer
// internals (kind 0) and of the Huawei HMS home-country observer (kind 1), that nothing in the project constructs. Kept out of the build.
// The constructors carry the file's name; each case stands in the method and switch it stood in,
// with the fields and local they read, as in HomeCountryObserver (deliverSelfNotifications still
// lacks the return that follows its switch there).
final class HomeCountryObserverLibraryRoles extends ContentObserver {
    byte mode;
    Object target;

    public HomeCountryObserverLibraryRoles(final CursorListAdapter adapter) {
        super(new Handler());
        this.mode = 0;
        this.target = adapter;
    }

    public final boolean deliverSelfNotifications() {
        boolean deliverSelfNotifications = false;
        switch (this.mode) {
            case 0: {
                deliverSelfNotifications = true;
                break;
            }
        }
    }
    public final void onChange(final boolean b) {
        switch (this.mode) {
            case 0: {
                final CursorHolder cursorHolder = (CursorListAdapter)this.target;
                if (!cursorHolder.enabled) {
                    break;
                }
                final Cursor cursor = cursorHolder.cursor;
                if (cursor != null && !cursor.isClosed()) {
                    cursorHolder.requeried = cursorHolder.cursor.requery();
                    break;
                }
                break;
            }
        }
    }
    public HomeCountryObserverLibraryRoles(final Context context) {
        super(null);
        this.mode = 1;
        this.target = context;
    }

    public final void onChange(final boolean b, final Uri uri) {
        switch (this.mode) {
            case 1: {
                final Context context = (Context)this.target;
                super.onChange(b, uri);
                Log.d("HomeCountryImpl", "homeCountry changed");
                if (uri.equals(Settings.Secure.getUriFor("appgallery_service_homecountry"))) {
                    String string;
                    try {
                        string = Settings.Secure.getString(context.getContentResolver(), "appgallery_service_homecountry");
                    }
                    catch (Exception ex) {
                        Log.e("HomeCountryImpl", "getHomeCountryBySettings exception");
                        string = null;
                    }
                    Notification2.getInstance(context).setHomeCountry(string);
                }
                break;
            }
        }
    }
}
