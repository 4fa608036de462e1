/*
 * Loads image files as downscaled bitmaps that follow their EXIF rotation, and builds messages by
 * filling "%s" placeholders so that a failing toString cannot escape. decodeSampledBitmap reads
 * the whole file into memory and measures the image in a bounds-only pass. It then picks a
 * power-of-two sample size, decodes the same buffer again and passes the result to
 * rotateBitmapByExif, which reads the orientation from the file path. lenientFormat renders every
 * argument through lenientToString.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BitmapAndStringUtils {

    /**
     * Decodes the image file, halving its size until both sides fit within the threshold,
     * and rotates it by its EXIF orientation.
     *
     * @param filePath          the image file path
     * @param threshold         the largest allowed width and height
     * @param outWidthAndHeight receives the original width and height, if it has room for both
     * @return the bitmap, or null if it could not be read
     */
    public static Bitmap decodeSampledBitmap(final String filePath, final int threshold,
                                             final int[] outWidthAndHeight) {
        // Read failures and running out of memory both end in null instead of propagating.
        try {
            if (filePath == null) {
                return null;
            }
            try (FileInputStream origStream = new FileInputStream(filePath)) {
                // available() is taken as the full file length, and if a single read returns fewer
                // bytes the method gives up with null rather than reading again.
                int dataLen = origStream.available();
                byte[] data = new byte[dataLen];
                if (origStream.read(data) != dataLen) {
                    return null;
                }
                // Holding the bytes in memory lets the stream be reset and decoded twice, which a
                // file stream would not allow.
                try (ByteArrayInputStream stream = new ByteArrayInputStream(data)) {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass only fills outWidth and outHeight and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(stream, null, options);

                    // The caller receives the original, unsampled size, not the size of the
                    // returned bitmap.
                    if (outWidthAndHeight != null && outWidthAndHeight.length >= 2) {
                        outWidthAndHeight[0] = options.outWidth;
                        outWidthAndHeight[1] = options.outHeight;
                    }

                    int width = options.outWidth;
                    int height = options.outHeight;
                    int sampleSize = 1;
                    // Each halving doubles the sample size. For example, a 4000x3000 image with a
                    // threshold of 1024 becomes 2000x1500 (sample 2), then 1000x750 (sample 4), so
                    // it is decoded at sample size 4.
                    while (height > threshold || width > threshold) {
                        width /= 2;
                        height /= 2;
                        sampleSize *= 2;
                    }

                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    // Rewinding to the start of the buffer lets the full decode see the whole
                    // image again.
                    stream.reset();

                    final Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);

                    return bitmap != null ? rotateBitmapByExif(bitmap, filePath) : null;
                }
            }
        } catch (final OutOfMemoryError | IOException e) {
            return null;
        }
    }

    /**
     * Only the three plain rotations map to an angle (90, 180 or 270 degrees); any other
     * orientation value, mirrored ones included, leaves the angle at 0. If EXIF cannot be read,
     * the input bitmap is returned unchanged.
     */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, String filePath) {
        try {
            final ExifInterface ei = new ExifInterface(filePath);
            final int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int angle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90 -> angle = 90;
                case ExifInterface.ORIENTATION_ROTATE_180 -> angle = 180;
                case ExifInterface.ORIENTATION_ROTATE_270 -> angle = 270;
            }
            Matrix matrix = new Matrix();

            if (angle != 0) {
                matrix.preRotate(angle);
            }

            // The last argument, true, filters pixels while the matrix is applied.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);

        } catch (IOException e) {
            return bitmap;
        }
    }

    /**
     * Example: template "a %s b %s" with arguments 1, 2, 3 gives "a 1 b 2 [3]". The builder's
     * capacity allows 16 extra characters per argument.
     */
    public static String lenientFormat(String template, Object... args) {
        int length = template.length();
        int extra = args.length << 4;
        StringBuilder builder = new StringBuilder(length + extra);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            // The search resumes after the last placeholder, so text already copied is not scanned
            // again.
            int templateStart2 = template.indexOf("%s", templateStart);
            if (templateStart2 == -1) {
                break;
            }
            builder.append(template, templateStart, templateStart2);
            builder.append(lenientToString(args[i]));
            i++;
            templateStart = templateStart2 + 2;
        }
        builder.append(template, templateStart, template.length());
        // Arguments left over once the placeholders run out are appended in square brackets,
        // separated by commas.
        if (i < args.length) {
            builder.append(" [");
            builder.append(lenientToString(args[i]));
            for (int i2 = i + 1; i2 < args.length; i2++) {
                builder.append(", ");
                builder.append(lenientToString(args[i2]));
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Null becomes the text "null". If toString throws, the exception is logged at WARNING and a
     * marker naming the class, identity hash and exception class is returned instead.
     */
    public static String lenientToString(Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        } catch (Exception e) {
            String objectToString =
                    o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for " + objectToString, e);
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }
}
