/*
 * Shows password strength as four bars drawn left to right. setPassword rates a password from 0 to
 * 3 using its length and StringUtils.isComplex, and update also drops the rating to 0 when the
 * password contains the login. dispatchDraw turns the rating into a colour and a count of lit
 * bars. Any remaining bars are drawn gray. Colours, density, Paint and RectF are static and shared
 * by all instances. They are filled in once by the first constructor that gets as far as the
 * resources.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.StringUtils;

public class PasswordWidget extends View {
    /**
     * -1 marks a colour not yet read from resources.
     */
    private static int grayColor = -1, redColor = -1, greenColor = -1;
    private static int closeToOpenColor = -1;
    private int barColor;
    private int activeBars;
    private int strength;

    /**
     * Negative until the display density has been read.
     */
    private static float density = -1;

    private static Paint paint = new Paint();
    private static RectF rect = new RectF();

    public PasswordWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initColors();
    }

    public PasswordWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColors();
    }

    private void initColors() {
        Context ctx = getContext();
        if (ctx == null)
            return;

        Resources res = ctx.getResources();
        if (res == null)
            return;

        // If the display metrics are null, the method returns before the colours are read, and a
        // later instance tries again.
        if (density < 0) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            if (metrics == null)
                return;

            density = metrics.density;
        }

        // Once all four colours are set, later instances skip reading them again.
        if (redColor != -1 && grayColor != -1 && greenColor != -1 && closeToOpenColor != -1)
            return;

        redColor = res.getColor(R.color.indicator_red);
        grayColor = res.getColor(R.color.indicator_gray);
        greenColor = res.getColor(R.color.indicator_green);
        closeToOpenColor = res.getColor(R.color.order_close_to_open_pressed);
    }

    /**
     * A null password leaves the previous rating in place. The new rating appears on the next
     * draw.
     */
    public final void setPassword(String password) {
        if (password == null)
            return;

        // Examples: "ab" rates 0, "abcd" rates 1, and a password of five or more characters rates
        // 2 or 3 depending on StringUtils.isComplex.
        if (password.length() < 3)
            strength = 0; // too short
        else if (password.length() < 5)
            strength = 1; // short
        else if (!StringUtils.isComplex(password))
            strength = 2;
        else
            strength = 3;
    }

    /**
     * Rates the password as setPassword does, except that a password holding the account login
     * (null without an account) rates as too short.
     */
    public final void update(String login, String password) {
        setPassword(password);
        // The empty-login check matters because every string contains "". Example: login "123"
        // with password "x123yz" rates 0.
        if (password != null && login != null && !login.isEmpty() && password.contains(login))
            strength = 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        
        // Four bars each a quarter wide less 3 dp, separated by 4 dp gaps, add up to exactly the
        // full width. Example: a 400 px view at density 2 gives 94 px bars starting at 0, 102, 204
        // and 306.
        float width = ((float) getMeasuredWidth()) / 4f - 3f * density;
        float space = 4f * density;
        
        // Rating 0 still lights one red bar. Any value outside 0 to 3 lights none, so all four
        // bars are gray.
        switch (strength) {
        case 0:
            barColor = redColor;
            activeBars = 1;
            break;
        case 1:
            barColor = redColor;
            activeBars = 2;
            break;
        case 2:
            barColor = closeToOpenColor;
            activeBars = 3;
            break;
        case 3:
            barColor = greenColor;
            activeBars = 4;
            break;
        default:
            activeBars = 0;
        }
        
        rect.top = 0;
        rect.bottom = getMeasuredHeight();
        rect.left = 0;
        rect.right = width;

        // Bar n, counting from zero, uses barColor when activeBars is greater than n; otherwise it
        // is gray.
        if (activeBars > 0)
            paint.setColor(barColor);
        else
            paint.setColor(grayColor);

        canvas.drawRect(rect, paint);
        rect.left += width + space;
        rect.right += width + space;

        if (1 < activeBars)
            paint.setColor(barColor);
        else
            paint.setColor(grayColor);

        canvas.drawRect(rect, paint);
        rect.left += width + space;
        rect.right += width + space;

        if (2 < activeBars)
            paint.setColor(barColor);
        else
            paint.setColor(grayColor);

        canvas.drawRect(rect, paint);
        rect.left += width + space;
        // The last bar's right edge moves by a full view width rather than by one step, so it
        // reaches past the view's right edge. Example: 298 + 400 = 698 in a 400 px view.
        rect.right += getMeasuredWidth();

        if (3 < activeBars)
            paint.setColor(barColor);
        else
            paint.setColor(grayColor);

        canvas.drawRect(rect, paint);
    }
}
