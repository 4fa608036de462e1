/*
 * Holds a mixed set of helpers. An instance carries either a type tag or a Context used for
 * runtime permission checks. The static methods build pill-shaped labels in a LinearLayout, with
 * addAccountTags picking which account badges to show. Other helpers open the language list screen
 * and pass its result to a callback, map command names to CommandType, list journal log files
 * named by date, and split a log file's lines into JournalEntry objects.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import net.syronix.channels.LanguageListFragment;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.tools.Journal;

/**
 * Each instance carries a TYPE tag, and that tag picks the branch taken in toString. The
 * shared TYPE_2 to TYPE_15 instances give callers one reusable object per tag.
 */
public final class AppHelper implements AttachmentOwner {

    /**
     * This tag is set once in the constructor and accepts any byte. Tags with no case of their own
     * fall to the default branch in toString.
     */
    public final byte TYPE;
    /**
     * None of tags 2 to 15 has its own case in toString, so all of these shared instances print
     * the default Object text.
     */
    public static final AppHelper TYPE_2;
    public static final AppHelper TYPE_3;
    public static final AppHelper TYPE_4;
    public static final AppHelper TYPE_5;
    public static final AppHelper TYPE_6;
    public static final AppHelper TYPE_7;
    public static final AppHelper TYPE_8;
    public static final AppHelper TYPE_9;
    public static final AppHelper TYPE_10;
    public static final AppHelper TYPE_11;
    public static final AppHelper TYPE_12;
    public static final AppHelper TYPE_13;
    public static final AppHelper TYPE_14;
    public static final AppHelper TYPE_15;

    static {
        TYPE_2 = new AppHelper((byte) 2);
        TYPE_3 = new AppHelper((byte) 3);
        TYPE_4 = new AppHelper((byte) 4);
        TYPE_5 = new AppHelper((byte) 5);
        TYPE_6 = new AppHelper((byte) 6);
        TYPE_7 = new AppHelper((byte) 7);
        TYPE_8 = new AppHelper((byte) 8);
        TYPE_9 = new AppHelper((byte) 9);
        TYPE_10 = new AppHelper((byte) 10);
        TYPE_11 = new AppHelper((byte) 11);
        TYPE_12 = new AppHelper((byte) 12);
        TYPE_13 = new AppHelper((byte) 13);
        TYPE_14 = new AppHelper((byte) 14);
        TYPE_15 = new AppHelper((byte) 15);
    }

