/*
 * Stand-in for the native methods of net.syronix.tools.Journal (the terminal core's journal
 * writer), for the Robolectric host: entries go to the day's file yyyyMMdd.log in the journal's
 * folder (Journal.getLogPath, read again for each entry: each app has its own folder), one line
 * each as the journal screen reads it (AppHelper.readLogEntries): time, a tab, source:text.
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
    private static File file;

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
        file = null;
    }

    private static synchronized void write(String source, String text) {
        String path = Journal.getLogPath();
        if (path == null)
            return;
        Date now = new Date();
        File dir = new File(path);
        File today = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try {
            if (writer == null || !today.equals(file)) {
                internalShutdown();
                if (!dir.isDirectory() && !dir.mkdirs())
                    return;
                writer = new OutputStreamWriter(new FileOutputStream(today, true), StandardCharsets.UTF_8);
                file = today;
            }
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + "\t" + source + ":"
                    + (text == null ? "" : text.replace('\n', ' ')) + "\n");
        } catch (IOException e) {
            writer = null;
        }
    }
}
