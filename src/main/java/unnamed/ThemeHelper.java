/*
 * Collects unrelated helpers that share one class. They pick and apply the UI theme and chart
 * colors from a stored setting, look up password types and show a password-type choice dialog, and
 * convert a preferences map to and from its protobuf form. They also decide whether a camera error
 * may be retried, clear an oversized Bundle, measure the visible window frame, and send HTTP GET
 * and POST requests. Static state is limited to the lazily created instance and the preconstructed
 * VARIANT objects, which differ only in their flags byte. applyTheme must set the activity theme
 * before chart colors are read from that theme's attributes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;
import androidx.datastore.preferences.PreferencesProto;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;

import net.syronix.channels.Publisher;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.charts.ChartTheme;
import net.syronix.tools.Settings;

public final class ThemeHelper implements WindowFrameCalculator, ContextFloatProvider {
    /**
     * Filled once by ensureInstance with a helper whose flags byte is 0.
     */
    public static ThemeHelper instance;
    /**
     * Fixed at construction: the VARIANT constants carry 1 to 14 (no 4), ensureInstance uses 0 and
     * the two-argument constructor uses 21.
     */
    public final byte flags;
    /**
     * Each shared variant differs from the others only in flags; no constant is created for the
     * value 4.
     */
    public static final ThemeHelper VARIANT_1 = new ThemeHelper((byte) 1);
    public static final ThemeHelper VARIANT_2 = new ThemeHelper((byte) 2);
    public static final ThemeHelper VARIANT_3 = new ThemeHelper((byte) 3);
    public static final ThemeHelper VARIANT_5 = new ThemeHelper((byte) 5);
    public static final ThemeHelper VARIANT_6 = new ThemeHelper((byte) 6);
    public static final ThemeHelper VARIANT_7 = new ThemeHelper((byte) 7);
    public static final ThemeHelper VARIANT_8 = new ThemeHelper((byte) 8);
    public static final ThemeHelper VARIANT_9 = new ThemeHelper((byte) 9);
    public static final ThemeHelper VARIANT_10 = new ThemeHelper((byte) 10);
    public static final ThemeHelper VARIANT_11 = new ThemeHelper((byte) 11);
    public static final ThemeHelper VARIANT_12 = new ThemeHelper((byte) 12);
    public static final ThemeHelper VARIANT_13 = new ThemeHelper((byte) 13);
    public static final ThemeHelper VARIANT_14 = new ThemeHelper((byte) 14);

    /**
     * Both arguments are ignored; only the flags byte is set.
     */
    public ThemeHelper(ComponentRegistrar2 componentRegistrar2, TerminalHelper terminalHelper) {
        this.flags = (byte) 21;
    }

    /**
     * Linear scan of PasswordType.ALL. With duplicate ids the first in iteration order wins, and an
     * unknown id falls back to MASTER, so this never returns null.
     */
    public static PasswordType forId(int id) {
        Object candidate;
        ImmutableEnumList immutableEnumList = PasswordType.ALL;
        // Calling getClass() makes a null ALL fail with NullPointerException before the loop
        // starts.
        immutableEnumList.getClass();
        Iterator registryIterator = immutableEnumList.iterator();
        while (true) {
            if (!registryIterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = registryIterator.next();
            if (((PasswordType) candidate).id == id) {
                break;
            }
        }
        PasswordType btPasswordType = (PasswordType) candidate;
        if (btPasswordType == null) {
            return PasswordType.MASTER;
        }
        return btPasswordType;
    }

    /**
     * Any style other than BLUE gets the classic name; ordinal 1 selects the light label, 2 the
     * dark label, and every other ordinal, 0 included, the auto label, giving for example "<blue
     * name> (<dark label>)".
     */
    public static String getThemeTitle(Resources resources, ChartStyle chartStyle, ThemeMode themeMode) {
        String styleName = resources.getString(chartStyle == ChartStyle.BLUE ? R.string.theme_name_blue : R.string.theme_name_classic);
        int ordinal = themeMode.ordinal();
        return styleName + " (" + (ordinal == 1 ? resources.getString(R.string.theme_light) : ordinal == 2 ? resources.getString(R.string.theme_dark) : resources.getString(R.string.settings_theme_auto)) + ")";
    }

    /**
     * An unset setting reads as 0; only a stored 1 yields BLUE, and 0 or any unknown id falls back
     * to CLASSIC.
     */
    public static ChartStyle getTheme() {
        int themeId = Settings.getInt("UI.Theme.ID", 0);
        if (themeId == 0) {
            return ChartStyle.CLASSIC;
        }
        if (themeId != 1) {
            return ChartStyle.CLASSIC;
        }
        return ChartStyle.BLUE;
    }

    /**
     * The theme must be set first because applyChartColors resolves attributes through this
     * activity's theme; in the other order the chart would receive the previous theme's colors.
     */
    public static void applyTheme(AppCompatActivity appCompatActivity) {
        ChartStyle test = getTheme();
        appCompatActivity.setTheme(test == ChartStyle.BLUE ? R.style.MT5Theme_MidnightBlue : R.style.MT5Theme_PureBlack);
        applyChartColors(appCompatActivity);
    }

    /**
     * Parses a PreferenceMap proto, copies each entry into a writable AccountsMigrator under a
     * PreferenceKey built from the entry name, then returns a new AccountsMigrator over a
     * LinkedHashMap copy of the result. A parse failure becomes IoFailure, and every throwable
     * leaves through sneakyThrow, so checked exceptions escape undeclared.
     */
    public static AccountsMigrator readPreferences(FileInputStream fileInputStream) {
        try {
            PreferencesProto.PreferenceMap preferencesProto;
            try {
                preferencesProto = PreferencesProto.PreferenceMap.parseFrom(fileInputStream);
            } catch (InvalidProtocolBufferException e) {
                throw new IoFailure("Unable to parse preferences proto.", e);
            }
            AccountsMigrator dataBuilder = new AccountsMigrator(false);
            dataBuilder.checkWritable();
            Map preferences = preferencesProto.getPreferencesMap();
            for (Map.Entry entry : (Set<Map.Entry>) preferences.entrySet()) {
                String name = (String) entry.getKey();
                PreferencesProto.Value value = (PreferencesProto.Value) entry.getValue();
                PreferencesProto.Value.ValueCase valueCase = value.getValueCase();
                // A null case is treated as corrupt input, the same as an unset value.
                if (valueCase == null) {
                    throw new IoFailure("Value case is null.", (Throwable) null);
                }
                switch (valueCase) {
                    case BOOLEAN:
                        PreferenceKey key = new PreferenceKey(name);
                        dataBuilder.set(key, value.getBoolean());
                        break;
                    case FLOAT:
                        PreferenceKey key2 = new PreferenceKey(name);
                        dataBuilder.set(key2, value.getFloat());
                        break;
                    case DOUBLE:
                        PreferenceKey key3 = new PreferenceKey(name);
                        dataBuilder.set(key3, value.getDouble());
                        break;
                    case INTEGER:
                        PreferenceKey key4 = new PreferenceKey(name);
                        dataBuilder.set(key4, value.getInteger());
                        break;
                    case LONG:
                        PreferenceKey key5 = new PreferenceKey(name);
                        dataBuilder.set(key5, value.getLong());
                        break;
                    case STRING:
                        PreferenceKey key6 = new PreferenceKey(name);
                        String s = value.getString();
                        dataBuilder.set(key6, s);
                        break;
                    case STRING_SET:
                        PreferenceKey key7 = new PreferenceKey(name);
                        List<String> strings = value.getStringSet().getStringsList();
                        // A LinkedHashSet keeps the stored order of the strings and collapses
                        // duplicates.
                        dataBuilder.set(key7, new LinkedHashSet<>(strings));
                        break;
                    case BYTES:
                        PreferenceKey key8 = new PreferenceKey(name);
                        // toByteArray gives a separate array, so later changes to it do not touch
                        // the parsed proto.
                        dataBuilder.set(key8, value.getBytes().toByteArray());
                        break;
                    case VALUE_NOT_SET:
                        throw new IoFailure("Value not set.", (Throwable) null);
                    // A value case matched by none of the branches above is logged and yields null
                    // instead of an exception, so callers must handle null.
                    default:
                        Logger3.log();
                        return null;
                }
            }
            Map built = dataBuilder.asMap();
            // The copy keeps insertion order and keeps the returned object from sharing the
            // builder's map.
            LinkedHashMap copy = new LinkedHashMap<>(built);
            return new AccountsMigrator(copy, true);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw only ends this path without a return value, and
            // the original throwable, IoFailure included, propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Resolves four theme attributes and writes them into chart color slots. The background color
     * goes to 1 and 17, the border color to 2 and 3, and the icon-normal color to 16 and 18. The
     * terminal-line attribute is resolved twice, once for slot 15 and once for 14.
     */
    public static void applyChartColors(Context context) {
        int color = UiHelper.resolveTypedColor(context, AttrResolver.resolveRequired(context, R.attr.mt5ColorBackground, "Can't get background color."));
        ChartTheme.setColor(1, color);
        int color2 = UiHelper.resolveTypedColor(context, AttrResolver.resolveRequired(context, R.attr.mt5ColorBorder, "Can't get border color."));
        ChartTheme.setColor(2, color2);
        ChartTheme.setColor(3, color2);
        ChartTheme.setColor(15, UiHelper.resolveTypedColor(context, AttrResolver.resolveRequired(context, R.attr.mt5ColorTerminalLine, "Can't get terminal line color.")));
        int color3 = UiHelper.resolveTypedColor(context, AttrResolver.resolveRequired(context, R.attr.mt5ColorIconNormal, "Can't get crosshair background color."));
        ChartTheme.setColor(16, color3);
        ChartTheme.setColor(17, color);
        ChartTheme.setColor(18, color3);
        ChartTheme.setColor(14, UiHelper.resolveTypedColor(context, AttrResolver.resolveRequired(context, R.attr.mt5ColorTerminalLine, "Can't get terminal line color.")));
    }

    /**
     * True only when active resume is enabled, the SDK is 29 through 32 inclusive, and errorType
     * is 1, 2 or 6; for example SDK 33 with errorType 1 gives false.
     */
    public static boolean isResumeMode(int errorType, boolean activeResumeEnabled) {
        if (activeResumeEnabled && Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 33 && (errorType == 1 || errorType == 2 || errorType == 6)) {
            return true;
        }
        return false;
    }

    /**
     * First picks a time cap: 1800000000000 in resume mode, otherwise 10000000000. A non-null
     * duration replaces the cap unless the comparison of cap against duration returns -1. An
     * elapsed value comparing above the chosen limit refuses the retry. For example, with a null
     * duration outside resume mode, an elapsed of 12000000000 against 10000000000 gives false.
     */
    public static boolean shouldRetry(int setupWorkflowImpl, int closeCurtainAnimation, long elapsed, boolean strictRetry, boolean activeResumeEnabled, DurationNs duration) {
        long value;
        if (isResumeMode(setupWorkflowImpl, activeResumeEnabled)) {
            Log.d("CXCP", "shouldRetry: Active resume mode is activated");
            value = duration != null && DurationNs.compareTo_impl(1800000000000L, duration.value) != -1 ? duration.value : 1800000000000L;
        } else {
            value = duration != null && DurationNs.compareTo_impl(10000000000L, duration.value) != -1 ? duration.value : 10000000000L;
        }
        if (DurationNs.compareTo_impl(elapsed, value) > 0) {
            return false;
        }
        // Values 0, 8 and 11 allow a retry only while closeCurtainAnimation is at most 1. Value 1
        // has that limit only below SDK 29, and value 3 only when strictRetry is set. Values 2, 4,
        // 5, 6 and 7 always pass. For example, 0 with closeCurtainAnimation 2 returns false.
        if (setupWorkflowImpl == 0) {
            if (closeCurtainAnimation > 1) {
                return false;
            }
        } else if (setupWorkflowImpl == 1) {
            if (Build.VERSION.SDK_INT < 29 && closeCurtainAnimation > 1) {
                return false;
            }
        } else if (setupWorkflowImpl != 2) {
            if (setupWorkflowImpl == 3) {
                if (strictRetry && closeCurtainAnimation > 1) {
                    return false;
                }
            } else if (setupWorkflowImpl != 4 && setupWorkflowImpl != 5 && setupWorkflowImpl != 6 && setupWorkflowImpl != 7) {
                if (setupWorkflowImpl == 8) {
                    if (closeCurtainAnimation > 1) {
                        return false;
                    }
                } else if (setupWorkflowImpl == 10) {
                    // Value 10 is never retried, regardless of elapsed time or count.
                    return false;
                } else {
                    if (setupWorkflowImpl != 11) {
                        // Reached by 9, negative values and anything above 11; these are logged
                        // and refused.
                        Log.e("CXCP", "Unexpected CameraError: " + setupWorkflowImpl);
                        return false;
                    } else if (closeCurtainAnimation > 1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Bits of defaultsMask override the arguments. Bit 4 forces option to false, bit 8 drops the
     * title, bit 16 hides the cancel button, and bit 32 drops the listener and with it the delete
     * entry. The dialog lists the password types the server allows, followed by an optional delete
     * item.
     */
    public static void showPasswordDialog(Context context, FragmentHolder fragmentHolder, boolean option, ChangePasswordListener password2Listener, int defaultsMask) {
        boolean authV2 = true;
        boolean optionValue = (defaultsMask & 4) != 0 ? false : option;
        int changePasswordWorkflow = (defaultsMask & 8) != 0 ? 0 : R.string.password;
        boolean showCancel = (defaultsMask & 16) == 0;
        ChangePasswordListener listener = (defaultsMask & 32) != 0 ? null : password2Listener;
        // getClass() is used only to fail fast with NullPointerException when fragmentHolder is
        // null.
        fragmentHolder.getClass();
        PasswordType.Companion.getClass();
        AccountsBase instance2 = AccountsBase.getInstance();
        // Without an AccountsBase instance, or when its server build does not allow auth v2, types
        // with requiresAuthV2 are left out of the dialog.
        if (instance2 == null || !instance2.authV2Allowed(instance2.serverBuildTrade())) {
            authV2 = false;
        }
        ArrayList dialogListItems = new ArrayList<PasswordType>();
        Iterator it = PasswordType.ALL.iterator();
        while (it.hasNext()) {
            PasswordType next = (PasswordType) it.next();
            if (!next.requiresAuthV2 || authV2) {
                dialogListItems.add(next);
            }
        }
        // Labels are added in the same order as dialogListItems, so label index i matches password
        // type i in the list passed to the click listener.
        ArrayList<String> stringList = new ArrayList();
        Iterator it2 = dialogListItems.iterator();
        while (it2.hasNext()) {
            stringList.add(context.getString(((PasswordType) it2.next()).titleRes));
        }
        // The delete label comes after all type labels, at index dialogListItems.size().
        if (listener != null) {
            stringList.add(context.getString(R.string.delete_password));
        }
        ChoiceDialogBuilder choiceDialogBuilder = new ChoiceDialogBuilder(context);
        if (changePasswordWorkflow != 0) {
            choiceDialogBuilder.setTitleRes(changePasswordWorkflow);
        }
        choiceDialogBuilder.setItems((CharSequence[]) stringList.toArray(new String[0]), new AccountTypeClickListener(dialogListItems, fragmentHolder, optionValue, listener));
        if (showCancel) {
            choiceDialogBuilder.setNegativeButtonRes(R.string.cancel, new ClickListener2((byte) 10));
        }
        choiceDialogBuilder.show();
    }

    public static void clearOversizedBundle(Bundle bundle) {
        // The Bundle is written into a pooled Parcel only to measure its serialized size.
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeBundle(bundle);
            int dataSize = obtain.dataSize();
            // The size is read before recycling, because a recycled Parcel must not be used again.
            obtain.recycle();
            // Above 358400 bytes every entry is removed in place, so the caller keeps the same
            // Bundle object, now empty.
            if (dataSize > 358400) {
                bundle.clear();
            }
        } catch (Throwable throwable) {
            // On failure the Parcel is still returned to the pool before the throwable is
            // rethrown.
            obtain.recycle();
            throw throwable;
        }
    }

    /**
     * Converts each entry by its runtime type into a proto Value and collects them into one
     * PreferenceMap that is written to out. Supported types are Boolean, Float, Double, Integer,
     * Long, String, Set and byte[]. Nothing is written until the loop finishes, so an unsupported
     * type logs and returns with the stream untouched.
     */
    public static void writePreferences(Object preferences, FileOutputStreamWrapper out) throws IOException {
        Map entries = ((AccountsMigrator) preferences).asMap();
        PreferencesProto.PreferenceMap.Builder mapBuilder = PreferencesProto.PreferenceMap.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            PreferenceKey preferenceKey = (PreferenceKey) entry.getKey();
            Object value = entry.getValue();
            String name = preferenceKey.name;
            PreferencesProto.Value preferenceValue;
            if (value instanceof Boolean) {
                boolean booleanValue = ((Boolean) value).booleanValue();
                preferenceValue = PreferencesProto.Value.newBuilder().setBoolean(booleanValue).build();
            } else if (value instanceof Float) {
                float floatValue = ((Number) value).floatValue();
                preferenceValue = PreferencesProto.Value.newBuilder().setFloat(floatValue).build();
            } else if (value instanceof Double) {
                double doubleValue = ((Number) value).doubleValue();
                preferenceValue = PreferencesProto.Value.newBuilder().setDouble(doubleValue).build();
            } else if (value instanceof Integer) {
                int intValue = ((Number) value).intValue();
                preferenceValue = PreferencesProto.Value.newBuilder().setInteger(intValue).build();
            } else if (value instanceof Long) {
                long longValue = ((Number) value).longValue();
                preferenceValue = PreferencesProto.Value.newBuilder().setLong(longValue).build();
            } else if (value instanceof String) {
                String stringValue = (String) value;
                preferenceValue = PreferencesProto.Value.newBuilder().setString(stringValue).build();
            } else if (value instanceof Set) {
                Set set = (Set) value;
                // Set elements are passed straight to addAllStrings, so they must be Strings.
                PreferencesProto.StringSet stringSet = PreferencesProto.StringSet.newBuilder().addAllStrings(set).build();
                preferenceValue = PreferencesProto.Value.newBuilder().setStringSet(stringSet).build();
            } else if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                ByteString copyFrom = ByteString.copyFrom(bytes, 0, bytes.length);
                preferenceValue = PreferencesProto.Value.newBuilder().setBytes(copyFrom).build();
            } else {
                Logger2.error("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                return;
            }
            mapBuilder.putPreferences(name, preferenceValue);
        }
        PreferencesProto.PreferenceMap message = mapBuilder.build();
        int serializedSize = message.getSerializedSize();
        // The buffer never exceeds 4096 bytes: a 100-byte message gets a 100-byte buffer, a
        // 10000-byte message gets 4096.
        int bufferSize = serializedSize > 4096 ? 4096 : serializedSize;
        CodedOutputStream output = CodedOutputStream.newInstance(out, bufferSize);
        message.writeTo(output);
        // CodedOutputStream buffers internally, so without this flush the tail of the message
        // would never reach out; out itself is left open for the caller.
        output.flush();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and has no effect at run time, so the same object is thrown
        // whether it is checked or unchecked.
        throw (T) thrown;
    }

    /**
     * The method lock and the inner block use the same class monitor, so the nested lock is
     * reentrant; only the first call creates the instance.
     */
    public static synchronized void ensureInstance() {
        synchronized (ThemeHelper.class) {
            if (instance == null) {
                instance = new ThemeHelper((byte) 0);
            }
        }
    }

    @Override
    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getRectSize(rect);
        if (!activity.isInMultiWindowMode()) {
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            int bottom = rect.bottom;
            Resources resources = activity.getResources();
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int navBarHeight;
            // An identifier of 0 means the resource was not found, so the height is 0 and an edge
            // only moves when it already matches the real size.
            if (identifier > 0) {
                navBarHeight = resources.getDimensionPixelSize(identifier);
            } else {
                navBarHeight = 0;
            }
            // The navigation bar is either below the visible area or to its right.
            int extendedBottom = bottom + navBarHeight;
            if (extendedBottom == point.y) {
                rect.bottom = extendedBottom;
            } else {
                int extendedRight = rect.right + navBarHeight;
                if (extendedRight == point.x) {
                    rect.right = extendedRight;
                }
            }
        }
        return rect;
    }

    @Override
    public final float resolveFloat(Context context) {
        // The logical density of the display, for example 2.0 where one dp spans two pixels.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * An invalid address makes new URL throw to the caller. A failure to open the connection, or
     * any exception during the request, returns null instead. The connection is disconnected in
     * the finally block on every path once it exists.
     */
    public final Bitmap downloadBitmap(long requestId, String address) throws IOException {
        URL url = new URL(address);
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            // handled below: no connection means no bitmap
        }
        if (httpURLConnection == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            // Connecting may take up to 9000 ms, but each read waits at most 3000 ms.
            httpURLConnection.setConnectTimeout(9000);
            httpURLConnection.setReadTimeout(3000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("GET");
            String userAgent = HeaderEncoder.encode(HeaderEncoder.USER_AGENT);
            // User-Agent and Cookie headers are sent only when their encoded values are non-empty.
            if (!TextUtils.isEmpty(userAgent)) {
                httpURLConnection.setRequestProperty("User-Agent", userAgent);
            }
            String cookie = HeaderEncoder.encode(ReferralParams.buildQuery());
            if (!TextUtils.isEmpty(cookie)) {
                httpURLConnection.setRequestProperty("Cookie", cookie);
            }
            bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
            // decodeStream returns null for undecodable data instead of throwing, so both events
            // are published even when the returned bitmap is null.
            Publisher.publish(1020, 0, 1, null);
            Publisher.publish(1020, 2, 0, Long.valueOf(requestId));
        } catch (Exception e) {
            return null;
        } finally {
            httpURLConnection.disconnect();
        }
        return bitmap;
    }

    /**
     * Sends a POST with an optional UTF-8 body. On success it returns the still-open connection,
     * so the caller must read the response and disconnect it. A malformed address, a failed open
     * or an IOException while writing yields null, with any opened connection disconnected.
     */
    public final HttpURLConnection postRequest(String address, String body, HashMap headers) {
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(address);
            try {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                // handled below: no connection means no request
            }
            if (httpURLConnection == null) {
                return null;
            }
            try {
                httpURLConnection.setConnectTimeout(9000);
                httpURLConnection.setReadTimeout(3000);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod("POST");
                String userAgent = HeaderEncoder.encode(HeaderEncoder.USER_AGENT);
                if (!TextUtils.isEmpty(userAgent)) {
                    httpURLConnection.setRequestProperty("User-Agent", userAgent);
                }
                if (headers != null && headers.size() > 0) {
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        // Entries with a null key or value are skipped without error.
                        if (key != null && value != null) {
                            // Encoding to US-ASCII replaces each unmappable character with '?', so
                            // a value such as "café" is sent as "caf?".
                            httpURLConnection.setRequestProperty(key, new String(value.getBytes(StandardCharsets.US_ASCII)));
                        }
                    }
                }
                String cookie = HeaderEncoder.encode(ReferralParams.buildQuery());
                if (!TextUtils.isEmpty(cookie)) {
                    httpURLConnection.setRequestProperty("Cookie", cookie);
                }
                // A null body sends no request body; otherwise the writer and the stream are both
                // closed before returning, so the request body is complete by the time the caller
                // reads the response.
                if (body != null) {
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                    bufferedWriter.write(body);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();
                }
                return httpURLConnection;
            } catch (IOException e) {
                // falls through to disconnect
            }
        } catch (MalformedURLException e) {
            // invalid address: no connection was opened
        }
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        return null;
    }

    /**
     * Used by the VARIANT constants and ensureInstance; the byte is stored unchanged as flags.
     */
    public ThemeHelper(byte variant) {
        this.flags = variant;
    }
}
