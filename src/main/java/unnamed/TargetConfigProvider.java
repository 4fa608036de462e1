/*
 * Prepares the config object it is given for one of three targets, chosen by type. Type 1 writes
 * PREVIEW and class ol3, type 2 writes STREAM_SHARING and class mg4, and any other value writes
 * IMAGE_ANALYSIS and class p72. The constructor rejects a conflicting class already in the config
 * and adds a unique name when none is set. j returns that config, and k builds t72, pl3 or ng4
 * from s83.h(config) for type 0, type 1 or any other type.
 */
package unnamed;

import java.util.UUID;

public final class TargetConfigProvider implements t15 {
    public byte type;
    public final oy2 config;

    public TargetConfigProvider(oy2 config, byte b) {
        this.type = b;
        this.config = config;
        switch (b) {
            case 1:
                CaptureOption captureOption = qn4.TARGET_CLASS_OPTION;
                Class cls = (Class) config.a(captureOption, null);
                // A class set earlier must match this kind; any other class goes to
                // Checks.throwConcatenated with this provider and that class.
                if (cls != null && !cls.equals(ol3.class)) {
                    Checks.throwConcatenated("Invalid target class configuration for ", this, ": ", cls);
                    throw null;
                }
                config.s(u15.t0, w15.PREVIEW);
                config.s(captureOption, ol3.class);
                CaptureOption captureOption2 = qn4.TARGET_NAME_OPTION;
                if (config.a(captureOption2, null) == null) {
                    // A caller's name is kept. Only a missing one is generated, from the canonical
                    // class name, a dash and a random UUID, so generated names differ between
                    // instances.
                    config.s(captureOption2, ol3.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
                // For this kind only, m82.T is written as 2 when reading it with fallback -1 gives
                // -1; a stored value is kept.
                if (((Integer) config.a(m82.T, -1)).intValue() == -1) {
                    config.s(m82.T, 2);
                }
                return;
            case 2:
                CaptureOption captureOption3 = qn4.TARGET_CLASS_OPTION;
                Class cls2 = (Class) config.a(captureOption3, null);
                if (cls2 != null && !cls2.equals(mg4.class)) {
                    Checks.throwConcatenated("Invalid target class configuration for ", this, ": ", cls2);
                    throw null;
                }
                config.s(u15.t0, w15.STREAM_SHARING);
                config.s(captureOption3, mg4.class);
                CaptureOption captureOption4 = qn4.TARGET_NAME_OPTION;
                if (config.a(captureOption4, null) == null) {
                    config.s(captureOption4, mg4.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
                return;
            default:
                CaptureOption captureOption5 = qn4.TARGET_CLASS_OPTION;
                Class cls3 = (Class) config.a(captureOption5, null);
                if (cls3 != null && !cls3.equals(p72.class)) {
                    Checks.throwConcatenated("Invalid target class configuration for ", this, ": ", cls3);
                    throw null;
                }
                config.s(u15.t0, w15.IMAGE_ANALYSIS);
                config.s(captureOption5, p72.class);
                CaptureOption captureOption6 = qn4.TARGET_NAME_OPTION;
                if (config.a(captureOption6, null) == null) {
                    config.s(captureOption6, p72.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
                return;
        }
    }

    @Override
    public final oy2 j() {
        // Returns the same object the constructor wrote to, so later changes through it reach k.
        return this.config;
    }

    @Override
    public final u15 k() {
        byte b = this.type;
        oy2 config = this.config;
        switch (b) {
            case 0:
                return new t72(s83.h(config));
            case 1:
                return new pl3(s83.h(config));
            default:
                return new ng4(s83.h(config));
        }
    }

    public TargetConfigProvider(byte b) {
        // Starts from oy2.j(). Byte 1 stays 1 and every other byte becomes 0 (2 gives type 0), so
        // type 2 needs the two-argument constructor.
        this(oy2.j(), b == 1 ? (byte) 1 : (byte) 0);
    }
}
