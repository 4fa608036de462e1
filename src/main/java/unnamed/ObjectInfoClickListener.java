/*
 * Click handler for the object info screen. It applies the view model's pending changes and, only
 * if that returns true, navigates to the object levels destination carrying the current object
 * info.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment;

public final class ObjectInfoClickListener implements View.OnClickListener {
    public final byte type;
    public final ObjectInfoFragment fragment;

    public ObjectInfoClickListener(ObjectInfoFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        ObjectInfoFragment fragment = this.fragment;
        switch (type) {
        }
        if (fragment.getViewModel().applyChanges()) {
            Bundle bundle = fragment.arguments;
            // Reuses the fragment's own arguments when present, so OBJECT_INFO is written into
            // that same Bundle; otherwise a new Bundle is made.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putSerializable("OBJECT_INFO", fragment.objectInfo);
            NavControllerLocator.findNavController(fragment).navigate(R.id.nav_object_levels, bundle, null);
        }
    }
}
