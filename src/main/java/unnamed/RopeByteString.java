/*
 * Represents a byte string as the concatenation of two child strings without copying them. Index,
 * hash, validation and copy operations split their range at leftLength, send each part to the
 * child that holds it, and thread any accumulator from left into right. Depth, total length and
 * leftLength are fixed in the constructor. Equality walks the leaves of both sides together, so
 * ropes with different shapes but the same bytes compare equal.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Iterator;

public final class RopeByteString extends ByteString {
  // Minimum length a rope of each depth must reach to count as balanced (Fibonacci numbers).
  public static final int[] MIN_LENGTH_BY_DEPTH = {1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610, 987, 1597, 2584, 4181, 6765,
    10946, 17711, 28657, 46368, 75025, 121393, 196418, 317811, 514229, 832040, 1346269, 2178309, 3524578, 5702887, 9227465,
    14930352, 24157817, 39088169, 63245986, 102334155, 165580141, 267914296, 433494437, 701408733, 1134903170, 1836311903,
    Integer.MAX_VALUE};

  public final int depth;
  public final int totalLength;
  public final ByteString left;
  public final ByteString right;
  public final int leftLength;

  public RopeByteString(ByteString left, ByteString right) {
    this.left = left;
    this.right = right;
    leftLength = left.size();
    totalLength = right.size() + leftLength;
    // A rope is one level deeper than its deeper child.
    depth = Math.max(left.getDepth(), right.getDepth()) + 1;
  }

  public static int minLengthForDepth(int depth) {
    // Depths past the end of the table need Integer.MAX_VALUE bytes, so they can never count as
    // balanced.
    return depth >= MIN_LENGTH_BY_DEPTH.length ? Integer.MAX_VALUE : MIN_LENGTH_BY_DEPTH[depth];
  }

  @Override
  public int getDepth() {
    return depth;
  }

  @Override
  public int size() {
    return totalLength;
  }

  @Override
  public ByteIterator byteIterator() {
    return new RopeByteIterator(this);
  }

  @Override
  public Iterator iterator() {
    return new RopeByteIterator(this);
  }

  @Override
  public boolean isBalanced() {
    // For example, a rope of depth 5 is balanced only with at least 8 bytes.
    return totalLength >= minLengthForDepth(depth);
  }

  @Override
  public int partialHash(int hash, int offset, int length) {
    int leftLength = this.leftLength;
    // A range entirely in one child goes straight to it. A straddling range hashes the left part
    // first and feeds that result in as the starting hash for the right part. With leftLength 10,
    // offset 8 and length 5, the left child hashes bytes 8 to 9 and the right child hashes bytes 0
    // to 2.
    if (offset + length <= leftLength) {
      return left.partialHash(hash, offset, length);
    } else {
      var right = this.right;
      if (offset >= leftLength) {
        return right.partialHash(hash, offset - leftLength, length);
      } else {
        int leftLen = leftLength - offset;
        return right.partialHash(left.partialHash(hash, offset, leftLen), 0, length - leftLen);
      }
    }
  }

  @Override
  public int partialCompare(int acc, int offset, int length) {
    int leftLength = this.leftLength;
    // This uses the same split as partialHash, and the order matters because the left child's
    // result seeds the right child's call.
    if (offset + length <= leftLength) {
      return left.partialCompare(acc, offset, length);
    } else {
      var right = this.right;
      if (offset >= leftLength) {
        return right.partialCompare(acc, offset - leftLength, length);
      } else {
        int leftLen = leftLength - offset;
        return right.partialCompare(left.partialCompare(acc, offset, leftLen), 0, length - leftLen);
      }
    }
  }

  @Override
  public ByteString substring(int beginIndex, int endIndex) {
    int len = totalLength;
    var i = checkRange(beginIndex, endIndex, len);
    // A zero result from checkRange gives the shared EMPTY and a result equal to the full length
    // gives this rope, so neither case allocates.
    if (i == 0) {
      return ByteString.EMPTY;
    }
    if (i == len) {
      return this;
    }
    var left = this.left;
    var leftLength = this.leftLength;
    if (endIndex <= leftLength) {
      return left.substring(beginIndex, endIndex);
    } else {
      var right = this.right;
      if (beginIndex >= leftLength) {
        return right.substring(beginIndex - leftLength, endIndex - leftLength);
      } else {
        // A straddling range becomes a new rope of the two trimmed children. With leftLength 4,
        // substring(2, 7) joins left bytes 2 to 3 with right bytes 0 to 2.
        return new RopeByteString(left.substring(beginIndex, left.size()), right.substring(0, endIndex - leftLength));
      }
    }
  }

  @Override
  public String toString(Charset charset) {
    byte[] ar;
    var len = this.size();
    // An empty rope uses the shared empty array.
    if (len == 0) {
      ar = EmptyBytes.EMPTY;
    } else {
      ar = new byte[len];
      copyTo(ar, 0, 0, len);
    }
    return new String(ar, charset);
  }

  @Override
  public byte byteAt(int index) {
    // The bounds check happens once here, and the recursive internal lookup below skips it at
    // every level.
    checkIndex(index, totalLength);
    return byteAtInternal(index);
  }

  @Override
  public byte byteAtInternal(int index) {
    if (index < leftLength) {
      return left.byteAtInternal(index);
    } else {
      return right.byteAtInternal(index - leftLength);
    }
  }

  @Override
  public void writeTo(ByteVisitor byteVisitor) {
    // Left goes before right so the visitor receives the bytes in order.
    left.writeTo(byteVisitor);
    right.writeTo(byteVisitor);
  }

  @Override
  public boolean isValidUtf8() {
    // The state left after the left child is carried into the right child, and the whole string is
    // valid only when the final state is 0.
    int state = left.partialCompare(0, 0, leftLength);
    return right.partialCompare(state, 0, right.size()) == 0;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ByteString)) {
      return false;
    }
    var otherByteString = (ByteString) other;
    int otherByteStringSize = otherByteString.size();
    int totalLength = this.totalLength;
    if (totalLength != otherByteStringSize) {
      return false;
    }
    if (totalLength == 0) {
      return true;
    }
    int thisHash = hash;
    int thatHash = otherByteString.hash;
    // Cached hashes can reject a mismatch early only when both are non-zero, and otherwise the
    // bytes decide.
    if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
      return false;
    }
    return compareOverlappingLeafs(this, otherByteString);
  }

  // Walks the leaves of both strings side by side and compares the overlapping ranges.
  private static boolean compareOverlappingLeafs(RopeByteString ropeB, ByteString thisEqualsArgumentFlipped) {
    var breadthIter = new LeafFinder(ropeB);
    var ourA = breadthIter.nextLeaf();
    var otherA = new LeafFinder(thisEqualsArgumentFlipped);
    var theirA = otherA.nextLeaf();
    int offsetA = 0;
    int offsetB = 0;
    int totalCompared = 0;

    int commonLength;
    boolean matched;

    while (true) {
      int ourLengthA = ourA.size() - offsetA;
      int theirLengthA = theirA.size() - offsetB;
      commonLength = Math.min(ourLengthA, theirLengthA);
      if (offsetA == 0) {
        matched = ourA.rangeEquals(theirA, offsetB, commonLength);
      } else {
        matched = theirA.rangeEquals(ourA, offsetA, commonLength);
      }

      if (!matched) {
        return false;
      }

      totalCompared += commonLength;

      // Reaching the total length ends the walk with a match, and overshooting it throws
      // IllegalStateException.
      if (totalCompared >= ropeB.totalLength) {
        if (totalCompared != ropeB.totalLength) {
          throw new IllegalStateException();
        } else {
          return true;
        }
      }

      if (commonLength == ourLengthA) {
        ourA = breadthIter.nextLeaf();
        offsetA = 0;
      } else {
        offsetA += commonLength;
      }

      if (commonLength == theirLengthA) {
        theirA = otherA.nextLeaf();
        offsetB = 0;
      } else {
        offsetB += commonLength;
      }
    }
  }

  @Override
  public void copyTo(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
    var left = this.left;
    var leftLength = this.leftLength;
    // Like partialHash, a straddling copy writes the left part first, then the right part,
    // starting leftLen places further into the target.
    if (sourceOffset + numberToCopy <= leftLength) {
      left.copyTo(target, sourceOffset, targetOffset, numberToCopy);
    } else {
      var right = this.right;
      if (sourceOffset >= leftLength) {
        right.copyTo(target, sourceOffset - leftLength, targetOffset, numberToCopy);
      } else {
        int leftLen = leftLength - sourceOffset;
        left.copyTo(target, sourceOffset, targetOffset, leftLen);
        right.copyTo(target, 0, targetOffset + leftLen, numberToCopy - leftLen);
      }
    }
  }
}
