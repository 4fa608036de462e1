/*
 * Wraps the file in a FileDownload with a null second argument and opens it against the fragment's
 * activity at the time of the call.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.io.File;

import net.syronix.tools.FileDownload;

/**
 * Shows a chat file of a screen in an app that opens its type (the file's own type, read from its
 * name).
 */
public final class FileViewer {
    private final Fragment fragment;

    public FileViewer(Fragment fragment) {
        this.fragment = fragment;
    }

    public void show(File file) {
        new FileDownload(file, null).open(fragment.getActivity());
    }
}
