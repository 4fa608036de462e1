package unnamed;

import java.util.ArrayList;

public abstract class TrieWriter {
   public static final int DEFAULT_VALUE = 0;

   // Writes the keys in [start, end) that share their first depth bytes as one trie node, children after it.
   public static void encodeRange(long nodeOffset, BitWriter trieWriter, int depth, ArrayList keys, int start, int end, ArrayList values) {
      if (start < end) {
         for (int index = start; index < end; index++) {
            if (((Constants4) keys.get(index)).size() < depth) {
               Logger2.requireFailed("Failed requirement.");
               return;
            }
         }

         Constants4 first = (Constants4) keys.get(start);
         Constants4 last = (Constants4) keys.get(end - 1);
         int prefixValue;
         if (depth == first.size()) {
            prefixValue = ((Number) values.get(start)).intValue();
            start++;
            first = (Constants4) keys.get(start);
         } else {
            prefixValue = -1;
         }

         if (first.getByte(depth) != last.getByte(depth)) {
            int rangeCount = 1;
            for (int index = start + 1; index < end; index++) {
               if (((Constants4) keys.get(index - 1)).getByte(depth) != ((Constants4) keys.get(index)).getByte(depth)) {
                  rangeCount++;
               }
            }

            long childOffset = trieWriter.size / 4L + nodeOffset + 2L + (rangeCount << 1);
            trieWriter.writeInt(rangeCount);
            trieWriter.writeInt(prefixValue);

            for (int index = start; index < end; index++) {
               byte value = ((Constants4) keys.get(index)).getByte(depth);
               if (index == start || value != ((Constants4) keys.get(index - 1)).getByte(depth)) {
                  trieWriter.writeInt(value & 0xff);
               }
            }

            BitWriter children = new BitWriter();
            int rangeEnd;
            for (; start < end; start = rangeEnd) {
               byte value = ((Constants4) keys.get(start)).getByte(depth);
               int next = rangeEnd = start + 1;
               while (true) {
                  if (rangeEnd >= end) {
                     rangeEnd = end;
                     break;
                  }

                  if (value != ((Constants4) keys.get(rangeEnd)).getByte(depth)) {
                     break;
                  }

                  rangeEnd++;
               }

               if (next == rangeEnd && depth + 1 == ((Constants4) keys.get(start)).size()) {
                  trieWriter.writeInt(((Number) values.get(start)).intValue());
               } else {
                  trieWriter.writeInt((int) (children.size / 4L + childOffset) * -1);
                  encodeRange(childOffset, children, depth + 1, keys, start, rangeEnd, values);
               }
            }

            trieWriter.writeAll(children);
            return;
         }

         int minLength = Math.min(first.size(), last.size());
         int prefixLength = 0;
         for (int index = depth; index < minLength && first.getByte(index) == last.getByte(index); index++) {
            prefixLength++;
         }

         long childOffset = trieWriter.size / 4L + nodeOffset + 2L + prefixLength + 1L;
         trieWriter.writeInt(-prefixLength);
         trieWriter.writeInt(prefixValue);
         int prefixEnd = depth + prefixLength;
         for (; depth < prefixEnd; depth++) {
            trieWriter.writeInt(first.getByte(depth) & 0xff);
         }

         if (start + 1 == end) {
            if (prefixEnd == ((Constants4) keys.get(start)).size()) {
               trieWriter.writeInt(((Number) values.get(start)).intValue());
               return;
            }

            Logger2.checkFailed("Check failed.");
            return;
         }

         BitWriter children = new BitWriter();
         trieWriter.writeInt((int) (children.size / 4L + childOffset) * -1);
         encodeRange(childOffset, children, prefixEnd, keys, start, end, values);
         trieWriter.writeAll(children);
         return;
      }

      Logger2.requireFailed("Failed requirement.");
   }
}
