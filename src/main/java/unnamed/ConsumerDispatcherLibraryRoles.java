package unnamed;

import java.util.Map;
import java.util.Set;

// Dead cases 3, 4, 5 and default of ConsumerDispatcher.accept moved out of it, lines unchanged and
// in their order, with the fields and locals it reads declared as in ConsumerDispatcher (obj as
// accept's parameter): copies of
// CameraX internals (rotation of output targets, SurfaceView release, surface results) that
// nothing in the project constructs. Kept out of the build.
final class ConsumerDispatcherLibraryRoles {
    byte mode;
    Object target;

    void accept(Object obj) {
        byte b = this.mode;
        Object obj2 = this.target;
        switch (b) {
            case 3:
                Map map = (Map) obj2;
                RotationInfo rotationInfo = (RotationInfo) obj;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Rotation is taken relative to each target's offset and negated for mirrored
                    // targets. For example, 90 against an offset of 270 gives -180, mirrored 180,
                    // before normalising.
                    int i = rotationInfo.rotationDegrees - ((OutputTarget) entry.getKey()).rotationOffset;
                    if (((OutputTarget) entry.getKey()).mirrored) {
                        i = -i;
                    }
                    int normalized = RotationUtils.normalize(i);
                    RotationTarget rotationTarget = (RotationTarget) entry.getValue();
                    // One update per target, each posted to the main thread.
                    MainThread.post(new RotationUpdateTask(rotationTarget, normalized, -1));
                }
                return;
            case 4:
                TaggedTask taggedTask = (TaggedTask) obj2;
                ContinuationTypes.debug("SurfaceViewImpl", "Safe to release surface.");
                // A null task is allowed; only the log line is written.
                if (taggedTask != null) {
                    taggedTask.detachPreview();
                    return;
                }
                return;
            case 5:
                ((FutureHolder) obj2).onSurfaceResult((SurfaceReleaseResult) obj);
                return;
            // Any mode other than 0 to 5 lands here.
            default:
                ((CancellableJob2) obj2).onEvent((ResultEvent) obj);
                return;
        }
    }
}
