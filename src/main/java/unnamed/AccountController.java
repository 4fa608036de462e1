package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

import net.syronix.metatrader5.R;

/**
 * Checks the personal data of an account registration.
 */
public abstract class AccountController {
    /**
     * A name may hold letters, '-', '\'' and spaces only, and no word may repeat one character
     * three times in a row. Returns the error, or null for a valid name. Empty and length checks
     * are the caller's.
     */
    public static ErrorMessage2 validate(String name) {
        for (int i = 0, len = name.length(); i < len; ++i) {
            char c = name.charAt(i);
            if (c != '-' && c != '\'' && c != ' ' && !Character.isLetter(c)) {
                return new ErrorMessage2(R.string.name_incorrect);
            }
        }
        int run = 1;
        for (int i = 1, len = name.length(); i < len; ++i) {
            char c = name.charAt(i);
            run = c != ' ' && c == name.charAt(i - 1) ? run + 1 : 1;
            if (run >= 3) {
                return new ErrorMessage2(R.string.name_incorrect);
            }
        }
        return null;
    }

    /**
     * The latest birth time of an adult: now, 18 years back, in UTC milliseconds.
     */
    public static long latestBirthDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        return calendar.getTimeInMillis();
    }
}
