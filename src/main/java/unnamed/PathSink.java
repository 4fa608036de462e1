/*
 * Takes a StatementRunner as its listener and can be reset.
 */
package unnamed;

public interface PathSink {
    void setListener(StatementRunner listener);

    void reset();
}
