/*
 * Supplies typeface helpers to subclasses: it picks the closest font by weight and italic, loads a
 * font resource through a temporary file, and refuses the fallback path. It also has a static
 * helper that raises the use count of each surface in a list. If one surface is already closed,
 * the helper lowers the counts it raised and rethrows.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.File;
import java.util.List;

public abstract class TypefaceCompatBase {

    public static FontInfo findBestMatch(FontInfo[] allFonts, int style) {
        // Bit 1 of style asks for weight 700, otherwise 400, and bit 2 asks for italic.
        int sizeQuery = (style & 1) == 0 ? 400 : 700;
        boolean italicQuery = (style & 2) != 0;
        FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;

        for (FontInfo font : allFonts) {
            // Weight distance counts double and an italic mismatch adds 1, e.g. for bold italic a
            // 600 italic font scores 200 and a 700 upright one scores 1.
            int score = (Math.abs(font.getWeight() - sizeQuery) * 2)
                    + (font.isItalic() == italicQuery ? 0 : 1);

            // The strict comparison keeps the earliest font on ties, and an empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int resId);


    public Typeface createFallbackTypeface(Context context, List fonts, int resId) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public Typeface createFromResourceFile(Context context, Resources resources, int index, String path, int style) {
        Typeface typeface = null;

        File tmpFile = TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            // A failed copy leaves typeface null, and the temporary file is deleted in either
            // case.
            if (TypefaceCompatUtil.copyToFile(tmpFile, resources, index)) {
                typeface = Typeface.createFromFile(tmpFile.getPath());
            }
        } catch (RuntimeException e) {
            // The font file could not be loaded as a Typeface
        } finally {
            // The temporary file is no longer needed
            tmpFile.delete();
        }

        return typeface;
    }

    public abstract Typeface createFromFontFamily(Context context, FontFamilyFilesResourceEntry family, Resources resources, int style);


    public static void startAllOrRollback(List<DeferrableSurface> surfaces) throws SurfaceClosedException {
        if (surfaces.isEmpty()) {
            return;
        }

        int i = 0;
        try {
            for (; i < surfaces.size(); i++) {
                DeferrableSurface surface = surfaces.get(i);
                surface.incrementUseCount();
            }
        } catch (SurfaceClosedException e) {
            // Only surfaces before index i were incremented, so rollback walks them in reverse and
            // leaves the failing one untouched.
            for (int j = i - 1; j >= 0; j--) {
                surfaces.get(j).decrementUseCount();
            }
            throw e;
        }
    }
}
