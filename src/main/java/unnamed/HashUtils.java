/*
 * Static helpers: an int bit-mixing step and concatenation of byte arrays.
 */
package unnamed;

public abstract class HashUtils {
    public static int mixK1(int value) {
        // Products are taken in long and cast to int, which keeps the low 32 bits.
        return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
    }

    public static byte[] concatBytes(byte[]... arrays) {
        int totalLength = 0;
        // The first pass sizes the result. For example, lengths 2 and 3 give 5 bytes, copied at
        // offsets 0 and 2.
        for (int i = 0; i < arrays.length; i++) {
            totalLength += arrays[i].length;
        }
        byte[] result = new byte[totalLength];
        int offset = 0;
        for (int j = 0; j < arrays.length; j++) {
            byte[] array = arrays[j];
            int length = array.length;
            System.arraycopy(array, 0, result, offset, length);
            offset += length;
        }
        return result;
    }
}
