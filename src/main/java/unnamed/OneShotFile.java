package unnamed;

import java.io.File;

// Hands out its file only once; later calls return null.
public final class OneShotFile extends FileHolder {

    public boolean consumed;

    public OneShotFile(File file) {
        super(file);
    }

    @Override
    public final File getFile() {
        if(consumed)
            return null;
        consumed = true;
        return file;
    }
}
