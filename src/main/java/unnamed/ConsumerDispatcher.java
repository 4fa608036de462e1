package unnamed;

import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Map;
import java.util.Set;

/**
 * The mode fixes both the target's type and the value's type; a mismatched pair fails with
 * ClassCastException.
 */
public final class ConsumerDispatcher implements ValueConsumer {
    public final byte mode;
    public final Object target;

    public ConsumerDispatcher(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.mode;
        Object obj2 = this.target;
        switch (b) {
            case 0:
                ((AppCompatButton) obj2).setTypeface((Typeface) obj);
                return;
            case 1:
                ((AppCompatEditText) obj2).setTypeface((Typeface) obj);
                return;
            case 2:
                ((AppCompatTextView) obj2).setTypeface((Typeface) obj);
                return;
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
