package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

// Dead roles of DispatchRunnable2 moved out of it (decision 17): type 11, a copy of Material's
// carousel keyline refresh, made only by SwitchableLayoutListener's type 2, which nothing makes;
// type 19, a copy of Material's clear-text end icon delegate (AnimationOwner), which no project
// code makes with that type; types 22 and 23, copies of androidx.credentials play-services controller internals, made only by the
// kept-out ContinuationLambdaLibraryRoles; types 21, 24 and 26, copies of library task-owner,
// closeable-resource and CameraX surface-callback internals, whose targets are made only by kept-out
// library copies (Dispatcher4LibraryRoles, DispatchAdapterLibraryRoles, DeferrableSurfaceCallback).
// Kept out of the build. Moved verbatim, inside the method and switch they stood in, with the
// fields and locals they read declared as in DispatchRunnable2.
final class DispatchRunnable2LibraryRoles {
    byte type;
    Object target;

    public final void run() {
        byte type = this.type;
        final Object target = this.target;
        switch (type) {
            case 11:
                ((CarouselLayoutManager) target).a1();
                break;
            case 19:
                ((AnimationOwner) target).setActive(true);
                break;
            case 22:
                ((DispatchOwner) target).getTask().setException(new ProviderException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", (byte) 2));
                break;
            case 23:
                ((Dispatcher3) target).getTask().setException(new ProviderException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", (byte) 2));
                break;
            case 21:
                TaskOwner.release((TaskOwner) target);
                break;
            case 24:
                ((CloseableResource) target).close();
                break;
            case 26: {
                TaggedCallback taggedCallback = ((CallbackHolder) target).callback;
                if (taggedCallback != null) {
                    taggedCallback.attachAdapter();
                }
                break;
            }
        }
    }
}
