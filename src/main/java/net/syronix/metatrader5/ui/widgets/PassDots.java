/*
 * Draws a row of four dots for a four-character passcode and runs the passcode logic when the last
 * one is entered. Each entered character fills the first empty slot of passcode. When the fourth
 * slot fills, addDigit reads and updates state on the fragment behind the listener (arguments,
 * oldPassword, newPassword, stage), checks or changes the code through AccountsBase, then
 * navigates away or resets the dots. clearDots only empties the array and onDraw only reads it, so
 * a redraw needs invalidate. Colour and sizes are static fields that every constructor recomputes.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.otp.OTPPassword;

import unnamed.DurationFactory;
import unnamed.DisplayUtils2;
import androidx.navigation.NavController;
import unnamed.NavControllerLocator;
import androidx.navigation.NavOptions;
import unnamed.OnFilledListener;

public class PassDots extends View {
    /**
     * Static, so all instances share these values and each new instance overwrites them through
     * initDimensions.
     */
    public static int dotColor;
    public static float strokeWidth;
    public static float dotSize;
    public static float dotStep;

    /**
     * '\0' marks an empty slot. Slots fill left to right and clear all at once, so filled slots
     * always form a prefix, and the length sets both the dot count and the code length.
     */
    public final char[] passcode = new char[4];
    public final Paint paint = new Paint();
    public final RectF rect = new RectF();
    /**
     * addDigit casts this to OTPPassword, so when the fourth character arrives it must be that
     * fragment.
     */
    public OnFilledListener onFilledListener;

    public PassDots(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDimensions();
    }

    public PassDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDimensions();
    }

    public void setOnFilledListener(OnFilledListener onFilledListener) {
        this.onFilledListener = onFilledListener;
    }

    /**
     * Sizes are in pixels from the density: at density 2.0 a dot box is 32 px, the gap 40 px and
     * the stroke 4 px. The colour is only read when resources exist.
     */
    public final void initDimensions() {
        Resources res = getResources();
        if (res != null) {
            dotColor = res.getColor(R.color.otp_password_dots);
        }
        float density = DisplayUtils2.density;
        dotSize = 16.0f * density;
        dotStep = 20.0f * density;
        strokeWidth = 2.0f * density;
    }

    /**
     * Returns true when some slot took the character and false when all four were already filled.
     * Only the character that fills the last slot starts a check.
     */
    public final boolean addDigit(char digit) {
        for (int index = 0; index < passcode.length; index++) {
            if (passcode[index] == '\0') {
                passcode[index] = digit;
                if (index == passcode.length - 1) {
                    OTPPassword fragment = (OTPPassword) onFilledListener;
                    BaseBundle arguments = fragment.getArguments();
                    // With no arguments an empty Bundle stands in, so IS_CHANGE reads false and
                    // the plain check below runs.
                    if ((arguments == null ? new Bundle() : arguments).getBoolean("IS_CHANGE")) {
                        // changing the password: verify the old one first, then enter the new one twice
                        if (fragment.oldPassword == null && AccountsBase.getInstance().accountsOTPIsSet()) {
                            // The copy is taken before clearDots zeroes the shared array. The
                            // first entry is only treated as the old code when one is already set;
                            // otherwise oldPassword stays null and the first entry becomes the new
                            // code.
                            fragment.oldPassword = Arrays.copyOf(passcode, passcode.length);
                            fragment.passDots.clearDots();
                            if (!AccountsBase.getInstance().accountsOTPCheck(fragment.oldPassword)) {
                                // A wrong old code is discarded, so the next four characters are
                                // again taken as the old code.
                                fragment.oldPassword = null;
                                fragment.stage = 1;
                                fragment.updateStatus();
                                return true;
                            }
                            fragment.stage = 2;
                            fragment.updateStatus();
                            return true;
                        }
                        // The first entry after the old-code step is stored; the second is
                        // compared against it.
                        char[] newPassword = fragment.newPassword;
                        if (newPassword == null) {
                            fragment.newPassword = Arrays.copyOf(passcode, passcode.length);
                            fragment.passDots.clearDots();
                            fragment.stage = 3;
                            fragment.updateStatus();
                            return true;
                        }
                        // On a mismatch the stored entry is dropped, so the new code must be typed
                        // twice again.
                        if (!Arrays.equals(newPassword, passcode)) {
                            fragment.stage = 4;
                            fragment.passDots.clearDots();
                            fragment.newPassword = null;
                            fragment.updateStatus();
                            return true;
                        }
                        if (AccountsBase.getInstance().accountsOTPPassword(fragment.oldPassword, passcode)) {
                            // Both destinations are popped inclusively before nav_otp is opened
                            // fresh.
                            NavController navController = NavControllerLocator.findNavController(fragment);
                            navController.popBackStack(R.id.nav_otp_password, true);
                            navController.popBackStack(R.id.nav_otp, true);
                            navController.navigate(R.id.nav_otp, null, null);
                            return true;
                        }
                    } else {
                        if (AccountsBase.getInstance().accountsOTPCheck(passcode)) {
                            // The options pop nav_otp_password off the back stack on the way to
                            // nav_otp.
                            NavControllerLocator.findNavController(fragment)
                                    .navigate(R.id.nav_otp, null,
                                    new NavOptions(false, false, R.id.nav_otp_password, true, false, -1, -1, -1, -1));
                            return true;
                        }
                        // A wrong code empties and redraws the dots, sets stage 1 and vibrates for
                        // 100 ms.
                        fragment.passDots.clearDots();
                        fragment.passDots.invalidate();
                        fragment.stage = 1;
                        fragment.updateStatus();
                        DurationFactory.vibrate(fragment.requireContext(), 100L);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Does not redraw; callers invalidate when the change must show.
     */
    public final void clearDots() {
        for (int index = 0; index < passcode.length; index++) {
            passcode[index] = '\0';
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF r = rect;
        Paint p = paint;

        p.setColor(dotColor);
        p.setStrokeWidth(strokeWidth);
        p.setAntiAlias(true);

        // The first dot's bounds are inset by half the stroke so the outline stays inside the dot
        // box: at density 2 that is left 2, right 30, top 2, bottom 30.
        r.left = strokeWidth / 2;
        r.right = dotSize - r.left;
        r.bottom = dotSize - (r.top = strokeWidth / 2);

        for (char aPasscode : passcode) {
            if (aPasscode != '\0') {
                // Entered slots are drawn solid, empty ones as outlines.
                p.setStyle(Paint.Style.FILL);
            } else {
                p.setStyle(Paint.Style.STROKE);
            }
            canvas.drawArc(r, 0, 360, false, p);

            // Each next box starts dotStep past the previous right edge and keeps the width
            // dotSize - strokeWidth: at density 2 the second dot spans 70 to 98. Top and bottom
            // never change.
            r.left = r.right + dotStep;
            r.right = r.left + dotSize - strokeWidth;
        }
    }
}
