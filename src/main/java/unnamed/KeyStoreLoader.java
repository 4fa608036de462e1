/*
 * A Runnable that loads a key store of the platform's default type from a file and leaves the
 * outcome in a volatile field, so a thread other than the one that ran it sees the result.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import net.syronix.tools.Journal;

/**
 * Loads a key store file with its password; result holds the loaded KeyStore, or null when the
 * file could not be read.
 */
public final class KeyStoreLoader implements Runnable {
    private final File file;
    private final String password;
    public volatile Object result;

    public KeyStoreLoader(File file, String password) {
        this.file = file;
        this.password = password;
    }

    @Override
    public void run() {
        try (InputStream stream = new FileInputStream(file)) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A null password is passed on as null rather than as an empty char array.
            keyStore.load(stream, password != null ? password.toCharArray() : null);
            result = keyStore;
        } catch (Exception e) {
            Journal.add("KeyStore", "Can't load key store: %1$s", e.getMessage());
            result = null;
        }
    }
}
