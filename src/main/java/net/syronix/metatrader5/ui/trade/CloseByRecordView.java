/*
 * Draws a single trade position record for the close-by list on top of TradePositionView. When the
 * record is not alive, labels are drawn in secondaryColor. The title is replaced by the position
 * id, and the background is filled with selectedColor when the record is both checked and
 * checkable. Each setter triggers a redraw.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;

import unnamed.ColorScheme;

public class CloseByRecordView extends TradePositionView {
    /**
     * True after the XML constructor; setAlive ignores calls that would not change it.
     */
    public boolean alive;
    public boolean checked;
    /**
     * Set by CloseByList from its choice mode; checked alone does not paint the selection fill.
     */
    public boolean checkable;

    /**
     * Constructor.
     *
     * @param context The context the view is running in, through which it can access the
     *                current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public CloseByRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = false;
        checkable = false;
        alive = true;
    }

    /**
     * Constructor.
     *
     * @param context The context the view is running in, through which it can access the
     *                current theme, resources, etc.
     * @param colors  Color scheme.
     */
    public CloseByRecordView(@NonNull Context context, @Nullable ColorScheme colors) {
        super(context, colors);
    }

    @Override
    public final float drawLabel(String title, float offset, int color, Canvas canvas) {
        if (alive) {
            return super.drawLabel(title, offset, color, canvas);
        } else {
            return super.drawLabel(title, offset, secondaryColor, canvas);
        }
    }

    @Override
    public final void drawCenteredRightText(String title, int cell, Canvas canvas) {
        if (alive) {
            super.drawCenteredRightText(title, cell, canvas);
        } else {
            super.drawCenteredRightText(title, secondaryColor, canvas);
        }
    }

    @Override
    public final float drawTitle(String title, Canvas canvas) {
        final TradePosition record = (TradePosition) getTag();
        if (record == null) {
            throw new IllegalStateException();
        }

        // The incoming title is discarded; e.g. a position with id 1234 is drawn as "#1234, ".
        title = "#" + record.id + ", ";

        // This is the paint shared through TradeRecordView, so its colour, typeface and size are
        // set again on every draw.
        Paint pt = TradeRecordView.textPaint;
        pt.setColor(Color.DKGRAY);
        pt.setTypeface(RobotoTypefaces.getTypeface(3, getContext()));
        // 16 scaled by the screen density, e.g. 48 px at density 3.
        pt.setTextSize(TradeRecordView.density * 16.0F);
        // Stored in the inherited baseline field; since ascent is negative, the text's top lands
        // at textTopOffset.
        baseline = TradeRecordView.textTopOffset - pt.ascent();

        float offset = baseline;

        canvas.drawText(title, TradeRecordView.contentInset, offset, pt);

        // Returns the width in pixels of the text just drawn.
        return pt.measureText(title);
    }

    @Override
    public final void drawStateBackground(Canvas canvas, TradePosition record) {
        if (checked && checkable) {
            // The selection fill is painted before the base background, so the base drawing goes
            // on top of it.
            canvas.drawColor(selectedColor);
        }

        super.drawStateBackground(canvas, record);
    }

    public void setAlive(boolean alive) {
        // Skipping unchanged values avoids a needless redraw.
        if (this.alive == alive) {
            return;
        }
        this.alive = alive;
        invalidate();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }
}
