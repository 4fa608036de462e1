/*
 * Implements a doubly linked node whose next and prev links are read, written and swapped through
 * Unsafe at field offsets looked up once when the class loads. A next value equal to
 * RemovedMarker.REMOVED reads as null, the same as no successor. Subclasses decide removal through
 * isRemoved, and unlink relies on it to splice a node out of the chain without locks.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class LockFreeLinkedNode {
  public static final long NEXT_OFFSET;
  public static final long PREV_OFFSET;
  public static final int STATE_INITIAL = 0;
  private volatile Object _next$volatile;
  private volatile Object _prev$volatile;

  static {
    try {
      Unsafe unsafe = UnsafeHolder.UNSAFE;
      NEXT_OFFSET =
          unsafe.objectFieldOffset(
              LockFreeLinkedNode.class.getDeclaredField("_next$volatile"));
      PREV_OFFSET =
          unsafe.objectFieldOffset(
              LockFreeLinkedNode.class.getDeclaredField("_prev$volatile"));
    } catch (Throwable th) {
      // The generic rethrow lets the checked reflection exception leave the static initializer
      // without being declared or wrapped first.
      throw rethrow(th);
    }
  }

  public LockFreeLinkedNode(SegmentBase segmentBase) {
    // A new node starts with prev set to the given segment and next null, so unlink on it returns
    // at once.
    this._prev$volatile = segmentBase;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    throw (T) th;
  }

  public final void clearPrev() {
    UnsafeHolder.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
  }

  public final LockFreeLinkedNode getNext() {
    Object obj =
        UnsafeHolder.UNSAFE.getObjectVolatile(
            this, NEXT_OFFSET);
    if (obj == RemovedMarker.REMOVED) {
      return null;
    }
    return (LockFreeLinkedNode) obj;
  }

  public abstract boolean isRemoved();

  // Links the nearest live neighbours on both sides of this node,
  // starting over whenever one of them was removed in the meantime.
  public final void unlink() {
    // A node whose next is null or REMOVED has no successor to link to and is left alone.
    if (getNext() == null) {
      return;
    }
    retry:
    while (true) {
      Unsafe unsafe = UnsafeHolder.UNSAFE;
      long prevOffset = PREV_OFFSET;
      LockFreeLinkedNode prev = (LockFreeLinkedNode) unsafe.getObjectVolatile(this, prevOffset);
      while (prev != null && prev.isRemoved()) {
        prev = (LockFreeLinkedNode) UnsafeHolder.UNSAFE.getObjectVolatile(prev, prevOffset);
      }
      LockFreeLinkedNode node = getNext();
      node.getClass();
      while (true) {
        LockFreeLinkedNode next = node;
        if (next.isRemoved()) {
          node = next.getNext();
          if (node != null) {
            continue;
          }
        }
        while (true) {
          Object obj =
              UnsafeHolder.UNSAFE.getObjectVolatile(
                  next, prevOffset);
          // If the successor's prev was already cleared it stays null instead of being reattached.
          LockFreeLinkedNode newPrev = obj == null ? null : prev;
          do {
            // A failed swap is retried while the successor's prev still holds the value read; once
            // another thread has changed it, the loop rereads it.
            if (UnsafeHolder.UNSAFE.compareAndSwapObject(next, PREV_OFFSET, obj, newPrev)) {
              if (prev != null) {
                UnsafeHolder.UNSAFE.putObjectVolatile(
                    prev, NEXT_OFFSET, next);
              }
              // A neighbour removed during the splice can leave a link pointing at a dead node, so
              // the whole walk starts over.
              if (next.isRemoved() && next.getNext() != null
                  || prev != null && prev.isRemoved()) {
                continue retry;
              }
              return;
            }
          } while (UnsafeHolder.UNSAFE.getObjectVolatile(next, prevOffset) == obj);
        }
      }
    }
  }
}
