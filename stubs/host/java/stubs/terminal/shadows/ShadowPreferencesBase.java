/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.PreferencesBase (the
 * terminal core's preferences store), for the Robolectric host: values are kept as sent in the
 * trade server's memory and written to the preferences file the app names, so they survive a
 * restart.
 */
package stubs.terminal.shadows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

import net.syronix.metatrader5.terminal.PreferencesBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PreferencesBase.class)
public class ShadowPreferencesBase {
    private static String file;

    private static Map<String, Object> prefs() {
        return Core.server().preferences;
    }

    /** reads the file as typed entries: "b:" boolean, "l:" long, "s:" string */
    @Implementation
    protected static synchronized boolean preferencesLoad(String path) {
        file = path;
        if (path == null)
            return false;
        File f = new File(path);
        if (!f.exists())
            return true;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        } catch (IOException e) {
            return false;
        }
        for (String key : p.stringPropertyNames()) {
            String v = p.getProperty(key);
            if (v.startsWith("b:"))
                prefs().put(key, Boolean.parseBoolean(v.substring(2)));
            else if (v.startsWith("l:"))
                prefs().put(key, Long.parseLong(v.substring(2)));
            else if (v.startsWith("s:"))
                prefs().put(key, v.substring(2));
        }
        return true;
    }

    @Implementation
    protected static synchronized void preferencesBaseShutdown() {
        save();
    }

    /** writes the values to the preferences file, once one was loaded */
    static synchronized boolean save() {
        if (file == null)
            return false;
        Properties p = new Properties();
        for (Map.Entry<String, Object> e : prefs().entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean)
                p.setProperty(e.getKey(), "b:" + v);
            else if (v instanceof Long)
                p.setProperty(e.getKey(), "l:" + v);
            else if (v instanceof String)
                p.setProperty(e.getKey(), "s:" + v);
        }
        File f = new File(file);
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            p.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static synchronized boolean getBoolean(String key, boolean def) {
        Object v = prefs().get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    @Implementation
    protected static synchronized boolean putBoolean(String key, boolean value) {
        prefs().put(key, value);
        return save();
    }

    @Implementation
    protected static synchronized long getLong(String key, long def) {
        Object v = prefs().get(key);
        return v instanceof Long ? (Long) v : def;
    }

    @Implementation
    protected static synchronized boolean putLong(String key, long value) {
        prefs().put(key, value);
        return save();
    }

    @Implementation
    protected static synchronized String getString(String key, String def) {
        Object v = prefs().get(key);
        return v instanceof String ? (String) v : def;
    }

    @Implementation
    protected static synchronized boolean putString(String key, String value) {
        if (value == null)
            prefs().remove(key);
        else
            prefs().put(key, value);
        return save();
    }
}
