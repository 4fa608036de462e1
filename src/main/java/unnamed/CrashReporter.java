/*
 * Builds plain-text crash reports from process-wide static state. onActivityState and
 * onFragmentState track the current activity and fragment and add breadcrumbs through recordEvent,
 * which keeps the last 24 events in a ring and merges identical ones that arrive within 2 seconds.
 * appendReport writes header fields, uptime, heap use, the event trail oldest first and, when the
 * throwable's stack has only platform frames, the stored origin stack. findOriginLine and
 * isHookFrame pick out hook-framework frames in a throwable's deepest cause. truncate squeezes
 * every stored text.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class CrashReporter {
    /**
     * Counts every event ever stored and never wraps. The newest event sits at slot (count - 1) %
     * 24, so after 30 events it is in slot 5.
     */
    public static final AtomicLong eventCount_CrashReporter;
    /**
     * Holds the last 24 CrashEvent breadcrumbs; once full, each new event overwrites the oldest.
     */
    public static final AtomicReferenceArray eventRing_CrashReporter;
    /**
     * Holds the OriginRecord whose stack and event timestamp feed the Origin, Age and ORIGIN STACK
     * parts of a report.
     */
    public static final AtomicReference originRecord_CrashReporter;
    public static final String[] systemPackagePrefixes_CrashReporter = {"android.", "androidx.", "com.android.", "com.google.", "java.", "javax.", "jdk.", "sun.", "dalvik.", "libcore.", "kotlin.", "kotlinx."}, hookPackagePrefixes_CrashReporter = {"de.robv.android.xposed.", "org.lsposed.", "io.github.libxposed.", "LSPHooker_", "EdHooker_", "top.canyie.pine.", "com.swift.sandhook.", "me.weishu.epic.", "com.taobao.android.dexposed."};
    /**
     * Time at which this class was initialized, used as the uptime base when the process start
     * time cannot be read.
     */
    public static final long classLoadTime_CrashReporter = CrashReporter.elapsedTime();
    /**
     * Ring size 24, duplicate window 2000 ms and at most 8 cause levels. Names and details are cut
     * to 256 chars; event names, thread names and fragment states are cut to 32.
     */
    private static final int max_CrashReporter = 24, eventDupWindowMs_CrashReporter = 2000, maxDepth_CrashReporter = 8, maxLength_CrashReporter = 256, maxTraceLength_CrashReporter = 32;
    /**
     * Declared volatile so that a report built on any thread reads the latest lifecycle values;
     * each one starts as "not captured".
     */
    public static volatile String activityName = "not captured", activityState = "not captured", fragmentName = "not captured", fragmentState = "not captured";
    /**
     * Identity of the activity or fragment whose name is shown; 0 means none is tracked.
     */
    public static volatile int activityHash, fragmentHash;
    public static final AtomicBoolean reported_CrashReporter = new AtomicBoolean();

    static {
        originRecord_CrashReporter = new AtomicReference<>();
        eventRing_CrashReporter = new AtomicReferenceArray(max_CrashReporter);
        eventCount_CrashReporter = new AtomicLong();
    }

    /**
     * Stores a breadcrumb and returns it, or returns the earlier identical event it was merged
     * into. A null detail becomes an empty string, which the trail prints without a detail column,
     * while an empty name or detail becomes "not captured".
     */
    public static CrashEvent recordEvent(String name, String detail) {
        int back;
        long newCount;
        name = CrashReporter.truncate(maxTraceLength_CrashReporter, name);
        detail = detail == null ? "" : CrashReporter.truncate(maxLength_CrashReporter, detail);
        long count = CrashReporter.eventCount_CrashReporter.get();
        long now = CrashReporter.elapsedTime();
        // Number of filled slots to scan, at most the ring size.
        int i = (int) Math.min(count, max_CrashReporter);
        // A recent identical event only has its repeat count raised
        if (1 <= i) {
            back = 1;
            // Walks back from the newest slot; with count 30, back = 1 reads slot 29 % 24 = 5. It
            // stops at the first event older than 2000 ms, because events further back were stored
            // earlier, or after i slots. Empty slots are skipped.
            while (true) {
                CrashEvent event = (CrashEvent) CrashReporter.eventRing_CrashReporter.get((int) ((count - back) % max_CrashReporter));
                if (event != null) {
                    if ((now - event.timestamp) > eventDupWindowMs_CrashReporter) {
                        break;
                    }
                    if (event.name.equals(name) && event.detail.equals(detail)) {
                        // The repeat count grows in place, and the trail prints it as " xN".
                        event.repeatCount = event.repeatCount + 1;
                        return event;
                    }
                }
                if (back == i) {
                    break;
                }
                ++back;
            }
        }
        // The counter is raised before the slot is written, so the new event lands in slot
        // (newCount - 1) % 24.
        newCount = CrashReporter.eventCount_CrashReporter.incrementAndGet();
        CrashEvent event2 = new CrashEvent(now, truncate(maxTraceLength_CrashReporter, Thread.currentThread().getName()), name, detail);
        CrashReporter.eventRing_CrashReporter.set((int) ((newCount - 1) % max_CrashReporter), event2);
        return event2;
    }

    /**
     * Writes header fields, a blank line, the event trail and the origin stack, each line ending
     * in CRLF. A numActiveThreads of 0 or less prints "not captured". Origin, Age and ORIGIN STACK
     * appear only when no frame lies outside the platform prefixes; a null throwable counts as
     * having none.
     */
    public static void appendReport(StringBuilder crashReport, Throwable throwable, int numActiveThreads) {
        String uptimeStr;
        String originStr;

        boolean hasThirdPartyFrame = (throwable != null
                && throwable.getStackTrace() != null
                && Arrays.stream(throwable.getStackTrace()).anyMatch(CrashReporter::isThirdPartyFrame));

        appendField(crashReport, "Format", "AndroidCrash/2");
        appendField(crashReport, "Threads", numActiveThreads > 0 ? String.valueOf(numActiveThreads) : "not captured");
        appendField(crashReport, "Activity", activityName);
        appendField(crashReport, "State", activityState);
        appendField(crashReport, "Fragment", fragmentName);
        appendField(crashReport, "State", fragmentState);

        if (!hasThirdPartyFrame) {
            OriginRecord originRecord = (OriginRecord) originRecord_CrashReporter.get();
            if (originRecord != null && originRecord.stack.length != 0) {
                // Origin is the top frame of the stored stack.
                originStr = "at ".concat(CrashReporter.formatFrame(originRecord.stack[0]));
            } else {
                originStr = "not captured";
            }
            appendField(crashReport, "Origin", originStr);
            originRecord = (OriginRecord) originRecord_CrashReporter.get();
            // Age is the time since the origin event, clamped at 0.
            appendField(crashReport, "Age", originRecord == null ? "not captured" : (Math.max(0L, CrashReporter.elapsedTime() - originRecord.event.timestamp) + " ms"));
        }

        try {
            // Uptime is measured from the platform's process start time. It is shown in H:MM:SS
            // form, so 3725 s prints as 1:02:05.
            long uptime = CrashReporter.elapsedTime() - android.os.Process.getStartElapsedRealtime();
            uptime = Math.max(0L, uptime) / 1000L;
            uptimeStr = String.format(Locale.US, "%d:%02d:%02d", uptime / 3600L, (uptime / 60L) % 60L, uptime % 60L);
        } catch (Throwable ignored) {
            // Reached when the process start time cannot be read; the class load time is then used
            // as the base.
            long processStartTime = classLoadTime_CrashReporter;
            long uptime = CrashReporter.elapsedTime();
            uptime -= processStartTime;
            uptime = Math.max(0L, uptime) / 1000L;
            uptimeStr = String.format(Locale.US, "%d:%02d:%02d", uptime / 3600L, (uptime / 60L) % 60L, uptime % 60L);
        }
        appendField(crashReport, "Up Time", uptimeStr);

        try {
            // Heap figures are given in MiB (0x100000 bytes) using integer division; 157286400
            // used bytes gives used=150MB.
            originStr = "used=" + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 0x100000L +
                    "MB total=" + Runtime.getRuntime().totalMemory() / 0x100000L + "MB max=" + Runtime.getRuntime().maxMemory() / 0x100000L + "MB";
        } catch (Throwable ignored) {
            originStr = "not captured";
        }
        appendField(crashReport, "Heap", originStr);

        crashReport.append("\r\n");

        long count = CrashReporter.eventCount_CrashReporter.get();
        if (count != 0L) {
            long referenceTime = CrashReporter.elapsedTime();
            int eventsCount = (int) Math.min(count, max_CrashReporter);
            crashReport.append("TRAIL    : ").append(eventsCount).append(" events\r\n");
            // Oldest kept slot: with count 30 and 24 events, (30 - 24) % 24 = 6, so slots 6 to 23
            // and then 0 to 5 print oldest first.
            int startIndex = (int) ((count - eventsCount) % max_CrashReporter);

            for (int i = 0; i < eventsCount; ++i) {
                CrashEvent event = (CrashEvent) CrashReporter.eventRing_CrashReporter.get((startIndex + i) % max_CrashReporter);
                if (event != null) {
                    // Age is printed in seconds as a negative offset, so an event from 1500 ms ago
                    // shows -1.500.
                    double secondsAgo = -(referenceTime - event.timestamp) / 1000.0D;
                    if (event.detail.length() == 0) {
                        crashReport.append(String.format(Locale.US, "  %8.3f %-8s %s", secondsAgo, event.threadName, event.name));
                    } else {
                        crashReport.append(String.format(Locale.US, "  %8.3f %-8s %-20s : %s", secondsAgo, event.threadName, event.name, event.detail));
                    }
                    if (event.repeatCount > 1) {
                        crashReport.append(" x").append(event.repeatCount);
                    }
                    crashReport.append("\r\n");
                }
            }
            crashReport.append("\r\n");
        }

        OriginRecord originRecord2;
        if (!hasThirdPartyFrame && (originRecord2 = (OriginRecord) originRecord_CrashReporter.get()) != null) {
            crashReport.append("ORIGIN STACK\r\n");
            for (StackTraceElement element : originRecord2.stack) {
                crashReport.append("    at ").append(CrashReporter.formatFrame(element)).append("\r\n");
            }
            crashReport.append("\r\n");
        }
    }

    /**
     * The key is padded to eight columns so that the colons line up.
     */
    public static void appendField(StringBuilder sb, String key, String val) {
        sb.append(String.format(Locale.US, "%-8s : %s\r\n", key, val));
    }

    /**
     * Renders a frame the way a Java stack trace does, such as com.a.B.run(B.java:42). A line
     * number of -2 marks a native method; any other negative number prints Unknown Source.
     */
    public static String formatFrame(StackTraceElement element) {
        String lineStr;
        int line = element.getLineNumber();
        if (line == -2) {
            lineStr = "Native Method";
        } else if (line < 0) {
            lineStr = "Unknown Source";
        } else {
            lineStr = element.getFileName() + ":" + line;
        }
        return element.getClassName() + "." + element.getMethodName() + "(" + lineStr + ")";
    }

    /**
     * Returns "at " followed by the first hook frame found in the deepest cause. It returns null
     * for a null throwable, when no such frame exists, or when any exception is raised while
     * scanning.
     */
    public static final String findOriginLine(Throwable throwable) {
        int depth;
        Throwable cause;
        if (throwable == null) {
            return null;
        }
        try {
            depth = 0;
            // Descend to the deepest cause that still carries a stack trace
            while (true) {
                int next = depth + 1;
                // Stops after 8 levels, at a missing or self-referencing cause, or at a cause with
                // no frames, so the last cause that has frames is the one kept.
                if (depth >= maxDepth_CrashReporter || (cause = throwable.getCause()) == null || cause == throwable || cause.getStackTrace().length == 0) {
                    break;
                }
                depth = next;
                throwable = cause;
            }
            // Scans from the top and passes over platform frames. The first third-party frame ends
            // the search unless the next frame is a hook frame: [app.Foo, a frame under a hook
            // prefix] returns the second frame, while [app.Foo, app.Bar] returns null.
            for (int i2 = 0; i2 < throwable.getStackTrace().length; i2++) {
                if (isHookFrame(throwable.getStackTrace(), i2)) {
                    return "at " + formatFrame(throwable.getStackTrace()[i2]);
                }
                if (isThirdPartyFrame(throwable.getStackTrace()[i2]) && !isHookFrame(throwable.getStackTrace(), i2 + 1)) {
                    break;
                }
            }
            return null;

        } catch (Throwable ignored) {
            return null;
        }
    }

    // True when the frame's class lies outside the platform and standard library packages
    public static boolean isThirdPartyFrame(StackTraceElement element) {
        // Matching is by class-name prefix, so "java." covers java.lang and java.util alike.
        for (String str : systemPackagePrefixes_CrashReporter) {
            String className = element.getClassName();
            if (StringUtils.startsWithMaybeIgnoreCase(className, str, false)) {
                return false;
            }
        }
        return true;
    }

    // True for frames of hooking frameworks, or a native frame repeating the method of the frame above it
    public static boolean isHookFrame(StackTraceElement[] stackTraceElements, int index) {
        StackTraceElement element;
        // An index past the end returns false, which lets callers probe index + 1 without a bounds
        // check.
        if (index >= stackTraceElements.length) {
            return false;
        }
        element = stackTraceElements[index];
        if (Preconditions4.areEqual(element.getFileName(), "<Xposed>")) {
            return true;
        }
        for (String str : CrashReporter.hookPackagePrefixes_CrashReporter) {
            String className = element.getClassName();
            if (StringUtils.startsWithMaybeIgnoreCase(className, str, false)) {
                // Every class under a hook prefix counts, except the main method of the bridge
                // class itself.
                return (!Preconditions4.areEqual(element.getClassName(), "de.robv.android.xposed.XposedBridge") || !Preconditions4.areEqual(element.getMethodName(), "main"));
            }
        }
        // Index 0 has no frame above it, so it never matches this case.
        if (index != 0 && element.isNativeMethod()) {
            StackTraceElement previous = stackTraceElements[index - 1];
            if (!previous.isNativeMethod()
                    && Preconditions4.areEqual(previous.getClassName(), element.getClassName())
                    && Preconditions4.areEqual(previous.getMethodName(), element.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Milliseconds from elapsedRealtime, or from System.nanoTime converted to ms when that call
     * throws.
     */
    public static long elapsedTime() {
        try {
            return SystemClock.elapsedRealtime();
        } catch (Throwable ignored) {
            return System.nanoTime() / 1000000L;
        }
    }

    // Collapses whitespace runs to single spaces and cuts the text to maxLen, marking a cut with "..."
    public static String truncate(int maxLen, String str) {
        // Null, empty or all-whitespace input gives "not captured".
        if (str != null && str.length() != 0) {
            StringBuilder builder = new StringBuilder(Math.min(str.length(), maxLen));
            int i = 0;
            for (int i2 = 0; i2 < str.length(); i2++) {
                char ch = str.charAt(i2);
                if (Character.isWhitespace(ch) || Character.isSpaceChar(ch)) {
                    // A space is only owed once something has been written, so leading and
                    // trailing whitespace are dropped.
                    i = builder.length() > 0 ? 1 : 0;
                } else {
                    if (i != 0 && builder.length() < maxLen) {
                        builder.append(' ');
                    }
                    // The cut happens when another non-space char arrives while the builder is
                    // full, so the result can reach maxLen + 3. With maxLen 5, "ab  cd ef" gives
                    // "ab cd...".
                    if (builder.length() >= maxLen) {
                        // Drops a trailing high surrogate so that the cut never splits a surrogate
                        // pair.
                        if (builder.length() > 0 && Character.isHighSurrogate(builder.charAt(builder.length() - 1))) {
                            builder.setLength(builder.length() - 1);
                        }
                        builder.append("...");
                        break;
                    }
                    builder.append(ch);
                    i = 0;
                }
            }
            return builder.length() != 0 ? builder.toString() : "not captured";
        }
        return "not captured";
    }

    public static final void onFragmentState(int id, String name, String state) {
        // Any throwable, such as one caused by a null state, is swallowed so that reporting never
        // disturbs the lifecycle call.
        try {
            // The shown fragment changes when none is tracked, when the same one reports again, or
            // when any fragment resumes. DESTROYED resets the hash to 0 so that the next fragment
            // takes over.
            if (CrashReporter.fragmentHash == 0 || CrashReporter.fragmentHash == id || state.equals("RESUMED")) {
                CrashReporter.fragmentName = truncate(maxLength_CrashReporter, name);
                CrashReporter.fragmentState = truncate(maxTraceLength_CrashReporter, state);
                CrashReporter.fragmentHash = state.equals("DESTROYED") ? 0 : id;
            }
            if (state.equals("RESUMED")) {
                CrashReporter.recordEvent("fragment.resume", name);
            } else if (state.equals("PAUSED")) {
                CrashReporter.recordEvent("fragment.pause", name);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void onActivityState(Activity activity, String state, String eventType) {
        try {
            // Activities are told apart by identity hash, and the switching rule is the same as in
            // onFragmentState.
            int identity = System.identityHashCode(activity);
            if (CrashReporter.activityHash == 0 || CrashReporter.activityHash == identity || state.equals("RESUMED")) {
                CrashReporter.activityName = truncate(maxLength_CrashReporter, activity.getClass().getName());
                // The state gets the finishing and destroyed flags appended, for example "PAUSED
                // finishing=true destroyed=false".
                CrashReporter.activityState = state + " finishing=" + activity.isFinishing() + " destroyed=" + activity.isDestroyed();
                CrashReporter.activityHash = state.equals("DESTROYED") ? 0 : identity;
            }
            // A null eventType updates the fields without adding a trail event.
            if (eventType != null) {
                CrashReporter.recordEvent(eventType, activity.getClass().getName());
            }
        } catch (Throwable ignored) {
        }
    }
}
