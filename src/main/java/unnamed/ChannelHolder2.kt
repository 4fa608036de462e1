/*
 * Holds three untyped slots whose meaning depends on the kind byte chosen by the constructor, so
 * one class serves several roles. As an API hub (kind 22) it asks the DNS manager in slot two for
 * entries and passes each in turn to callEntry(), which sets the timeout in the settings held in
 * slot three. callEntry() turns failures into codes reported back to the manager and records the
 * point that answered. As a form poster (kind 19) it URL-encodes parameters into a map and writes
 * them as a POST body, and as a document holder it packs identity and address files into a
 * little-endian byte layout. Only the methods matching the chosen constructor should be called,
 * since each slot is cast to the type its method expects.
 */
package unnamed

import android.app.ActivityManager
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ClipDescription
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.os.Trace
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.core.graphics.drawable.IconCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.messaging.FirebaseMessagingService

import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.Adler32

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException


import net.syronix.channels.ChatManager
import net.syronix.dns.DNSEntry
import net.syronix.dns.DNSManager
import net.syronix.finteza.Finteza
import net.syronix.metatrader5.App
import net.syronix.metatrader5.R
import net.syronix.tools.Settings
import kotlin.coroutines.EmptyCoroutineContext

class ChannelHolder2 {
    @JvmField
    val kind: Byte
    /**
     * The slots are cast on every use, so a method called on a holder built for another role fails
     * with a ClassCastException.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    constructor(kind: Byte, is3dS: Boolean) {
        // Only the kind is set; is3dS is not stored and all three slots stay null until
        // setIdentityDocuments or setAddressDocuments fills them.
        this.kind = kind
    }

    constructor(pool: NetworkStatus, dnsManager: DNSManager) {
        // Kind 22 is what request(), post() and callEntry() expect: network conditions in slot
        // one, the DNS manager in slot two and a fresh HttpSettings in slot three, whose timeout
        // callEntry() rewrites before each attempt.
        kind = 22
        first = pool
        second = dnsManager
        third = HttpSettings()
    }

    constructor(pool: NetworkStatus, web: WebClient, p: ChatManager, planner: Planner, point: PointSource) {
        // planner and point are accepted but not stored; only the network status, web client and
        // chat manager are kept.
        kind = 12
        first = pool
        second = web
        third = p
    }

    /**
     * The chat complaint sheet's presenter: the chat manager, the executor its requests run on,
     * and a handler on the creating (main) thread that their results are posted back through.
     */
    constructor(p: ChatManager, connectivity: ComponentRegistrar2, db: TaskExecutor) {
        kind = 8
        first = p
        second = db
        // Handler() binds to the calling thread's Looper, so this constructor must run on a thread
        // that has one; connectivity is not stored.
        third = Handler()
    }

    constructor(s: String) {
        // Kind 19 posts a form: slot one is the URL openConnection() opens and slot three is the
        // parameter map that addParam() fills and encodeParams() joins. Slot two, the user agent,
        // stays null unless set directly.
        kind = 19
        first = s
        third = LinkedHashMap<String, String>()
    }

    constructor(o1: Any?, o2: Any?, o3: Any?, kind: Byte) {
        // The slots are rotated here: o1 goes to third, o2 to first and o3 to second, unlike the
        // next constructor, which keeps the argument order.
        this.kind = kind
        third = o1
        first = o2
        second = o3
    }

    constructor(o1: Any?, o2: Any?, o3: Any?, kind: Byte, ordered: Boolean) {
        // ordered only selects this overload and is not stored.
        this.kind = kind
        first = o1
        second = o2
        third = o3
    }

    /**
     * The HTTP settings of an API hub (kind 22), which its requests are made with.
     */
    val client: Any?
        get() = third

