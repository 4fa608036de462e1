/*
 * Binds a log level and two output flags to a ServiceComponent. Each method forwards a format and
 * up to three arguments to its emit method, filling the unused argument slots with null.
 */
package unnamed;

public final class LogEmitter {
    public final boolean logToConsole;
    public final boolean logToFile;
    public final byte level;
    public final ServiceComponent logger;

    public LogEmitter(ServiceComponent logger, int level, boolean logToFile, boolean logToConsole) {
        this.logger = logger;
        // The level is narrowed to a byte, so values outside -128 to 127 wrap: 300 becomes 44.
        this.level = (byte) level;
        this.logToFile = logToFile;
        this.logToConsole = logToConsole;
    }

    public final void log(String message) {
        byte level = this.level;
        boolean logToFile = this.logToFile;
        boolean logToConsole = this.logToConsole;
        String address = message;
        // The message goes in the format slot with no arguments.
        logger.emit(level, logToFile, logToConsole, address, null, null, null);
    }

    /**
     * Unlike logFormatted, the format string comes last here and in logWithArgs.
     */
    public final void logWithArg(Object arg, String format) {
        byte level = this.level;
        boolean logToFile = this.logToFile;
        boolean logToConsole = this.logToConsole;
        String str = format;
        logger.emit(level, logToFile, logToConsole, str, arg, null, null);
    }

    public final void logWithArgs(Object arg1, Object arg2, String format) {
        byte level = this.level;
        boolean logToFile = this.logToFile;
        boolean logToConsole = this.logToConsole;
        String str = format;
        logger.emit(level, logToFile, logToConsole, str, arg1, arg2, null);
    }

    public final void logFormatted(String format, Object arg1, Object arg2, Object arg3) {
        byte level = this.level;
        boolean logToFile = this.logToFile;
        boolean logToConsole = this.logToConsole;
        String str = format;
        logger.emit(level, logToFile, logToConsole, str, arg1, arg2, arg3);
    }
}
