/*
 * Mutable pair of an int tag and any value; of() fills both fields on a fresh instance.
 */
package unnamed;

public final class TaggedValue2 {
    public int tag;
    public Object value;

    public TaggedValue2() {
    }

    public static TaggedValue2 of(int fieldNumber, Object fieldValue) {
        TaggedValue2 tagged = new TaggedValue2();
        tagged.tag = fieldNumber;
        tagged.value = fieldValue;
        return tagged;
    }
}