    public AppHelper(byte TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * The permission helper of the chat screens and their rows (the application's AttachmentOwner):
     * it checks the runtime permissions against this context.
     */
    public Context context;

    /**
     * This permission helper gets tag 0, which also falls to the default toString branch.
     */
    public AppHelper(Context context) {
        this.TYPE = 0;
        this.context = context;
    }

    /** Whether notifications may be posted: always below API 33, else when POST_NOTIFICATIONS is granted. */
    public final boolean hasNotificationPermission() {
        return Build.VERSION.SDK_INT < 33 || context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether every permission is granted. From API 33 on, storage writes need no
     * WRITE_EXTERNAL_STORAGE (as the chat screen's request says), so it counts as granted there.
     */
    public final boolean checkPermissions(String[] permissions) {
        // Returns false at the first permission that is not granted. An empty array returns true.
        for (String permission : permissions) {
            boolean notNeeded = Build.VERSION.SDK_INT >= 33 && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission);
            if (!notNeeded && context.checkSelfPermission(permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one rounded TextView label and appends it to the layout. All sizes are in dp
     * multiplied by the display density and cut to an int. For example, a density of 2.0 gives 22
     * px side padding, 8 px top and bottom padding and a 26 px corner radius.
     */
    public static void addTag(LinearLayout linearLayout, int textRes, int textColor, int backgroundColor, float textSize) {
        Context context = linearLayout.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(context.getString(textRes));
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        // The medium weight comes from the family name.
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        // The cast drops the fraction, so a density of 1.5 gives 16 px (from 16.5) and 6 px.
        int horizontalPadding = (int) (11.0f * density);
        int verticalPadding = (int) (4.0f * density);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius((int) (13.0f * density));
        background.setColor(backgroundColor);
        textView.setBackground(background);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Stacked tags align to the end edge. Each tag after the first gets a top gap equal to the
        // vertical padding.
        if (linearLayout.getOrientation() == LinearLayout.VERTICAL) {
            layoutParams.gravity = Gravity.END;
            if (linearLayout.getChildCount() > 0) {
                layoutParams.topMargin = verticalPadding;
            }
        } else {
            // In a row, each tag after the first sits 6 dp from the
            // previous one on the start side, and the start side follows layout direction.
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (linearLayout.getChildCount() > 0) {
                layoutParams.setMarginStart((int) (6.0f * density));
            }
        }
        linearLayout.addView(textView, layoutParams);
    }

    /**
     * Turns the two color resource ids into color ints through the layout's context, then passes
     * everything to addTag.
     */
    public static void addTagFromResources(LinearLayout linearLayout, int textRes, int textColorRes, int backgroundColorRes,
            float textSize) {
        Context context = linearLayout.getContext();
        addTag(linearLayout, textRes, context.getColor(textColorRes), context.getColor(backgroundColorRes), textSize);
    }

    /**
     * The text uses the color as is. The background is that same color passed through
     * ColorUtils.setAlphaComponent with 36. Text size is fixed at 12 sp.
     */
    public static void addTintedTag(LinearLayout linearLayout, int textRes, int colorRes) {
        int color = linearLayout.getContext().getColor(colorRes);
        addTag(linearLayout, textRes, color, ColorUtils.setAlphaComponent(color, 36), 12.0f);
    }

    /**
     * Clears the layout first, so each call rebuilds the badge set rather than adding to it.
     * Badges go in this order: read-only, manager, then at most one of contest, preliminary and
     * demo (contest wins over the other two), then passkey and OTP. The last two show only when
     * the caller asks for them and the record has them enabled.
     */
    public static void addAccountTags(LinearLayout linearLayout, AccountEntity accountEntity, float textSize,
            boolean showPasskey, boolean showOtp) {
        AccountRecord record = accountEntity.account;
        linearLayout.removeAllViews();
        if (accountEntity.showReadOnlyBadge) {
            addTagFromResources(linearLayout, R.string.account_tag_readonly, R.color.account_tag_readonly_color,
                    R.color.account_tag_readonly_bg, textSize);
        }
        if (record.isMoneyManager()) {
            addTagFromResources(linearLayout, R.string.account_tag_manager, R.color.account_tag_manager_color,
                    R.color.account_tag_manager_bg, textSize);
        }
        if (accountEntity.showContestBadge) {
            addTagFromResources(linearLayout, R.string.account_tag_contest, R.color.account_tag_contest_color,
                    R.color.account_tag_contest_bg, textSize);
        } else if (accountEntity.showPreliminaryBadge) {
            addTagFromResources(linearLayout, R.string.account_tag_preliminary, R.color.account_tag_preliminary_color,
                    R.color.account_tag_preliminary_bg, textSize);
        } else if (accountEntity.showDemoBadge) {
            addTagFromResources(linearLayout, R.string.account_tag_demo, R.color.account_tag_demo_color,
                    R.color.account_tag_demo_bg, textSize);
        }
        if (showPasskey && record.isPasskeyEnabled()) {
            // Uses the same tint scheme as addTintedTag, with the read-only color, but keeps the
            // caller's text size instead of 12 sp.
            int color = linearLayout.getContext().getColor(R.color.account_tag_readonly_color);
            addTag(linearLayout, R.string.account_tag_passkey, color, ColorUtils.setAlphaComponent(color, 36), textSize);
        }
        if (showOtp && record.isOTPEnabled()) {
            int color = linearLayout.getContext().getColor(R.color.royal_blue);
            addTag(linearLayout, R.string.account_tag_otp, color, ColorUtils.setAlphaComponent(color, 36), textSize);
        }
    }

    /**
     * Bit value 4 in flags picks 12 sp and otherwise 11 sp; for example, flags 5 gives 12 sp and
     * flags 3 gives 11. The passkey and OTP badges are never shown from here.
     */
    public static void addDefaultAccountTags(LinearLayout linearLayout, AccountEntity accountEntity, int flags) {
        float textSize;
        if ((flags & 4) != 0) {
            textSize = 12.0f;
        } else {
            textSize = 11.0f;
        }
        addAccountTags(linearLayout, accountEntity, textSize, false, false);
    }

    public static void openLanguageList(androidx.fragment.app.Fragment owner, NavController navController, Locale locale,
            TaggedCallback taggedCallback) {
        // With no current back stack entry, nothing is observed and no navigation happens.
        NavBackStackEntry entry = navController.getCurrentBackStackEntry();
        if (entry == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("INITIAL_LANGUAGE", locale == null ? null : locale.toString());
        // Passes the destination id of the entry whose saved state receives the picked language.
        bundle.putInt("BACK_STACK_ENTRY", entry.getDestination().getId());
        // The list writes the picked language into this entry's saved state under
        // LanguageListFragment.RESULT_KEY.
        entry.getSavedStateHandle().getLiveData(LanguageListFragment.RESULT_KEY).observe(owner,
                taggedCallback::dispatchResult);
        // The observer is registered before navigating and is bound to the owner's lifecycle.
        navController.navigate(R.id.nav_language_list, bundle, null);
    }

    public static CommandType parseCommandType(String name) {
        // Names missing from byName map to UNSUPPORTED instead of null.
        CommandType commandType = (CommandType) CommandType.byName.get(name);
        if (commandType != null) {
            return commandType;
        }
        return CommandType.UNSUPPORTED;
    }

    public static ArrayList listLogFiles() {
        // A null log path becomes the empty path. When listFiles returns null, as it does for a
        // missing or unreadable directory, the result is an empty list.
        String logPath = Journal.getLogPath();
        if (logPath == null) {
            logPath = "";
        }
        ArrayList arrayList = new ArrayList();
        File[] listFiles = new File(logPath).listFiles();
        if (listFiles == null) {
            return arrayList;
        }
        for (File file : listFiles) {
            String fileName = file.getName();
            if (fileName.endsWith(".log")) {
                String name = file.getName();
                // Drops the four characters of ".log".
                String afterRemove = name.substring(0, file.getName().length() - 4);
                // Journal files are named yyyyMMdd.log
                if (Pattern.compile("\\d{8}").matcher(afterRemove).matches()) {
                    StringBuilder sb = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();
                    // Each digit is its char minus '0'. Here the ones digit keeps its raw code,
                    // and the 48 is taken off in the sum. For "20240315": '0' gives 0 tens, '3' is
                    // 51, so 0 + 51 - 48 = 3.
                    int monthTens = (afterRemove.charAt(afterRemove.length() - 4) - '0') * 10;
                    int monthOnes = afterRemove.charAt(afterRemove.length() - 3);
                    int month = (monthTens + monthOnes) - 48;
                    // Files whose month is 00 or above 12 are skipped.
                    if (month > 0 && month <= 12) {
                        int monthIndex = month - 1;
                        String monthName = "?";
                        if (monthIndex >= 0 && monthIndex < 12) {
                            try {
                                Calendar instance = Calendar.getInstance();
                                if (instance != null) {
                                    // The day of month is forced to 1 so that a current day such
                                    // as 31 cannot roll a shorter month over into the next one and
                                    // yield the wrong name.
                                    instance.set(Calendar.DAY_OF_MONTH, 1);
                                    instance.set(Calendar.MONTH, monthIndex);
                                    // "LLLL" gives the full standalone month name in the default
                                    // locale, for example "March".
                                    DateFormat format = new SimpleDateFormat("LLLL");
                                    format.setCalendar(instance);
                                    Date time = instance.getTime();
                                    if (time != null) {
                                        String formatted = format.format(time);
                                        if (formatted != null) {
                                            monthName = formatted;
                                        }
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                // the month name stays "?"
                            }
                        }
                        sb.append(monthName).append(' ');
                        // The day uses the same arithmetic: "15" gives 10 + 53 - 48 = 15. A day of
                        // 00 or above 31 skips the file.
                        int dayTens = (afterRemove.charAt(afterRemove.length() - 2) - '0') * 10;
                        int dayOnes = afterRemove.charAt(afterRemove.length() - 1);
                        int day = (dayTens + dayOnes) - 48;
                        if (day > 0 && day <= 31) {
                            StringBuilder append = sb.append(day).append(", ");
                            // The year is everything before the last four digits. For "20240315"
                            // the title is "March 15, 2024".
                            String year = afterRemove.substring(0, afterRemove.length() - 4);
                            String title = append.append(year).toString();
                            // Month and day are ints, so the short date carries no leading zeros:
                            // "15.3.2024".
                            StringBuilder append2 = sb2.append(day).append('.').append(month).append('.');
                            String year2 = afterRemove.substring(0, afterRemove.length() - 4);
                            String shortDate = append2.append(year2).toString();
                            // The four year digits are rebuilt the same way: 2000 + 0 + 20, plus
                            // '4' (52), minus 48, gives 2024.
                            int yearHigh = ((afterRemove.charAt(0) - '0') * 1000) + ((afterRemove.charAt(1) - '0') * 100)
                                    + ((afterRemove.charAt(2) - '0') * 10);
                            int yearLast = afterRemove.charAt(3);
                            int yearValue = (yearHigh + yearLast) - 48;
                            // GregorianCalendar takes the zero-based month, so the index is used
                            // here and not the month number.
                            GregorianCalendar gregorianCalendar = new GregorianCalendar(yearValue, monthIndex, day);
                            LogFile logFile = new LogFile(title, file.getAbsolutePath(), shortDate, gregorianCalendar);
                            arrayList.add(logFile);
                        }
                    }
                }
            }
        }
        // Sorting happens once, after all files are collected: newest date first.
        Collections.sort(arrayList, new SortComparator((byte) 6));
        return arrayList;
    }

    /**
     * Reads the whole file as UTF-8 and turns each non-empty line into one JournalEntry. A null
     * path is logged and returns null, so callers must check for it. Read failures are thrown as
     * IOException.
     */
    public static ArrayList readLogEntries(String path) throws IOException {
        if (path != null) {
            List lines = FilesKt.readLines(new File(path), Charsets.UTF_8);
            ArrayList arrayList = new ArrayList();
            Iterator it = lines.iterator();
            while (it.hasNext()) {
                String line = (String) it.next();
                if (line.length() != 0) {
                    // Line layout: <prefix>\t<category>:<message>
                    String prefix = "";
                    String category = "";
                    int tabIndex = StringUtils3.indexOf(line, '\t', 0, 6);
                    int colonIndex = StringUtils3.indexOf(line, ':', tabIndex > 0 ? tabIndex : 0, 4);
                    // A line with no tab after position 0 keeps an empty prefix and category, and
                    // the whole line becomes the message.
                    if (tabIndex > 0) {
                        prefix = line.substring(0, tabIndex);
                        int start = tabIndex + 1;
                        // The colon search starts at the tab, so colons in the prefix are ignored.
                        // For "12:00:01\tTrade:opened" the prefix is "12:00:01", the category is
                        // "Trade" and the message is "opened". A colon right after the tab gives
                        // no category, and the colon stays in the message.
                        if (start < colonIndex && colonIndex < line.length()) {
                            category = line.substring(start, colonIndex);
                            start = colonIndex + 1;
                        }
                        line = line.substring(start);
                    }
                    arrayList.add(new JournalEntry(prefix, category, line));
                }
            }
            return arrayList;
        }
        Logger2.error("Can't load file. The path is null.");
        return null;
    }

    @Override
    public final String toString() {
        // Only tag 28 has text of its own. None of the shared instances uses it.
        switch (this.TYPE) {
            case 28:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }
}
