package unnamed

import android.graphics.Bitmap

/**
 * Told the bitmap a logo request ends with; null when none could be had.
 */
interface BitmapCallback : (Bitmap?) -> Unit
