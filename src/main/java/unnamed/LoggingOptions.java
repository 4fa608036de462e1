/*
 * Constant value with no fields: every LoggingOptions equals every other, hashes to the same fixed
 * number and prints the same fixed description.
 */
package unnamed;

public final class LoggingOptions {
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof LoggingOptions;
    }

    @Override
    public final int hashCode() {
        return 1269983555;
    }

    @Override
    public final String toString() {
        return "MLKitLoggingOptions{libraryName=vision-common, enableFirelog=true, firelogEventType=1}";
    }
}
