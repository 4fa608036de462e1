/*
 * Click handler for an ObjectLevelsFragment whose mode byte picks the action. Mode 0 opens a
 * ColorPickerFragment preset to the fragment's levelColor and connects it back through a
 * DelegatingCallback. Any other mode resets the edited object's levels to the terminal's defaults
 * for the fragment's chartId and objectName, then calls refreshLevels().
 */
package unnamed;

import android.view.View;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalObject;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.ui.objects.ObjectLevelsFragment;

public final class LevelsClickListener implements View.OnClickListener {
    public final ObjectLevelsFragment fragment;
    public final byte mode;

    public LevelsClickListener(ObjectLevelsFragment objectLevelsFragment, byte b) {
        this.mode = b;
        this.fragment = objectLevelsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        ObjectLevelsFragment objectLevelsFragment = this.fragment;
        switch (b) {
            case 0:
                ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
                colorPickerFragment.setColor(objectLevelsFragment.levelColor);
                // The callback is attached after show() is called.
                colorPickerFragment.show(objectLevelsFragment.getParentFragmentManager(), null);
                colorPickerFragment.callback = new DelegatingCallback(objectLevelsFragment, colorPickerFragment, (byte) 29);
                return;
            default:
                TerminalObject terminalObject = Terminal.getInstance();
                // Any missing link (no terminal instance, no default object for this chart and
                // name, or no objectInfo yet) makes the click do nothing.
                if (terminalObject != null) {
                    ObjectInfo objectDefaultGet = terminalObject.objectDefaultGet(objectLevelsFragment.chartId, objectLevelsFragment.objectName);
                    if (objectDefaultGet != null) {
                        ObjectInfo objectInfo = objectLevelsFragment.objectInfo;
                        if (objectInfo != null) {
                            // Only the levels field is replaced; other properties of objectInfo
                            // keep their current values.
                            objectInfo.levels = objectDefaultGet.levels;
                            objectLevelsFragment.refreshLevels();
                        }
                    }
                }
                return;
        }
    }
}
