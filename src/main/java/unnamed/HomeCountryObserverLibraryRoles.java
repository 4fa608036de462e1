// Dead roles of HomeCountryObserver moved out of it: a copy of AndroidX CursorAdapter's change-observer
// internals (kind 0) and of the Huawei HMS home-country observer (kind 1), that nothing in the project constructs. Kept out of the build.
    public HomeCountryObserver(final CursorListAdapter adapter) {
        // new Handler() binds to the calling thread's looper, so onChange is posted to that
        // thread; constructing this on a thread without a looper throws.
        super(new Handler());
        this.mode = 0;
        this.target = adapter;
    }

            case 0: {
                // Lets the observer also receive changes that were reported with it as the
                // observer.
                deliverSelfNotifications = true;
                break;
            }
            case 0: {
                final CursorHolder cursorHolder = (CursorListAdapter)this.target;
                // While the holder is disabled a change is ignored and the cursor is not
                // requeried.
                if (!cursorHolder.enabled) {
                    break;
                }
                final Cursor cursor = cursorHolder.cursor;
                if (cursor != null && !cursor.isClosed()) {
                    // The holder keeps whether the requery succeeded, and a closed or null cursor
                    // leaves that value as it was.
                    cursorHolder.requeried = cursorHolder.cursor.requery();
                    break;
                }
                break;
            }
    public HomeCountryObserver(final Context context) {
        // With a null handler, onChange is called directly on the thread that delivers the
        // notification instead of being posted.
        super(null);
        this.mode = 1;
        this.target = context;
    }

            case 1: {
                final Context context = (Context)this.target;
                super.onChange(b, uri);
                Log.d("HomeCountryImpl", "homeCountry changed");
                // Only a change of this one secure setting is read; any other URI is just logged.
                if (uri.equals(Settings.Secure.getUriFor("appgallery_service_homecountry"))) {
                    String string;
                    try {
                        string = Settings.Secure.getString(context.getContentResolver(), "appgallery_service_homecountry");
                    }
                    catch (Exception ex) {
                        Log.e("HomeCountryImpl", "getHomeCountryBySettings exception");
                        // A failed read is passed on as a null home country instead of being
                        // thrown.
                        string = null;
                    }
                    Notification2.getInstance(context).setHomeCountry(string);
                }
                break;
            }
