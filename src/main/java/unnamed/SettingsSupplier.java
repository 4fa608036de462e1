package unnamed;

import net.syronix.metatrader5.ui.settings.SettingsFragment;

public final class SettingsSupplier extends zg2 implements iw1 {
    public final byte function;
    public final SettingsFragment fragment;

    public SettingsSupplier(SettingsFragment fragment, byte function) {
        super(0);
        this.function = function;
        this.fragment = fragment;
    }

    @Override
    public final Object a() {
        switch(function) {
            case 0:
                return fragment.h0().j();
            case 1:
                return fragment.h0().i();
            case 2:
                return fragment.h0().h();
            case 3:
                return fragment.h0().j();
            case 4:
                return fragment.h0().i();
            case 5:
                return fragment.h0().h();
            default:
                return fragment;
        }
    }
}
