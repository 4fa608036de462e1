/*
 * Draws the shared base of a market-watch row from the SelectedRecord held as the view's tag.
 * refreshState asks the terminal for profit and tradability and picks a corner tint, and onDraw
 * fills a corner triangle in that tint. The paints, triangle path, sizes and text sizes are
 * static, so every instance shares them, and setupUI recomputes them in each constructor. The most
 * recently built view's context therefore sets them for all views. setTag calls refreshState, so
 * binding a record updates the tint at once.
 */
package net.syronix.ui.selected;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import net.syronix.common.ThemeColors;
import net.syronix.common.ui.FontFactory;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SelectedInfo;
import net.syronix.metatrader5.types.SelectedRecord;

import unnamed.DeviceUtils;

public abstract class BaseSelectedView extends View {

    // data
    protected static final String emDash = new String(Character.toChars(0x2014));
    /**
     * Holds the display's scaledDensity once setupUI runs; it is 0 before that or when the metrics
     * lookup fails.
     */
    protected static float density = 0.0f;

    protected int colorDefault = Color.WHITE;
    protected int colorProfit = Color.WHITE;
    protected int colorLoss = Color.WHITE;
    protected int baseColor = Color.WHITE;
    protected int colorClosed = Color.WHITE;
    protected boolean tradable = true;
    // view
    protected static final Paint paint = new Paint();
    protected static final TextPaint textPaint = new TextPaint(paint);
    protected static Path trianglePath = new Path();

    protected static float padding = 0.0f;
    protected static float iconSize = 0.0f;

    protected SelectedInfo selectedInfo = new SelectedInfo();

    /**
     * Current triangle colour; transparent means no triangle is drawn.
     */
    private int tint = Color.TRANSPARENT;

    static {
        paint.setAntiAlias(true);
    }

    public BaseSelectedView(Context context) {
        super(context);
        setupUI(context);
    }

    public BaseSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI(context);
    }

    public BaseSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI(context);
    }

    /**
     * Right triangle with its right angle at the view's top-left corner and legs of size pixels
     * along the top and left edges.
     */
    private Path createTrianglePath(int size) {

        Path drawPath = new Path();

        drawPath.setFillType(Path.FillType.EVEN_ODD);
        drawPath.moveTo(0, 0);
        drawPath.lineTo(size, 0);
        drawPath.lineTo(0, size);
        drawPath.lineTo(0, 0);
        drawPath.close();

        return drawPath;
    }

    protected static float labelWidth = 0.0f;
    private void setupUI(Context context) {

        Resources res = context.getResources();
        // Without resources, every colour keeps its Color.WHITE default and the static sizes keep
        // whatever values they already had.
        if (res == null) {
            return;
        }

        colorDefault = res.getColor(ThemeColors.neutral);
        colorProfit = res.getColor(ThemeColors.profit);
        colorLoss = res.getColor(ThemeColors.loss);
        colorClosed = res.getColor(ThemeColors.closed);

        baseColor = colorDefault;
        iconSize = DeviceUtils.dpToPx(16);
        padding = DeviceUtils.dpToPx(8);
        labelWidth = DeviceUtils.dpToPx(110);

        paint.setAntiAlias(true);
        paint.setTypeface(FontFactory.getTypeface(2, getContext()));

        trianglePath = createTrianglePath((int)DeviceUtils.dpToPx(16));

        // Text sizes scale with scaledDensity: at 2.0 they are 52, 36 and 26 pixels. If the lookup
        // throws NullPointerException, all three sizes and density drop to 0.
        try {
            final DisplayMetrics metrics = res.getDisplayMetrics();
            density = metrics.scaledDensity;
            largeTextSize = density * 26f;
            mediumTextSize = density * 18f;
            smallTextSize = density * 13f;
        } catch (NullPointerException ex) {
            largeTextSize = 0.0f;
            mediumTextSize = 0.0f;
            smallTextSize = 0.0f;
            density = 0f;
        }
    }

    public void refreshState() {

        // The tag must be a SelectedRecord; without one, the current tint is kept.
        final SelectedRecord selected = (SelectedRecord)getTag();
        if (selected == null) {
            return;
        }

        int newColor = tint;
        Terminal terminal = Terminal.getInstance();

        // use proxy states to prevent colors calculation on invalidate.
        boolean state = true;

        // Without a terminal, selectedInfo keeps its earlier values and the symbol counts as
        // tradable.
        if (terminal != null) {
            terminal.tradeGetProfit(selectedInfo, selected.symbol);
            state = terminal.selectedIsTradable(selected.symbol);
        }

        // Info that is not current, or no open positions and no pending orders, means no triangle.
        // Otherwise a profit above zero picks the profit colour, below zero the loss colour, and
        // exactly zero the neutral colour.
        if (!selectedInfo.actual || (selectedInfo.positions <= 0 && selectedInfo.pending <= 0)) {
            newColor = Color.TRANSPARENT;

        } else if (selectedInfo.profit > 0) {
            newColor = colorProfit;

        } else if (selectedInfo.profit < 0) {
            newColor = colorLoss;

        } else if (selectedInfo.positions > 0 || selectedInfo.pending > 0) {
            newColor = colorDefault;
        }

        // A redraw is requested only when tint or tradability actually changes, so repeated
        // refreshes with the same data cause no invalidate.
        if (tint != newColor || tradable != state) {
            tint = newColor;
            tradable = state;
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (Color.TRANSPARENT != tint) {
            paint.setColor(tint);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            canvas.drawPath(trianglePath, paint);
        }

        // paint is shared by every instance, so its colour is reset to baseColor after the
        // triangle; drawing that follows this call starts from the base colour.
        paint.setColor(baseColor);
    }

    /**
     * Overridden so that binding a record through setTag immediately recomputes the tint.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        refreshState();
    }

    /**
     * Set by setupUI from scaledDensity; they are 0 until then.
     */
    protected static float largeTextSize = 0.0f;
    protected static float mediumTextSize = 0.0f;
    protected static float smallTextSize = 0.0f;
}
