/*
 * Custom view for an OTP counter. It fills the background, then draws three overlaid 270-degree
 * arcs (border, lost-progress track and progress) on one oval inset by half the border width,
 * centred text when set, and a state-tinted logo under the arc. Both constructors run initStyle,
 * which resolves colours, sizes and the two-state icon from theme attributes and resources; if any
 * step throws NullPointerException, fixed fallback values are used instead. progress and text are
 * plain fields read at draw time, so a change shows only after the view is invalidated.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import net.syronix.metatrader5.R;

import unnamed.AttrResolver;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;
import unnamed.DisplayUtils2;
import unnamed.TintedIconStateFactory;
import unnamed.UiHelper;

public class OTPCounter extends View {
    public final Paint paint = new Paint();
    public int progressColor;
    public int progressLossColor;
    public int backgroundColor;
    public int borderColor;
    public int textColor;
    public String text;
    public float progressWidth;
    public float progressLossWidth;
    public float borderWidth;
    public float textSize;
    /**
     * Scale of 0 to 1000; onDraw turns it into a sweep of progress / 1000 × 270 degrees, so 500
     * draws 135 degrees.
     */
    public float progress = 0;
    public final RectF progressRect = new RectF();
    public StateListDrawable icon;

    public OTPCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public OTPCounter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    public final void initStyle() {
        try {
            backgroundColor = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorOTPBackground));
            borderColor = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorOTPProgressBorder));
            progressLossColor = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorOTPProgressLos));
            progressColor = getContext().getColor(R.color.otp_progress);
            textColor = getContext().getColor(R.color.otp_text);
            float spScale = getResources().getDisplayMetrics().scaledDensity;
            if (DisplayUtils2.densityChecked) {
                textSize = 28 * spScale;
            } else {
                textSize = 35 * spScale;
            }
            Context context = getContext();
            StateListDrawable stateIcon = new StateListDrawable();
            int enabledColor = context.getColor(R.color.otp_progress);
            Drawable enabledIcon = context.getDrawable(R.drawable.ic_otp_logo);
            // mutate() gives this drawable its own state, so its colour filter doesn't reach other
            // drawables loaded from the same resource; the disabled copy below does the same.
            enabledIcon.mutate();
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            enabledIcon.setColorFilter(new PorterDuffColorFilter(enabledColor, mode));
            // Two copies of the logo, keyed to the enabled and disabled state sets: one tinted
            // with the progress colour and one with the theme's disabled icon colour.
            stateIcon.addState(TintedIconStateFactory.ENABLED_STATE_SET, enabledIcon);
            int disabledColor = UiHelper.resolveTypedColor(context,
                    AttrResolver.resolveRequired(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
            Drawable disabledIcon = context.getDrawable(R.drawable.ic_otp_logo);
            disabledIcon.mutate();
            disabledIcon.setColorFilter(new PorterDuffColorFilter(disabledColor, mode));
            stateIcon.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledIcon);
            icon = stateIcon;
            float density = DisplayUtils2.density;
            borderWidth = 8f * density;
            progressLossWidth = 6f * density;
            progressWidth = 2f * density;
        } catch (NullPointerException e) {
            backgroundColor = Color.WHITE;
            borderColor = Color.WHITE;
            progressLossColor = Color.WHITE;
            progressColor = Color.BLACK;
            textColor = Color.WHITE;
            textSize = 35;
            borderWidth = 8f;
            progressLossWidth = 7f;
            progressWidth = 1f;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        final Paint paint = this.paint;
        paint.setAntiAlias(true);

        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The oval is inset by half the border width so the widest stroke, centred on the oval's
        // outline, stays inside the canvas.
        final float halfBorderThickness = borderWidth / 2f;
        final RectF ovalRect = progressRect;
        ovalRect.left = halfBorderThickness + 0f;
        ovalRect.right = canvas.getWidth() - halfBorderThickness - 0f;
        ovalRect.top = halfBorderThickness + 0f;
        ovalRect.bottom = canvas.getHeight() - halfBorderThickness - 0f;

        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        // Each arc runs clockwise from 135 degrees (lower left) for 270 degrees to the lower
        // right, leaving a 90-degree gap at the bottom. The narrower strokes are drawn over the
        // wider ones in this order.
        canvas.drawArc(ovalRect, 135f, 270f, false, paint);

        paint.setColor(progressLossColor);
        paint.setStrokeWidth(progressLossWidth);
        canvas.drawArc(ovalRect, 135f, 270f, false, paint);

        paint.setColor(progressColor);
        paint.setStrokeWidth(progressWidth);
        canvas.drawArc(ovalRect, 135f, progress / 1000f * 270f, false, paint);

        if (text != null && !text.isEmpty()) {
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(RobotoTypefaces.getTypeface(Typeface.BOLD, getContext()));
            float textWidth = paint.measureText(text);
            String dest = text;
            // Text is centred horizontally, and its baseline sits one descent below the vertical
            // centre.
            float xPos = (canvas.getWidth() / 2f - textWidth / 2f);
            float yPos = ((canvas.getHeight() / 2f) + paint.descent());
            canvas.drawText(dest, xPos, yPos, paint);
        }
        if (icon != null) {
            float logoPadding;

            // startY adds half the oval width to a fixed fraction of that width, so the logo's
            // centre lands below the oval's middle, level with the bottom gap.
            double halfWidth = ovalRect.width() / 2f;
            // logo sits in the gap at the bottom of the arc
            float startY = (float) (ovalRect.width() / 2f * 0.8509035245341184 + halfWidth);
            // logoPadding trims 6 dp from each side of the icon's intrinsic size; the bounds are
            // centred horizontally on the canvas and vertically on startY.
            logoPadding = 6f * DisplayUtils2.density;
            int finalStartX = (int) (canvas.getWidth() / 2f - icon.getIntrinsicWidth() / 2f + logoPadding);
            int finalEndX = (int) (canvas.getWidth() / 2f + icon.getIntrinsicWidth() / 2f - logoPadding);
            int finalStartY = (int) (startY - icon.getIntrinsicHeight() / 2f + logoPadding);
            int finalEndY = (int) (startY + icon.getIntrinsicHeight() / 2f - logoPadding);
            icon.setBounds(finalStartX, finalStartY, finalEndX, finalEndY);
            icon.draw(canvas);
        }
    }
}
