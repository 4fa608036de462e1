/*
 * Message type holding a sample rate, a frame index and two float lists, samples and values. All
 * mutators are static and take the instance to change. The setters record presence in bitField,
 * and the adders make a list writable before appending. A default instance registered at class
 * load backs newBuilder and the m dispatch.
 */
package unnamed;

import java.util.Arrays;

public final class MeasurementData extends pu5 implements my5 {
    private static final MeasurementData DEFAULT_INSTANCE;
    /**
     * Bit 1 marks frameIndex as set and bit 2 marks sampleRate as set. Both can be set together,
     * giving 3.
     */
    private int bitField;
    
    private int sampleRate;
    private int firstReserved;
    private int secondReserved;
    
    private FloatArrayListType samples;
    private FloatArrayListType values;
    private int frameIndex;
    
    public MeasurementData() {
        // Both lists start as the shared ot5.d. The adders append to a list only if it reports
        // itself mutable, otherwise they first swap in a mutable copy.
        values = samples = ot5.d;
    }

    public static ScopedDataHolder newBuilder() {
        // The builder comes from the default instance's d(), so it relies on the static block
        // having run.
        return (ScopedDataHolder) DEFAULT_INSTANCE.d();
    }

    public static void setSampleRate(MeasurementData data, int sampleRate) {
        data.bitField |= 2;
        data.sampleRate = sampleRate;
    }

    public static void addSamples(MeasurementData samples, float value) {
        FloatArrayListType samplesList = samples.samples;
        if (!((ProtoListBase) samplesList).isMutable) {
            int count = samplesList.size();
            // The new capacity is 10 for an empty list, otherwise double the size. For example, a
            // list of 6 is copied into an array of 12 before the append.
            count = count == 0 ? 10 : (count << 1);

            // If the computed capacity is below c_2, BodyReaderHelper.throwIllegalArgument is
            // called and no copy is made.
            if (count < ((ot5) samplesList).c_2) {
                BodyReaderHelper.throwIllegalArgument();
                return;
            } else {
                // The copy keeps the old elements and c_2, is marked mutable, and replaces the
                // field, so later appends skip the copy.
                samplesList = samples.samples = new ot5(Arrays.copyOf(((ot5) samplesList).b, count), ((ot5) samplesList).c_2, true);
            }
        }
        ((ot5) samplesList).d(value);
    }

    public static void addValues(MeasurementData values, float value) {
        FloatArrayListType valuesList = values.values;
        if (!((ProtoListBase) valuesList).isMutable) {
            int count = valuesList.size();
            // Same growth rule as addSamples, applied to the values list.
            count = count == 0 ? 10 : (count << 1);

            if (count < ((ot5) valuesList).c_2) {
                BodyReaderHelper.throwIllegalArgument();
                return;
            } else {
                valuesList = values.values = new ot5(Arrays.copyOf(((ot5) valuesList).b, count), ((ot5) valuesList).c_2, true);
            }
        }
        ((ot5) valuesList).d(value);
    }

    public static void setFrameIndex(MeasurementData data, int frameIndex) {
        data.bitField |= 1;
        data.frameIndex = frameIndex;
    }

    @Override
    public final Object m(int i, pu5 a2) {
        // Dispatch on i - 1. i=1 gives byte 1, i=3 a RawMessageInfo2 over the default instance,
        // i=4 a new empty instance, i=5 a ScopedDataHolder, and i=6 the default instance. Every
        // other i, 2 included, returns null.
        switch (i - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            }
            case 3: {
                return new MeasurementData();
            }
            case 4: {
                return new ScopedDataHolder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        return null;
    }

    static {
        // The default instance is created and registered with pu5.h under this class before
        // newBuilder or m can use it.
        MeasurementData defaultInstance = new MeasurementData();
        DEFAULT_INSTANCE = defaultInstance;
        pu5.h(MeasurementData.class, defaultInstance);
    }
}
