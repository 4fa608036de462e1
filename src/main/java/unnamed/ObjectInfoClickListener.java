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
        // Types 0 to 2 open an editor and return; any other type falls through to navigation.
        switch (type) {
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
        // The fragment's own arguments bundle is reused when present, so OBJECT_INFO is written
        // into it.
        if (fragment.getViewModel().canNavigate()) {
            Bundle bundle = fragment.arguments;
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putSerializable("OBJECT_INFO", fragment.objectInfo);
            NavControllerLocator.findNavController(fragment).navigate(R.id.nav_object_levels, bundle, null);
        }
    }
}
