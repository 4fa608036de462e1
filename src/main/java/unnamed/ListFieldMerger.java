/*
 * Works on list fields reached through a raw memory offset in generated messages. makeImmutable
 * freezes the list, and mergeLists appends the second message's list to the first's.
 */
package unnamed;

public final class ListFieldMerger extends ListFieldAccessor {
    @Override
    public final void makeImmutable(long j, Object obj) {
        ((ListProperties) (FieldList) MemoryUtil.getObject(j, obj)).isMutable = false;
    }

    @Override
    public final void mergeLists(GeneratedMessage generatedMessage, GeneratedMessage generatedMessageV3, long j) {
        FieldList fieldList = (FieldList) MemoryUtil.getObject(j, generatedMessage);
        FieldList fieldList2 = (FieldList) MemoryUtil.getObject(j, generatedMessageV3);
        int size = fieldList.size();
        int size2 = fieldList2.size();
        // When both lists have elements, the second is appended to the first. An immutable first
        // list is first copied with capacity size + size2.
        if (size > 0 && size2 > 0) {
            if (!((ListProperties) fieldList).isMutable) {
                fieldList = fieldList.mutableCopyWithCapacity(size + size2);
            }
            fieldList.addAll(fieldList2);
        }
        // The first list is kept when it is non-empty. Otherwise the second message's list object
        // itself is stored into the first message, so both share it; e.g. an empty first list and
        // a second list [a, b] leave both messages pointing at one list.
        if (size > 0) {
            fieldList2 = fieldList;
        }
        MemoryUtil.putObject(j, generatedMessage, fieldList2);
    }
}
