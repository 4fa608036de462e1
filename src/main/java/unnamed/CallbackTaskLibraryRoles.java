package unnamed;

import android.content.Intent;

// Dead case 28 of CallbackTask.run moved out of it, lines unchanged, with the fields it reads and
// the import it needs as in CallbackTask: a copy of Firebase Analytics
// measurement internals (the activity-lifecycle callbacks AppInitializer registers, handing an
// activity's intent on) that nothing in the project constructs. Kept out of the build.
final class CallbackTaskLibraryRoles {
    byte kind;
    Object target;
    Object payload;

    void run() {
        switch (kind) {
            case 28: {
                // Passes the intent on to the handler.
                ActivityCallbackHost callbackHost = (ActivityCallbackHost) target;
                Intent data = (Intent) payload;
                callbackHost.handleIntent(data);
                return;
            }
        }
    }
}
