/*
 * Turns an ImageData into a YUV ByteBuffer in NV21 order. For bitmaps it computes luma and chroma
 * pixel by pixel. For plane-based images it repacks the three planes, and copyPlane walks one
 * plane by its row and pixel strides. Every failure inside the conversion is rethrown unchanged
 * through sneakyThrow. formatMessage is a separate helper: it fills %s placeholders in order with
 * tolerant string forms of its arguments.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class YuvConverter {
/**
* Converts a Bitmap or YUV_420_888 image to a YUV byte buffer in NV21 format.
*/
public static ByteBuffer convertToYuv(ImageData image) {
    try {
        switch (image.format) {
            case -1:
                Bitmap bitmap = image.bitmap;
                Checks.checkNotNull(bitmap);
                int sdkInt = Build.VERSION.SDK_INT;
                // getPixels cannot read HARDWARE bitmaps, so from API 26 those are first copied
                // into an ARGB_8888 bitmap.
                if (sdkInt >= 26 && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
                }
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // uvIndex starts just after the Y plane and moves forward by two for each chroma
                // pair written.
                int uvIndex = bitmapWidth * bitmapHeight;
                int pixelIndex = 0;
                int[] pixels = new int[uvIndex];
                bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                int halfWidth = (int) Math.ceil(bitmapWidth / 2.0);
                // The size is the full Y plane plus one two-byte pair for each 2x2 block, rounded
                // up. A 4x2 bitmap needs 8 + 1*2*2 = 12 bytes.
                int bufferSize = (((int) Math.ceil(bitmapHeight / 2.0)) * halfWidth * 2) + uvIndex;
                ByteBuffer yuvBuffer = ByteBuffer.allocateDirect(bufferSize);
                for (int y = 0; y < bitmapHeight; y++) {
                    for (int x = 0; x < bitmapWidth; x++) {
                        int color = pixels[pixelIndex];
                        int blue = color & 255;
                        int greenBits = 65280 & color;
                        int red = (color >> 16) & 255;
                        int green = (greenBits >> 8) & 255;
                        // Luma uses the integer weights 66, 129 and 25, adds 128 to round before
                        // the shift, and then adds 16.
                        yuvBuffer.put(pixelIndex, (byte) Math.min(255, ((((((red * 66) + (green * 129)) + (blue * 25)) + 128) >> 8) + 16)));
                        // V and U are written as one interleaved pair per 2x2 block
                        if (y % 2 == 0 && pixelIndex % 2 == 0) {
                            // For a 4x2 bitmap, pixels 0 and 2 of row 0 write pairs at bytes 8-9
                            // and 10-11, which fills the buffer, and row 1 writes none. V goes
                            // first, giving VU order.
                            int uIndex = uvIndex + 1;
                            yuvBuffer.put(uvIndex, (byte) Math.min(255, ((((((red * 112) - (green * 94)) - (blue * 18)) + 128) >> 8) + 128)));
                            uvIndex += 2;
                            yuvBuffer.put(uIndex, (byte) Math.min(255, ((((((red * (-38)) - (green * 74)) + (blue * 112)) + 128) >> 8) + 128)));
                        }
                        pixelIndex++;
                    }
                }
                return yuvBuffer;
            case 17:
                Checks.checkNotNull(null);
                throw null;
            case 35:
                Image.Plane[] planes = image.getPlanes();
                Checks.checkNotNull(planes);
                int width = image.width;
                int height = image.height;
                int ySize = width * height;
                // The output holds the Y plane plus two quarter-size chroma planes. A 4x4 image
                // needs 16 + 8 = 24 bytes.
                byte[] nv21 = new byte[((ySize / 4) << 1) + ySize];
                ByteBuffer uBuffer = planes[1].getBuffer();
                ByteBuffer vBuffer = planes[2].getBuffer();
                int position = vBuffer.position();
                int limit = uBuffer.limit();
                // checks whether the V and U planes overlap as one interleaved VU buffer
                ((Buffer) vBuffer).position(position + 1);
                ((Buffer) uBuffer).limit(limit - 1);
                // A match needs V, shifted by one byte, to have exactly half a Y plane minus two
                // bytes left and to hold the same bytes as U trimmed by one. The position and
                // limit are then restored, so the copies below start from the original bounds.
                boolean isInterleaved = vBuffer.remaining() == ((2 * ySize) / 4) - 2 && vBuffer.compareTo(uBuffer) == 0;
                ((Buffer) vBuffer).position(position);
                ((Buffer) uBuffer).limit(limit);
                if (isInterleaved) {
                    // In the interleaved case the Y plane is copied first, then one V byte, then
                    // the U buffer supplies the remaining pairs. For 4x4 that is ((16*2)/4)-1 = 7
                    // bytes, at offsets 17 to 23.
                    planes[0].getBuffer().get(nv21, 0, ySize);
                    ByteBuffer uvBuffer = planes[1].getBuffer();
                    planes[2].getBuffer().get(nv21, ySize, 1);
                    uvBuffer.get(nv21, ySize + 1, ((ySize * 2) / 4) - 1);
                } else {
                    // With separate planes, U goes to odd offsets and V to even offsets after the
                    // Y plane, which keeps VU order.
                    copyPlane(planes[0], width, height, nv21, 0, 1);
                    copyPlane(planes[1], width, height, nv21, ySize + 1, 2);
                    copyPlane(planes[2], width, height, nv21, ySize, 2);
                }
                return ByteBuffer.wrap(nv21);
            case 842094169:
                Checks.checkNotNull(null);
                throw null;
            default:
                // Any other format is rejected with nw2.
                throw new nw2("Unsupported image format", 13);
        }
    } catch (Throwable thrown) {
        // sneakyThrow throws by itself, so every caught Throwable propagates as is. The throw
        // keyword here is only there to satisfy the compiler.
        throw sneakyThrow(thrown);
    }
}
/**
 * Formats the template with the given arguments; arguments left without a placeholder are
 * appended in square brackets.
 */
