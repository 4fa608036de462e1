/*
 * Each call returns MessageLog's dump as it stands at that moment, so entries logged later show up
 * only in later calls.
 */
package unnamed;

/**
 * The details shown on the startup error screen and put first in its report: the messages logged
 * while the terminal started, such as MetaTrader5.initialize's "Initialize error" entry.
 */
public abstract class StartupErrorDetails {
    public static String getText() {
        return MessageLog.dump();
    }
}
