/*
 * Relays a chosen level width or line style into the fragment's fields, then re-applies level
 * defaults with the fragment's current objectInfo so the new value takes effect.
 */
package unnamed;

import net.syronix.metatrader5.ui.objects.ObjectLevelsFragment;

public final class ObjectLevelsCallbacks implements IntListener, LineStyleListener {

    public final ObjectLevelsFragment fragment;

    public ObjectLevelsCallbacks(ObjectLevelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWidthChanged(int value) {
        fragment.levelWidth = value;
        fragment.applyLevelDefaults(fragment.objectInfo);
    }

    @Override
    public final void onValue(int value) {
        fragment.levelStyle = value;
        fragment.applyLevelDefaults(fragment.objectInfo);
    }
}
