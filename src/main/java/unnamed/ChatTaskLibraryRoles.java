package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

// Dead roles of ChatTask moved out of it (decision 17): type 2 (with its constructor), a copy of
// the Firebase Analytics measurement service's developer-consent step, and the default type, a
// copy of its screen-view tracking; nothing in the project constructs either. Kept out of the
// build. Moved verbatim (but the constructor's name), inside the method and switch they stood in,
// with the fields and imports they read declared as in ChatTask.
final class ChatTaskLibraryRoles {
    Object data;
    long id;
    Object owner;
    byte type;

    public ChatTaskLibraryRoles(ConsentHandler consentHandler, Bundle bundle, long time) {
        this.type = (byte) 2;
        this.data = consentHandler;
        this.owner = bundle;
        this.id = time;
    }

    public final void run() {
        switch (this.type) {
            case 2:
                ConsentHandler consentHandler = (ConsentHandler) this.data;
                Bundle bundle = (Bundle) this.owner;
                long time = this.id;
                if (TextUtils.isEmpty(((AppComponents) consentHandler.component).getAppMetadata().getGoogleAppId())) {
                    consentHandler.setConsent(bundle, 0, time);
                    return;
                }
                ServiceComponent logger = ((AppComponents) consentHandler.component).logger;
                AppComponents.checkInitialized(logger);
                logger.debug.log("Using developer consent only; google app id found");
                return;
            default:
                ScreenTracker tracker = (ScreenTracker) this.owner;
                tracker.updateScreen((ScreenInfo) this.data, false, this.id);
                tracker.pendingScreen = null;
                ServiceClient client = ((AppComponents) tracker.component).getServiceClient();
                client.checkThread();
                client.checkState();
                client.post(new PostedRunnable(client, null, (byte) 13));
                return;
        }
    }
}
