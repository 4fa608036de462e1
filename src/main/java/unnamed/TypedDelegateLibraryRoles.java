package unnamed;

import android.graphics.Typeface;
import android.view.View;

import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

import java.io.IOException;

// Dead roles of TypedDelegate moved out of it verbatim (decision 17), in file order: its
// WindowInsetsListener role (the interface line and Material floating-toolbar inset internals) and
// a media-loader error callback, then its CameraX config-delegate role (kind 10, made only by the
// kept-out CaptureSessionController: the DelegatingMapping line and delegate()); nothing in the project constructs a TypedDelegate over a
// FloatingToolbarLayout or an EventHandler, or calls these. Kept out of the build.
// Then its FontCallback role (the interface line and onFontLoaded: Material text-appearance
// font-target internals, called through FontCallback only by the kept-out DispatchTaskLibraryRoles).
// The three interface lines stand again in the class header, as in TypedDelegate's (the last one
// ends the list, so without its comma); the field they read is declared as in TypedDelegate.
final class TypedDelegateLibraryRoles implements
        WindowInsetsListener,
        DelegatingMapping,
        FontCallback
{
    Object target;

    public final void onLoadError(LoadTask loadable, IOException error) {
        ((EventHandler) target).handle(new Failure(error));
    }


    @Override
    public final ViewContext onApplyWindowInsets(
            View v,
            ViewContext insets
    ) {
        FloatingToolbarLayout layout = (FloatingToolbarLayout) this.target;
        // When none of the four flags is set, nothing is stored and the insets pass through.
        if (!layout.a && !layout.c && !layout.b && !layout.d) {
            return insets;
        }
        Event systemInsets = insets.impl.getInsets(655);

        // All four values are stored before layout.a() runs, which reads the new values. The
        // insets are returned unconsumed either way.
        layout.f = systemInsets.bottom;
        layout.g = systemInsets.top;
        layout.i = systemInsets.right;
        layout.h = systemInsets.left;
        layout.a();
        return insets;
    }
    @Override
    public final ValueMap delegate() {
        return (ValueMap) target;
    }

    @Override
    public final void onFontLoaded(Typeface typeface) {
        FontTarget helper = (FontTarget) target;
        // Refreshes only when applyTypeface returns true.
        if (helper.applyTypeface(typeface)) {
            helper.refresh(false);
        }
    }

}
