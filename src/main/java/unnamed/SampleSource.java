/*
 * Supplies a layout spec, a count, a timestamp and an index.
 */
package unnamed;

public interface SampleSource {
    LayoutSpec getSpec();

    int getCount();

    long getTimestamp();

    int getIndex();
}
