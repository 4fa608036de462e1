/*
 * Stand-in for the native methods of net.syronix.tools.Journal (the terminal core's journal
 * writer), for the Robolectric host: entries go to the day's file yyyyMMdd.log in the journal's
 * folder (Journal.getLogPath), one line each: time, source, text, separated by tabs.
 */
package stubs.terminal.shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.syronix.tools.Journal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Journal.class)
public class ShadowJournal {
    private static Writer writer;
    private static String day;

    @Implementation
    protected static void internalAdd(String source, String text) {
        write(source, text);
    }

    @Implementation
    protected static void internalDebug(String text) {
        write("Debug", text);
    }

    @Implementation
    protected static synchronized void internalFlush() {
        try {
            if (writer != null)
                writer.flush();
        } catch (IOException e) {
            writer = null;
        }
    }

    @Implementation
    protected static synchronized void internalShutdown() {
        try {
            if (writer != null)
                writer.close();
        } catch (IOException e) {
            // the file is left as written
        }
        writer = null;
        day = null;
    }

    private static synchronized void write(String source, String text) {
        String path = Journal.getLogPath();
        if (path == null)
            return;
        Date now = new Date();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            if (writer == null || !today.equals(day)) {
                internalShutdown();
                File dir = new File(path);
                if (!dir.isDirectory() && !dir.mkdirs())
                    return;
                writer = new OutputStreamWriter(new FileOutputStream(new File(dir, today + ".log"), true),
                        StandardCharsets.UTF_8);
                day = today;
            }
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + "\t" + source + "\t"
                    + (text == null ? "" : text.replace('\n', ' ')) + "\n");
        } catch (IOException e) {
            writer = null;
        }
    }
}
