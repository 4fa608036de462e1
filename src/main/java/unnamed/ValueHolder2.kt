/*
 * Holds one untyped value whose meaning depends on the constructor that filled it: a preferences
 * store, a copied Bundle of message extras, a weak reference, a collection, a thread pool, a
 * loader or any object passed in. Every method casts value to the type it expects, so a caller may
 * only use methods that match the constructor it used; a mismatched cast throws
 * ClassCastException. The preference helpers read and write the store opened by the Context
 * constructor, and both that constructor and saveUtmReferral go through them. The parameter
 * readers work on the Bundle, the output-format methods query a StreamConfigurationMap, and
 * processUrlScheme drives login, watchlist and chart changes from a request.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.hardware.camera2.params.StreamConfigurationMap
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.core.Logger
import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.material.behavior.SwipeDismissBehavior

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.MissingFormatArgumentException
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.NetworkManager
import net.syronix.metatrader5.terminal.PreferencesBase
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalSelected
import net.syronix.metatrader5.types.AccountRecord
import net.syronix.metatrader5.types.SelectedRecord
import net.syronix.metatrader5.types.SymbolInfo
import net.syronix.metatrader5.ui.indicators.LineStyleView
import net.syronix.metatrader5.ui.MainActivity
import net.syronix.metatrader5.ui.selected.SelectedFragment
import net.syronix.tools.Journal
import net.syronix.tools.Settings
import net.syronix.ui.Publisher
import net.syronix.whitelabel.WhiteLabelsLoader

import org.json.JSONArray
import org.json.JSONException

/**
 * Implements both callback interfaces directly: onColorSelected expects value to be a
 * ColorPickerState, while onSuccess ignores its argument.
 */
open class ValueHolder2 : ColorCallback, SuccessListener {
    /**
     * Public and mutable, so any caller may replace it; each method casts it again on every call
     * instead of keeping a typed copy.
     */
    @JvmField
    var value: Any? = null

    /**
     * Opens the store on the application context, so it does not hold the Context passed in; only
     * type TYPE_UTM_REFERRAL (2) also migrates referral data from the other store.
     */
    @JvmOverloads constructor(context: Context, type: Int) {
        val appContext: Context = context.applicationContext
        value = appContext.getSharedPreferences("finteza", Context.MODE_PRIVATE)
        if (type == TYPE_UTM_REFERRAL) {
            // Copies the install referral data kept in the "mt5" preferences into this store
            val preferences: SharedPreferences = appContext.getSharedPreferences("mt5", Context.MODE_PRIVATE)
            val shipped: Boolean = preferences.getBoolean("MQAPI.First.Shipped", false)
            var referral: Any? = null
            try {
                // An absent Referral string makes Base64.decode throw NullPointerException, which
                // the handler below turns into a null referral, so every value then falls back to
                // its default.
                val bytes: ByteArray = Base64.decode(preferences.getString("Referral", null), Base64.DEFAULT)
                val ios = ObjectInputStream(ByteArrayInputStream(bytes))
                referral = ios.readObject()
                ios.close()
            } catch (ignore: NullPointerException) {
                referral = null
            } catch (ignore: IOException) {
                referral = null
            } catch (ignore: ClassNotFoundException) {
                referral = null
            }
            // Fields are read by reflection because the referral's class is only known at runtime;
            // a missing field gives the default, so campaignId falls back to Long.MIN_VALUE.
            val install: Long = getLongField(referral, "install", 0L)
            val click: Long = getLongField(referral, "click", 0L)
            val campaignId: Long = getLongField(referral, "campaignId", Long.MIN_VALUE)
            var utm: String? = null
            if (referral != null) {
                try {
                    // Only a String utm field is kept; any other type leaves utm null.
                    val field: Any? = referral.javaClass.getField("utm").get(referral)
                    utm = if (field is String) field else null
                } catch (ignore: NoSuchFieldException) {
                    utm = null
                } catch (ignore: IllegalAccessException) {
                    utm = null
                }
            }
            // Each value is written back through a read that uses the migrated value as its
            // default, so an entry already in this store wins: if UTM.click already holds 5 and
            // the referral says 9, 5 is written again.
            putBooleanPref("MQAPI.First.Shipped", getBooleanPref("MQAPI.First.Shipped", shipped))
            putLongPref("UTM.install", getLongPref("UTM.install", install))
            putLongPref("UTM.click", getLongPref("UTM.click", click))
            putLongPref("UTM.campaignId", getLongPref("UTM.campaignId", campaignId))
            var campaign: String? = null
            var source: String? = null
            var site: String? = null
            val parser: UrlQuerySanitizer = UrlQuerySanitizer()
            // Unregistered parameters must be allowed, otherwise the sanitizer drops every utm_
            // name because none has been registered.
            parser.setAllowUnregisteredParamaters(true)
            // A null utm parses an empty query, which gives an empty list and leaves campaign,
            // source and site null.
            parser.parseQuery(utm ?: "")
            val parameters: List<UrlQuerySanitizer.ParameterValuePair?>? = parser.parameterList
            // Each match overwrites its variable, so for a repeated name such as
            // "utm_source=a&utm_source=b" the last occurrence, b, is kept.
            for (ix in 0 until parameters!!.size) {
                val pair: UrlQuerySanitizer.ParameterValuePair? = parameters[ix]
                if (TextUtils.equals("utm_campaign", pair!!.mParameter)) {
                    campaign = pair.mValue
                }
                if (TextUtils.equals("utm_source", pair.mParameter)) {
                    source = pair.mValue
                }
                if (TextUtils.equals("utm_affiliate_site", pair.mParameter)) {
                    site = pair.mValue
                }
            }
            // The same keep-what-is-stored rule applies to the four strings.
            putStringPref("UTM.raw", getStringPref("UTM.raw", utm))
            putStringPref("UTM.source", getStringPref("UTM.source", source))
            putStringPref("UTM.campaign", getStringPref("UTM.campaign", campaign))
            putStringPref("UTM.affiliateSite", getStringPref("UTM.affiliateSite", site))
        }
    }

