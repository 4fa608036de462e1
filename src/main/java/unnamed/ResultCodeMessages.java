/*
 * Builds the message for an activity result other than RESULT_OK by wrapping the code in a fixed
 * prefix and suffix.
 */
package unnamed;

public abstract class ResultCodeMessages {
    public static String describeResultCode(final int n) {
        return StringFormatter.surround(n, "activity with result code: ", " indicating not RESULT_OK");
    }
}
