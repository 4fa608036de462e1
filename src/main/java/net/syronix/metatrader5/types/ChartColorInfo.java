/*
 * Plain mutable holder for a chart scheme: type picks a scheme id, and each other int field holds
 * one value per chart element, from background and grid to order, stop-loss and trigger lines and
 * their label text.
 */
package net.syronix.metatrader5.types;

public class ChartColorInfo {
    /**
     * The ids are not declared in numeric order: custom is 3 and color-on-white is 4.
     */
    public static final int SCHEME_GREEN_ON_BLACK = 1;
    public static final int SCHEME_BLACK_ON_WHITE = 2;
    public static final int SCHEME_COLOR_ON_WHITE = 4;
    public static final int SCHEME_CUSTOM = 3;

    /**
     * There is no constructor, so every field starts at 0, and 0 matches none of the scheme
     * constants.
     */
    public int type;
    public int background;
    public int foreground;
    public int grid;
    public int crossLine;
    public int last;
    public int ask;
    public int bid;
    public int chartLine;
    public int chartUp;
    public int chartDown;
    public int bullCandle;
    public int bearCandle;
    public int volume;
    public int border;
    public int crossTextBackground;
    public int crossTextForeground;
    public int lastText;
    public int askText;
    public int bidText;
    public int buyText;
    public int sellText;
    public int takeProfitText;
    public int stopLossText;
    public int triggerText;
    public int inactiveLineText;
    public int buyLine;
    public int sellLine;
    public int takeProfitLine;
    public int stopLossLine;
    public int triggerLine;
    public int inactiveLine;
}
