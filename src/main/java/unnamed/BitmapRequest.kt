/*
 * Links a logo lookup to a row's bitmap callback. request asks the repository once the logo is
 * known and passes callback along with it. invoke hands a bitmap, or null, straight to callback.
 */
package unnamed

import android.graphics.Bitmap

/**
 * A quotes row's wish for the logo of a symbol whose logo request is still being made: once
 * LogoLoadCoroutine has it, the bitmap is asked for at this size and variant and handed to
 * callback.
 */
class BitmapRequest(
    @JvmField val repository: LogoRepository,
    @JvmField val size: Int,
    @JvmField val rounded: Boolean,
    @JvmField val callback: BitmapCallback
) : Callback, (Bitmap?) -> Unit {

    /** Asks the repository for the logo; a bitmap it has at once goes to callback directly. */
    fun request(logo: Logo) {
        val bitmap = repository.requestBitmap(logo, size, rounded, callback)
        // A null result sends nothing now; callback was passed to the repository with the request.
        if (bitmap != null) {
            callback(bitmap)
        }
    }

    /** Told there is no logo request for the symbol: the row gets no logo. */
    override fun invoke(bitmap: Bitmap?) {
        callback(bitmap)
    }
}
