/*
 * Stores protobuf fields a message did not recognise as parallel arrays of raw tags and values,
 * appended by storeField while mutable, then sized by getSerializedSize and emitted by writeTo. A
 * tag keeps the field number above its low three bits, which hold the wire type. The value type
 * follows the wire type: Long for varint (0) and fixed64 (1), ByteString for length-delimited (2),
 * a nested set for groups (3) and Integer for fixed32 (5). equals and hashCode read only the first
 * count entries, so spare capacity is ignored.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSetLite {
    /**
     * Shared empty instance with zero-length arrays and mutable false, so storeField on it stores
     * nothing.
     */
    public static final UnknownFieldSetLite DEFAULT_INSTANCE;
    public int count;
    public int[] tags;
    public Object[] objects;
    public boolean mutable;
    public int memoizedSerializedSize;

    static {
        final UnknownFieldSetLite instance = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
        DEFAULT_INSTANCE = instance;
    }

    public UnknownFieldSetLite(final int count, final int[] tags, final Object[] objects, final boolean mutable) {
        // -1 marks the size as not yet computed, so the first getSerializedSize call walks every
        // entry.
        this.memoizedSerializedSize = -1;
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.mutable = mutable;
    }

    public static UnknownFieldSetLite newInstance() {
        // Starts with room for 8 entries and mutable true, so storeField can append.
        return new UnknownFieldSetLite(0, new int[8], new Object[8], true);
    }

    /**
     * Computes the encoded size once and caches it. Each entry adds its tag size, computed from
     * fieldNumber << 3, plus its payload: 8 bytes for fixed64, 4 for fixed32, the varint size for
     * varints, StringFormatter.addLengthDelimitedSize for bytes, and for a group twice the tag
     * size plus the nested set's size. Example: tag 13 gives field 1 and wire type 5, adding 4
     * plus the tag size.
     */
    public final int getSerializedSize() {
        int memoizedSerializedSize;
        if ((memoizedSerializedSize = this.memoizedSerializedSize) != -1) {
            return memoizedSerializedSize;
        }
        int i = 0;
        int size = 0;
        while (i < this.count) {
            final int tag = this.tags[i];
            final int fieldNumber = tag >>> 3;
            final int wireType = tag & 0x7;
            int fixed64Size;
            if (wireType != 0) {
                if (wireType != 1) {
                    int newSize;
                    if (wireType != 2) {
                        if (wireType != 3) {
                            if (wireType != 5) {
                                // Any wire type other than 0, 1, 2, 3 or 5 aborts the computation,
                                // and nothing is cached.
                                throw new IllegalStateException(new InvalidWireTypeException());
                            }
                            ((Integer) this.objects[i]).getClass();
                            newSize = 4 + (ByteVisitor.computeUInt32Size(fieldNumber << 3) + size);
                        } else {
                            // A group is framed by a start tag and an end tag.
                            newSize = (size + (ByteVisitor.computeUInt32Size(fieldNumber << 3) << 1)) + ((UnknownFieldSetLite) this.objects[i]).getSerializedSize();
                        }
                    }
                    else {
                        final ByteString byteString = (ByteString) this.objects[i];
                        final int tagSize = ByteVisitor.computeUInt32Size(fieldNumber << 3);
                        final int length = byteString.g();
                        newSize = StringFormatter.addLengthDelimitedSize(length, length, tagSize, size);
                    }
                    size = newSize;
                }
                else {
                    ((Long) this.objects[i]).getClass();
                    fixed64Size = 8 + (ByteVisitor.computeUInt32Size(fieldNumber << 3) + size);
                    size = fixed64Size;
                }
            }
            else {
                size = ByteVisitor.computeUInt64Size((long) this.objects[i]) + (ByteVisitor.computeUInt32Size(fieldNumber << 3) + size);
            }
            ++i;
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Grows the arrays if needed and appends one entry; duplicate tags stay as separate entries in
     * arrival order. On an immutable set it calls Logger3.rejectModification and leaves count and
     * the arrays untouched.
     */
    public final void storeField(final int tag, final Object value) {
        if (this.mutable) {
            this.ensureCapacity(this.count + 1);
            final int[] tags = this.tags;
            final int count = this.count;
            tags[count] = tag;
            this.objects[count] = value;
            this.count = count + 1;
        }
        else {
            Logger3.rejectModification();
        }
    }

    /**
     * Writes each entry in insertion order through writer.output as a ByteVisitor, picking the
     * write call by wire type; an empty set writes nothing. A group is written as a wire type 3
     * tag, the nested set's own entries, then a wire type 4 tag. An unknown wire type goes to
     * Logger3.throwUnchecked and the method returns, so later entries are not written.
     */
    public final void writeTo(final ModifyPositionUseCase writer) {
        final int count = this.count;
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; ++i) {
            final int tag = this.tags[i];
            final Object value = this.objects[i];
            final int wireType = tag & 0x7;
            final int fieldNumber = tag >>> 3;
            if (wireType != 0) {
                if (wireType == 1) {
                    final long fixed64 = (long) value;
                    ((ByteVisitor) writer.output).writeFixed64(fixed64, fieldNumber);
                }
                else if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType != 5) {
                            Logger3.throwUnchecked(new InvalidWireTypeException());
                            return;
                        }
                        ((ByteVisitor) writer.output).writeFixed32(fieldNumber, (int) value);
                    }
                    else {
                        ((ByteVisitor) writer.output).writeTag(fieldNumber, 3);
                        ((UnknownFieldSetLite) value).writeTo(writer);
                        ((ByteVisitor) writer.output).writeTag(fieldNumber, 4);
                    }
                }
                else {
                    final ByteString byteString = (ByteString) value;
                    ((ByteVisitor) writer.output).writeBytes(fieldNumber, byteString);
                }
            }
            else {
                final long varint = (long) value;
                ((ByteVisitor) writer.output).writeUInt64(varint, fieldNumber);
            }
        }
    }

    /**
     * Grows both arrays together to the larger of minimumCapacity and 1.5 times count, but never
     * below 8. Example: count 8 and minimum 9 give 12; count 0 and minimum 1 give 8.
     */
    public final void ensureCapacity(final int minimumCapacity) {
        final int[] tags = this.tags;
        if (minimumCapacity <= tags.length) {
            return;
        }
        final int count = this.count;
        int max;
        if ((max = count / 2 + count) < minimumCapacity) {
            max = minimumCapacity;
        }
        int newCapacity = max;
        if (max < 8) {
            newCapacity = 8;
        }
        this.tags = Arrays.copyOf(tags, newCapacity);
        this.objects = Arrays.copyOf(this.objects, newCapacity);
    }

    /**
     * Equal only with the same count, the same tags in the same order and pairwise equal values,
     * so the same fields stored in another order compare unequal.
     */
    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UnknownFieldSetLite)) {
            return false;
        }
        final UnknownFieldSetLite other = (UnknownFieldSetLite) o;
        final int count = this.count;
        if (count != other.count) {
            return false;
        }
        final int[] tags = this.tags;
        final int[] otherTags = other.tags;
        int start = 0;
        int index = 0;
        while (true) {
            equal = true;
            if (index >= count) {
                break;
            }
            if (tags[index] != otherTags[index]) {
                return false;
            }
            ++index;
        }
        final Object[] objects = this.objects;
        final Object[] otherObjects = other.objects;
        for (int objectCount = this.count, i = start; i < objectCount; ++i) {
            if (!objects[i].equals(otherObjects[i])) {
                return false;
            }
        }
        return equal;
    }

    /**
     * Mixes count, tags and value hashes with factor 31 so equal sets hash alike. Example: an
     * empty set gives (527 * 31 + 17) * 31 + 17 = 506991.
     */
    @Override
    public final int hashCode() {
        final int count = this.count;
        int result = 527 + count;
        final int[] tags = this.tags;
        int objectsHash = 17;
        int tagsHash = 17;
        for (int j = 0; j < count; ++j) {
            tagsHash = tagsHash * 31 + tags[j];
        }
        final int combined = (result * 31 + tagsHash) * 31;
        final Object[] objects = this.objects;
        for (int objectCount = this.count, k = 0; k < objectCount; ++k) {
            objectsHash = objectsHash * 31 + objects[k].hashCode();
        }
        return combined + objectsHash;
    }
}
