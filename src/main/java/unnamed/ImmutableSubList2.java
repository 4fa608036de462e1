/*
 * An immutable view over a contiguous range of a parent list that shares the parent's backing
 * array. Indexes are checked against this view's size and then shifted by offset into the parent's
 * indexes.
 */
package unnamed;

public final class ImmutableSubList2 extends ImmutableListBase {
   public final transient int offset;
   public final ImmutableListBase parentList;
   public final transient int size;

   public ImmutableSubList2(ImmutableListBase parentList, int offset, int size) {
      super();
      this.parentList = parentList;
      this.offset = offset;
      this.size = size;
   }

   @Override
   public final int getEndIndex() {
      // For example, a parent starting at 2 with offset 3 and size 4 gives a start of 5 and an end
      // of 9 in the backing array.
      return this.parentList.getStartIndex() + this.offset + this.size;
   }

   @Override
   public final int getStartIndex() {
      return this.parentList.getStartIndex() + this.offset;
   }

   @Override
   public final Object[] getBackingArray() {
      return this.parentList.getBackingArray();
   }

   @Override
   public final Object get(int index) {
      // Rejects an index outside 0 to size-1 before shifting, so the view cannot reach parent
      // elements past its own range.
      IndexChecks.checkElementIndex(index, this.size);
      int start = this.offset;
      return this.parentList.get(index + start);
   }

   @Override
   public final ImmutableListBase subList(int fromIndex, int toIndex) {
      IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.size);
      ImmutableListBase parent = this.parentList;
      int start = this.offset;
      // Delegates to the parent with shifted bounds instead of wrapping this view; for example,
      // offset 3 with subList(1, 2) asks the parent for 4 to 5.
      return parent.subList(start + fromIndex, start + toIndex);
   }

   @Override
   public final int size() {
      return this.size;
   }
}
