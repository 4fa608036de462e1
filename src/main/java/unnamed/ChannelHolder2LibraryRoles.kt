/*
 * A single class whose constructor picks a kind byte and decides what the three untyped slots
 * first, second and third hold, and which of the methods below can run on that instance. Every
 * method casts the slots it reads to the types its own constructor stored, so calling a method
 * meant for another kind fails with a ClassCastException. The method groups cover several jobs:
 * RecyclerView child bookkeeping over a BitBucket plus a hidden-view list, startup initializer
 * discovery with cycle checks, push notification display with an optional image, emoji trie
 * matching and span-aware deletion, constraint widget measuring, upload job scheduling, an HTTP
 * GET command with cookie tracking, a camera request, floating button sizing and observer
 * registration. Slots set by one constructor are only reassigned by setBackendName.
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
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.os.Trace
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.IconCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.messaging.FirebaseMessagingService

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.Adler32

import javax.net.ssl.SSLException

import net.syronix.metatrader5.App
import net.syronix.metatrader5.R
import kotlin.coroutines.EmptyCoroutineContext

// Dead roles of ChannelHolder2 moved out of it, lines unchanged and in their order (with the
// supertypes, properties, imports, companion object and the toString and when around case 6 that
// they had in ChannelHolder2): copies of library internals (lifecycle observer map, okio
// source/sink pair, RecyclerView ChildHelper,
// emoji2 processor and input connection helpers, ConstraintLayout measure, transport-runtime
// scheduler and context builder, firebase-messaging notification display, CameraX request
// processor/observable/future, androidx.startup initializer, ExtendedFloatingActionButton size,
// MaterialBackOrchestrator, InputContentInfo) that nothing in the project constructs or calls; and
// the analytics SDK's command sender (that SDK is stood in under stubs/). Kept out of the build.
class ChannelHolder2LibraryRoles : SourceSinkProvider, ButtonSize, ContentInfo, CompleterResolver, RequestProcessor, StateObservable {
    /**
     * Records which constructor built the instance: 0, 3, 6, 11, 13, 15, 21, 28 or 29 from the
     * typed constructors, or whatever byte the caller passes to the single-byte constructor.
     */
    @JvmField
    val kind: Byte
    /**
     * The meaning of first, second and third depends on kind, so each method trusts that the
     * instance was built by the constructor that matches it.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Builds a bare instance from a caller-chosen kind, with second and third left null unless
     * kind is 26.
     */
    constructor(b: Byte) {
        kind = b
        when (b.toInt()) {
            // Kind 26 starts with an empty map in first and a LinkedNodes in second.
            26 -> {
                first = HashMap<Any, Any>()
                second = LinkedNodes()
            }

            else -> {
                // Any other byte gets only a NodeQueue in first.
                first = NodeQueue()
            }
        }
    }

    /**
     * Kind 15: second must hold the DataBundle before the loop, because processEmoji reads its
     * primary as the root of the emoji trie.
     */
    constructor(v: DataBundle, w: SpanFactory, u: GlyphChecker, r: Set<IntArray>) {
        kind = 15
        first = w
        second = v
        third = u
        // Each int array is read as code points and run through processEmoji with replaceAll true,
        // so hasGlyph is never consulted here, and the maximum count of 1 stops after the first
        // match in each sequence.
        if (r.isNotEmpty()) {
            for (str in r) {
                val str2 = String(str, 0, str.size)
                processEmoji(str2, 0, str2.length, 1, true, SpanAction(str2, 1.toByte()))
            }
        }
    }

    /**
     * Kind 3 wraps the bundle's primary and secondary delegates once, and source() and sink() then
     * hand out the same adapters on every call.
     */
    constructor(s: DataBundle) {
        kind = 3
        first = s
        second = SourceAdapter(s.primary as SourceDelegate)
        third = SinkAdapter(s.secondary as SinkDelegate)
    }

    constructor(root: RecyclerCallback) {
        kind = 6
        first = root
        second = BitBucket()
        third = ArrayList<Any>()
    }

    /**
     * Kind 28: on SDK levels below 33 first stays null, so notifyViewChanged and
     * cancelViewNotification do nothing there.
     */
    constructor(wr: ViewEvent, view: View) {
        kind = 28
        first = if (Build.VERSION.SDK_INT >= 34) ViewNotifierV34() else if (Build.VERSION.SDK_INT >= 33) ViewNotifier() else null
        second = wr
        third = view
    }

    /**
     * Kind 13 supplies the executor, service and message data that showNotification reads.
     */
    constructor(s: FirebaseMessagingService, rawData: KeyValueStore, i: ExecutorService) {
        kind = 13
        first = i
        second = s
        third = rawData
    }

    /**
     * Kind 29: the map in first holds observer-to-executor entries and also serves as the lock in
     * addObserver and removeObserver.
     */
    constructor(s: Runnable) {
        kind = 29
        first = HashMap<Any, Any>()
        third = CopyOnWriteArrayList<Any?>()
        second = s
    }

    /**
     * Kind 21 feeds sendCommand.
     */
    constructor(db: App, settings: ErrorReporter) {
        kind = 21
        first = db
        second = settings
        // Because this text is not empty, sendCommand always sends it as the User-Agent header
        // unless third is replaced.
        third = "Not Defined"
    }

    /**
     * Kind 0 holds the state for startup: third is the application context, second the set of
     * discovered initializer classes, and first maps each initialized class to its result.
     */
    constructor(context: Context) {
        kind = 0
        third = context.applicationContext
        second = HashSet<Class<*>>()
        first = HashMap<Class<*>, Any?>()
    }

    /**
     * Kind 11 keeps the surface edge and processor, and leaves third null.
     */
    constructor(s: SurfaceEdge, g: SurfaceProcessor) {
        kind = 11
        first = s
        second = g
    }

    /**
     * Turns a filtered index into a raw child position, clears that position from the bucket,
     * flags the holder with 256, and then asks RecyclerView to detach the view at that position.
     */
    fun detachChild(index: Int) {
        val offset = getOffset(index)
        (second as BitBucket).remove(offset)
        // With an offset of -1, getChildAt returns null, so only the final static call receives
        // -1.
        val recyclerView = (first as RecyclerCallback).recyclerView as RecyclerView
        val child = recyclerView.getChildAt(offset)
        if (child != null) {
            val holder = RecyclerView.M(child)
            if (holder != null) {
                // This throws when holder.l() is true and holder.q() is false; attachViewToParent
                // applies the reverse test.
                if (holder.l() && !holder.q()) {
                    throw IllegalArgumentException("called detach on an already detached child " + holder + recyclerView.A())
                }
                holder.a(256)
            }
        }
        RecyclerView.c(recyclerView, offset)
    }

    /**
     * Only manifest metadata entries whose value equals the androidx_startup string, and whose
     * class implements ComponentInitializer, are collected.
     */
    fun discoverInitializers(metadata: Bundle?) {
        val discovered = second as HashSet<Class<*>>
        val startup = (third as Context).getString(R.string.androidx_startup)
        if (metadata != null) {
            try {
                val initializing = HashSet<Class<*>>()
                for (key in metadata.keySet()) {
                    // Keys whose value does not match are skipped without loading their class, so
                    // only matching keys can raise ClassNotFoundException.
                    if (startup == metadata.getString(key, null)) {
                        val component = Class.forName(key)
                        if (ComponentInitializer::class.java.isAssignableFrom(component)) {
                            discovered.add(component)
                        }
                    }
                }
                // The loop walks every class in the set, including ones added by earlier calls;
                // classes that are already initialized simply return their cached result.
                for (component in discovered) {
                    initialize(component, initializing)
                }
            } catch (e: ClassNotFoundException) {
                throw StartupException(e)
            }
        }
    }

    /**
     * Creates a component after its dependencies, depth first, and stores each result in first so
     * later calls return the same object.
     */
    fun initialize(component: Class<*>, initializing: HashSet<Class<*>>): Any? {
        val initialized = first as HashMap<Class<*>, Any?>
        val tracing = Tracing.isEnabled()
        var result: Any?
        try {
            if (tracing) {
                Trace.beginSection(Tracing.sectionName(component.simpleName))
            }
            // initializing holds the classes on the current dependency chain. If A depends on B
            // and B depends on A, the second visit to A finds A in the set and throws.
            if (initializing.contains(component)) {
                throw IllegalStateException("Cannot initialize " + component.name + ". Cycle detected.")
            }
            // A class that was already built returns its stored result without running its
            // constructor or create() again.
            if (!initialized.containsKey(component)) {
                initializing.add(component)
                try {
                    val initializer = component.getDeclaredConstructor().newInstance() as ComponentInitializer
                    val dependencies = initializer.dependencies()
                    if (!dependencies.isEmpty()) {
                        for (dependency in dependencies as List<Class<*>>) {
                            if (!initialized.containsKey(dependency)) {
                                initialize(dependency, initializing)
                            }
                        }
                    }
                    result = initializer.create(third as Context)
                    // The class leaves the chain only on success. After a failure it stays in
                    // initializing, but the StartupException ends the whole pass anyway.
                    initializing.remove(component)
                    initialized[component] = result
                } catch (e: Throwable) {
                    // Any failure, including a cycle found deeper in the chain, is wrapped again
                    // on each level it passes through.
                    throw StartupException(e)
                }
            } else {
                result = initialized[component]
            }
        } finally {
            Trace.endSection()
        }
        return result
    }

    /**
     * Reads the child at a filtered index, where hidden children are skipped.
     */
    fun getChildAt(index: Int): View? {
        val offset = getOffset(index)
        return ((first as RecyclerCallback).recyclerView as RecyclerView).getChildAt(offset)
    }

    /**
     * The filtered count is the raw child count minus the views in the hidden list.
     */
    fun getChildCount(): Int {
        return ((first as RecyclerCallback).recyclerView as RecyclerView).childCount - (third as ArrayList<*>).size
    }

    /**
     * Finds the raw position whose filtered index equals index by jumping forward by the remaining
     * gap, then steps past any positions the bucket marks. Example: if countBefore(1) is 0, get(1)
     * is true and get(2) is false, then index 1 gives diff 0 at offset 1, and the result moves on
     * to 2.
     */
    fun getOffset(index: Int): Int {
        val bucket = second as BitBucket
        if (index >= 0) {
            val childCount = ((first as RecyclerCallback).recyclerView as RecyclerView).childCount
            var offset = index
            while (offset < childCount) {
                // diff is how far the filtered index at offset still falls short of index, so
                // adding it never overshoots.
                val diff = index - (offset - bucket.countBefore(offset))
                if (diff == 0) {
                    while (bucket.get(offset)) {
                        offset++
                    }
                    return offset
                }
                offset += diff
            }
        }
        // A negative index, or a scan that runs past the child count, gives -1.
        return -1
    }

    /**
     * Raw access that ignores hidden marks.
     */
    fun getUnfilteredChildAt(index: Int): View? {
        return ((first as RecyclerCallback).recyclerView as RecyclerView).getChildAt(index)
    }

    fun getUnfilteredChildCount(): Int {
        return ((first as RecyclerCallback).recyclerView as RecyclerView).childCount
    }

    /**
     * Returns true when the message is handled here, either because the payload asks for no UI or
     * because a notification was posted. It returns false only when the device is not keyguard
     * locked and this process reports importance 100.
     */
    fun showNotification(): Boolean {
        // The gcm.n.noui flag short-circuits before any system service is queried.
        if ((third as KeyValueStore).getBoolean("gcm.n.noui")) {
            return true
        }
        val service: Context = second as FirebaseMessagingService
        // The process check runs only when the keyguard is not restricting input, so while the
        // device is locked the notification is always shown.
        if (!(service.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
            val myPid = android.os.Process.myPid()
            val appProcesses = (service.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (appProcesses != null) {
                for (info in appProcesses) {
                    if (info.pid == myPid) {
                        // Only the entry for this process is checked; the loop stops after it
                        // whatever its importance.
                        if (info.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
        }
        // A missing or malformed image URL just means no picture, never a failure.
        val imageUrl = (third as KeyValueStore).getString("gcm.n.image")
        val download: ImageDownload?
        if (!TextUtils.isEmpty(imageUrl)) {
            download = try {
                ImageDownload(URL(imageUrl))
            } catch (e: MalformedURLException) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: " + imageUrl)
                null
            }
        } else {
            download = null
        }
        if (download != null) {
            // The download starts on the executor before the notification is built, so it overlaps
            // with building it.
            val executor = first as ExecutorService
            val source = TaskSource()
            download.task = executor.submit(DispatchRunnable(download, source, 6.toByte()))
            download.result = source.task
        }
        val spec = NotificationFactory.create(second as FirebaseMessagingService, third as KeyValueStore)
        val builder = spec.builder as NotificationBuilder
        // The wait is capped at five seconds. On an execution failure, interruption or timeout the
        // notification is still posted without the picture, and interruption also restores the
        // thread's interrupt flag.
        if (download != null) {
            try {
                val result = download.result
                Nulls.check(result)
                // A null bitmap still gets a picture style, with its picture set to null.
                val bitmap = TaskAwait.await(result, 5L, TimeUnit.SECONDS) as Bitmap?
                builder.setLargeIcon(bitmap)
                val style = PictureStyle()
                val icon: IconCompat?
                if (bitmap == null) {
                    icon = null
                } else {
                    icon = IconCompat(1)
                    icon.b = bitmap
                }
                style.picture = icon
                style.largeIcon = null
                style.largeIconSet = true
                builder.setStyle(style)
            } catch (e: ExecutionException) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e.cause)
            } catch (e2: InterruptedException) {
                Log.w(
                    "FirebaseMessaging",
                    "Interrupted while downloading image, showing notification without it"
                )
                // Closing the download here stops work whose result will no longer be used.
                download.close()
                Thread.currentThread().interrupt()
            } catch (e3: TimeoutException) {
                Log.w(
                    "FirebaseMessaging",
                    "Failed to download image in time, showing notification without it"
                )
                download.close()
            }
        }
        // The notification is posted under the spec's tag with id 0, so a later message with the
        // same tag takes the place of this one.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification")
        }
        ((second as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
            .notify(spec.tag as String?, 0, (spec.builder as NotificationBuilder).build())
        return true
    }

    /**
     * Caches the glyph test in the low two bits of metadata.flags: 0 means not yet tested, 2 means
     * the font has the glyph, 1 means it lacks it, and bit 4 is preserved.
     */
    fun hasGlyph(sequence: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        // Example: flags 4 has low bits 0, so the paint is tested; if the glyph exists, flags
        // becomes 6 and the method returns true. Later calls skip the test.
        if ((metadata.flags and 3) == 0) {
            val checker = third as GlyphChecker
            val table = metadata.table()
            val offset = table.offset(8)
            if (offset != 0) {
                (table.buffer as ByteBuffer).getShort(offset + table.position)
            }
            // The StringBuilder comes from a shared thread-local and is cleared before use, so
            // repeated calls on one thread do not allocate a new one.
            val cache = GlyphChecker.builderCache
            if (cache.get() == null) {
                cache.set(StringBuilder())
            }
            val sb = cache.get() as StringBuilder
            sb.setLength(0)
            for (i in start until end) {
                sb.append(sequence[i])
            }
            val hasGlyph = checker.paint.hasGlyph(sb.toString())
            val kept = metadata.flags and 4
            metadata.flags = if (hasGlyph) kept or 2 else kept or 1
        }
        // A result of true means the platform can already draw the sequence.
        return (metadata.flags and 3) == 2
    }

    /**
     * Adds the view to the hidden list, saves its prior accessibility importance in holder.p, and
     * sets it to 4. When recyclerView.Q() is true, that change is queued on w1 through holder.q
     * instead of being applied now.
     */
    fun hideView(view: View) {
        (third as ArrayList<View>).add(view)
        val callback = first as RecyclerCallback
        val holder = RecyclerView.M(view)
        if (holder != null) {
            val itemView = holder.a_3
            val recyclerView = callback.recyclerView as RecyclerView
            val pending = holder.q
            // A pending value in holder.q, anything other than -1, is saved in preference to the
            // view's current setting, so a queued change is not lost.
            if (pending != -1) {
                holder.p = pending
            } else {
                holder.p = itemView.importantForAccessibility
            }
            if (recyclerView.Q()) {
                holder.q = 4
                recyclerView.w1.add(holder)
                return
            }
            // Applied straight away only when recyclerView.Q() is false.
            itemView.importantForAccessibility = 4
        }
    }

    /**
     * Copies the widget's size behaviours and current size into the shared Measure in second, lets
     * the measurer fill in results, and writes them back. It returns whether the measurer asked
     * for another solve.
     */
    fun measure(strategy: Int, measurer: Measurer, widget: LayoutWidget): Boolean {
        val measure = second as Measure
        val behaviours = widget.behaviours
        val matchDefaults = widget.matchDefaults
        measure.horizontal = behaviours[0]
        measure.vertical = behaviours[1]
        measure.width = widget.getWidth()
        measure.height = widget.getHeight()
        measure.needsSolve = false
        measure.strategy = strategy.toByte()
        // A match-constraint dimension with a positive ratio and a match default of 4 is measured
        // as FIXED. For example, a ratio of 1.5 with matchDefaults[0] of 4 turns the horizontal
        // behaviour into FIXED.
        val horizontalMatch = measure.horizontal == SizeBehaviour.MATCH_CONSTRAINT
        val verticalMatch = measure.vertical == SizeBehaviour.MATCH_CONSTRAINT
        val horizontalRatio = horizontalMatch && widget.ratio > 0.0f
        val verticalRatio = verticalMatch && widget.ratio > 0.0f
        if (horizontalRatio && matchDefaults[0] == 4) {
            measure.horizontal = SizeBehaviour.FIXED
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            measure.vertical = SizeBehaviour.FIXED
        }
        (measurer as androidx.constraintlayout.widget.b).b(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.hasBaseline
        widget.setBaseline(measure.baseline)
        // The strategy is reset to 0 after each call, because the same Measure object is reused
        // for the next widget.
        measure.strategy = 0
        return measure.needsSolve
    }

    /**
     * Walks a trie of code points from the DataBundle root in second. Each step yields action 1
     * (no match, restart one code point after start), 2 (consume and continue) or 3 (a complete
     * emoji ends before current, so report it). The walk stops at end, at maxEmojiCount, or when
     * the action returns false.
     */
    fun processEmoji(
        sequence: CharSequence,
        startIndex: Int,
        end: Int,
        maxEmojiCount: Int,
        replaceAll: Boolean,
        emojiAction: EmojiAction
    ): Any? {
        // A fresh state per call starts at the root, so calls share nothing except the metadata
        // flags that hasGlyph caches.
        val state = ProcessorState((second as DataBundle).primary as MetadataNode)
        var current = startIndex
        var codePoint = Character.codePointAt(sequence, current)
        var emojiCount = 0
        var keepGoing = true
        var start = current
        // codePoint is read at startIndex before the loop, so the caller must pass a start inside
        // the sequence.
        while (current < end && emojiCount < maxEmojiCount && keepGoing) {
            val node = state.node.children.get(codePoint) as MetadataNode?
            val action: Int
            // Outside matching mode, a child node for the code point starts a match and anything
            // else resets the state.
            if (state.mode != 2) {
                if (node != null) {
                    state.mode = 2
                    state.node = node
                    state.matchCount = 1
                    action = 2
                } else {
                    state.reset()
                    action = 1
                }
            } else if (node != null) {
                // A deeper node extends the current match.
                state.node = node
                state.matchCount++
                action = 2
            } else if (codePoint == 65038) {
                // Code point 65038 cancels a match in progress and restarts.
                state.reset()
                action = 1
            } else if (codePoint == 65039) {
                // Code point 65039 is consumed inside a match without moving to another node.
                action = 2
            } else {
                // The match cannot go further. It is reported only if the node carries metadata,
                // and a single code point qualifies only when the state is emoji style.
                val currentNode = state.node
                if (currentNode.metadata != null) {
                    if (state.matchCount == 1) {
                        if (!state.isEmojiStyle()) {
                            state.reset()
                            action = 1
                        } else {
                            state.flushNode = state.node
                            state.reset()
                            action = 3
                        }
                    } else {
                        state.flushNode = currentNode
                        state.reset()
                        action = 3
                    }
                } else {
                    state.reset()
                    action = 1
                }
            }
            // lastCodepoint is updated before the action is applied, so isEmojiStyle on the next
            // step sees the code point just examined.
            state.lastCodepoint = codePoint
            when (action) {
                1 -> {
                    // A failed attempt moves one code point past start, not past current, so a
                    // match that failed partway is retried from the next code point.
                    current = Character.charCount(Character.codePointAt(sequence, start)) + start
                    if (current < end) {
                        codePoint = Character.codePointAt(sequence, current)
                    }
                    start = current
                }

                2 -> {
                    // current advances but start stays put, so start..current keeps spanning the
                    // match so far.
                    current = Character.charCount(codePoint) + current
                    if (current < end) {
                        codePoint = Character.codePointAt(sequence, current)
                    }
                }

                3 -> {
                    // The emoji is counted and handled only when replaceAll is set or the font
                    // lacks the glyph, but start moves past it either way.
                    if (replaceAll || !hasGlyph(sequence, start, current, state.flushNode.metadata)) {
                        keepGoing = emojiAction.handle(sequence, start, current, state.flushNode.metadata)
                        emojiCount++
                    }
                    start = current
                }
            }
        }
        // A match still open when the input ends is flushed under the same metadata, length and
        // glyph rules as action 3.
        if (state.mode == 2 && state.node.metadata != null && (state.matchCount > 1 || state.isEmojiStyle())
            && emojiCount < maxEmojiCount && keepGoing
            && (replaceAll || !hasGlyph(sequence, start, current, state.node.metadata))
        ) {
            emojiAction.handle(sequence, start, current, state.node.metadata)
        }
        // The result comes from the action, for example the spans collected by SpanAction.
        return emojiAction.getResult()
    }

    /**
     * Sends a GET to url with cookies built from params, the stored referrer data and the unique
     * id, copying a 200 response body into output if one is given. It returns false for a null
     * url, a failed response read or an interrupted transfer, and true otherwise.
     */
    fun sendCommand(url: String?, output: ByteArrayOutputStream?, flags: Int, params: HashMap<String, String>): Boolean {
        val reporter = second as ErrorReporter
        // The query is logged only when the debug mask shares a bit with flags and debug output is
        // on; any failure to parse the url is ignored.
        if (url != null) {
            try {
                val message = "command \"" + Uri.parse(url).query + "\" processed"
                if ((DebugFlags.mask.get() and flags) != 0 && DebugFlags.enabled) {
                    Log.d("Finteza", message)
                }
            } catch (e: Exception) {
            }
            val app = first as App
            // Referrer text, click time and install time come from the key-value store; times of 0
            // or less are left out.
            val store = KeyValueStore(app, 1)
            val referrer = store.getStringOr("UTM.raw", null)
            val click = store.getLong("UTM.click", 0L)
            val install = store.getLong("UTM.install", 0L)
            val uniq = store.getUniqueId()
            val builder = ParamsBuilder(18.toByte())
            builder.put("_fz_uniq", uniq)
            for ((key, value) in params) {
                builder.put(key, value)
            }
            // The referrer parameters are added only when referrer text exists, so without it
            // click and install times are never sent.
            if (!TextUtils.isEmpty(referrer)) {
                builder.put("utm_android_referrer", Uri.encode(referrer))
                if (install > 0L) {
                    builder.put("referrer_install", java.lang.Long.toString(install))
                }
                if (click > 0L) {
                    builder.put("referrer_click", java.lang.Long.toString(click))
                }
            }
            // Every parameter travels only in the Cookie header, built from the holder's text, and
            // not in the URL.
            val cookies = Holder(builder.params as HashMap<String, String>, 19.toByte())
            val cookieHeader = cookies.toString()
            var connection: HttpURLConnection?
            try {
                // Timeouts are 9 seconds to connect and 3 seconds to read. A failure while opening
                // the connection leaves it null, and the method then returns false.
                connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 9000
                connection.readTimeout = 3000
                connection.useCaches = false
                connection.requestMethod = "GET"
                // Both header values are passed through US-ASCII so that only ASCII bytes reach
                // the request.
                if (!TextUtils.isEmpty(third as String?)) {
                    val agent = third as String
                    connection.setRequestProperty("User-Agent", String(agent.toByteArray(StandardCharsets.US_ASCII)))
                }
                if (!TextUtils.isEmpty(cookieHeader)) {
                    connection.setRequestProperty("Cookie", String(cookieHeader.toByteArray(StandardCharsets.US_ASCII)))
                }
            } catch (e: IOException) {
                connection = null
            }
            // The _fz_uniq sent is compared with the one the response reports.
            val requestUniq = (cookies.value as HashMap<String, String>)["_fz_uniq"]
            if (connection != null) {
                val responseCode: Int
                try {
                    responseCode = connection.responseCode
                    if (responseCode == 200) {
                        // parseCookies takes _fz_uniq from the first Set-Cookie header, and an
                        // X-Fz-Uniq header overrides it.
                        val responseUniq = (parseCookies(connection.headerFields).value as HashMap<String, String>)["_fz_uniq"]
                        // Example: request "a" and response "b" compare unequal, so a report is
                        // filed. A null on either side gives -1, so a response without the id is
                        // reported as well.
                        if ((if (requestUniq != null && responseUniq != null) requestUniq.compareTo(responseUniq) else -1) != 0) {
                            val message = "Cookie _fz_uniq has changed: request=[" + requestUniq + "], response=[" + responseUniq + "]"
                            reporter.report(Exception(message), flags)
                        }
                    }
                    // The body is copied in 16384-byte chunks until read returns -1.
                    if (responseCode == 200 && output != null) {
                        val inputStream = connection.inputStream
                        val buffer = ByteArray(16384)
                        while (true) {
                            val read = inputStream.read(buffer, 0, 16384)
                            if (read == -1) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    // Timeouts and SSL errors return true while other I/O errors return false, so
                    // callers see only those two failures as handled. The connection is closed on
                    // every path by finally.
                    ErrorReporter.log(flags, "socket timeout error")
                    return true
                } catch (e: InterruptedIOException) {
                    ErrorReporter.log(flags, "i/o interrupted " + e.message)
                    return false
                } catch (e: SSLException) {
                    ErrorReporter.log(flags, "protocol error " + e.message)
                    return true
                } catch (e: IOException) {
                    ErrorReporter.log(flags, "i/o error " + e.message)
                    return false
                } finally {
                    connection.disconnect()
                }
                // Any code other than 200 or 404 is only logged in debug mode, and the method
                // still returns true.
                if (responseCode != 200 && responseCode != 404) {
                    val message = "network error[" + responseCode + "]"
                    if ((DebugFlags.mask.get() and flags) != 0 && DebugFlags.enabled) {
                        Log.d("Finteza", message)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Schedules a JobScheduler job for the upload context. The job id is an Adler32 checksum of
     * the package name, backend name, priority value and extras, so the same context always maps
     * to the same id.
     */
    fun schedule(transportContext: UploadContext, attemptNumber: Int, isReschedule: Boolean) {
        val store = first as EventStore
        val appContext = third as Context
        val componentName = ComponentName(appContext, JobInfoSchedulerService::class.java)
        val jobScheduler = appContext.getSystemService("jobscheduler") as JobScheduler
        val adler32 = Adler32()
        adler32.update(appContext.packageName.toByteArray(Charset.forName("UTF-8")))
        val backendName = transportContext.backendName
        adler32.update(backendName.toByteArray(Charset.forName("UTF-8")))
        val byteBufferAllocate = ByteBuffer.allocate(4)
        val priority = transportContext.priority
        adler32.update(byteBufferAllocate.putInt(PriorityMapping.toValue(priority)).array())
        val extras = transportContext.extras
        if (extras != null) {
            adler32.update(extras)
        }
        // The 32-bit checksum is truncated to Int, so the id may be negative.
        val jobId = adler32.value.toInt()
        // On a first schedule, a pending job with the same id and an attempt count of at least
        // attemptNumber makes the call return early. For example, pending attempt 2 against a
        // requested attempt 1 is skipped.
        if (!isReschedule) {
            for (info in jobScheduler.allPendingJobs) {
                val persistedAttempts = info.extras.getInt("attemptNumber")
                if (info.id == jobId) {
                    if (persistedAttempts >= attemptNumber) {
                        Logging.d(
                            "JobInfoScheduler",
                            "Upload for context %s is already scheduled. Returning...",
                            transportContext
                        )
                        return
                    }
                    break
                }
            }
        }
        // The next allowed request time comes from the transport_contexts row for this backend and
        // priority, or 0 when there is no row.
        val cursor = store.getDatabase().rawQuery(
            "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
            arrayOf(backendName, PriorityMapping.toValue(priority).toString())
        )
        val nextRequest: Long
        try {
            nextRequest = if (cursor.moveToNext()) cursor.getLong(0) else 0L
        } finally {
            cursor.close()
        }
        // The pending-events query runs only when rescheduling; a first schedule always passes
        // false.
        val hasPendingEvents = isReschedule && (store.inTransaction(PendingEventsQuery(store, transportContext, 0.toByte())) as Boolean)
        val config = second as SchedulerConfig
        val builder = JobInfo.Builder(jobId, componentName)
        val priority2 = transportContext.priority
        builder.setMinimumLatency(config.getScheduleDelay(priority2, nextRequest, attemptNumber, hasPendingEvents))
        val scheduleFlags = (config.configs.get(priority2) as ConfigValue).flags
        // Unmetered network is required only when the priority's flags ask for it; otherwise any
        // network type 1 is requested. Charging and idle are added only when flagged.
        if (scheduleFlags.contains(ScheduleFlag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2)
        } else {
            builder.setRequiredNetworkType(1)
        }
        if (scheduleFlags.contains(ScheduleFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }
        if (scheduleFlags.contains(ScheduleFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }
        // The extras saved with the job repeat the context's fields, and the extras bytes are
        // Base64 encoded, so the job can rebuild its context later.
        val persistableBundle = PersistableBundle()
        persistableBundle.putInt("attemptNumber", attemptNumber)
        persistableBundle.putString("backendName", backendName)
        persistableBundle.putInt("priority", PriorityMapping.toValue(priority))
        if (extras != null) {
            persistableBundle.putString("extras", Base64.encodeToString(extras, 0))
        }
        builder.setExtras(persistableBundle)
        val args = arrayOf<Any?>(
            transportContext,
            jobId,
            (second as SchedulerConfig).getScheduleDelay(transportContext.priority, nextRequest, attemptNumber, hasPendingEvents),
            nextRequest,
            attemptNumber
        )
        val tag = Logging.tag("JobInfoScheduler")
        if (Log.isLoggable(tag, 3)) {
            Log.d(
                tag,
                String.format(
                    "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    *args
                )
            )
        }
        // Scheduling with an existing id replaces that job.
        jobScheduler.schedule(builder.build())
    }

    /**
     * Returns the adapter created in the kind 3 constructor.
     */
    override fun source(): Source {
        return second as SourceAdapter
    }

    /**
     * Builder-style setter: a non-null name goes into first, and null is passed to
     * ResultHandler.nullValue without changing first.
     */
    fun setBackendName(str: String?) {
        if (str != null) {
            first = str
            return
        }
        ResultHandler.nullValue("Null backendName")
    }

    /**
     * Builds a capture request from the camera handle in first and the quirk provider in third,
     * then blocks the calling thread until SubmitTask finishes and returns its Boolean.
     */
    override fun process(request: ProcessRequest): Boolean {
        val queue = RequestQueue()
        val configs = ConfigStore()
        val handle = first as CameraHandle
        val cameraId = (handle as CameraHandleImpl).cameraId
        val idWrapper = CameraIdWrapper(cameraId, 0.toByte())
        val provider = third as QuirkProvider
        val timeSource = TimeSource()
        val quirks = provider.getQuirks()
        val settings = QuirkSettings(quirks)
        val none = EmptyValues.INSTANCE
        val data = RequestBuilder(queue, configs, idWrapper, provider, timeSource, settings, handle, null, null)
            .build(0, request, true, null, null, none, none)
        val task = SubmitTask(this, data, null, 1.toByte())
        return BlockingCalls.run(EmptyCoroutineContext, task) as Boolean
    }

    /**
     * A height of -1 on the button defers to the spec in first, an explicit non-zero value other
     * than -2 is returned as is, and 0 or -2 falls back to the measured height.
     */
    override fun getHeight(): Int {
        val heightSpec = (third as ExtendedFloatingActionButton).m1
        if (heightSpec == -1) {
            return (first as NotificationSpec).getHeight()
        }
        if (heightSpec != 0 && heightSpec != -2) {
            return heightSpec
        }
        return ((second as Holder).value as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * Forwards the event and view to the version-specific notifier; with no notifier (below SDK
     * 33) it does nothing.
     */
    fun notifyViewChanged(flag: Boolean) {
        val notifier = first as ViewNotifier?
        if (notifier != null) {
            notifier.dispatch(second as ViewEvent?, third as View?, flag)
        }
    }

    /**
     * Follows the same rules as getHeight, except that the fallback asks the holder for its width.
     */
    override fun getWidth(): Int {
        val widthSpec = (third as ExtendedFloatingActionButton).l1
        if (widthSpec == -1) {
            return (first as NotificationSpec).getWidth()
        }
        if (widthSpec != 0 && widthSpec != -2) {
            return widthSpec
        }
        return (second as Holder).getWidth()
    }

    fun cancelViewNotification() {
        val notifier = first as ViewNotifier?
        if (notifier != null) {
            notifier.cancel(third as View?)
        }
    }

    override fun getEndPadding(): Int {
        return (third as ExtendedFloatingActionButton).f1
    }

    fun unhideView(view: View) {
        if ((third as ArrayList<View>).remove(view)) {
            val callback = first as RecyclerCallback
            val holder = RecyclerView.M(view)
            if (holder != null) {
                val recyclerView = callback.recyclerView as RecyclerView
                val previous = holder.p
                if (recyclerView.Q()) {
                    holder.q = previous
                    recyclerView.w1.add(holder)
                } else {
                    holder.a_3.importantForAccessibility = previous
                }
                holder.p = 0
            }
        }
    }

    /**
     * Adding the first observer posts an ObserverRunnable with 1 to the main-thread executor.
     * Later observers are only sent a DispatchRunnable with 9 on their own executor.
     */
    override fun addObserver(executor: Executor, observer: StateObserver) {
        synchronized(first as HashMap<*, *>) {
            val observers = first as HashMap<StateObserver, Executor>
            val isEmpty = observers.isEmpty()
            observers[observer] = executor
            // isEmpty is read before the put, so re-adding an observer to an empty map still
            // counts as the first one.
            if (isEmpty) {
                val mainExecutor = CameraXExecutors.mainThreadExecutor()
                (mainExecutor as HandlerExecutor).execute(ObserverRunnable(this, 1.toByte()))
            } else {
                executor.execute(DispatchRunnable(this, observer, 9.toByte()))
            }
        }
    }

    override fun getContentUri(): Uri? {
        return first as Uri?
    }

    override fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    override fun requestPermission() {}

    override fun getLinkUri(): Uri? {
        return third as Uri?
    }

    /**
     * Always null; only the three URIs and the description are carried.
     */
    override fun getInputContentInfo(): Any? {
        return null
    }

    override fun sink(): Sink {
        return third as SinkAdapter
    }

    /**
     * A width or height of 0 becomes -2 in the layout params; any other value, including -1, is
     * passed through.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = third as ExtendedFloatingActionButton
        val widthSpec = button.l1
        val heightSpec = button.m1
        return ViewGroup.LayoutParams(
            if (widthSpec == 0) -2 else widthSpec,
            if (heightSpec != 0) heightSpec else -2
        )
    }

    /**
     * Removing the last observer posts an ObserverRunnable with 0 on the main thread, the
     * counterpart of the 1 posted by addObserver.
     */
    override fun removeObserver(observer: StateObserver) {
        synchronized(first as HashMap<*, *>) {
            val observers = first as HashMap<StateObserver, Executor>
            observers.remove(observer)
            if (observers.isEmpty()) {
                val mainExecutor = CameraXExecutors.mainThreadExecutor()
                (mainExecutor as HandlerExecutor).execute(ObserverRunnable(this, 0.toByte()))
            }
        }
    }

    override fun getStartPadding(): Int {
        return (third as ExtendedFloatingActionButton).e1
    }

    /**
     * Registers a cancel listener on a direct executor and stores the completer in the future in
     * third. The returned label includes the callable's text.
     */
    override fun attachCompleter(completer: Completer): Any {
        completer.addCancellationListener(CancelRunnable(this, 14.toByte()), DirectExecutors.get())
        (third as HandlerFuture).completerRef.set(completer)
        return "HandlerScheduledFuture-" + (second as Callable<*>).toString()
    }

    /**
     * Inserts the child at the raw position for a filtered index (or at the end when index is
     * negative), records its hidden bit, then adds it to RecyclerView.
     */
    fun addView(child: View, index: Int, hidden: Boolean) {
        val recyclerView = (first as RecyclerCallback).recyclerView as RecyclerView
        // The bucket insert comes before the view is added, so the marks stay aligned with raw
        // child positions.
        val offset = if (index < 0) recyclerView.childCount else getOffset(index)
        (second as BitBucket).insert(offset, hidden)
        if (hidden) {
            hideView(child)
        }
        recyclerView.addView(child, offset)
        val holder = RecyclerView.M(child)
        // The adapter is told through adapter.l only when both the adapter and the holder exist.
        val adapter = recyclerView.l
        if (adapter != null && holder != null) {
            adapter.l(holder)
        }
        val listeners = recyclerView.B
        if (listeners != null) {
            // Attach listeners are called from last to first.
            for (i in listeners.size - 1 downTo 0) {
                (recyclerView.B.get(i) as ChildAttachListener).onChildAttached(child)
            }
        }
    }

    /**
     * Only kind 6 is described: the bucket text followed by the number of hidden views.
     */
    override fun toString(): String {
        return when(kind.toInt()) {
            6 -> {
                val str12 = (second as BitBucket).toString()
                val str13 = (third as ArrayList<*>).size
                str12 + ", hidden list:" + str13
            }
        }
    }

    /**
     * Like addView, except that it reattaches a detached child at the computed position with the
     * given layout params.
     */
    fun attachViewToParent(child: View, index: Int, layoutParams: ViewGroup.LayoutParams, hidden: Boolean) {
        val recyclerView = (first as RecyclerCallback).recyclerView as RecyclerView
        val i = if (index < 0) recyclerView.childCount else getOffset(index)
        (second as BitBucket).insert(i, hidden)
        if (hidden) {
            hideView(child)
        }
        val rv = RecyclerView.M(child)
        if (rv != null) {
            // This throws unless holder.l() or holder.q() is true, the reverse of the check in
            // detachChild.
            if (!rv.l() && !rv.q()) {
                throw IllegalArgumentException(
                    "Called attach on a child which is not detached: " + rv + recyclerView.A()
                )
            }
            // Clears the 256 bit that detachChild passed to holder.a.
            rv.j = rv.j and 256.inv()
        }
        RecyclerView.a(recyclerView, child, i, layoutParams)
    }

    /**
     * Returns an UploadContext when both backendName and priority are set; extras in second may be
     * null. Otherwise it reports the missing names, for example " backendName priority" when both
     * are absent, and returns null.
     */
    fun build(): UploadContext? {
        var missing = if (first as String? == null) " backendName" else ""
        if (third as UploadPriority? == null) {
            missing = missing + " priority"
        }
        if (missing.isEmpty()) {
            return UploadContext(first as String, second as ByteArray?, third as UploadPriority)
        }
        ImageListener.fail("Missing required properties:" + missing)
        return null
    }

    companion object {
        /**
         * Volatile so that the unlocked first check in getInstance sees a fully built instance.
         */
        @JvmField
        @Volatile
        var instance: ChannelHolder2? = null
        @JvmField
        val lock = Any()

        /**
         * Double-checked locking: only the first caller to reach the lock builds the instance, and
         * every later call returns it without locking.
         */
        @JvmStatic
        fun getInstance(s: Context): ChannelHolder2 {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = ChannelHolder2(s)
                    }
                }
            }
            return instance!!
        }


        /**
         * Reads only the first Set-Cookie header and splits it on semicolons, then on equals
         * signs. Example: "a=1; b=2=3; c=" keeps only a=1, because "b=2=3" has three parts and
         * "c=" drops its empty tail and leaves one part.
         */
        @JvmStatic
        fun parseCookies(map: Map<String?, List<String?>?>?): Holder {
            val hashMap = HashMap<String, String>()
            var str4: String? = null
            if (map != null && map.containsKey("Set-Cookie")) {
                val list = map.get("Set-Cookie")
                val str: String? = if (list != null && list.isNotEmpty()) list.get(0) else null
                if (str != null) {
                    for (str2 in str.split(";").dropLastWhile { it.isEmpty() }) {
                        val strSplit = str2.split("=").dropLastWhile { it.isEmpty() }
                        if (strSplit.size == 2) {
                            val trim: String = strSplit.get(0).trim()
                            val trim2: String = strSplit.get(1).trim()
                            if (!TextUtils.isEmpty(trim) && !TextUtils.isEmpty(trim2)) {
                                hashMap[trim] = trim2
                            }
                        }
                    }
                }
            }
            // A non-empty X-Fz-Uniq header overwrites any _fz_uniq found in the cookies.
            if (map != null && map.containsKey("X-Fz-Uniq")) {
                val lst2 = map.get("X-Fz-Uniq")
                if (lst2 != null && lst2.isNotEmpty()) {
                    str4 = lst2.get(0)
                }
                if (str4 != null && !TextUtils.isEmpty(str4)) {
                    hashMap["_fz_uniq"] = str4
                }
            }
            return Holder(hashMap, 19.toByte())
        }

        /**
         * Deletes n characters before and n2 after a collapsed cursor, but only when the widened
         * range touches an EmojiMarkSpan. With z set, n and n2 count code points; otherwise they
         * count chars.
         */
        @JvmStatic
        fun deleteSurroundingText(
            sgVar: EditingConnection,
            editable: Editable?,
            n: Int,
            n2: Int,
            z: Boolean
        ): Boolean {
            // Negative counts or a null editable refuse the delete.
            if (editable == null || n < 0 || n2 < 0) {
                return false
            }
            var start: Int = Selection.getSelectionStart(editable)
            var end: Int = Selection.getSelectionEnd(editable)
            // A real selection or no cursor refuses it too, so only a collapsed cursor is handled
            // here.
            if (start == -1 || end == -1 || start != end) {
                return false
            }
            var rangeEnd: Int
            if (z) {
                // Walk back by code points, never splitting a surrogate pair.
                var remaining = Math.max(n, 0)
                val textLength = editable.length
                var invalid = true
                if (start >= 0 && textLength >= start && remaining >= 0) {
                    invalid = false
                    var pendingLow = false
                    while (remaining != 0) {
                        // Example: in "a", an emoji stored as two chars, then "b", a cursor at 3
                        // with n of 1 first sees the low surrogate at 2, then the high surrogate
                        // at 1, and ends with start at 1.
                        start--
                        if (start < 0) {
                            if (pendingLow) {
                                invalid = true
                            } else {
                                start = 0
                            }
                            break
                        }
                        val cCharAt: Char = editable[start]
                        if (pendingLow) {
                            if (!Character.isHighSurrogate(cCharAt)) {
                                invalid = true
                                break
                            }
                            remaining--
                            pendingLow = false
                        } else if (!Character.isSurrogate(cCharAt)) {
                            remaining--
                        } else if (Character.isHighSurrogate(cCharAt)) {
                            invalid = true
                            break
                        } else {
                            pendingLow = true
                        }
                    }
                }
                // An unpaired surrogate, or a low surrogate at the very start of the text, marks
                // the backward walk invalid.
                if (invalid) {
                    start = -1
                }
                // Walk forward by code points in the same way.
                remaining = Math.max(n2, 0)
                val textLength2 = editable.length
                var invalidEnd = true
                if (end >= 0 && textLength2 >= end && remaining >= 0) {
                    invalidEnd = false
                    var pendingLow = false
                    while (remaining != 0) {
                        if (end >= textLength2) {
                            if (pendingLow) {
                                invalidEnd = true
                            }
                            break
                        }
                        val cCharAt: Char = editable[end]
                        if (pendingLow) {
                            if (!Character.isLowSurrogate(cCharAt)) {
                                invalidEnd = true
                                break
                            }
                            remaining--
                            end++
                            pendingLow = false
                        } else if (!Character.isSurrogate(cCharAt)) {
                            remaining--
                            end++
                        } else if (Character.isLowSurrogate(cCharAt)) {
                            invalidEnd = true
                            break
                        } else {
                            end++
                            pendingLow = true
                        }
                    }
                }
                // The forward walk may stop early at the end of the text. Only a dangling high
                // surrogate there, or a misplaced low surrogate, makes it invalid.
                rangeEnd = if (invalidEnd) -1 else end
                if (start == -1 || rangeEnd == -1) {
                    return false
                }
            } else {
                // Without z, the counts are plain char offsets clamped to the text.
                start = Math.max(start - n, 0)
                rangeEnd = Math.min(end + n2, editable.length)
            }
            // Each overlapping span widens the range to its full extent, so an emoji is never cut
            // in half.
            val spans = editable.getSpans(start, rangeEnd, EmojiMarkSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart: Int = editable.getSpanStart(span)
                    val spanEnd: Int = editable.getSpanEnd(span)
                    start = Math.min(spanStart, start)
                    rangeEnd = Math.max(spanEnd, rangeEnd)
                }
                // The widened range is clamped to the text, and the delete runs inside one batch
                // edit.
                val max: Int = Math.max(start, 0)
                val min: Int = Math.min(rangeEnd, editable.length)
                sgVar.beginBatchEdit()
                editable.delete(max, min)
                sgVar.endBatchEdit()
                return true
            }
            return false
        }

        /**
         * Handles a delete key with no modifiers at a collapsed cursor. When the cursor touches or
         * sits inside an EmojiMarkSpan, the whole span is deleted and the method returns true.
         */
        @JvmStatic
        fun handleDeleteKey(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, EmojiMarkSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Forward delete needs the span to start at the cursor, and backward
                            // delete needs it to end there. Example: a span over 4..6 with the
                            // cursor at 6 is removed by backspace, and the cursor at 5 removes it
                            // either way.
                            if ((if (forwardDelete) spanStart == selectionStart else spanEnd == selectionStart)
                                || selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}
