package unnamed;

import android.view.View;

import java.util.List;

import net.syronix.metatrader5.ui.objects.ObjectInfoFragment;

// Roles of ObjectInfoClickListener from another version of the program (decision 22), moved out of
// it verbatim, in order: types 0 and 1 (colour pickers) read colorState.liveData and thresholdState,
// LiveData states the present ObjectSettingsEditor does not have (its colorState is a VersionState),
// hand the result to an ObjectInfoCallback that exists nowhere and call ColorPickerFragment.showDialog,
// which the present picker lacks; type 2 (timeframes) needs a TaggedTask(byte) with toBooleanMask, a
// selectionState and a TaggedListener kind 9, none of which exist. The present ObjectInfoFragment
// builds only type 3, and nothing constructs types 0 to 2. Kept out of the build. They stand in onClick
// and its switch again, with the fields and locals they read declared as in ObjectInfoClickListener.
final class ObjectInfoClickListenerOtherVersionRoles {
    byte type;
    ObjectInfoFragment fragment;

    public final void onClick(View view) {
        byte type = this.type;
        ObjectInfoFragment fragment = this.fragment;
        switch (type) {

// from onClick
            case 0: {
                ObjectInfoCallback callback = new ObjectInfoCallback(fragment, (byte) 0);
                // The colour is unboxed without a null check, so this case needs colorState to
                // hold a value.
                int color = ((Number) fragment.getViewModel().colorState.liveData.getValue()).intValue();
                ColorPickerFragment colorPicker = new ColorPickerFragment();
                colorPicker.setColor(color);
                colorPicker.showDialog(fragment.requireFragmentManager(), "");
                colorPicker.callback = callback;
                return;
            }

            case 1: {
                Integer value = (Integer) fragment.getViewModel().thresholdState.liveData.getValue();
                // Unlike type 0, a missing value skips the picker entirely.
                if (value != null) {
                    int color = value;
                    ObjectInfoCallback callback = new ObjectInfoCallback(fragment, (byte) 1);
                    ColorPickerFragment colorPickerFragment = new ColorPickerFragment();

                    colorPickerFragment.setColor(color);
                    colorPickerFragment.showDialog(fragment.requireFragmentManager(), "");
                    colorPickerFragment.callback = callback;
                }
                return;
            }

            case 2: {
                TaggedTask converter = new TaggedTask((byte) 11);
                List<Integer> timeframes = (List<Integer>) fragment.getViewModel().selectionState.liveData.getValue();
                boolean[] mask = converter.toBooleanMask(timeframes);
                TimeframesDialog timeframesDialog = new TimeframesDialog(fragment.requireContext(), mask);
                // The listener shares the same mask array that the dialog was built with.
                timeframesDialog.listener = new TaggedListener(fragment, converter, mask, (byte) 9);
                timeframesDialog.show();
                return;
            }
        }
    }
}
