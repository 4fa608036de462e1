/*
 * Hands out a BiometricController each time options are applied, and completes it once a capture
 * result shows that the tagged request reached the session. applyOptions first takes a snapshot of
 * the options under sessionLock. Then, under optionsLock, it either sends the snapshot to the
 * given session, tagged with the new controller's hash code, or, when there is no session, keeps
 * the controller as pending. onSessionCleared completes the current controller, and any pending
 * one, only when the result's tag map carries that same hash code.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class Camera2ControlSession implements Listener {

    /**
     * Guards reads of options while applyOptions builds its snapshot through createLoader.
     */
    public final Object sessionLock = new Object();
    /**
     * Guards currentControl and pendingControl, which applyOptions and the result callback both
     * read and replace.
     */
    public final Object optionsLock = new Object();

    public TaggedDelegate options = new TaggedDelegate((byte) 10);

    public BiometricController currentControl;

    public BiometricController pendingControl;

    public final BiometricController applyOptions(StatementRunner effectiveSession, boolean replaceCurrent) {
        BiometricController incomingController = new BiometricController();

        OptionsBundle externalOptions;
        synchronized (sessionLock) {
            externalOptions = options.createLoader();
        }

        synchronized (optionsLock) {
            if (effectiveSession != null) {
                BiometricController oldController = currentControl;
                // When replacing, the old controller is failed with a TerminalException. Otherwise
                // it is passed to MainThreadHolder.copyInto together with the new controller
                // instead of being failed.
                if (replaceCurrent) {
                    if (oldController != null) {
                        oldController.setException(
                                new TerminalException("Camera2CameraControl was updated with new options."));
                    }
                } else if (oldController != null) {
                    MainThreadHolder.copyInto(incomingController, oldController);
                }

                currentControl = incomingController;
                // The hash code is the value that onSessionCleared looks for under the same key in
                // a result's tag map.
                Map tag = Collections.singletonMap("Camera2CameraControl.tag", incomingController.hashCode());
                tag.getClass();
                effectiveSession.insertRow(externalOptions, tag);
            } else {
                BiometricController oldPending = pendingControl;
                if (oldPending != null) {
                    oldPending.setException(
                            new TerminalException("Camera2CameraControl was updated with new options."));
                }
                pendingControl = incomingController;
            }
        }

        return incomingController;
    }

    @Override
    public final void onSessionCleared(ChannelState channelState, long timestampNs, Record frameStats) {
        synchronized (optionsLock) {
            BiometricController current = currentControl;
            if (current != null) {
                Integer controllerId = current.hashCode();
                LayoutSpec layoutSpec =
                        (LayoutSpec) channelState.get(CameraTagKeys.CAMERAX_TAG_KEY, LayoutSpec.DEFAULT);
                Map layoutMap = layoutSpec.values;
                // A result tagged for an older controller leaves both the current and the pending
                // controller untouched.
                if (Preconditions4.equal(layoutMap.get("Camera2CameraControl.tag"), controllerId)) {
                    current.setResult(null);
                    currentControl = null;

                    // The pending controller is completed together with the current one, since the
                    // sent options now supersede it.
                    BiometricController pending = pendingControl;
                    if (pending != null) {
                        pending.setResult(null);
                        pendingControl = null;
                    }
                }
            }
        }
    }
}
