/*
 * Serializable description of a chart drawing object: type code, colour, style, width, background
 * flag, optional levels, symbol, the periods it is shown on, and an opaque byte payload. Integer
 * OBJ_TYPE_ constants identify object kinds. Static helpers map a code either to a localized group
 * or type name through Android string resources, or to a fixed English name that needs no Context.
 * hasLevels tells which kinds use a level list. Periods are stored as an int array and exposed as
 * Integer lists.
 */
package net.syronix.metatrader5.types;

import android.content.Context;
import android.content.res.Resources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;

public class ObjectInfo implements Serializable {

    public String   name;
    public int      type;               ///< object types
    public int      color;              ///< color
    public int      style;              ///< Style
    public boolean  draw_background;    ///< mark background flag
    public int      width;              ///< width
    /**
     * The constructor accepts null here; hasLevels decides from the type code, not from this list,
     * whether an object uses levels.
     */
    public List<Level> levels;          ///< levels for Fibonacci-like objects
    public String   symbol;             ///< security symbol
    public int []   periods;            ///< periods by which object is shown on chart
    /**
     * Kept private behind getData and setData, which both pass the array reference through without
     * copying it.
     */
    private byte[] data;                ///< object additional information

    /**
     * Stores every argument exactly as given. The arrays and the levels list are kept by
     * reference, so later changes made by the caller show through here, and null arguments stay
     * null.
     */
    public ObjectInfo(  String  name, int type, int color,
                        int width, int style, boolean draw_background,
                        byte [] data,
                        List<Level> levels,
                        String  symbol,
                        int []  periods) {
        this.name           = name;
        this.type           = type;
        this.color          = color;
        this.style          = style;
        this.draw_background= draw_background;
        this.width          = width;
        this.levels         = levels;
        this.symbol         = symbol;
        this.periods        = periods;
        this.data           = data;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Builds a fresh list on each call; a null periods array yields an empty list, and editing the
     * result does not change the stored array.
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

    /**
     * Both getType switches use these same numbers as literal case labels, so changing a value
     * here also means changing those labels.
     */
    public static final int OBJ_TYPE_LINE_VERTICAL    = 0;
    public static final int OBJ_TYPE_LINE_HORIZONTAL  = 1;
    public static final int OBJ_TYPE_TREND            = 2;
    public static final int OBJ_TYPE_TREND_ANGLE      = 3;
    public static final int OBJ_TYPE_CYCLES           = 4;
    public static final int OBJ_TYPE_ARROWED_LINE     = 5;
    public static final int OBJ_TYPE_CHANNEL          = 6;
    public static final int OBJ_TYPE_CHANNEL_STDDEV   = 7;
    public static final int OBJ_TYPE_CHANNEL_REGRESSION  = 8;
    public static final int OBJ_TYPE_CHANNEL_PITCHFORK= 9;
    public static final int OBJ_TYPE_GANN_LINE        = 10;
    public static final int OBJ_TYPE_GANN_FAN         = 11;
    public static final int OBJ_TYPE_GANN_GRID        = 12;
    public static final int OBJ_TYPE_FIBO             = 13;
    public static final int OBJ_TYPE_FIBO_TIMES       = 14;
    public static final int OBJ_TYPE_FIBO_FAN         = 15;
    public static final int OBJ_TYPE_FIBO_ARC         = 16;
    public static final int OBJ_TYPE_FIBO_CHANNEL     = 17;
    public static final int OBJ_TYPE_FIBO_EXPANSION   = 18;
    public static final int OBJ_TYPE_ELLIOTT_WAVE_5   = 19;
    public static final int OBJ_TYPE_ELLIOTT_WAVE_3   = 20;
    public static final int OBJ_TYPE_SHAPE_RECTANGLE  = 21;
    public static final int OBJ_TYPE_SHAPE_TRIANGLE   = 22;
    public static final int OBJ_TYPE_SHAPE_ELLIPSE    = 23;
    /**
     * The codes are not contiguous: no constant is defined for 24 to 33, and text objects use 101.
     */
    public static final int OBJ_TYPE_TRADE_ACTION     = 34;
    public static final int OBJ_TYPE_GRAPH_TEXT       = 101;

    // List of favorites object
    public static final ArrayList<Integer> _sDefaultFavorites = new ArrayList<>();
    static {
        // Default favourites, in insertion order: text, vertical line, trendline, horizontal line,
        // trend by angle, arrowed line. The list is public, static and mutable, so a change made
        // by any caller is seen by every later reader.
        _sDefaultFavorites.add(OBJ_TYPE_GRAPH_TEXT);
        _sDefaultFavorites.add(OBJ_TYPE_LINE_VERTICAL);
        _sDefaultFavorites.add(OBJ_TYPE_TREND);
        _sDefaultFavorites.add(OBJ_TYPE_LINE_HORIZONTAL);
        _sDefaultFavorites.add(OBJ_TYPE_TREND_ANGLE);
        _sDefaultFavorites.add(OBJ_TYPE_ARROWED_LINE);
    }

    /**
     * Grouped case labels fall through, so each family of codes returns one shared group string.
     * Codes that are not listed, such as OBJ_TYPE_TRADE_ACTION, leave the switch and end in "?".
     */
    public static String getGroup(Context context, int type) {
        try {
            switch (type) {
                case OBJ_TYPE_LINE_VERTICAL:
                case OBJ_TYPE_LINE_HORIZONTAL:
                case OBJ_TYPE_TREND:
                case OBJ_TYPE_TREND_ANGLE:
                case OBJ_TYPE_CYCLES:       return context.getString(R.string.objects_group_lines);
                case OBJ_TYPE_GRAPH_TEXT:   return context.getString(R.string.objects_group_annotations);
                case OBJ_TYPE_CHANNEL:                              ///< Channel
                case OBJ_TYPE_CHANNEL_STDDEV:                       ///< Channel stddev
                case OBJ_TYPE_CHANNEL_REGRESSION:                   ///< Regression channel
                case OBJ_TYPE_CHANNEL_PITCHFORK:                    ///< Pitchfork
                    return context.getString(R.string.objects_group_channels);
                case OBJ_TYPE_GANN_LINE:                            ///< Gann Line
                case OBJ_TYPE_GANN_FAN:                             ///< Gann Fan
                case OBJ_TYPE_GANN_GRID:                            ///< Gann Grid
                    return context.getString(R.string.objects_group_grann);
                case OBJ_TYPE_FIBO:                                 ///< Fibo
                case OBJ_TYPE_FIBO_TIMES:                           ///< Fibo Times Zones
                case OBJ_TYPE_FIBO_FAN:                             ///< Fibo Fan
                case OBJ_TYPE_FIBO_ARC:                             ///< Fibo Arcs
                case OBJ_TYPE_FIBO_CHANNEL:                         ///< Fibo Channel
                case OBJ_TYPE_FIBO_EXPANSION:                       ///< Fibo Expansion
                    return context.getString(R.string.objects_group_fibonacci);
                case OBJ_TYPE_ELLIOTT_WAVE_5:                       ///< Elliot Wave (5 extremums)
                case OBJ_TYPE_ELLIOTT_WAVE_3:                       ///< Elliot Wave (3 extremums)
                    return context.getString(R.string.objects_group_elliott);
                case OBJ_TYPE_SHAPE_RECTANGLE:
                case OBJ_TYPE_SHAPE_TRIANGLE:
                case OBJ_TYPE_SHAPE_ELLIPSE:
                    return context.getString(R.string.objects_group_shapes);
            }
        } catch (Resources.NotFoundException | NullPointerException ignored) { }
        return "?";
    }

    /**
     * Localized counterpart of getType(int), switching on raw numbers equal to the OBJ_TYPE_
     * values. Unknown codes, a null context and missing resources all return "?".
     */
    public static String getType(Context context, int type) {
        try {
            switch (type) {
                case 0:  return context.getString(R.string.object_line_vertical);
                case 1:  return context.getString(R.string.object_line_horizontal);
                case 2:  return context.getString(R.string.object_line_trend);
                case 3:  return context.getString(R.string.object_line_angle);
                case 4:  return context.getString(R.string.object_line_cycle);
                case 5:  return context.getString(R.string.object_line_arrowed);
                case 6:  return context.getString(R.string.object_channel_equidistant);
                case 7:  return context.getString(R.string.object_channel_stddev);
                case 8:  return context.getString(R.string.object_channel_regression);
                case 9:  return context.getString(R.string.object_channel_pitchfork);
                case 10: return context.getString(R.string.object_gann_line);
                case 11: return context.getString(R.string.object_gann_fan);
                case 12: return context.getString(R.string.object_gann_grid);
                case 13: return context.getString(R.string.object_fibo);
                case 14: return context.getString(R.string.object_fibo_times);
                case 15: return context.getString(R.string.object_fibo_fan);
                case 16: return context.getString(R.string.object_fibo_arc);
                case 17: return context.getString(R.string.object_fibo_channel);
                case 18: return context.getString(R.string.object_fibo_expansion);
                case 19: return context.getString(R.string.object_elliott_wave_5);
                case 20: return context.getString(R.string.object_elliott_wave_3);
                case 21: return context.getString(R.string.object_shape_rectangle);
                case 22: return context.getString(R.string.object_shape_triangle);
                case 23: return context.getString(R.string.object_shape_ellipse);
                case 101: return context.getString(R.string.object_text);
            }
        } catch (Resources.NotFoundException | NullPointerException ignored) {
            return "?";
        }

        return "?";
    }

    /**
     * Fixed English names that need no Context. Unlike the localized variant, an unknown code
     * returns null instead of "?", so callers must handle null.
     */
    public static String getType(int type) {
        switch (type) {
            case 0: return "Vertical Line";
            case 1: return "Horizontal Line";
            case 2: return "Trendline";
            case 3: return "Trend By Angle";
            case 4:
            case 5: return "Cycle Lines";
            case 6: return "Channel";
            case 7: return "StdDev Channel";
            case 8: return "Regression Channel";
            case 9: return "Andrews Pitchfork";
            case 10:return "Gann Line";
            case 11:return "Gann Fan";
            case 12:return "Gann Grid";
            case 13:return "Fibo";
            case 14:return "Fibo TimeZones";
            case 15:return "Fibo Fan";
            case 16:return "Fibo Arcs";
            case 17:return "Fibo Channel";
            case 18:return "Expansion";
            case 19:return "Elliott Motive Wave";
            case 20:return "Elliott Corrective Wave";
            case 21:return "Rectangle";
            case 22:return "Triangle";
            case 23:return "Ellipse";
            case 101: return "Text";
            default: return null;
        }
    }

    /**
     * One level line of a multi-level object: its caption, value, and drawing colour, width and
     * style. All are set by the constructor but stay public and mutable.
     */
    public static class Level implements Serializable {
        public String name;
        public double level;
        public int color;
        public int width;
        public int style;

        public Level(String name, double level, int color, int width, int style) {
            this.name = name;
            this.level = level;
            this.color = color;
            this.width = width;
            this.style = style;
        }
    }

    /**
     * Decides from the type code alone, whatever levels holds: all six Fibonacci kinds and the
     * pitchfork channel return true, and every other code returns false.
     */
    public final boolean hasLevels() {
        switch (type) {
        case OBJ_TYPE_FIBO:
        case OBJ_TYPE_FIBO_FAN:
        case OBJ_TYPE_FIBO_ARC:
        case OBJ_TYPE_FIBO_CHANNEL:
        case OBJ_TYPE_FIBO_EXPANSION:
        case OBJ_TYPE_FIBO_TIMES:
        case OBJ_TYPE_CHANNEL_PITCHFORK:
            return true;
        }
        return false;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * A null list stores an empty array instead of null, so getPeriods and other readers of
     * periods never meet a null array set through this method.
     */
    public void setPeriods(List<Integer> list) {
        if (list == null) {
            this.periods = new int[0];
        } else {
            this.periods = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                this.periods[i] = list.get(i);
            }
        }
    }

    /**
     * Copies the caller's array, so later edits to it do not change this object; a null array
     * becomes an empty one.
     */
    public void setPeriods(int[] p) {
        if (p == null) {
            this.periods = new int[0];
        } else {
            this.periods = new int[p.length];
            System.arraycopy(p, 0, this.periods, 0, p.length);
        }
    }

    /**
     * Returns the name alone, which may be null if the constructor was given null.
     */
    @Override
    public String toString() {
        return name;
    }
}
