/*
 * Shows a fixed palette of 60 colours as ovals in 10 rows of 6 columns, marks the chosen one with
 * a check and reports picks to a weakly held listener. A tap ends in onTouchEvent, which maps the
 * release point to a cell and passes its colour to setCurrentColor. That method snaps any colour
 * to the nearest palette entry, stores it in selectedColor, redraws and notifies. onMeasure
 * derives one side from the other so each oval comes out square, and onDraw and onTouchEvent split
 * the measured size by the same 6 and 10.
 */
package net.syronix.metatrader5.ui.indicators.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.R;

import unnamed.DisplayUtils2;

public class ColorsPallet extends View {
    /**
     * Told the palette colour (ARGB) the user picked.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * The palette is stored row by row: index is row * 6 + column, and the 60 entries fill the
     * grid exactly.
     */
    public static final int[] PALETTE = new int[]{
            -16777216, -18603, -486142, -2522624, -4559359, -6595839, -13619152, -38307, -49120,
            -2220533, -4646903, -6614266, -11842998, -42581, -454780, -2225035, -4650655, -6617776, -8750469, -4694785,
            -6938631, -8054050, -9562951, -10809445, -7303024, -9804801, -14078996, -14802722, -15198023, -15527269,
            -5723992, -11228161, -15954433, -16746531, -16751943, -16756325, -4210753, -11341575, -16718864, -16659754,
            -16075861, -16740971, -2829100, -11469130, -16648300, -16718199, -16721021, -13257617, -723724, -5702320,
            -8260095, -9315583, -10569984, -11691776, -197380, -1050543, -1839614, -3484671, -5656320, -7564287
    };

    public static final int[] outlineColors = new int[]{
            0xfff4f4f4, 0xfffcfcfc
    };

    /**
     * The listener is held through a raw WeakReference, so the view does not keep it alive; a
     * listener with no other reference can be collected, and then calls stop.
     */
    public WeakReference listener;

    public final Paint paint = new Paint();

    /**
     * This is 0 until a colour is set, and onDraw puts the check on every cell whose colour equals
     * it.
     */
    public int selectedColor = 0;

    public final RectF bounds = new RectF();

    public Drawable checkIcon;
    public int checkInset;

    /**
     * These are raw pixel defaults, replaced by 8 dp and 2 dp in init unless getResources returns
     * null.
     */
    public int horizontalPadding = 8;
    public int verticalPadding = 2;

