/*
 * A mutable holder of six untyped fields, all null until they are set; nothing here checks their
 * types.
 */
package unnamed;

/**
 * The values a TimeRange is built from; each is cast to Long there.
 */
public final class TimeRangeBuilder {
    public Object fromValue;
    public Object toValue;
    public Object stepValue;
    public Object countValue;
    public Object limitValue;
    public Object offsetValue;
}
