/*
 * Lowercases the text after the last dot of a file's name and looks it up in the platform
 * MimeTypeMap, falling back to a wildcard type.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * MIME type of a file from its name's extension; unknown extensions give any type, so every viewer
 * may be offered.
 */
public abstract class MimeTypeResolver {
    public static String resolve(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0 && dot < name.length() - 1) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        return type != null ? type : "*/*";
    }
}
