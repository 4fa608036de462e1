/*
 * Gathers helpers whose instances differ only by a type byte that no method here reads. They cover
 * a zero-padded byte-range copy, a cast to a byte array, tracing wrappers for a component
 * registrar, and e, which works out the screen area an activity's window covers. The companion
 * adds fourteen preset instances and a nullable instance slot. It also has static helpers that
 * turn a terminal record into a QuoteRow, fetch deletable symbol ids and log an analytics event.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.DisplayCutout
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.tracing.ComponentMonitor
import net.syronix.finteza.Finteza
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.SelectedInfo
import net.syronix.metatrader5.types.SelectedRecord
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.Arrays

/**
 * One class serving many roles; shared instances live in the
 * companion.
 */
class TerminalHelper(@JvmField val type: Byte) {

    /**
     * Returns a new array of exactly length bytes starting at offset: a 4-byte array with offset 2
     * and length 4 gives its last two bytes and then two zeros. A negative length, or an offset
     * past the array size, throws.
     */
    fun a(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        // Java's copyOfRange pads with zeros past the end instead of throwing.
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    /**
     * Casts without copying: null passes through, and any other non-ByteArray value throws
     * ClassCastException.
     */
    fun apply(value: Any?): Any? {
        return value as ByteArray?
    }

    /**
     * Order is kept; a component without a name is added unchanged, and one with a name gets a
     * factory that traces its creation under that name.
     */
    fun b(registrar: ComponentRegistrar): List<*> {
        return ComponentMonitor().processRegistrar(registrar)
    }

    fun c(value: Int, serializable: Serializable?) {}

    fun d(): Int {
        return 2
    }

    /**
     * Reads the window bounds through reflection, or falls back to the display rect size. Outside
     * multi-window mode, it widens them over the navigation bar and then over the display cutout,
     * but only while they are smaller than the real screen.
     */
    fun e(activity: Activity): Rect {
        val rect = Rect()
        val configuration = activity.getResources().getConfiguration()
        var appBounds: Any
        try {
            // The field is non-public; only the four listed reflection exceptions fall back to
            // getRectSize, and any other exception propagates.
            val field: Field = Configuration::class.java.getDeclaredField("windowConfiguration")
            field.isAccessible = true
            val obj = field.get(configuration)

            appBounds = if ((activity.isInMultiWindowMode)) {
                obj.javaClass.getDeclaredMethod("getBounds").invoke(obj)
            } else {
                obj.javaClass.getDeclaredMethod("getAppBounds").invoke(obj)
            }

            rect.set(appBounds as Rect)
        } catch (exception: Exception) {
            if ((exception is NoSuchFieldException) || (exception is NoSuchMethodException) || (exception is IllegalAccessException) || (exception is InvocationTargetException)) {
                Log.w(TAG, exception)
                activity.getWindowManager().getDefaultDisplay().getRectSize(rect)
            } else {
                throw exception
            }
        }

        val defaultDisplay = activity.getWindowManager().getDefaultDisplay()
        val point = Point()
        // getRealSize gives the full screen including system bars, which is the target every edge
        // check below compares against.
        defaultDisplay.getRealSize(point)

        // Adds the navigation bar back at the bottom if that reaches the screen height, otherwise
        // at the right if that reaches the width, otherwise moves a left edge equal to the bar
        // size to 0. For a 2400-pixel-high screen, bottom 2274 and a 126-pixel bar, bottom becomes
        // 2400.
        if (!activity.isInMultiWindowMode) {
            val resources = activity.getResources()
            val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // A missing resource gives id 0, so the bar counts as 0 pixels and the checks below
            // leave the rect as it is.
            val dimensionPixelSize = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0

            val i = rect.bottom + dimensionPixelSize
            if (i == point.y) {
                rect.bottom = i
            } else {
                val i2 = rect.right + dimensionPixelSize
                if (i2 == point.x) {
                    rect.right = i2
                } else if (rect.left == dimensionPixelSize) {
                    rect.left = 0
                }
            }
        }

        // Returns early when the rect already covers the real screen both ways, or in multi-window
        // mode, so cutout insets are added only to a full-screen window.
        if (((rect.width() >= point.x) && (rect.height() >= point.y)) || activity.isInMultiWindowMode) {
            return rect
        }

        // Fills a new DisplayInfo through the non-public getDisplayInfo; any of the listed
        // reflection errors gives null, which skips the cutout step.
        val displayCutout = try {
            val cls = Class.forName("android.view.DisplayInfo")
            val constructor = cls.getConstructor()
            constructor.isAccessible = true
            val displayInfo = constructor.newInstance()

            val declaredMethod = defaultDisplay.javaClass.getDeclaredMethod("getDisplayInfo", displayInfo.javaClass)
            declaredMethod.isAccessible = true
            declaredMethod.invoke(defaultDisplay, displayInfo)

            val declaredField = displayInfo.javaClass.getDeclaredField("displayCutout")
            declaredField.isAccessible = true
            declaredField.get(displayInfo) as? DisplayCutout
        } catch (exception: Exception) {
            if ((exception is ClassNotFoundException) || (exception is NoSuchMethodException) || (exception is NoSuchFieldException) || (exception is IllegalAccessException) || (exception is InvocationTargetException) || (exception is InstantiationException)) {
                Log.w(TAG, exception)
                null
            } else {
                throw exception
            }
        }

        // Each edge moves only when its gap to the screen edge equals the matching safe inset
        // exactly: a top of 80 with an 80-pixel safe top inset becomes 0, while a top of 100
        // stays.
        if (displayCutout != null) {
            if (rect.left == displayCutout.safeInsetLeft) {
                rect.left = 0
            }
            if ((point.x - rect.right) == displayCutout.safeInsetRight) {
                rect.right += displayCutout.safeInsetRight
            }
            if (rect.top == displayCutout.safeInsetTop) {
                rect.top = 0
            }
            if ((point.y - rect.bottom) == displayCutout.safeInsetBottom) {
                rect.bottom += displayCutout.safeInsetBottom
            }
        }

        return rect
    }

    fun h() {}

    companion object {
        private const val TAG = "TerminalHelper"

        @JvmField
        var instance: TerminalHelper? = null

        @JvmField
        val TYPE_1: TerminalHelper = TerminalHelper(1)

        @JvmField
        val TYPE_2: TerminalHelper = TerminalHelper(2)

        @JvmField
        val TYPE_3: TerminalHelper = TerminalHelper(3)

        @JvmField
        val TYPE_4: TerminalHelper = TerminalHelper(4)

        @JvmField
        val TYPE_5: TerminalHelper = TerminalHelper(5)

        @JvmField
        val TYPE_6: TerminalHelper = TerminalHelper(6)

        @JvmField
        val TYPE_7: TerminalHelper = TerminalHelper(7)

        @JvmField
        val TYPE_8: TerminalHelper = TerminalHelper(8)

        @JvmField
        val TYPE_9: TerminalHelper = TerminalHelper(9)

        @JvmField
        val TYPE_10: TerminalHelper = TerminalHelper(10)

        @JvmField
        val TYPE_11: TerminalHelper = TerminalHelper(11)

        @JvmField
        val TYPE_12: TerminalHelper = TerminalHelper(12)

        @JvmField
        val TYPE_13: TerminalHelper = TerminalHelper(13)

        @JvmField
        val TYPE_14: TerminalHelper = TerminalHelper(14)

        /**
         * Copies the record's prices and flags, together with the terminal's tradable check, into
         * a QuoteRow, then applies withProfitDirection with the SelectedInfo that tradeGetProfit
         * was given. A null symbol still reaches both terminal calls and then throws at the !!.
         */
        @JvmStatic
        fun createSymbolInfo(terminal: Terminal, selectedRecord: SelectedRecord): QuoteRow {
            val selectedInfo = SelectedInfo()
            terminal.tradeGetProfit(selectedInfo, selectedRecord.symbol)
            val isTradable = terminal.selectedIsTradable(selectedRecord.symbol)
            return QuoteRow(
                selectedRecord.id,
                selectedRecord.symbol!!,
                selectedRecord.description,
                selectedRecord.digits.toInt(),
                selectedRecord.bid,
                selectedRecord.ask,
                selectedRecord.directionBid.toInt(),
                selectedRecord.directionAsk.toInt(),
                selectedRecord.high,
                selectedRecord.low,
                selectedRecord.time,
                selectedRecord.spread,
                selectedRecord.priceChange,
                selectedRecord.priceChangeDirection.toInt(),
                selectedRecord.priceChangeInPips,
                selectedRecord.isAllowNegativePrice,
                selectedRecord.isDelayed,
                selectedRecord.bookDepth,
                selectedRecord.isBookEnabled,
                1,
                isTradable
            )
                .withProfitDirection(selectedInfo)
        }

        @JvmStatic
        fun selectedDeletableIds(
            terminal: Terminal,
            collection: Collection<Long>
        ): Set<*> {
            // A null from the terminal yields an empty set; otherwise duplicate ids collapse into the
            // set.
            val selectedGetDeletable = terminal.selectedGetDeletable(collection.toLongArray())
            val hashSet: HashSet<Long>?
            if (selectedGetDeletable != null) {
                hashSet = HashSet(selectedGetDeletable.size)
                // Each id is boxed into the set, so [3, 3, 7] gives {3, 7}.
                for (symbolIndex: Long in selectedGetDeletable) {
                    hashSet.add(symbolIndex)
                }
            } else {
                hashSet = null
            }
            if (hashSet == null) {
                return emptySet<Long>()
            }
            return hashSet
        }

        @JvmStatic
        fun sendFintezaEvent(eventId: String) {
            // Each call sends the id with a new, empty parameter map.
            Finteza.logEvent(eventId, HashMap<Any?, Any?>())
        }
    }
}
