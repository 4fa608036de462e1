/*
 * Builds a scale around a volume value: minor, regular and major step sizes, signed for direction,
 * and up to ten level values inside a range. calculateScale picks step sizes by the magnitude of
 * the value, snaps them to multiples of the volume step, and then walks in levelStep increments
 * from the nearest aligned level. The walk goes upward when invert is set and downward otherwise.
 */
package unnamed;

import java.util.ArrayList;

public final class VolumeStep {

    public final long minorStep;

    public final long step;

    public final long majorStep;

    public final ArrayList levels;

    public VolumeStep(long minorStep, long step, long majorStep, ArrayList levels) {
        this.minorStep = minorStep;
        this.step = step;
        this.majorStep = majorStep;
        this.levels = levels;
    }

    public static VolumeStep calculateScale(long value, long minValue, long maxValue, long volumeStep, boolean invert) {
        // The default level step is kept for values above 5000000000 up to 10000000000, which no
        // branch below covers.
        long levelStep = 1000000000L;
        long majorStep;
        long step;

        // Calculate steps for value

        if (value < 100000000L && volumeStep <= 100000000L) {
            // Each tier needs both the value and the volume step to be within its bound, and the
            // first match wins, so a large volume step pushes a small value into a coarser tier.
            majorStep = 50000000L;
            step = 10000000L;
        } else if (value < 1000000000L && volumeStep <= 1000000000L) {
            step = 100000000L;
            majorStep = 500000000L;
        } else if (value < 5000000000L && volumeStep <= 5000000000L) {
            step = 100000000L;
            majorStep = 1000000000L;
        } else if (value < 10000000000L && volumeStep <= 10000000000L) {
            step = 1000000000L;
            majorStep = 2500000000L;
        } else if (value < 50000000000L && volumeStep <= 50000000000L) {
            step = 5000000000L;
            majorStep = 10000000000L;
        } else if (value < 100000000000L && volumeStep <= 100000000000L) {
            majorStep = 50000000000L;
            step = 10000000000L;
        } else if (value < 1000000000000L && volumeStep <= 1000000000000L) {
            majorStep = 100000000000L;
            step = 50000000000L;
        } else {
            majorStep = 1000000000000L;
            step = 500000000000L;
        }

        // The ratio is taken before alignment so that it can rebuild majorStep; for a step of
        // 10000000 and a majorStep of 50000000 it is 5.0.
        double ratio = (double) majorStep / step;

        // Align steps to the volume step

        if (step % volumeStep != 0L) {
            // Rounds step down to a multiple of volumeStep but never below volumeStep; for
            // example, step 10000000 with volumeStep 3000000 becomes 9000000.
            step = Math.max(step / volumeStep * volumeStep, volumeStep);
        }
        if (majorStep % volumeStep != 0L || step >= majorStep) {
            double volumeStepValue = volumeStep;
            // Division and multiplication by volumeStepValue happen in double and largely cancel,
            // so majorStep becomes step times ratio, at least volumeStep, truncated to long; in
            // the example above this gives 45000000.
            majorStep = (long) Math.max(step * ratio / volumeStepValue * volumeStepValue, volumeStepValue);
        }

        // A minor step is kept only when a tenth of step is at least volumeStep; otherwise
        // minorStep is 0 and the signed value falls back to volumeStep.
        long minorStep = step / 10L;
        if (minorStep < volumeStep) {
            minorStep = 0L;
        }

        // Apply direction

        long sign = invert ? 1 : -1;
        // Without invert all three signed steps are negative; with invert they are positive.
        long signedMinorStep = (minorStep == 0L ? volumeStep : minorStep) * sign;
        long signedStep = step * sign;
        long signedMajorStep = majorStep * sign;

        var levels = new ArrayList<Long>();
        int dir = invert ? 1 : -1;

        // Calculate level step for value

        if (value <= 100000000L) {
            levelStep = 10000000L;
        } else if (value <= 1000000000L) {
            levelStep = 100000000L;
        } else if (value <= 5000000000L) {
            levelStep = 500000000L;
        } else if (value > 10000000000L) {
            if (value <= 50000000000L) {
                levelStep = 5000000000L;
            } else if (value <= 100000000000L) {
                levelStep = 10000000000L;
            } else if (value <= 1000000000000L) {
                levelStep = 50000000000L;
            } else {
                levelStep = 100000000000L;
            }
        }

        // Fix level step

        if (levelStep % volumeStep != 0L && volumeStep > 0L) {
            // A level step that is not a multiple of a positive volumeStep is replaced by
            // volumeStep itself.
            levelStep = volumeStep;
        }

        // Generate levels array, starting from the nearest aligned level within [minValue, maxValue]

        for (long level = Math.min(maxValue, Math.max(minValue, value % levelStep == 0L
                ? invert ? value + levelStep : value - levelStep
                : (invert ? value / levelStep + 1L : value / levelStep) * levelStep));
             level >= minValue && level <= maxValue && levels.size() < 10; level += dir * levelStep) {
            // The walk starts at the next aligned level past the value in the walk direction,
            // clamped into minValue to maxValue, and stops on leaving that range or after ten
            // levels; for example, value 25000000, levelStep 10000000 and no invert give 20000000,
            // then 10000000, and so on down to minValue.
            if (value != level) {
                levels.add(level);
            }
        }
        return new VolumeStep(signedMinorStep, signedStep, signedMajorStep, levels);
    }
}
