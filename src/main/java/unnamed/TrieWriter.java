/*
 * Serializes byte-string keys and their int values into a flat trie of 4-byte ints in an okio
 * Buffer. encodeRange writes one node for keys in [start, end) at a given depth. It encodes the
 * children into a separate Buffer and appends them after the parent, so child offsets are known
 * before the children are written. Offsets count ints from nodeOffset, and child references are
 * stored negated to set them apart from plain values. Keys are grouped by runs of equal bytes, so
 * they must be sorted.
 */
package unnamed;

import java.util.ArrayList;

import okio.Buffer;
import okio.ByteString;

public abstract class TrieWriter {
   public static final int DEFAULT_VALUE = 0;

   // Writes the keys in [start, end) that share their first depth bytes as one trie node, children after it.
   public static void encodeRange(long nodeOffset, Buffer trieWriter, int depth, ArrayList keys, int start, int end, ArrayList values) {
      // An empty range skips everything and ends in Logger2.failArgument at the bottom.
      if (start < end) {
         for (int index = start; index < end; index++) {
            // Each key must be at least depth bytes long, because bytes before depth belong to
            // ancestor nodes.
            if (((ByteString) keys.get(index)).size() < depth) {
               Logger2.failArgument("Failed requirement.");
               return;
            }
         }

         ByteString first = (ByteString) keys.get(start);
         ByteString last = (ByteString) keys.get(end - 1);
         int prefixValue;
         // A key ending exactly at depth becomes this node's own value and leaves the range;
         // otherwise -1 marks that the node has no value.
         if (depth == first.size()) {
            prefixValue = ((Number) values.get(start)).intValue();
            start++;
            first = (ByteString) keys.get(start);
         } else {
            prefixValue = -1;
         }

         // If the first and last keys differ at depth, the node branches: it lists each distinct
         // byte, then one slot per byte. If they match, every key shares that byte, and the node
         // becomes a run of common bytes.
         if (first.getByte(depth) != last.getByte(depth)) {
            int rangeCount = 1;
            for (int index = start + 1; index < end; index++) {
               if (((ByteString) keys.get(index - 1)).getByte(depth) != ((ByteString) keys.get(index)).getByte(depth)) {
                  rangeCount++;
               }
            }

            // Children start after the 2 header ints, rangeCount bytes and rangeCount slots. For
            // example, with nodeOffset 10, an empty writer and 3 distinct bytes, childOffset is 10
            // + 2 + 6 = 18.
            long childOffset = trieWriter.size() / 4L + nodeOffset + 2L + (rangeCount << 1);
            trieWriter.writeInt(rangeCount);
            trieWriter.writeInt(prefixValue);

            for (int index = start; index < end; index++) {
               byte value = ((ByteString) keys.get(index)).getByte(depth);
               if (index == start || value != ((ByteString) keys.get(index - 1)).getByte(depth)) {
                  trieWriter.writeInt(value & 0xff);
               }
            }

            Buffer children = new Buffer();
            int rangeEnd;
            for (; start < end; start = rangeEnd) {
               byte value = ((ByteString) keys.get(start)).getByte(depth);
               int next = rangeEnd = start + 1;
               while (true) {
                  if (rangeEnd >= end) {
                     rangeEnd = end;
                     break;
                  }

                  if (value != ((ByteString) keys.get(rangeEnd)).getByte(depth)) {
                     break;
                  }

                  rangeEnd++;
               }

               // A lone key ending right after this byte stores its value in the slot. Otherwise
               // the slot holds the child's negated offset, and the child is encoded into children
               // at that offset.
               if (next == rangeEnd && depth + 1 == ((ByteString) keys.get(start)).size()) {
                  trieWriter.writeInt(((Number) values.get(start)).intValue());
               } else {
                  // children.size() / 4 is the number of ints already written for earlier
                  // siblings, which places this child after them.
                  trieWriter.writeInt((int) (children.size() / 4L + childOffset) * -1);
                  encodeRange(childOffset, children, depth + 1, keys, start, rangeEnd, values);
               }
            }

            trieWriter.write(children, children.size());
            return;
         }

         // The run length is the number of bytes, from depth on, that the first and last keys
         // share. In a sorted range every key between them shares those bytes too.
         int minLength = Math.min(first.size(), last.size());
         int prefixLength = 0;
         for (int index = depth; index < minLength && first.getByte(index) == last.getByte(index); index++) {
            prefixLength++;
         }

         long childOffset = trieWriter.size() / 4L + nodeOffset + 2L + prefixLength + 1L;
         // The negated length marks a run node; a branch header holds a positive count, and a run
         // here is always at least one byte long.
         trieWriter.writeInt(-prefixLength);
         trieWriter.writeInt(prefixValue);
         int prefixEnd = depth + prefixLength;
         for (; depth < prefixEnd; depth++) {
            trieWriter.writeInt(first.getByte(depth) & 0xff);
         }

         // With one key left, the run must reach the key's end, and the slot holds its value; any
         // leftover tail is reported through Logger2.failState.
         if (start + 1 == end) {
            if (prefixEnd == ((ByteString) keys.get(start)).size()) {
               trieWriter.writeInt(((Number) values.get(start)).intValue());
               return;
            }

            Logger2.failState("Check failed.");
            return;
         }

         Buffer children = new Buffer();
         // children is still empty here, so the slot is simply -childOffset.
         trieWriter.writeInt((int) (children.size() / 4L + childOffset) * -1);
         encodeRange(childOffset, children, prefixEnd, keys, start, end, values);
         trieWriter.write(children, children.size());
         return;
      }

      Logger2.failArgument("Failed requirement.");
   }
}
