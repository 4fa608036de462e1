package net.syronix.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;

import net.syronix.metatrader5.terminal.AllocationRequester;

import unnamed.CrashReporter;
import unnamed.StorageDirs;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static int BUILD_REVISION = 34971;
    private static String BUILD_DATE = "3 Aug 2018";

    private static final String APP_NAME = "MetaTrader5Android";
    private static final String APP_PATH = "MT5CLAN";

    public static boolean isRelease = true;
    public static boolean reportingDisabled = false;
    private static String crashPath;
    private static int versionCode;
    private static String versionName;
    private static int memoryClass;
    private static UnsatisfiedLinkError nativeLoadError = null;
    private static String screenInfo;

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * The build number of this app: its version code.
     */
    public static int getBuildNumber() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public ExceptionHandler(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        if (null != packageInfo) {
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            isRelease = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        }
        else {
            isRelease = false;
            versionCode = 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = am.getMemoryClass();
        // Get crash file path
        String path = StorageDirs.getCrashPath();
        if (path != null) {
            crashPath = path;
        }
    }

    public static void setNativeLoadError(UnsatisfiedLinkError ule)
    {
        if (nativeLoadError==null)
            nativeLoadError = ule;
    }

    // The screen on show, as "name (Phone)" or "name (Tablet)"; written into the crash report
    public static void setScreenInfo(String info) {
        screenInfo = info;
    }

    private static void writeStackTrace(StackTraceElement[] stack, PrintWriter logWriter) {
        for (StackTraceElement ste : stack)
        {
            logWriter.print("    at ");
            logWriter.print(ste.getClassName());
            logWriter.print(".");
            logWriter.print(ste.getMethodName());
            logWriter.print("(:");
            logWriter.print(ste.getLineNumber());
            logWriter.print(")");
            logWriter.print("\r\n");
        }
    }

    private static void writeCauses(Throwable T, PrintWriter logWriter) {
        Throwable Cause = T;
        while (Cause != null)
        {
            StackTraceElement[] stack = Cause.getStackTrace();
            writeStackTrace(stack, logWriter);
            Cause = Cause.getCause();
            if (Cause != null)
            {
                logWriter.print("-----------------------------------------------------------\r\n");
                logWriter.print("Caused by: ");
                String origErrMsg = Cause.getMessage();
                if (TextUtils.isEmpty(origErrMsg))
                    origErrMsg = Cause.getClass().getCanonicalName();
                logWriter.print(origErrMsg);
                logWriter.print("\r\n");
            }
        }
        logWriter.print("-----------------------------------------------------------\r\n");
    }

    // Handles uncaught exceptions
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try
        {
            Journal.add("Crashed", e.getMessage());
        }
        catch (Error err) { }
        try
        {
            Journal.shutdown();
        }
        catch (Error err) { }
        reportCrash(t,e);
        final int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    public static void reportCrash(Thread t, Throwable e) {
        long runTime = android.os.Process.getElapsedCpuTime() / 1000;
        String trueErrType;
        StringBuilder time = new StringBuilder();
        time.append(DateFormat.format("yyyy.MM.dd kk:mm", System.currentTimeMillis()))
                .append("(").append(runTime / (long)3600).append(":");
        long  t60 = (runTime / (long)60) % (long)60;
        if (t60 < (long)10)
            time.append("0");
        time.append(t60).append(":");
        t60 = runTime % 60;
        if (t60 < 10)
            time.append("0");
        time.append(t60).append(")");
        String trueTime = time.toString();
        if (e == null) {
            trueErrType = "";
        }
        else {
            StringBuilder errMsg = new StringBuilder(e.toString());
            StackTraceElement[] stack = e.getStackTrace();
            String className = stack[0].getClassName();
            errMsg.append(" at ").append(className);
            if (className.startsWith("net.syronix")) {
                errMsg.append(":").append(stack[0].getLineNumber());
            }
            else {
                errMsg.append(".").append(stack[0].getMethodName()).append("()");
            }
            trueErrType = errMsg.toString();
        }
        writeCrashReport(t, trueTime, trueErrType, e);
        if (!isRelease && e != null) {
            e.printStackTrace();
        }
    }

    private static String computeCrashId(String errString) {
        StringBuilder filteredErr = new StringBuilder(errString.replaceAll("[0-9]", "?"));
        StringBuilder series = new StringBuilder(APP_NAME);
        series.append('\u0000').append(versionCode).append('\u0000');
        series.append(Build.VERSION.SDK_INT).append('\u0000');
        series.append(BUILD_REVISION).append('\u0000');
        series.append(filteredErr);
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] messageArray = messageDigest.digest(series.toString().getBytes());
            Formatter fmt = new Formatter();
            for (byte b : messageArray) {
                fmt = fmt.format("%02x", new Object[] {b});
            }
            return fmt.toString();
        }
        catch (NoSuchAlgorithmException LEx) {
            return null;
        }
    }

    private static void writeCrashReport(Thread t, String trueTime, String trueErrType, Throwable e)
    {
        StringBuilder logFileName;
        StringBuilder osVers;
        String crashId;
        String crashDir = StorageDirs.getCrashPath();
        logFileName = crashDir != null ? new StringBuilder(crashDir) : null;
        osVers = new StringBuilder("Android ");
        osVers.append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")");
        crashId = computeCrashId(trueErrType).toUpperCase();
        if (logFileName == null || TextUtils.isEmpty(crashId)) {
            return;
        }
        logFileName.append(APP_PATH).append(".").append(crashId);
        try
        {
            FileOutputStream trace = new FileOutputStream(logFileName.toString());
            trace.write((byte)0xFF); // UTF16 LE BOM
            trace.write((byte)0xFE);
            OutputStreamWriter unicodeWriter = new OutputStreamWriter(trace, "UTF-16LE");
            PrintWriter logWriter = new PrintWriter(unicodeWriter);
            logWriter.write("File        : ");
            // Identification
            logWriter.write(APP_PATH);
            logWriter.write('.');
            logWriter.write(crashId);
            // Time
            logWriter.write("\r\nTime        : ");
            logWriter.write(trueTime);
            // Program
            logWriter.write("\r\nProgram     : ");
            logWriter.write(APP_NAME);
            // Version
            logWriter.write("\r\nVersion     : 500.");
            logWriter.write(Integer.toString(versionCode));
            logWriter.write(" (");
            unicodeWriter.write(BUILD_DATE);
            logWriter.write(")");
            // Revision
            logWriter.write("\r\nRevision    : ");
            unicodeWriter.write(String.valueOf(BUILD_REVISION));
            // Platform
            logWriter.write("\r\nOS          : ");
            logWriter.write(osVers.toString());
            // Hardware
            logWriter.write("\r\nProcessors  : ");
            logWriter.write(Build.BRAND);
            unicodeWriter.write("/");
            unicodeWriter.write(Build.MODEL);
            // Java Heap
            logWriter.write("\r\nJava Heap   : ");
            logWriter.write(String.valueOf(memoryClass));
            logWriter.write("MB");
            // Crashed thread
            if (!TextUtils.isEmpty(t.getName())) {
                logWriter.write("\r\nThread      : ");
                logWriter.write(t.getName());
            }
            // Locale
            Locale loc = Locale.getDefault();
            if (loc != null)
            {
                logWriter.write("\r\nLocale      : ");
                logWriter.write(loc.toString());
            }
            // Screen on show
            if (!TextUtils.isEmpty(screenInfo))
            {
                logWriter.write("\r\nScreen      : ");
                logWriter.write(screenInfo);
            }
            // Native lib info
            logWriter.write("\r\nNative      : ");
            try {
                if (!AllocationRequester.isLoaded() && nativeLoadError != null) {
                    logWriter.write(nativeLoadError.getMessage());
                } else {
                    logWriter.write(AllocationRequester.isLoaded() ? "loaded" : "not initialized");
                }
            }
            catch (Throwable err)
            {
                unicodeWriter.write("not initialized");
            }
            logWriter.write("\r\nException   : ");
            logWriter.write(trueErrType);
            logWriter.write("\r\n\r\n");
            // Screens and events before the crash
            StringBuilder trail = new StringBuilder();
            CrashReporter.appendReport(trail, e, Thread.activeCount());
            logWriter.write(trail.toString());
            // Crashed threads
            logWriter.write("===========================================================\r\n");
            logWriter.write("Thread   : ");
            logWriter.write(t.getName());
            logWriter.write("\r\nState    : ");
            logWriter.write("CRASHED\r\n");
            writeCauses(e, logWriter);
            logWriter.write("===========================================================\r\n");
            // All other threads
            final Map<Thread,StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            for (final Thread cThread : allStackTraces.keySet())
            {
                if (cThread != t)
                {
                    final StackTraceElement[] stackTrace = allStackTraces.get(cThread);
                    logWriter.write("Thread   : ");
                    logWriter.write(cThread.getName());
                    logWriter.write("\r\nState    : ");
                    final Thread.State threadState = cThread.getState();
                    if (threadState != null)
                        logWriter.write(threadState.toString());
                    else
                        logWriter.write("UNKNOWN");
                    logWriter.write("\r\n");
                    writeStackTrace(stackTrace, logWriter);
                    logWriter.write("===========================================================\r\n");
                }
            }
            logWriter.flush();
            logWriter.close();
        }
        catch (IOException ioEx)
        {
            ioEx.printStackTrace();
        }
    }

    private static String getCrashPath()
    {
        return crashPath;
    }
}