    // Tries every known API point in turn until one answers without an I/O error.
    suspend fun request(uri: Uri, handler: BodyReaderHelper): ResponseBodyTransform {
        val network = first as NetworkStatus
        val slow = network.isSlow()
        val ipv6 = network.preferIpv6()
        val host = uri.host
        val dnsManager = second as DNSManager
        // A URI without a host falls back to the manager's full entry list; otherwise only entries
        // for that host are offered.
        val entries = (if (host == null) dnsManager.entries(slow, ipv6) else dnsManager.entriesFor(host, slow, ipv6)).iterator()
        while (true) {
            if (!entries.hasNext()) {
                // Reached at once when the manager offers no entries, or after every entry has
                // failed with an IOException; the last I/O error is not passed on.
                throw ApiException("No API points available.")
            }
            val entry = entries.next() as DNSEntry
            val address = hostOf(entry)
            val headers = defaultHeaders()
            try {
                // callEntry() has already reported the failure and rethrown it, so catching the
                // IOException here just moves on to the next entry; any other exception leaves the
                // loop.
                return callEntry(entry, FetchUrlRequest(this, address, uri, headers, handler))
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Joins the map in insertion order as key=value pairs separated by '&', with no trailing
     * separator, and does no encoding of its own. For parameters a=1 and b=2 the result is
     * a=1&b=2; an empty map gives an empty string.
     */
    fun encodeParams(): String {
        val stringBuilder = StringBuilder()
        val first2: LinkedHashMap<String?, Any?> =
            third as LinkedHashMap<String?, Any?>
        var i = 0
        for ((key2, value) in first2) {
            stringBuilder.append(key2).append("=").append(value)
            if (i < first2.size - 1) {
                stringBuilder.append("&")
            }
            i++
        }
        return stringBuilder.toString()
    }

    // Same fallback over API points as request(), sending a body.
    suspend fun post(uri: Uri, body: QueryParams, handler: BodyReaderHelper): ResponseBodyTransform {
        val network = first as NetworkStatus
        val slow = network.isSlow()
        val ipv6 = network.preferIpv6()
        val host = uri.host
        val dnsManager = second as DNSManager
        val entries = (if (host == null) dnsManager.entries(slow, ipv6) else dnsManager.entriesFor(host, slow, ipv6)).iterator()
        while (true) {
            if (!entries.hasNext()) {
                throw ApiException("No API points available.")
            }
            val entry = entries.next() as DNSEntry
            val address = hostOf(entry)
            val headers = defaultHeaders()
            try {
                return callEntry(entry, PostRequestCoroutine(this, address, uri, body, headers, handler, null) as suspend () -> Any?)
            } catch (e: IOException) {
            }
        }
    }

    // Runs one request against a single API point and reports the outcome to the DNS manager.
    suspend fun callEntry(entry: DNSEntry, call: suspend () -> Any?): ResponseBodyTransform {
        val dnsManager = second as DNSManager
        val slow = (first as NetworkStatus).isSlow()
        val result: ResponseBodyTransform
        try {
            (third as HttpSettings).timeout = (if (slow) 10000L else 5000L).toInt().toShort()
            result = call() as ResponseBodyTransform
        } catch (e: IOException) {
            val cause: Throwable?
            var timing: RequestTiming? = null
            // The wrapper carries the real cause and the phase timestamps, which decide below what
            // a timeout means.
            if (e is TimedIOException) {
                cause = e.cause
                timing = e.timing
            } else {
                cause = e
            }
            // Codes sent to the DNS manager: 1 unknown host, 2 connect timeout, 3 refused, 4 reset
            // or EOF, 5 timeout during TLS setup, 6 TLS error during TLS setup, 7 timeout after
            // the request started, 8 other socket, TLS or timeout failures, 10 any other
            // IOException; 9 is used below for a non-OK result.
            var code = 1
            if (cause !is UnknownHostException) {
                code = 8
                if (cause is SocketTimeoutException) {
                    if (timing != null) {
                        // The phase is found from a start timestamp that is set while its end is
                        // still zero, checked in order. For example connectStart=1200 and
                        // connectEnd=0 give 2 even if later stamps exist; a timeout with no timing
                        // stays 8.
                        if (timing.connectStart != 0L && timing.connectEnd == 0L) {
                            code = 2
                        } else if (timing.secureConnectStart != 0L && timing.secureConnectEnd == 0L) {
                            code = 5
                        } else if (timing.requestStart != 0L) {
                            code = 7
                        }
                    }
                } else if (cause is ConnectException) {
                    // Only a message containing "refused", in any letter case, gives 3; other
                    // connect failures stay 8.
                    val message = (cause.message ?: "").lowercase(Locale.ROOT)
                    if (message.contains("refused", false)) {
                        code = 3
                    }
                } else if (cause !is NoRouteToHostException
                    && cause !is PortUnreachableException && cause !is ProtocolException
                ) {
                    if (cause is SocketException) {
                        val message = (cause.message ?: "").lowercase(Locale.ROOT)
                        if (message.contains("reset", false)) {
                            code = 4
                        }
                    } else if (cause !is EOFException) {
                        // Non-TLS errors become 10. A TLS error gives 6 only when the timing shows
                        // the handshake started but never ended, and 8 otherwise.
                        if (cause !is SSLHandshakeException
                            && cause !is SSLPeerUnverifiedException
                            && cause !is SSLProtocolException && cause !is SSLException
                        ) {
                            code = 10
                        } else if (timing != null && timing.secureConnectStart != 0L && timing.secureConnectEnd == 0L) {
                            code = 6
                        }
                    } else {
                        code = 4
                    }
                }
            }
            dnsManager.reportFailure(entry, code, slow)
            // The original exception is rethrown, wrapper included, so request() and post() try
            // the next entry.
            throw e
        }
        // Only a ResponseOk counts as success. Any other result is reported with code 9 but still
        // returned, so the caller's loop stops on it instead of trying another entry.
        if (result is ResponseOk) {
            val timing = result.timing
            dnsManager.reportSuccess(entry, timing, slow)
            val name = entry.name
            // Latency stays 0 unless both timestamps are positive and in order; for example
            // start=1000 and end=1350 give 350.
            var latency = 0
            val start = timing.start
            if (start > 0L) {
                val end = timing.end
                if (end > 0L && start < end) {
                    latency = (end - start).toInt()
                }
            }
            // The point that answered is sent with its latency to analytics and its name is saved
            // in settings.
            Finteza.setApiPoint(latency, name)
            Settings.putString("mql5.cdn.api.point", name)
            return result
        }
        dnsManager.reportFailure(entry, 9, slow)
        return result
    }

    /**
     * Keeps only the first element, cast to AddressDocument; an empty list clears slot three, and
     * any other type in first place throws ClassCastException.
     */
    fun setAddressDocuments(documents: List<*>) {
        val iterator = documents.iterator()
        third = if (iterator.hasNext()) iterator.next() as AddressDocument else null
    }

    @Throws(UnsupportedEncodingException::class)
    fun addIntParam(value: Int, name: String) {
        addParam(name, value.toString())
    }

    @Throws(UnsupportedEncodingException::class)
    fun addParam(name: String, value: String?) {
        if (value != null) {
            (third as LinkedHashMap<String?, Any?>)[URLEncoder.encode(name, "UTF-8")] =
                URLEncoder.encode(value, "UTF-8")
        }
    }

    fun setIdentityDocuments(documents: List<*>) {
        // Slot one gets the first FRONT document and slot two the first BACK one. A side with no
        // match becomes null, extra documents of the same side are ignored, and every element must
        // be an IdentityDocument or the cast fails.
        first = documents.firstOrNull { (it as IdentityDocument).side == DocumentSide.FRONT } as IdentityDocument?
        second = documents.firstOrNull { (it as IdentityDocument).side == DocumentSide.BACK } as IdentityDocument?
    }

    override fun toString(): String {
        // Every kind falls through to the default Object string.
        return when(kind.toInt()) {
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    fun openConnection(): HttpURLConnection {
        // The form body is written inside this call, so the returned connection has already sent
        // its parameters and callers only read the response. The User-Agent is added only when
        // slot two holds a non-empty string.
        val url = URL(first as String)
        return (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            useCaches = false
            doOutput = true
            if (second != null && (second as String).isNotEmpty()) {
                setRequestProperty("User-Agent", second as String)
            }
            setRequestProperty(
                "Content-Type", "application/x-www-form-urlencoded"
            )
            // All request properties must be set before the output stream is opened; setting one
            // afterwards throws IllegalStateException.
            outputStream.use { os ->
                OutputStreamWriter(os, StandardCharsets.UTF_8).use { os2 ->
                    BufferedWriter(os2).use { bw ->
                        bw.write(encodeParams())
                        bw.flush()
                    }
                }
            }
        }
    }

    // Layout: 'm' + identity block, then 'n' + address block, each prefixed with its length.
    fun serializeDocuments(): ByteArray {
        val identity = first as IdentityDocument?
        val identityBytes: ByteArray
        if (identity == null) {
            identityBytes = ByteArray(0)
        } else {
            val type = identity.type
            // The back's file name is built even when there is no back. extensionFor() falls back
            // to jpg when no extension is found.
            val front = packFile("Identity.Front." + extensionFor(this, identity.mimeType), identity.data)
            val back = second as IdentityDocument?
            val backName = "Identity.Back." + extensionFor(this, if (back != null) back.mimeType else null)
            val backBytes: ByteArray
            if (back == null) {
                backBytes = ByteArray(0)
            } else {
                backBytes = packFile(backName, back.data)
            }
            // Identity block: type ordinal, side count, packed front, then the packed back if one
            // exists; the 8 covers the two ints. The side count is 2 for any two-sided type, even
            // when no back document was given.
            val buffer = ByteBuffer.allocate(front.size + 8 + backBytes.size)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            val ordinal = type.ordinal
            val sides = if (type.isTwoSided()) 2 else 1
            buffer.putInt(ordinal)
            buffer.putInt(sides)
            buffer.put(front)
            buffer.put(backBytes)
            identityBytes = buffer.array()
        }
        val address = third as AddressDocument?
        val addressBytes: ByteArray
        if (address == null) {
            addressBytes = ByteArray(0)
        } else {
            val front = packFile("Address.Front." + extensionFor(this, address.mimeType), address.data)
            val buffer = ByteBuffer.allocate(front.size + 8)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            buffer.putInt(address.type.ordinal)
            buffer.putInt(1)
            buffer.put(front)
            addressBytes = buffer.array()
        }
        // The 10 covers two marker bytes and two length ints. A missing document still writes its
        // marker and a zero length, so a holder with no documents yields exactly 10 bytes; an
        // identity block of 1532 bytes alone gives 1542.
        val buffer = ByteBuffer.allocate(identityBytes.size + 10 + addressBytes.size)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(109.toByte())
        buffer.putInt(identityBytes.size)
        buffer.put(identityBytes)
        buffer.put(110.toByte())
        buffer.putInt(addressBytes.size)
        buffer.put(addressBytes)
        return buffer.array()
    }

    companion object {
        // 520 bytes of UTF-16LE name, then the data length and the data.
        @JvmStatic
        fun packFile(encoders: String, copy: ByteArray): ByteArray {
            // The name is truncated or zero-padded to exactly 520 bytes, so each record is 524
            // bytes plus its data; for example 1000 bytes of data give a 1524-byte record.
            val byteBufferAllocate = ByteBuffer.allocate(copy.size + 524)
            byteBufferAllocate.order(ByteOrder.LITTLE_ENDIAN)
            val first = encoders.toByteArray(StandardCharsets.UTF_16LE)
            byteBufferAllocate.put(Arrays.copyOf(first, 520))
            byteBufferAllocate.putInt(copy.size)
            byteBufferAllocate.put(copy)
            return byteBufferAllocate.array()
        }

        @JvmStatic
        fun extensionFor(s: ChannelHolder2, str: String?): String {
            try {
                // An unknown MIME type or any exception during lookup falls through to jpg; the
                // holder argument is not used.
                val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(str)
                if (extension != null) {
                    return extension
                }
            } catch (exception: Exception) {
            }
            return "jpg"
        }

        @JvmStatic
        fun defaultHeaders(): LinkedHashMap<String, String> {
            // A new mutable map holding only the User-Agent header is returned on each call.
            val str2: String = UserAgent.value
            val linkedHashMap = LinkedHashMap<String, String>()
            linkedHashMap["User-Agent"] = str2
            return linkedHashMap
        }

        @JvmStatic
        fun hostOf(dNSEntry: DNSEntry): String {
            var str: String = dNSEntry.address
            // Only IPv6 addresses are bracketed so they can sit in a URL authority, for example
            // 2001:db8::1 becomes [2001:db8::1]; every other family is returned unchanged.
            when (dNSEntry.family) {
                AddressType.IPV6 -> str = "[" + str + "]"
                else -> {}
            }
            return str
        }
    }
}
