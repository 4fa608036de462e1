/*
 * Plain mutable holder of an index, a float value and a count.
 */
package unnamed;

public final class Sample
{
    public int index;
    public float value;
    public int count;
}
