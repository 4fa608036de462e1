/*
 * Builds messages by putting the arguments in place of each %s, in order. A null argument or a
 * toString that throws does not stop the build. The two abstract float accessors are left to
 * subclasses.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class FormatUtil {
    /**
     * Extra arguments go into a trailing bracket list, and surplus %s markers stay as literal
     * text. Example: "%s + %s" with 1, 2, 3 gives "1 + 2 [3]".
     */
    public static String formatTemplate(String format, Object... args) {
        int length = args.length;
        for (int i = 0; i < length; ++i) {
            Object arg = args[i];
            String str;
            if (arg == null) {
                str = "null";
            } else {
                String text;
                try {
                    text = arg.toString();
                } catch (Exception e) {
                    // A throwing toString is logged at WARNING. It is then replaced by the class
                    // name, the identity hash in hex and the exception's class name.
                    String objectId = Errors.concat(arg.getClass().getName(), "@",
                            Integer.toHexString(System.identityHashCode(arg)));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING,
                            "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(objectId), e);
                    text = Errors.concat("<", objectId, " threw ", e.getClass().getName(), ">");
                }
                str = text;
            }
            // The caller's args array is overwritten in place with these strings.
            args[i] = str;
        }
        // The capacity allows 16 characters per argument on top of the template length.
        StringBuilder sb = new StringBuilder(format.length() + (args.length << 4));
        int i = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            int placeholder = format.indexOf("%s", i);
            if (placeholder == -1) {
                break;
            }
            sb.append(format, i, placeholder);
            sb.append(args[argIndex]);
            argIndex++;
            i = placeholder + 2;
        }
        // The rest of the template after the last used placeholder is kept as is.
        sb.append(format, i, format.length());
        // arguments without a placeholder are appended in brackets
        if (argIndex < args.length) {
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int next = argIndex + 1; next < args.length; next++) {
                sb.append(", ");
                sb.append(args[next]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public abstract float getFloat(Object obj);

    public abstract void setFloat(Object obj, float f);
}
