/*
 * Routes log calls to native methods on a single instance that open creates. Before open, every
 * call does nothing, and an UnsatisfiedLinkError from the native side is swallowed.
 */
package net.syronix.tools;

//+------------------------------------------------------------------+
//| Journal for logging                                              |
//+------------------------------------------------------------------+
public class Journal {
    // log file path
    private static String _sLogPath;
    /**
     * Set after the first link failure in debug; from then on, debug calls stop reaching native
     * code for the life of the process.
     */
    private static boolean debugFailed;
    private static Journal instance;

    static {
        debugFailed = false;
    }

    public static void open(String str) {
        _sLogPath = str;
        instance = new Journal();
    }

    public static String getLogPath() {
        return _sLogPath;
    }

    public static void shutdown() {
        if (instance != null) {
            try {
                instance.internalShutdown();
            } catch (UnsatisfiedLinkError error) {
            }
        }
    }

    public static void flush() {
        if (instance != null) {
            try {
                instance.internalFlush();
            } catch (UnsatisfiedLinkError error) {
            }
        }
    }

    public static void addFormatted(String str, String str2, Object... objArr) {
        if (instance != null) {
            try {
                instance.internalAdd(str, String.format(str2, objArr));
            } catch (UnsatisfiedLinkError error) {
            }
        }
    }

    /**
     * The message is a format string even without arguments, so a literal percent sign must be
     * written as %%.
     */
    public static void debug(String str, Object... objArr){
        if(instance!=null && !debugFailed){
            try{
                instance.internalDebug(String.format(str, objArr));
            } catch (UnsatisfiedLinkError error){
                debugFailed=true;
            }
        }
    }

    public static void add(String str, String str2) {
        if (instance != null) {
            try {
                instance.internalAdd(str, str2);
            } catch (UnsatisfiedLinkError error) {

            }
        }
    }

    /**
     * Same as addFormatted; a call with exactly two strings resolves to the non-varargs add
     * overload instead.
     */
    public static void add(String str, String str2, Object... objArr) {
        addFormatted(str, str2, objArr);
    }

    private native void internalAdd(String str, String str2);

    private native void internalDebug(String str);

    private native void internalFlush();

    private native void internalShutdown();
}
