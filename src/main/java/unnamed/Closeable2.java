/*
 * A single close() that ends whatever the implementer holds or runs.
 */
package unnamed;

/**
 * Something that holds a resource or a running job and can be closed once it is no longer needed.
 */
public interface Closeable2 {
    void close();
}
