/*
 * Chainable writer contract: each call returns a writer for the next call and may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface FluentWriter {

    FluentWriter write(String text) throws IOException;
    FluentWriter setFlag(boolean flag) throws IOException;
}
