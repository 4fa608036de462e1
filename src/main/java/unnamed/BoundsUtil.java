/*
 * Static helpers for a bounded copy between file streams and for index and range checks that throw
 * IndexOutOfBoundsException with a formatted message. checkIndex and checkRange build their
 * messages through FormatUtil.formatTemplate. checkRange reuses badPositionMessage for a start or
 * end outside 0..size.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BoundsUtil
{
    public static boolean copyStream(FileInputStream in, FileOutputStream out, int size)
    {
        if (in == null || out == null) {
            return false;
        }

        // Copies at most size bytes in 8 KB chunks, each read asking only for what is left; e.g.
        // size 20000 reads 8192, 8192, then 3616. The loop stops early at end of stream, and the
        // method returns false on a null stream or an IOException.
        byte[] buffer = new byte[8192];
        int copied = 0;

        try {
            while (copied < size) {
                int chunk = Math.min(size - copied, buffer.length);
                int read = in.read(buffer, 0, chunk);
                if (read <= 0) {
                    break;
                }
                out.write(buffer, 0, read);
                copied += read;
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
    public static void checkIndex(int index, int size)
    {
        String result;
        // Valid indexes are 0..size-1; e.g. index 5 with size 5 gets the 'must be less than size'
        // message.
        if (index >= 0 && index < size)
            return;
        if (index < 0)
            result = FormatUtil.formatTemplate("%s (%s) must not be negative", new Object[] {
                "index", Integer.valueOf(index)
            });
        else
        if (size < 0)
        {
            Logger2.error(StringFormatter.format(size, "negative size: "));
            return;
        }
        else
            result = FormatUtil.formatTemplate("%s (%s) must be less than size (%s)", new Object[] {
                "index", Integer.valueOf(index), Integer.valueOf(size)
            });
        throw new IndexOutOfBoundsException(result);
    }

    public static void checkRange(int start, int end, int size)
    {
        String result;
        // Accepts 0 <= start <= end <= size. Start is checked first, then end, and the ordering
        // message is used only when both lie in 0..size; e.g. start 4, end 2, size 10 reports end
        // 2 less than start 4.
        if (start < 0 || end < start || end > size)
        {
            if (start < 0 || start > size)
                result = badPositionMessage(start, size, "start index");
            else
            if (end < 0 || end > size)
                result = badPositionMessage(end, size, "end index");
            else
                result = FormatUtil.formatTemplate("end index (%s) must not be less than start index (%s)", new Object[] {
                    Integer.valueOf(end), Integer.valueOf(start)
                });
            throw new IndexOutOfBoundsException(result);
        }
    }

    public static String badPositionMessage(int index, int size, String desc)
    {
        // Positions, unlike checkIndex indexes, may equal size, so only an index above size gets
        // the 'greater than size' message.
        if (index < 0)
            return FormatUtil.formatTemplate("%s (%s) must not be negative", new Object[] {
                desc, Integer.valueOf(index)
            });
        if (size < 0)
        {
            Logger2.error(StringFormatter.format(size, "negative size: "));
            return null;
        } else
        {
            return FormatUtil.formatTemplate("%s (%s) must not be greater than size (%s)", new Object[] {
                desc, Integer.valueOf(index), Integer.valueOf(size)
            });
        }
    }
}
