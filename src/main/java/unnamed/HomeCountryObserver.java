package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

public final class HomeCountryObserver extends ContentObserver {
    public final byte mode;
    public final Object target;

    public HomeCountryObserver(final CursorListAdapter adapter) {
        super(new Handler());
        this.mode = 0;
        this.target = adapter;
    }

    public HomeCountryObserver(final ConfigurationCache cache) {
        super(null);
        this.mode = 2;
        this.target = cache;
    }

    public HomeCountryObserver(final Context context) {
        super(null);
        this.mode = 1;
        this.target = context;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        boolean deliverSelfNotifications = false;
        switch (this.mode) {
            default: {
                deliverSelfNotifications = super.deliverSelfNotifications();
                break;
            }
            case 0: {
                deliverSelfNotifications = true;
                break;
            }
        }
        return deliverSelfNotifications;
    }

    @Override
    public final void onChange(final boolean b) {
        switch (this.mode) {
            default: {
                super.onChange(b);
                break;
            }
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
            case 2: {
                final ConfigurationCache cache = (ConfigurationCache)this.target;
                synchronized (cache.lock) {
                    cache.flagCache = null;
                    cache.onChange.run();
                }
                synchronized (cache) {
                    for (final Object next : cache.listeners) {
                        if (next == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onChange(final boolean b, final Uri uri) {
        switch (this.mode) {
            default: {
                super.onChange(b, uri);
                break;
            }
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