public static String formatMessage(String template, Object... args) {
    // Each argument is replaced in args by its string form, so the caller's array is overwritten.
    // A null argument becomes the text null.
    for (int i = 0; i < args.length; i++) {
        Object obj = args[i];
        String str;
        if (obj == null) {
            str = "null";
        } else {
            try {
                str = obj.toString();
            } catch (Exception e) {
                // A toString call that throws is logged as a warning. Its text becomes a marker
                // that names the class, the identity hash and the exception type.
                String objectName = obj.getClass().getName() + "@" + Integer
                        .toHexString(System.identityHashCode(obj));
                Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING,
                        "com.google.common.base.Strings", "lenientToString",
                        "Exception during lenientFormat for ".concat(objectName), e);
                str = "<" + objectName + " threw " + e.getClass().getName() + ">";
            }
        }
        args[i] = str;
    }
    // Reserves 16 extra characters for each argument.
    int capacity = template.length() + (args.length << 4);
    StringBuilder sb = new StringBuilder(capacity);
    int start = 0;
    int argIndex = 0;
    // Example: the template "a %s b" with 1 and 2 gives "a 1 b", finds no second %s, and then
    // appends " [2]" to make "a 1 b [2]". Placeholders beyond the arguments stay as a literal %s.
    while (argIndex < args.length) {
        int indexOf = template.indexOf("%s", start);
        if (indexOf == -1) {
            break;
        }
        sb.append(template, start, indexOf);
        sb.append(args[argIndex]);
        start = indexOf + 2;
        argIndex++;
    }
    sb.append(template.substring(start));
    if (argIndex < args.length) {
        sb.append(" [");
        sb.append(args[argIndex]);
        for (int i = argIndex + 1; i < args.length; i++) {
            sb.append(", ");
            sb.append(args[i]);
        }
        sb.append(']');
    }
    return sb.toString();
}
/**
 * Copies one plane into out starting at offset. In each row it reads a byte every pixelStride and
 * writes to every step-th output slot. Rows follow each other in out.
 */
public static final void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int step) {
    ByteBuffer buffer = plane.getBuffer();
   ((Buffer) buffer).rewind();
   int limit = buffer.limit();
   // rows is limit divided by rowStride and rounded up, because the last row can be shorter than
   // the stride.
   int rows = (limit + plane.getRowStride() - 1) / plane.getRowStride();
   // Returning on zero rows also avoids a division by zero on the next line.
   if (rows == 0) {
       return;
   }
   // Scales width by how many image rows share one plane row. A 4x4 image whose chroma plane has 2
   // rows gives 4/(4/2) = 2.
   int pixelsPerRow = width / (height / rows);
   int row = 0;
   int rowStart = 0;
   while (row < rows) {
       int position = rowStart;
       int outIndex = offset;
       int column = 0;
       while (column < pixelsPerRow) {
           out[outIndex] = buffer.get(position);
           position += plane.getPixelStride();
           outIndex += step;
           column++;
       }
       row++;
       rowStart += plane.getRowStride();
       // offset carries the next output slot over into the following row.
       offset = outIndex;
   }
}

// rethrows checked exceptions without declaring them
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
}
}