    public ColorsPallet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public final void init(Context context) {
        Resources resources = this.getResources();
        if (resources == null) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, metrics);
        verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, metrics);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        checkIcon = context.getDrawable(R.drawable.ic_check_actionmode);
        checkIcon.setTint(context.getResources().getColor(R.color.white));
        checkInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, metrics);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int columnWidth = (this.getMeasuredWidth() / 6);
        int rowHeight = (this.getMeasuredHeight() / 10);

        // posX moves down by rowHeight for each row and posY moves right by columnWidth for each
        // column.
        int posX = 0;

        for (int i = 0; i < 10; ++i) {
            int posY = 0;
            for (int j = 0; j < 6; ++j) {
                int colorIdx = i * 6 + j;
                paint.setColor(PALETTE[colorIdx]);
                // For example, a view 600 wide with 16 px horizontal padding has 100 px columns,
                // so the first oval spans x 16 to 84.
                bounds.left = posY + horizontalPadding;
                bounds.top = posX + verticalPadding;
                bounds.right = posY - horizontalPadding + columnWidth;
                bounds.bottom = posX - verticalPadding + rowHeight;

                canvas.drawOval(bounds, this.paint);

                // draw a stroke around the near-white colors so they stay visible
                for (int color : outlineColors) {
                    if (PALETTE[colorIdx] == color) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(0xffd7d7d7);
                        canvas.drawOval(bounds, paint);
                        // FILL is restored so the next cell is filled rather than outlined.
                        paint.setStyle(Paint.Style.FILL);
                    }
                }

                if (selectedColor == PALETTE[colorIdx]) {
                    checkIcon.setBounds(
                            (int) bounds.left + checkInset,
                            (int) bounds.top + checkInset,
                            (int) bounds.right - checkInset,
                            (int) bounds.bottom - checkInset);
                    checkIcon.draw(canvas);
                }

                posY += columnWidth;
            }
            posX += rowHeight;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (DisplayUtils2.densityChecked) {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // columnWidth minus twice horizontalPadding equals rowHeight minus twice
            // verticalPadding, so the ovals are circles. For example, height 500 with paddings 4
            // and 16 gives rowHeight 50, columnWidth 50 - 8 + 32 = 74, width 444 and 42 px
            // circles. The measure mode is ignored.
            int columnWidth = (heightSize / 10) - (this.verticalPadding << 1) + (this.horizontalPadding << 1);
            int width = 6 * columnWidth;
            this.setMeasuredDimension(width, heightSize);
        } else {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            // This is the same rule worked from the width: 600 wide with the same paddings gives
            // rowHeight 100 - 32 + 8 = 76, height 760 and 68 px circles.
            int rowHeight = (widthSize / 6) - (this.horizontalPadding << 1) + (this.verticalPadding << 1);
            int height = 10 * rowHeight;
            this.setMeasuredDimension(widthSize, height);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        boolean consumed = false;

        int columnWidth = getMeasuredWidth() / 6;
        int rowHeight = getMeasuredHeight() / 10;
        // The division is float and then floored, so points left of or above the view give
        // negative indices that the range check rejects. For example, x 250 and y 130 with 100 by
        // 76 cells give column 2, row 1 and palette index 8.
        int horizontalIdx = (int) Math.floor(event.getX() / columnWidth);
        int verticalIdx = (int) Math.floor(event.getY() / rowHeight);

        // always accept the gesture start so the following events are delivered
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Clearing first makes setCurrentColor repeat the nearest-colour search and the
                // callback even when the selected cell is tapped again.
                selectedColor = 0;

                if (horizontalIdx >= 0 && verticalIdx >= 0
                        && horizontalIdx < 6 && verticalIdx < 10) {
                    consumed = true;
                    setCurrentColor(PALETTE[6 * verticalIdx + horizontalIdx]);
                }
                break;
        }

        // Moves, cancels and other actions get only View's default handling; the result is true if
        // that handling or an in-grid release used the event.
        return super.onTouchEvent(event) || consumed;
    }

    public void setCurrentColor(int color) {
        // The search runs only when the colour differs from the current selection, but the redraw
        // and callback below happen either way.
        if (this.selectedColor != color) {
            int initialRed = Color.red(color);
            int initialGreen = Color.green(color);
            int initialBlue = Color.blue(color);

            // -1 means nothing has been compared yet, so the first palette entry is always taken
            // as the starting best.
            int closestDistance = -1;

            // pick the palette entry closest to the requested color
            for (int j = 0; j < 10; ++j) {
                for (int k = 0; k < 6; ++k) {
                    int paletteIdx = j * 6 + k;
                    int paletteColor = PALETTE[paletteIdx];

                    int paletteRed = Color.red(paletteColor);
                    int paletteGreen = Color.green(paletteColor);
                    int paletteBlue = Color.blue(paletteColor);
                    // The distance is the sum of channel differences over red, green and blue,
                    // ignoring alpha; red off by 3 and blue by 2 gives 5.
                    int distance =
                            Math.abs(paletteRed - initialRed)
                                    + Math.abs(paletteGreen - initialGreen)
                                    + Math.abs(paletteBlue - initialBlue);

                    // Strict less-than keeps the lowest-index entry when distances tie.
                    if (distance < closestDistance || closestDistance < 0) {
                        closestDistance = distance;
                        selectedColor = paletteColor;
                    }
                }
            }
        }

        this.invalidate();

        // A listener that is still reachable is told the palette colour now selected.
        OnColorSelectedListener colorListener = listener == null ? null : (OnColorSelectedListener) listener.get();
        if (colorListener != null) {
            colorListener.onColorSelected(selectedColor);
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener colorSelectedListener) {
        // This replaces any earlier listener; passing null gives a reference whose get returns
        // null, so no callbacks follow.
        this.listener = new WeakReference(colorSelectedListener);
    }

    public ColorsPallet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }
}
