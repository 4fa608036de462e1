/*
 * Static helpers that turn dates, numbers, volumes and chart periods into text. The date formats
 * and the two DecimalFormats are shared static fields that initFormats rebuilds with UTC zones and
 * English symbols, using '.' for decimals and a space for grouping. Number methods round with
 * CurveBuilder.roundToDecimals, format with plainFormat (ungrouped) or groupedFormat (grouped),
 * then trim trailing zeros in a StringBuilder. The methods that set fraction digits on the shared
 * DecimalFormats are synchronized, so one caller's digit count cannot reach another caller's
 * output.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class FormatUtils {

    /**
     * The initializers build plain formats, and the static block then replaces all of them through
     * initFormats, which adds UTC and the custom symbols.
     */
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public static SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy.MM");
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat timeSecondFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat timeMinuteFormat = new SimpleDateFormat("HH:mm");
    public static DecimalFormat plainFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
    public static DecimalFormat groupedFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);

    static {
        initFormats();
    }

    /**
     * A null activity or null or empty text does nothing, and a NullPointerException from
     * setPrimaryClip is caught and ignored.
     */
    public static void copyToClipboard(FragmentActivity activity, String text) {
        if (activity != null && !TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("simple text", text);
            if (clip != null && clipboard != null) {
                try {
                    clipboard.setPrimaryClip(clip);
                } catch (NullPointerException e) {
                }
            }
        }
    }

    /**
     * Uses the context's system date format in the default time zone, not the UTC formats kept
     * here.
     */
    public static String formatDate(Date date, Context context) {
        return DateFormat.getDateFormat(context).format(date);
    }

    /**
     * Prints epoch milliseconds as UTC date and time with seconds; formatMinute below leaves the
     * seconds out.
     */
    public static String formatDateTime(long time) {
        return secondFormat.format(new Date(time));
    }

    public static String formatMinute(long time) {
        return minuteFormat.format(new Date(time));
    }

    public static synchronized String formatNumber(double value, int digits, boolean trimZeros) {
        // A nonzero digits value goes through plainFormat. Zero takes the rounding shortcut at
        // the end.
        if (digits != 0) {
            // Both Double.MAX_VALUE and Double.MIN_VALUE, the smallest positive double, print as
            // zero.
            if (value == Double.MAX_VALUE || value == Double.MIN_VALUE) {
                value = 0.0d;
            }
            double value2 = CurveBuilder.roundToDecimals(digits, value);
            // Equal minimum and maximum fix the fraction length: 1.5 with digits 3 prints "1.500",
            // and trimming removes up to digits zeros, which gives "1.5".
            plainFormat.setMaximumFractionDigits(digits);
            plainFormat.setMinimumFractionDigits(digits);
            String s = plainFormat.format(value2);
            if (trimZeros) {
                StringBuilder sb = new StringBuilder(s);
                trimTrailingZeros(digits, sb);
                s = sb.toString();
            }
            return s;
        }
        // Rounds as the other digit counts do: 2.9 gives "3", -2.9 gives "-3", and NaN gives
        // "0".
        return Long.toString((long) CurveBuilder.roundToDecimals(0, value));
    }

    /**
     * Formats the value given with specified number of decimal digits.
     *
     * @param digits number of fraction digits
     * @param value  value to format
     * @return formatted value
     */
    public static synchronized String formatFixed(int digits, double value) {
        return formatNumber(value, digits, false);
    }

    /**
     * Formats with 8 fraction digits, then trims at most 6 zeros, so at least two decimals remain:
     * 1.5 gives "1.50000000" and then "1.50".
     */
    public static String formatCompact(double value) {
        StringBuilder sb = new StringBuilder(formatNumber(value, 8, false));
        trimTrailingZeros(6, sb);
        return sb.toString();
    }

    /**
     * Goes through formatNumber with trimming, so the text comes from the ungrouped plainFormat:
     * 1200.5 with 2 digits gives "1200.50" and then "1200.5".
     */
    public static synchronized String formatGrouped(int digits, double value) {
        return formatNumber(value, digits, true);
    }

    /**
     * Formats the value grouped by 3 digits separated with gap
     *
     * @param digits fraction digits to round the value
     * @param value  value to format
     * @return grouped value
     */
    public static synchronized String formatGroupedString(int digits, double value) {
        StringBuilder sb = new StringBuilder();
        appendGrouped(sb, value, digits);
        return sb.toString();
    }

    /**
     * Appends to Stringbuilder given the value formatted in grouped style
     *
     * @param sb      Stringbuilder to append strings
     * @param value   value to write
     * @param decimal number of decimal digits to show
     */
    public static synchronized void appendGrouped(StringBuilder sb, double value, int decimal) {
        groupedFormat.setMaximumFractionDigits(decimal);
        groupedFormat.setMinimumFractionDigits(decimal);
        // With decimal 2, 1234567.891 rounds to 1234567.89 and prints "1 234 567.89".
        sb.append(groupedFormat.format(CurveBuilder.roundToDecimals(decimal, value)));
        Locale locale = Locale.getDefault();

        // For Arabic locales every space is removed and a minus sign is moved to the front; these
        // edits scan the whole builder, including any text appended before this call.
        if (locale != null && locale.getLanguage().equals("ar")) {
            if (sb.indexOf(" ") > 0) {
                for (int i = 0; i < sb.length(); i++) {
                    if (sb.charAt(i) == ' ') {
                        sb.deleteCharAt(i);
                        // Stepping back keeps i on the character that moved into the deleted slot.
                        i--;
                    }
                }
            }

            if (sb.indexOf("-") != -1) {
                sb.deleteCharAt(sb.indexOf("-"));
                sb.insert(0, '-');
            }
        }
    }

    public static String formatPeriod(int value) {
        StringBuilder sb = new StringBuilder();
        appendPeriod(value, sb);
        return sb.toString();
    }

    public static void appendPeriod(int period, StringBuilder sb) {
        // The two upper bits select the unit, the lower 14 bits hold the amount
        int i = (period & 0xc000) >> 14;
        int i2 = period & 0x3fff;
        // Unit 0 gives "M" and the amount, so 0x000F gives "M15". Unit 1 gives "H" below 24 and
        // "D" with the amount divided by 24 from there on: 0x4004 gives "H4", 0x4018 gives "D1",
        // and amount 36 also gives "D1". Unit 2 gives "W" and the amount, and unit 3 gives "MN"
        // alone.
        if (i == 0) {
            sb.append('M');
            sb.append(i2);
        } else if (i == 1) {
            if (i2 < 24) {
                sb.append('H');
                sb.append(i2);
            } else {
                sb.append('D');
                sb.append(i2 / 24);
            }
        } else if (i == 2) {
            sb.append('W');
            sb.append(i2);
        } else {
            sb.append("MN");
        }
    }

    /**
     * Formats with iDigits plus decimal fraction digits, then trims at most decimal zeros, so
     * iDigits decimals remain: 1.2 with iDigits 2 and decimal 1 gives "1.200" and then "1.20".
     */
    public static String formatFixedTrimmed(double priceCalc, int iDigits, int decimal) {
        StringBuilder sb = new StringBuilder(16);
        appendGrouped(sb, priceCalc, iDigits + decimal);
        trimTrailingZeros(decimal, sb);
        return sb.toString();
    }

    /**
     * Both formats print the UTC clock time of epoch milliseconds; withoutSeconds picks HH:mm over
     * HH:mm:ss.
     */
    public static String formatTime(long value, boolean withoutSeconds) {
        if (withoutSeconds) {
            return timeMinuteFormat.format(new Date(value));
        }
        return timeSecondFormat.format(new Date(value));
    }

    public static String formatVolume(long value, boolean shrink, boolean trim) {
        StringBuilder sb = new StringBuilder();
        appendVolume(sb, value, shrink);
        // trimZeros removes all trailing zeros, not a bounded count, after appendVolume has
        // already trimmed some.
        if (trim) {
            trimZeros(sb);
        }
        return sb.toString();
    }

    /**
     * Appends to the string appropriate representation of the value passed
     *
     * @param sb       StringBuilder to print the value
     * @param value    value to append to string
     * @param isSmooth set it true to shorten large values with K or M suffix
     */
    public static void appendScaled(StringBuilder sb, double value, boolean isSmooth) {
        // Only values strictly above a million or a thousand are scaled, and each then loses all
        // the zeros its formatting added: 2500000 gives "2.5M", 2000000 gives "2M", 1500 gives
        // "1.5K", and exactly 1000 falls through to "1000.00". Negative values are never scaled.
        if (isSmooth) {
            if (value > 1.0E6d) {
                sb.append(formatFixed(8, value / 1000000.0d));
                trimTrailingZeros(8, sb);
                sb.append("M");
                return;
            }
            if (value > 1000.0d) {
                sb.append(formatFixed(5, value / 1000.0d));
                trimTrailingZeros(5, sb);
                sb.append("K");
                return;
            }
        }
        sb.append(formatFixed(8, value));
        trimTrailingZeros(6, sb);
    }

    public static void appendVolume(StringBuilder sb, long volume, boolean isSmooth) {
        appendScaled(sb, Units.toDouble(volume), isSmooth);
    }

    public static String formatRatio(long value, long leverage) {
        StringBuilder sb = new StringBuilder();
        appendVolume(sb, value, true);
        sb.append(" / ");
        // The second figure is value minus leverage, scaled the same way.
        appendVolume(sb, value - leverage, true);
        return sb.toString();
    }

    /**
     * Returns how many of the three slots it filled, or -1 unless result has length 3; unfilled
     * slots keep their old contents. Odd digits above 2 split off the last three characters as two
     * plus one, so 1.23456 with 5 digits gives "1.23", "45" and "6". Other digit counts from 2 up
     * split off the last two, so 1.25 with 2 digits gives "1." and "25". Digits below 2 put the
     * whole text in result[0].
     */
    public static int splitFormatted(double value, int digits, String[] result) {
        String str;
        if (result.length != 3) {
            return -1;
        }
        String strFormatFixed = formatFixed(digits, value);
        if (digits <= 2 || digits % 2 != 1) {
            if (digits < 2) {
                result[0] = strFormatFixed;
                return 1;
            }
            result[0] = strFormatFixed.substring(0, strFormatFixed.length() - 2);
            str = strFormatFixed.substring(strFormatFixed.length() - 2);
            result[1] = str;
            return 2;
        }
        result[0] = strFormatFixed.substring(0, strFormatFixed.length() - 3);
        result[1] = strFormatFixed.substring(strFormatFixed.length() - 3, strFormatFixed.length() - 1);
        str = strFormatFixed.substring(strFormatFixed.length() - 1);
        result[2] = str;
        return 3;
    }

    /**
     * Reassigns every shared format, sets all six date formats to UTC and gives both
     * DecimalFormats the same symbols.
     */
    public static void initFormats() {
        minuteFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        secondFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        monthFormat = new SimpleDateFormat("yyyy.MM");
        dayFormat = new SimpleDateFormat("yyyy.MM.dd");
        timeSecondFormat = new SimpleDateFormat("HH:mm:ss");
        timeMinuteFormat = new SimpleDateFormat("HH:mm");

        plainFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        groupedFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        // The symbols come from plainFormat and are set on both formats, so groupedFormat also
        // uses a space for grouping and '.' for decimals.
        DecimalFormatSymbols symbols = plainFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator('.');
        plainFormat.setDecimalFormatSymbols(symbols);
        plainFormat.setGroupingUsed(false);
        groupedFormat.setDecimalFormatSymbols(symbols);
        groupedFormat.setGroupingUsed(true);

        TimeZone utc = TimeZone.getTimeZone("UTC");
        dayFormat.setTimeZone(utc);
        secondFormat.setTimeZone(utc);
        monthFormat.setTimeZone(utc);
        minuteFormat.setTimeZone(utc);
        timeSecondFormat.setTimeZone(utc);
        timeMinuteFormat.setTimeZone(utc);
    }

    /**
     * Trims zero digits at the end of stringbuilder passed
     *
     * @param zerosNum maximum number of trailing zeros to remove
     * @param sb       StringBuilder to cut off zeros from
     */
    public static void trimTrailingZeros(int zerosNum, StringBuilder sb) {
        // Counts back over at most zerosNum trailing zeros, where a zero is '0' or either of the
        // two other character codes checked, deletes them, then drops a trailing '.': with 2,
        // "2.500" gives "2.5", and with 3, "2.000" gives "2". The '.' check runs even when no zero
        // was removed, so "5." becomes "5".
        int length = sb.length();
        int count = 0;
        while (length > 0) {
            char charAt = sb.charAt(length - 1);
            if ((charAt != '0' && charAt != 1632 && charAt != 1776) || count >= zerosNum) {
                break;
            }
            length--;
            count++;
        }
        sb.delete(length, sb.length());
        if (length > 0 && sb.charAt(length - 1) == '.') {
            sb.delete(length - 1, sb.length());
        }
    }

    /**
     * Trims the value of stringbuilder from trailing zeros
     *
     * @param sb StringBuilder to trim
     */
    public static void trimZeros(StringBuilder sb) {
        // Works like trimTrailingZeros with no limit: "2.500" gives "2.5" and "3.000" gives "3".
        int length;
        for (length = sb.length(); length > 0; length--) {
            char charAt = sb.charAt(length - 1);
            if (charAt != '0' && charAt != 1632 && charAt != 1776) {
                break;
            }
        }
        sb.delete(length, sb.length());
        if (length > 0 && sb.charAt(length - 1) == '.') {
            sb.delete(length - 1, sb.length());
        }
    }
}
