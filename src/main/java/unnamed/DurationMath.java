/*
 * Packs a duration into a long shifted left by one, with the low bit as unit flag: 0 means
 * nanoseconds and 1 milliseconds, as toLongIn reads it. plus adds two packed values, keeping
 * nanoseconds while the sum fits and otherwise building millisecond values through
 * DurationFactory.fromMillis; INFINITE and NEG_INFINITE convert to Long's bounds.
 */
package unnamed;

public abstract class DurationMath implements Comparable {
    public static final SharedCompanion Companion = new SharedCompanion((byte) 19);
    public static final long INFINITE = DurationFactory.fromMillis(4611686018427387903L);
    public static final long NEG_INFINITE = DurationFactory.fromMillis(-4611686018427387903L);

    /**
     * Adds an unpacked millisecond count to an unpacked nanosecond count: whole milliseconds are
     * added first, and if the total fits the nanosecond window the leftover sub-millisecond part
     * is put back, so 5 ms plus 2,500,000 ns gives 7,500,000 ns.
     */
    public static final long plusSlow(long l, long l2) {
        long j = l2 / 1000000;
        long addChecked = DurationFactory.addChecked(l, j);
        if (-4611686018426L <= addChecked && addChecked < 4611686018427L) {
            int i = NanoConstants.NANOS_PER_MILLI;
            return (addChecked * 1000000 + (l2 - j * 1000000)) << 1;
        }
        return DurationFactory.fromMillis(addChecked);
    }

    public static final long plus(long l, long l2) {
        int i = ((int) l) & 1;
        if (i == (((int) l2) & 1)) {
            long j = l >> 1;
            long j2 = l2 >> 1;
            if (i == 0) {
                long j3 = j + j2;
                if (-4611686018426999999L <= j3 && j3 < 4611686018427000000L) {
                    int i2 = NanoConstants.NANOS_PER_MILLI;
                    return j3 << 1;
                }
                return DurationFactory.fromMillis(j3 / 1000000);
            }
            long addChecked = DurationFactory.addChecked(j, j2);
            if (addChecked != 9223372036854759646L) {
                if (addChecked != 4611686018427387903L && addChecked != -4611686018427387903L) {
                    if (-4611686018426L <= addChecked && addChecked < 4611686018427L) {
                        int i2 = NanoConstants.NANOS_PER_MILLI;
                        return (addChecked * 1000000) << 1;
                    }
                    return DurationFactory.fromMillis(IntRanges.coerceIn(addChecked, -4611686018427387903L, 4611686018427387903L));
                }
                return DurationFactory.fromMillis(addChecked);
            }
            Logger2.warn("Summing infinite durations of different signs yields an undefined result.");
            return 0L;
        }
        // Units differ here, so the millisecond operand is always passed first to plusSlow.
        if (i == 1) {
            return plusSlow(l >> 1, l2 >> 1);
        }
        return plusSlow(l2 >> 1, l >> 1);
    }

    public static final long toLongIn(long j, TimeUnitValue timeUnitValue) {
        if (j == INFINITE) {
            return Long.MAX_VALUE;
        }
        if (j == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }
        // The arithmetic shift drops the unit flag and keeps the sign before the unit conversion.
        long j2 = j >> 1;
        TimeUnitValue timeUnitValue2 = (((int) j) & 1) == 0 ? TimeUnitValue.NANOSECONDS : TimeUnitValue.MILLISECONDS;
        return timeUnitValue.timeUnit.convert(j2, timeUnitValue2.timeUnit);
    }
}