    /**
     * The flag is ignored; target is stored as given.
     */
    constructor(target: Any?, flag: Boolean) {
        value = target
    }

    constructor(server: WhiteLabelsLoader) {
        value = server
    }

    /**
     * Wraps target in a WeakReference so this holder does not keep it reachable.
     */
    constructor(target: Any?) {
        value = WeakReference(target)
    }

    /**
     * Picks a container by code: 4 stores the ExtraCroppingQuirk found for this device, 13 an
     * insertion-ordered set, 26 a deque, 28 a plain hash map; any other code builds a
     * LinkedHashMap in access order, where each read moves the entry to the end.
     */
    constructor(type: Byte) {
        when (type.toInt()) {
            4 -> {
                val quirk = androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.get(ExtraCroppingQuirk::class.java)
                value = quirk
            }
            13 -> value = LinkedHashSet<Any?>()
            26 -> value = ArrayDeque<Any?>()
            28 -> value = HashMap<Any?, Any?>()
            else -> value = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
        }
    }

    /**
     * Copies the extras so later changes to the caller's Bundle do not affect the reads here.
     */
    constructor(extra: Bundle) {
        value = Bundle(extra)
    }

    constructor(threadFactory: ThreadFactory) {
        val workQueue = SynchronousQueue<Runnable>()
        val unit = TimeUnit.SECONDS
        // With zero core threads, no practical maximum and a SynchronousQueue, each task either
        // reuses an idle thread or starts a new one at once; idle threads end after 60 seconds.
        value = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, workQueue, threadFactory)
    }

    /**
     * Does nothing when value is null; otherwise asks the input method service to hide the soft
     * keyboard for the view's window, with flags 0.
     */
    open fun hideKeyboard() {
        val fragment: View? = value as View?
        if (fragment == null) {
            return
        }
        val manager: InputMethodManager = fragment.context.getSystemService("input_method") as InputMethodManager
        manager.hideSoftInputFromWindow(fragment.windowToken, 0)
    }

    /**
     * Iterates the original's keys while removing from the copy, so the loop never changes the set
     * it walks; {from, google.c.a.c_id, title} becomes {from, google.c.a.c_id}.
     */
    fun stripNonGoogleExtras(): Bundle {
        val ob: Bundle = value as Bundle
        val b: Bundle = Bundle(ob)
        for (key: String in ob.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                b.remove(key)
            }
        }
        return b
    }

    /**
     * Returns false when it stops early or publishes a request instead of acting, and true when it
     * starts a connection or reaches the symbol and chart steps.
     */
    suspend fun processUrlScheme(terminal: Terminal?, scheme: UrlSchemeRequest?): Boolean {
        if (terminal == null) return false
        if (scheme == null) return false
        var account: Long = scheme.login
        val server: String? = scheme.server
        // This server name sets Preferential.LoadInternal before any other check, even if the
        // request is rejected later.
        if ("MetaTest-Dev".equals(server, ignoreCase = true)) {
            Settings.putBoolean("Preferential.LoadInternal", true)
        }
        // A login of 0 skips the account steps and -1 asks for the last account; any other login
        // needs a server.
        if (account != 0L && account != -1L && TextUtils.isEmpty(server)) {
            Journal.add("UrlScheme", "server is not specified")
            return false
        }
        if (account == -1L && TextUtils.isEmpty(server)) {
            // Without a server, -1 becomes the saved Main.LastAccount, which stays -1 when nothing
            // was saved.
            account = PreferencesBase.getInstance().getLong("Main.LastAccount", account)
        }
        // A matching stored account replaces the login with its own.
        val authAccount: AccountRecord? = ObjectIconMapper.findAccount(account, server)
        if (authAccount != null) account = authAccount.login
        // A login still at -1 with a server named means no stored account matched, so code 1001 is
        // published with an empty request.
        if (account == -1L && !TextUtils.isEmpty(server)) {
            Journal.addFormatted("UrlScheme", "no accounts found for %1s", server)
            Publisher.publish(1001, -1, 0, LoginRequest(0L, null, null))
            return false
        }
        if (account != 0L) {
            // Reconnects only when the login differs from the current one, a named server differs
            // from the connected one, or the connection status is below 3.
            if (account != terminal.network.networkAccountCurrentLogin()
                    || server != null && !TextUtils.equals(terminal.network.networkServerName(), server)
                    || terminal.network.networkConnectionStatus() < 3) {
                // connectToAccount takes this hash instead of the server name; a null or empty
                // hash means the server list lacks that name.
                val serverHash: ByteArray? = ServersBase.getInstance().getServerHash(server)
                if (!TextUtils.isEmpty(server) && (serverHash == null || serverHash.isEmpty())) {
                    // The server is not known yet: load it first, then offer the login
                    ServersBase.addPreferentialLabels(listOf(server))
                    (value as WhiteLabelsLoader).loadServers(ServersBase.getServerNames(), true)
                    // This branch does not return, so the symbol and chart steps below still run
                    // afterwards.
                    Publisher.publish(51, 0, 0, LoginRequest(account, scheme.password, scheme.server))
                } else {
                    // With no password in the request and none saved for the account, code 1001 is
                    // published with the login and hash, and processing stops.
                    if (TextUtils.isEmpty(scheme.password) && (authAccount == null || !authAccount.hasPassword)) {
                        Publisher.publish(1001, 1, 0, LoginRequest(account, null, serverHash))
                        return false
                    }
                    // Returning here skips the symbol and chart steps for this request.
                    terminal.network.connectToAccount(account, serverHash, scheme.password, null, true, null, false, false)
                    return true
                }
            }
        }
        val symbols: CharSequence? = scheme.symbols
        if (symbols != null) {
            val selected: TerminalSelected? = Terminal.getInstance()
            if (selected != null) {
                // "A,B," yields A and B because trailing empty tokens are dropped; empty tokens in
                // the middle are still passed to selectedAdd, and the list is saved once after all
                // adds.
                val tokens: Array<String> = symbols.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (symbol in tokens) {
                    selected.selectedAdd(symbol)
                }
                selected.selectedSave()
            }
        }
        var index: Int = -1
        if ("chart" == scheme.command) {
            var symbol: String? = scheme.symbol
            val intervalName: String? = scheme.period
            val terminal1: Terminal? = Terminal.getInstance()
            if (terminal1 != null) {
                if (intervalName != null) {
                    // The current period is kept as the fallback for unknown names.
                    var interval: Int = Chart.getPeriod(Chart.getSelectedChart()) // current interval
                    val upperCase: String = intervalName.uppercase(Locale.getDefault())

                    // The name is upper-cased first, so "h4" matches H4 and gives index 4; an
                    // unknown name leaves index at -1.
                    when (upperCase) {
                        "D1" -> index = 0
                        "H1" -> index = 1
                        "H2" -> index = 2
                        "H3" -> index = 3
                        "H4" -> index = 4
                        "H6" -> index = 5
                        "H8" -> index = 6
                        "M1" -> index = 7
                        "M2" -> index = 8
                        "M3" -> index = 9
                        "M4" -> index = 10
                        "M5" -> index = 11
                        "M6" -> index = 12
                        "MN" -> index = 13
                        "W1" -> index = 14
                        "H12" -> index = 15
                        "M10" -> index = 16
                        "M12" -> index = 17
                        "M15" -> index = 18
                        "M20" -> index = 19
                        "M30" -> index = 20
                    }
                    // Chart period codes of the named periods
                    interval = when (index) {
                        0 -> 16408
                        1 -> 16385
                        2 -> 16386
                        3 -> 16387
                        4 -> 16388
                        5 -> 16390
                        6 -> 16392
                        7 -> 1
                        8 -> 2
                        9 -> 3
                        10 -> 4
                        11 -> 5
                        12 -> 6
                        13 -> 49153
                        14 -> 32769
                        15 -> 16396
                        16 -> 10
                        17 -> 12
                        18 -> 15
                        19 -> 20
                        20 -> 30
                        else -> interval
                    }
                    // H4 goes through index 4 to 16388; index -1 takes the else branch, so the
                    // period is set again to the value it already had.
                    Chart.setPeriod(Chart.getSelectedChart(), interval)
                }
                if (symbol != null) {
                    // When selectedAdd returns false, the first watchlist entry is charted instead
                    // of the requested symbol.
                    if (terminal1.selectedAdd(symbol)) {
                        terminal1.selectedSave()
                    } else {
                        val selected = ArrayList<SelectedRecord>()
                        terminal1.selectedGetAll(selected)
                        symbol = selected[0].symbol
                    }
                    val info: SymbolInfo? = terminal1.symbolsInfo(symbol)
                    if (info != null) {
                        // A symbol without info leaves the chart's symbol unchanged.
                        Chart.setSymbol(Chart.getSelectedChart(), info.id.toInt())
                    }
                }
            }
        }

        // Only this path clears the shared lastScheme; every early return above leaves it set.
        lastScheme = null
        return true
    }

    /**
     * Launches a ViewModelJob for the row's quoteId in the scope that ViewModelScopes returns for
     * the view model of the SelectedFragment held in value.
     */
    fun requestJobForSelected(row: QuoteRow, callback: Function1<Any?, Any?>?) {
        val viewModel: QuoteListViewModel = (value as SelectedFragment).getViewModel()
        val rowId: Long = row.quoteId
        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, ViewModelJob(callback, viewModel, rowId, null, 1.toByte()), 3)
    }

    /**
     * Unlike the constructor, overwrites each entry without checking for a stored value; every put
     * commits on its own, and UTM.campaignId and UTM.raw are left as they are.
     */
    fun saveUtmReferral(source: String?, campaign: String?, site: String?, click: Long, install: Long, code: Int) {
        putStringPref("UTM.source", source)
        putStringPref("UTM.campaign", campaign)
        putStringPref("UTM.affiliateSite", site)
        putLongPref("UTM.click", click)
        putLongPref("UTM.install", install)
        val preferences: SharedPreferences? = value as SharedPreferences?
        if (preferences == null) {
            return
        }
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putInt("Referrer.code", code)
        editor.commit()
    }

    /**
     * The color is stored on the picker state before the preview is updated, so the state holds it
     * even without a listener; a listener's owner must be a LineStyleView.
     */
    override fun onColorSelected(color: Int) {
        val picker: ColorPickerState = value as ColorPickerState
        picker.color = color
        val listener: ColorChangeListener? = picker.listener
        if (listener != null) {
            (listener.owner as LineStyleView).preview.setLineColor(color)
        }
    }

    override fun onSuccess(result: Any?) {}

    /**
     * Collecting a SharedFlow never completes normally, hence the Nothing return type; it ends
     * only by cancellation or an exception from the collector.
     */
    suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>): Nothing {
        (value as kotlinx.coroutines.flow.SharedFlow<Any?>).collect(collector)
    }

    /**
     * With no store, writes return false or do nothing and reads return the default; commit writes
     * synchronously and reports whether it succeeded.
     */
    fun putBooleanPref(name: String?, value: Boolean): Boolean {
        val preferences: SharedPreferences? = this.value as SharedPreferences?
        if (preferences == null) {
            return false
        }
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(name, value)
        return editor.commit()
    }

    /**
     * Falls back to the gcm.notification. spelling only when the gcm.n. key is absent and the
     * older key exists: missing gcm.n.title with gcm.notification.title present reads the latter,
     * and otherwise a missing key gives null.
     */
    fun getParam(key: String): String? {
        var key: String = key
        val ob: Bundle = value as Bundle
        if (!ob.containsKey(key) && key.startsWith("gcm.n.")) {
            val oldStyleKey: String
            if (!key.startsWith("gcm.n.")) {
                oldStyleKey = key
            } else {
                oldStyleKey = key.replace("gcm.n.", "gcm.notification.")
            }
            if (ob.containsKey(oldStyleKey)) {
                key = oldStyleKey
            }
        }
        return ob.getString(key)
    }

    /**
     * Accepts "1" or "true" in any case; null and every other text give false.
     */
    fun getBooleanParam(key: String): Boolean {
        val param: String? = getParam(key)
        return "1" == param || java.lang.Boolean.parseBoolean(param)
    }

    /**
     * A missing or empty value gives null silently; text such as "abc" is logged with the prefix
     * stripped and also gives null.
     */
    fun getIntParam(key: String): Int? {
        val parsedValue: String? = getParam(key)
        if (!TextUtils.isEmpty(parsedValue)) {
            try {
                return Integer.parseInt(parsedValue!!)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + parsedValue + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * Same rules as getIntParam: nothing stored gives null silently, while malformed JSON is
     * logged and gives null.
     */
    fun getJsonArrayParam(key: String): JSONArray? {
        val parsedValue: String? = getParam(key)
        if (!TextUtils.isEmpty(parsedValue)) {
            try {
                return JSONArray(parsedValue)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + parsedValue + ", falling back to default")
                return null
            }
        }
        return null
    }

    /**
     * Tries the literal value first, then a string resource named by key_loc_key, formatted with
     * key_loc_args when present: a resource "Hi %1$s" with args ["x"] yields "Hi x".
     */
    fun getLocalizedParam(res: Resources, packageName: String, key: String): String? {
        var localizedValue: String? = getParam(key)
        if (!TextUtils.isEmpty(localizedValue)) {
            return localizedValue
        }
        val locKey: String? = getParam(key + "_loc_key")
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        // getIdentifier returns 0 when no string resource has that name.
        val resId: Int = res.getIdentifier(locKey, "string", packageName)
        if (resId == 0) {
            Log.w("NotificationParams", stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.")
            return null
        }
        val argsJson: JSONArray? = getJsonArrayParam(key + "_loc_args")
        var formatArgs: Array<String?>? = null
        if (argsJson == null) {
            formatArgs = null
        } else {
            val count: Int = argsJson.length()
            formatArgs = arrayOfNulls<String?>(count)
            for (i in 0 until count) {
                // optString turns non-string elements into text, so [5] supplies "5".
                formatArgs[i] = argsJson.optString(i)
            }
        }
        // Without an args array, the resource text is returned unformatted.
        if (formatArgs == null) {
            return res.getString(resId)
        }
        try {
            // Too few arguments raise MissingFormatArgumentException, and the result is then null,
            // not the unformatted text.
            localizedValue = res.getString(resId, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams",
                    "Missing format argument for " + stripGcmPrefix(key) + ": " + formatArgs.contentToString() + " Default value will be used.", e)
            return null
        }
        return localizedValue
    }

    /**
     * Copies the int array into boxed Integers; a null map, or a NullPointerException or
     * IllegalArgumentException from it, is logged where thrown and gives null.
     */
    open fun getOutputFormats(): Array<Int?>? {
        var formats: Array<Int?>? = null
        var formatsInt: IntArray?
        try {
            val configurationMap: StreamConfigurationMap? = this.value as StreamConfigurationMap?
            formatsInt = if (configurationMap != null) configurationMap.outputFormats else null
        } catch (e: NullPointerException) {
            Logger.w("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e)
            formatsInt = null
        } catch (e: IllegalArgumentException) {
            Logger.w("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e)
            formatsInt = null
        }
        if (formatsInt != null) {
            formats = arrayOfNulls<Int>(formatsInt.size)
            var i: Int = 0
            while (i < formatsInt.size) {
                formats[i] = formatsInt[i]
                i++
            }
        }
        return formats
    }

    /**
     * SharedPreferences treats putString with a null value as removing the key.
     */
    fun putStringPref(name: String?, value: String?): Boolean {
        val preferences: SharedPreferences? = this.value as SharedPreferences?
        if (preferences == null) {
            return false
        }
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(name, value)
        return editor.commit()
    }

    /**
     * The commit result is discarded, unlike in putBooleanPref and putStringPref.
     */
    fun putLongPref(name: String?, value: Long) {
        val preferences: SharedPreferences? = this.value as SharedPreferences?
        if (preferences == null) {
            return
        }
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putLong(name, value)
        editor.commit()
    }

    fun getBooleanPref(name: String?, defaultValue: Boolean): Boolean {
        val preferences: SharedPreferences? = this.value as SharedPreferences?
        if (preferences == null) {
            return defaultValue
        }
        return preferences.getBoolean(name, defaultValue)
    }

    fun getStringPref(name: String?, defaultValue: String?): String? {
        val preferences: SharedPreferences? = this.value as SharedPreferences?
        if (preferences == null) {
            return defaultValue
        }
        return preferences.getString(name, defaultValue)
    }

    /**
     * A null map gives null; unlike getOutputFormats, exceptions from the map are not caught.
     */
    open fun getOutputSizes(format: Int): Array<Size?>? {
        val configurationMap: StreamConfigurationMap? = (this.value as StreamConfigurationMap?)
        return configurationMap?.getOutputSizes(format)
    }

    /**
     * getLong throws ClassCastException if the key holds a value of another type.
     */
    fun getLongPref(name: String?, defaultValue: Long): Long {
        val preferences: SharedPreferences? = this.value as SharedPreferences?
        if (preferences == null) {
            return defaultValue
        }
        return preferences.getLong(name, defaultValue)
    }

    /**
     * A null map gives 0.
     */
    open fun getOutputMinFrameDuration(format: Int, size: Size): Long {
        val configurationMap: StreamConfigurationMap? = this.value as StreamConfigurationMap?
        return configurationMap?.getOutputMinFrameDuration(format, size) ?: 0L
    }

    fun getUniqueId(): String? {
        // Null when fz_uniq was never written or no store is held.
        return getStringPref("fz_uniq", null)
    }

    companion object {
        /**
         * The only type value that makes the Context constructor migrate referral data.
         */
        const val TYPE_UTM_REFERRAL: Int = 2

        /**
         * Shared by every instance; processUrlScheme sets it to null only when it runs to its end.
         */
        @JvmField
        var lastScheme: UrlSchemeRequest? = null

        @JvmStatic
        fun getLongField(referral: Any?, name: String, defaultValue: Long): Long {
            if (referral != null) {
                try {
                    return referral.javaClass.getField(name).getLong(referral)
                } catch (ignore: NoSuchFieldException) {
                    return defaultValue
                } catch (ignore: IllegalAccessException) {
                    return defaultValue
                }
            }
            return defaultValue
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            return if (key.startsWith("gcm.n.")) {
                key.substring("gcm.n.".length)
            } else key
        }

        @JvmStatic
        fun isNotificationFlagSet(extras: Bundle): Boolean {
            return "1" == extras.getString("gcm.n.e") ||
                    "1" == extras.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }
}
