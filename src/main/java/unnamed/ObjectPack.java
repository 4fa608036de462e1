/*
 * Plain mutable holder of seven untyped public slots, with no behaviour.
 */
package unnamed;

public final class ObjectPack {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
}
