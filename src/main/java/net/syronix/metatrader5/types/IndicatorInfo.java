/*
 * Serializable description of a chart indicator: its name, price-apply mode, periods, a fixed
 * 256-byte calculation buffer, and lists of plots and horizontal levels. Periods are stored as an
 * int array but can be read and written as Integer lists. Both setters replace the stored array
 * with a fresh one, so the object never keeps the caller's array. The nested GraphInfo and
 * LevelInfo types hold per-plot and per-level drawing settings and copy them field by field from
 * another instance.
 */
package net.syronix.metatrader5.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndicatorInfo implements Serializable {
    public String name;
    public int apply;           // method for prices applying
    public int[] periods;       // periods
    public byte[] data;         // calculation data
    /**
     * Both lists are final and created here, so callers add, remove or clear entries instead of
     * reassigning, and neither list is ever null.
     */
    public final List<GraphInfo> graph = new ArrayList<>(); ///< Graphical plots
    public final List<LevelInfo> levels = new ArrayList<>(); ///< Horizontal levels
    public boolean canCalculateFromBase;
    public boolean canCalculateFromPrevious;

    public IndicatorInfo() {
        data = new byte[256];
    }

    /**
     * Boxes the periods into a new list on each call; a null array yields an empty list, and
     * editing the result never touches the stored array.
     */
    public List<Integer> getPeriods() {
        ArrayList<Integer> list = new ArrayList<>();
        if (periods != null) {
            for (int period : periods) {
                list.add(period);
            }
        }
        return list;
    }

    public void setPeriods(List<Integer> list) {
        // A null list stores an empty array rather than null, so later readers see zero periods
        // instead of a missing array.
        if (list == null) {
            this.periods = new int[0];
        } else {
            this.periods = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                this.periods[i] = list.get(i);
            }
        }
    }

    public void setPeriods(int[] p) {
        if (p == null) {
            this.periods = new int[0];
        } else {
            this.periods = new int[p.length];
            // Copies the values, so later edits to the caller's array do not change this
            // indicator.
            System.arraycopy(p, 0, this.periods, 0, p.length);
        }
    }

    public static class LevelInfo implements Serializable {
        public String name;
        public double level;
        public int color;
        public int width;
        public int style;

        public LevelInfo(String name, double level, int color, int width, int style) {
            this.name = name;
            this.level = level;
            this.color = color;
            this.width = width;
            this.style = style;
        }

        public void copy(LevelInfo source) {
            level  = source.level;
            name   = source.name;
            color  = source.color;
            width  = source.width;
            style  = source.style;
        }
    }

    public static class GraphInfo implements Serializable {
        public String name;
        public int width;
        public int style;
        public final int[] colors = new int[16];
        public int colorsTotal;
        public int shift;

        /**
         * Copies every scalar field and then all 16 colour slots, whatever colorsTotal says; the
         * target array is final, so it is overwritten in place rather than replaced.
         */
        public void copy(GraphInfo source) {
            name        = source.name;
            width       = source.width;
            style       = source.style;
            colorsTotal = source.colorsTotal;
            shift       = source.shift;
            System.arraycopy(source.colors, 0, colors, 0, colors.length);
        }
    }
}
