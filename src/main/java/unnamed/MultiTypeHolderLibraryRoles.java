package unnamed;

import android.graphics.Typeface;

import java.util.ArrayList;

// Dead roles of MultiTypeHolder moved out of it (decision 17): copies of library internals
// (CameraX/camera2 state stores and executors, ResourcesCompat font targets, future transforms,
// registry entries) that nothing in the project constructs or calls: constructor tags 11, 12, 20,
// onFontLoaded (FontCallback), getPanelInsets, release(PendingEntry) and apply (Mapper). The class
// header is the one they stood in, named after this file and implementing only FontCallback and
// Mapper, whose methods they override (the live file implements ListUpdateCallback, Callback2
// only). Moved verbatim, in order, the tags inside the constructor and switch they stood in, with
// the field they read declared as in MultiTypeHolder.

public class MultiTypeHolderLibraryRoles implements FontCallback, Mapper {
    Object value;

    public MultiTypeHolderLibraryRoles(byte b) {
        switch (b) {
            case 11:
                this.value = InitialState.INSTANCE;
                return;
            case 12:
                this.value = StateStore.create();
                return;
            case 20:
                this.value = new CallbackWrapper2(TaskScheduler.INSTANCE);
                return;
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface) {
        // Refreshes only when the target reports that the typeface changed.
        TypefaceTarget target = (TypefaceTarget) this.value;
        if (target.updateTypeface(typeface)) {
            target.refresh(false);
        }
    }

    public final StateStore getPanelInsets() {
        throw null;
    }

    /**
     * Persistent entries are never removed here. The removal holds the list's own lock.
     */
    public final void release(PendingEntry entry) {
        if (!entry.persistent) {
            EntryRegistry registry = (EntryRegistry) this.value;
            synchronized ((ArrayList) registry.entries) {
                ((ArrayList) registry.entries).remove(entry);
            }
        }
    }

    @Override
    public final PendingResult apply(Object obj) {
        return AccountOnlineToggler.wrap(((Consumer22) this.value).applyValue(obj));
    }

}
