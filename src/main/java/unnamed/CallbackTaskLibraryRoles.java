/*
 * Dispatches on kind. Case 28 casts target and payload and gives the intent to the host, and every
 * other kind matches no case and does nothing.
 */
package unnamed;

// Dead case 28 of CallbackTask.run moved out of it, lines unchanged: a copy of Firebase Analytics
// measurement internals (the activity-lifecycle callbacks AppInitializer registers, handing an
// activity's intent on) that nothing in the project constructs. Kept out of the build.
final class CallbackTaskLibraryRoles {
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
