/*
 * Process-wide list of distinct strings, each added once and read back as one newline-joined text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Vector;

public abstract class MessageLog {
    public static final Vector entries = new Vector();

    public static synchronized void addEntry(String str) {
        synchronized (MessageLog.class) {
            int i = 0;
            while (true) {
                Vector vector = entries;
                if (i < vector.size()) {
                    // TextUtils.equals compares contents and treats two nulls as equal, so a
                    // repeated string, or a second null, is skipped.
                    if (TextUtils.equals((CharSequence) vector.get(i), str)) {
                        return;
                    } else {
                        i++;
                    }
                } else {
                    vector.add(str);
                    return;
                }
            }
        }
    }

    public static synchronized String dump() {
        StringBuilder sb;
        synchronized (MessageLog.class) {
            sb = new StringBuilder();
            for (int i = 0; i < entries.size(); i++) {
                // Every entry, the last one included, ends with a newline. Entries a and b give
                // "a\nb\n", and an empty log gives no text.
                sb.append((String) entries.get(i));
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
