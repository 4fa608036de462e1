package unnamed;

import net.syronix.metatrader5.ui.MainActivity;

public final class ActivityProvider implements Action {
    public final byte kind;
    public final MainActivity activity;

    public ActivityProvider(MainActivity mainActivity, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        MainActivity mainActivity = this.activity;
        // Kinds 0 and 3 call h, kinds 1 and 4 call j, and every other kind calls i.
        switch (b) {
            case 0:
                return mainActivity.h();
            case 1:
                return mainActivity.j();
            case 2:
                return mainActivity.i();
            case 3:
                return mainActivity.h();
            case 4:
                return mainActivity.j();
            default:
                return mainActivity.i();
        }
    }
}
