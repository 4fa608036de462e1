/*
 * Holds five untyped slots and reads them differently depending on which constructor filled them.
 * Each method casts the slots back to the types its constructor stored, so a method only works on
 * an object built by the matching constructor. The roles are: a deep-link builder (context, graph,
 * launch intent, destination list), a saved-state map whose keys can feed state flows, a lazy
 * view-model holder, a scope set, a circular-reveal painter over a view, a request builder
 * (method, headers, body), dependency lookups checked against declared sets, and a channel
 * collector that drains items into a buffer for a consumer.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

// Dead roles of AuthManager moved out of it (kept out of the build): copies of library internals
// (Firebase Tasks/Messaging/Components, navigation NavDeepLinkBuilder, lifecycle SavedStateHandle and
// ViewModelLazy, play-services ClientSettings, Material CircularRevealHelper, okhttp Request.Builder,
// kotlinx channel collector, Room master table, CameraX DualSurfaceProcessorNode) that nothing in the
// project constructs. Lines are unchanged and in their original order; the imports they need are
// copied from AuthManager.
class AuthManagerLibraryRoles {
    /**
     * The meaning of each of the five slots depends on the constructor. Calling a method meant for
     * another role fails with a ClassCastException on the first cast.
     */
    private var first: Any? = null
    private var second: Any? = null
    private var third: Any? = null
    private var fourth: Any? = null
    private var fifth: Any? = null

    companion object {
        @JvmStatic
        fun getTaskException(task: rx6): Exception {
            return task.h()
                ?: ExecutionException(RuntimeException("Unexpected Error"))
        }
    }

    /**
     * Deep-link role. It stores the context, the intent and the graph taken from controller.b.h(),
     * and starts fifth as an empty destination list that verifyAllDestinations and
     * createTaskStackBuilder walk.
     */
    constructor(controller: a03) {
        val context = controller.a
        first = context
        second = db(context)
        val contexts = m74.b(lz2(1.toByte()), context)
        val wrappers = lz2(2.toByte())
        val chain = pn4(contexts, wrappers, 1.toByte())
        val activities = lz2(16.toByte())
        val filtered = g91(chain, activities, 1.toByte())
        val iterator = ho1(filtered)
        // Takes the first Activity the filtered chain yields, or null when the context chain holds
        // none.
        val activity = (if (!iterator.hasNext()) null else iterator.next()) as Activity?

        // Intent for open app
        val intent: Intent
        // With an activity, the intent targets that activity's class directly. Without one, it
        // falls back to the package's launch intent, and to an empty Intent when the package has
        // none.
        if (activity != null) {
            intent = Intent(context, activity.javaClass)
        } else {
            intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: Intent()
        }
        // NEW_TASK together with CLEAR_TASK makes the deep link start a fresh task, clearing
        // whatever that task already held.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        third = intent
        fifth = ArrayList<Any?>()
        fourth = controller.b.h()
    }

    /**
     * Saved-state role. The map is copied, so later changes to the caller's map do not reach
     * first. Flows registered in third or fourth under a key get every later putValue for that
     * key.
     */
    constructor(map: Map<String, Any?>) {
        first = LinkedHashMap(map)
        second = LinkedHashMap<String, Any?>()
        third = LinkedHashMap<String, Any?>()
        fourth = LinkedHashMap<String, Any?>()
        fifth = uu0(this, 5.toByte())
    }

    /**
     * Lazy view-model role. fifth holds the cached model and stays null until the first getValue.
     */
    constructor(modelClass: KClass<*>, store: Function0<*>, factory: Function0<*>, extras: Function0<*>) {
        first = modelClass
        second = store
        third = factory
        fourth = extras
    }

    /**
     * Scope role. A null scope set becomes an empty set. The optional map is always empty here, so
     * the iterator check cannot throw, and second ends up equal to first. For example, scopes {a,
     * b} give first {a, b} and second {a, b}.
     */
    constructor(title: String?, hint: String?, scopes: Set<Any?>?) {
        val required: Set<Any?> = if (scopes == null) {
            Collections.emptySet()
        } else {
            Collections.unmodifiableSet(scopes)
        }
        first = required
        val optional: Map<Any?, Any?> = Collections.emptyMap()
        third = title
        fourth = hint
        val all = HashSet(required)
        val iterator = optional.values.iterator()
        if (iterator.hasNext()) {
            throw kz0.g(iterator)
        }
        second = Collections.unmodifiableSet(all)
    }

    /**
     * Reveal role. The widget must also be a ViewGroup, or the cast fails. setWillNotDraw(false)
     * lets the view's drawing run. A scrim colour of 0 has zero alpha, so draw skips the scrim
     * rectangle until setRevealScrimColor sets a visible colour.
     */
    constructor(widget: kq0) {
        first = widget
        val view = widget as View
        second = view as ViewGroup
        view.setWillNotDraw(false)
        Paint(7)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        third = paint
        paint.color = 0
    }

    /**
     * Request-builder role. The method starts as "GET", third holds the header collection that
     * setHeader writes to, and fifth is taken from oh1.a.
     */
    constructor() {
        fifth = oh1.a
        second = "GET"
        third = ex2(25.toByte())
    }

    /**
     * Suspends on channel.F() for one item, then moves every item the channel can give without
     * suspending into the buffer. It then hands the buffer to the consumer in second, which
     * removes what it takes. The loop repeats until a pass removes nothing, then goes back to
     * waiting.
     */
    suspend fun collectFlow() {
        val channel = fourth as bx
        val buffer = fifth as lg<Any?>
        try {
            while (true) {
                buffer.addLast(channel.F())
                while (!buffer.isEmpty()) {
                    // drain everything that is already available
                    var item = channel.l()
                    // channel.l() returns an ld0 value when nothing more is ready. Each real item
                    // passes through md0.a before it is buffered.
                    while (item !is ld0) {
                        md0.a(item)
                        buffer.addLast(item)
                        item = channel.l()
                    }
                    val size = buffer.size
                    val consumer = second as a11
                    consumer.i(buffer)
                    // nothing was consumed, wait for new data
                    if (size == buffer.size) {
                        break
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Closing first lets items still in the channel reach the owner in first before the
            // failure propagates to the caller.
            closeWithError(throwable)
            throw throwable
        }
    }

    /**
     * Takes the newer path when the installation-id flag is on and fifth's c() reports at least
     * 261200000: two chained steps on a dedicated single-thread executor. Otherwise it goes
     * through the rpc helper in fourth.
     */
    fun getToken(): rx6 {
        val enabled = isInstallationIdEnabled()
        if (enabled && (fifth as iv2).c() >= 261200000) {
            // run token request on background thread
            val executor = Executors.newSingleThreadExecutor(az2("Firebase-Messaging-Network-Io"))
            return ((third as mp1) as lp1).d().g(executor, mz1(this, executor, 1.toByte()))
                .g(executor, mz1(this, executor, 0.toByte()))
        }
        val rpc = fourth as wn2
        val senderId = iv2.b(rpc.b as ip1)
        val bundle = Bundle()
        val task: rx6
        var failure: Exception? = null
        try {
            // Interrupted or execution failures from rpc.m are turned into a failed task through
            // mp6.d rather than thrown to the caller.
            rpc.m(senderId, bundle, enabled)
        } catch (e: InterruptedException) {
            failure = e
        } catch (e: ExecutionException) {
            failure = e
        }
        if (failure != null) {
            task = mp6.d(failure)
        } else {
            val service = rpc.d as rz3
            val executor = cb1.d
            val client = service.c
            // Below 12000000 the bundle is sent via service.b only when client.a() is non-zero.
            // Otherwise the task fails with IOException("MISSING_INSTANCEID_SERVICE").
            if (client.b() < 12000000) {
                task = if (client.a() != 0) {
                    service.b(bundle).g(executor, q85(service, bundle, 24.toByte()))
                } else {
                    mp6.d(IOException("MISSING_INSTANCEID_SERVICE"))
                }
            } else {
                val messenger = qw6.e(service.b)
                // The request id is read and incremented under the messenger's lock, so concurrent
                // calls get distinct ids. With a = 5, this call uses 5 and the next uses 6.
                val requestId = synchronized(messenger) {
                    messenger.a++
                }
                task = messenger.f(ls6(requestId, 1, bundle, 1.toByte())).f(executor, yw4.b)
            }
        }
        // Every branch, failed or not, ends chained through sp1(rpc) on the gg executor.
        return task.f(gg(1.toByte()), sp1(rpc))
    }

    /**
     * Acts only when channel.d(throwable, false) returns true. It drains what the channel still
     * holds and passes a fresh ArrayList to first, so clearing the buffer afterwards does not
     * empty the list that was handed over.
     */
    fun closeWithError(throwable: Throwable) {
        val requests = fifth as lg<Any?>
        val channel = fourth as bx
        if (channel.d(throwable, false)) {
            var item = channel.l()
            while (item !is ld0) {
                md0.a(item)
                requests.addLast(item)
                item = channel.l()
            }
            if (!requests.isEmpty()) {
                (first as kw1).f(ArrayList(requests))
                requests.clear()
            }
        }
    }

    /**
     * Always writes the map in first. second is not touched. A key with no flow in third or fourth
     * only updates the map.
     */
    fun putValue(value: Any?, key: String) {
        (first as LinkedHashMap<String, Any?>)[key] = value
        val liveData = (third as LinkedHashMap<*, *>)[key] as MutableStateFlow<Any?>?
        if (liveData != null) {
            liveData.value = value
        }
        val flow = (fourth as LinkedHashMap<*, *>)[key] as MutableStateFlow<Any?>?
        if (flow != null) {
            flow.value = value
        }
    }

    /**
     * Invalidating the view makes draw run again with the new drawable.
     */
    fun setRevealDrawable(drawable: Drawable?) {
        fifth = drawable
        (second as ViewGroup).invalidate()
    }

    fun setRevealScrimColor(color: Int) {
        (third as Paint).color = color
        (second as ViewGroup).invalidate()
    }

    /**
     * A null info clears the reveal. Otherwise the values are copied into a jq0 this object owns,
     * so later changes to the caller's info are not seen. A radius that reaches sl5.e for the
     * centre and view size, within 0.0001, is stored as Float.MAX_VALUE. For example, a radius of
     * 99.99995 against 100 becomes MAX_VALUE. draw, isOpaque and getRevealInfo read that value as
     * a full reveal.
     */
    fun setRevealInfo(info: jq0?) {
        val view: View = second as ViewGroup
        if (info == null) {
            fourth = null
        } else {
            val current = fourth as jq0?
            if (current == null) {
                fourth = jq0(info)
            } else {
                val x = info.a
                val y = info.b
                val radius = info.c
                current.a = x
                current.b = y
                current.c = radius
            }
            // radius covers the whole view, no clipping needed
            if (info.c + 0.0001f >= sl5.e(info.a, info.b, view.width.toFloat(), view.height.toFloat())) {
                (fourth as jq0).c = Float.MAX_VALUE
            }
        }
        view.invalidate()
    }

    /**
     * True unless channel.n returns the ld0 value.
     */
    fun offer(element: Any?): Boolean {
        return (fourth as bx).n(element) !is ld0
    }

    /**
     * INSERT OR REPLACE on the fixed id 42 keeps a single row in room_master_table, holding the
     * identity hash from second's b.
     */
    fun createMasterTable(connection: ii4) {
        vc6.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        vc6.a(
            connection,
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + ((second as k93).b as String) + "')"
        )
    }

    /**
     * Checks each queued destination id against the graph with findDestination. The first id that
     * cannot be found is reported through sp1.r, and the loop stops there.
     */
    fun verifyAllDestinations() {
        val destinations = fifth as ArrayList<*>
        val size = destinations.size
        var i = 0
        while (i < size) {
            val item = destinations[i]
            i++
            val id = (item as sz2).a
            if (findDestination(id) == null) {
                sp1.r(
                    "Navigation destination ", f06.a(second as db, id),
                    " cannot be found in the navigation graph ", fourth as wz2
                )
                break
            }
        }
    }

    /**
     * Declared types in first are served by the delegate in fifth. For hp3 the delegate's instance
     * is cast, and a new xx3 is returned in its place. An undeclared type is reported through
     * t53.e, and null is returned.
     */
    fun a(type: Class<*>): Any? {
        if ((first as Set<*>).contains(hq3.a(type))) {
            val instance = (fifth as zu0).a(type)
            if (type != hp3::class.java) {
                return instance
            }
            instance as hp3
            return xx3()
        }
        t53.e(type, ".", "Attempting to request an undeclared dependency ")
        return null
    }

    /**
     * third lists the qualified types that may be requested as sets.
     */
    fun b(qualified: hq3): Set<*>? {
        if ((third as Set<*>).contains(qualified)) {
            return (fifth as zu0).b(qualified)
        }
        t53.e(qualified, ">.", "Attempting to request an undeclared dependency Set<")
        return null
    }

    /**
     * Wraps the class with hq3.a, so the check runs against the provider set in second through e.
     */
    fun c(type: Class<*>): co3? {
        return e(hq3.a(type))
    }

    /**
     * fourth lists the qualified types that may be requested as providers of sets.
     */
    fun d(qualified: hq3): co3? {
        if ((fourth as Set<*>).contains(qualified)) {
            return (fifth as zu0).d(qualified)
        }
        t53.e(qualified, ">>.", "Attempting to request an undeclared dependency Provider<Set<")
        return null
    }

    /**
     * second lists the qualified types that may be requested as providers.
     */
    fun e(qualified: hq3): co3? {
        if ((second as Set<*>).contains(qualified)) {
            return (fifth as zu0).e(qualified)
        }
        t53.e(qualified, ">.", "Attempting to request an undeclared dependency Provider<")
        return null
    }

    /**
     * Same check as a against first, but takes an already qualified type and has no hp3 special
     * case.
     */
    fun f(qualified: hq3): Any? {
        if ((first as Set<*>).contains(qualified)) {
            return (fifth as zu0).f(qualified)
        }
        t53.e(qualified, ".", "Attempting to request an undeclared dependency ")
        return null
    }

    // lazily creates the view model and keeps it
    fun getValue(): Any? {
        // Created once and cached in fifth. A class without a name (local or anonymous) can't be
        // a view model: that throws, and nothing is cached.
        val current = fifth as ViewModel?
        if (current == null) {
            val store = (second as Function0<*>).invoke() as ViewModelStore
            val factory = (third as Function0<*>).invoke() as ViewModelProvider.Factory
            val extras = (fourth as Function0<*>).invoke() as CreationExtras
            val provider = ViewModelProvider(store, factory, extras)
            @Suppress("UNCHECKED_CAST")
            val modelClass = first as KClass<ViewModel>
            val name = modelClass.qualifiedName
            if (name != null) {
                // The key is the fixed prefix plus the qualified name, so the same class in the
                // same store always maps to one instance. For example, class p.M uses the key
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:p.M".
                fifth = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass.java)
                return fifth
            }
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        return current
    }

    /**
     * Collects the names of every unset slot in order before failing. With the surface and
     * mirrorMode slots unset, the message is "Missing required properties: surface mirrorMode". vl
     * is built only when all five slots are set.
     */
    fun buildOutputConfig(): vl? {
        var missing = if ((first as j81?) == null) " surface" else ""
        if ((second as List<*>?) == null) {
            missing = missing + " sharedSurfaces"
        }
        if ((third as Int?) == null) {
            missing = missing + " mirrorMode"
        }
        if ((fourth as Int?) == null) {
            missing = missing + " surfaceGroupId"
        }
        if ((fifth as re1?) == null) {
            missing = missing + " dynamicRange"
        }
        if (missing.isEmpty()) {
            return vl(first as j81, second as List<*>, third as Int, fourth as Int, fifth as re1)
        }
        throw IllegalStateException("Missing required properties:" + missing)
        return null
    }

    /**
     * The supported flag passed to h10 comes from camera metadata that features.a looks up for
     * camera.a.
     */
    fun createSession(config: s20, surfaces: Map<*, *>, outputs: Map<*, *>): h10 {
        val graph = first as sp4
        val camera = second as t30
        val listener = third as hg4
        val executor = fifth as rg4
        val features = fourth as w10
        val metadata = features.a.a(camera.a)
        val supported = s40.c(metadata)
        return h10(config, graph, surfaces, outputs, listener, executor, supported)
    }

    /**
     * Builds one zl for the primary input and one for the secondary from the entry key's a and b.
     * An input's camera is included only when that input's c is true.
     */
    fun linkOutput(primaryCamera: m40, secondaryCamera: m40, primaryInput: kj4, secondaryInput: kj4, entry: Map.Entry<*, *>) {
        val outputEdge = entry.value as kj4
        sy4.c("DualSurfaceProcessorNode", "     -> outputEdge = $outputEdge")
        val size = primaryInput.g.a
        val cropRect = (entry.key as ok).a.d
        val camera = if (primaryInput.c) primaryCamera else null
        val rotation = (entry.key as ok).a.f
        val mirroring = (entry.key as ok).a.g
        val primaryInfo = zl(size, cropRect, camera, rotation, mirroring)
        val secondarySize = secondaryInput.g.a
        val secondaryCropRect = (entry.key as ok).b.d
        val otherCamera = if (secondaryInput.c) secondaryCamera else null
        val secondaryRotation = (entry.key as ok).b.f
        val secondaryMirroring = (entry.key as ok).b.g
        val secondaryInfo = zl(secondarySize, secondaryCropRect, otherCamera, secondaryRotation, secondaryMirroring)
        val format = (entry.key as ok).a.c
        rq6.a()
        outputEdge.a()
        // j is set right after this check, so a second link to the same output edge fails the
        // check.
        CoroutineBuilders.checkState("Consumer can only be linked once.", !outputEdge.j)
        outputEdge.j = true
        val link = outputEdge.l
        val future = kd5.g(link.c(), hj4(outputEdge, link, format, primaryInfo, secondaryInfo), tq2.b())
        val callback = go0(this, outputEdge, 12.toByte())
        val service: ScheduledExecutorService = tq2.b()
        // The go0 callback runs on the tq2.b() scheduled executor once the future from kd5.g
        // completes.
        future.a(mx1(future, callback, 0.toByte()), service)
    }

    /**
     * Throws if no destination was added. A destination missing from the graph is reported through
     * c.l, and null is returned. The id and argument lists stay parallel because each id is added
     * together with its destination's arguments.
     */
    fun createTaskStackBuilder(): bo4? {
        val destinations = fifth as ArrayList<*>
        val intent = third as Intent
        val graph = fourth as wz2
        if (!destinations.isEmpty()) {
            val ids = ArrayList<Int>()
            val args = ArrayList<Bundle?>()
            val size = destinations.size
            var previous: uz2? = null
            var index = 0
            while (index < size) {
                val item = destinations[index]
                index++
                val destination = item as sz2
                val id = destination.a
                val arguments = destination.b
                val node = findDestination(id)
                if (node == null) {
                    c.l(
                        "Navigation destination ", f06.a(second as db, id),
                        " cannot be found in the navigation graph ", graph
                    )
                    return null
                }
                // node.f(previous) yields the ids to record for this node given the previous one,
                // and every such id gets the same argument bundle.
                for (nodeId in node.f(previous)) {
                    ids.add(nodeId)
                    args.add(arguments)
                }
                previous = node
            }
            intent.putExtra("android-support-nav:controller:deepLinkIds", ids.toIntArray())
            intent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", args)
            val context = first as Context
            val builder = bo4(context)
            val stackIntent = Intent(intent)
            var component = stackIntent.component
            // When the intent names no component, it is resolved through the package manager so
            // builder.c gets a target.
            if (component == null) {
                component = stackIntent.resolveActivity(builder.b.packageManager)
            }
            if (component != null) {
                builder.c(component)
            }
            val intents = builder.a
            intents.add(stackIntent)
            val count = intents.size
            // Every intent in the builder, including ones builder.c added, carries the original
            // deep-link intent as an extra.
            for (i in 0 until count) {
                val next = intents[i] as Intent?
                if (next != null) {
                    next.putExtra("android-support-nav:controller:deepLinkIntent", intent)
                }
            }
            return builder
        }
        throw IllegalStateException("You must call setDestination() or addDestination() before constructing the deep link")
        return null
    }

    /**
     * Draws in this order: the widget, then the scrim when its alpha is non-zero, then the reveal
     * drawable when both a drawable and reveal info are set.
     */
    fun draw(canvas: Canvas) {
        val paint = third as Paint
        val view: View = second as ViewGroup
        val reveal = fourth as jq0?
        val revealed = reveal != null && reveal.c != Float.MAX_VALUE
        val widget = first as kq0
        if (revealed) {
            widget.i(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        } else {
            widget.i(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.width.toFloat(), view.height.toFloat(), paint)
            }
        }
        val drawable = fifth as Drawable?
        if (drawable != null && (fourth as jq0?) != null) {
            // center the drawable on the reveal point
            val bounds = drawable.bounds
            // With the reveal at (100, 50) and bounds of 40 by 20, the canvas moves to (80, 40).
            // The drawable is drawn, and the move is undone so later drawing is unaffected.
            val x = (fourth as jq0).a - bounds.width() / 2.0f
            val y = (fourth as jq0).b - bounds.height() / 2.0f
            canvas.translate(x, y)
            (fifth as Drawable).draw(canvas)
            canvas.translate(-x, -y)
        }
    }

    // breadth-first search through the navigation graph
    fun findDestination(id: Int): uz2? {
        // Starts from the graph in fourth and enqueues the children of any wz2 node. It returns
        // the first node in breadth order whose b.a equals the id, or null when none does.
        val queue = lg<uz2>()
        queue.addLast(fourth as wz2)
        while (!queue.isEmpty()) {
            val destination = queue.removeFirst()
            if (destination.b.a == id) {
                return destination
            }
            if (destination is wz2) {
                for (child in destination) {
                    queue.addLast(child as uz2)
                }
            }
        }
        return null
    }

    /**
     * Returns a copy so callers cannot change the stored reveal. The MAX_VALUE marker is replaced
     * by the real full radius for the current view size.
     */
    fun getRevealInfo(): jq0? {
        val reveal = fourth as jq0? ?: return null
        val copy = jq0(reveal)
        if (copy.c == Float.MAX_VALUE) {
            val x = copy.a
            val y = copy.b
            val view: View = second as ViewGroup
            copy.c = sl5.e(x, y, view.width.toFloat(), view.height.toFloat())
        }
        return copy
    }

    fun getConnectionPool(): li4? {
        // Returns a pool only when fourth holds a ji4; any other value gives null.
        val holder = fourth as? ji4
        if (holder != null) {
            return holder.a.a as li4
        }
        return null
    }

    fun setHeader(name: String, value: String) {
        val headers = third as ex2
        // The name and value are checked by au6.f and au6.g before headers.I and au6.a change the
        // header collection.
        au6.f(name)
        au6.g(value, name)
        headers.I(name)
        au6.a(headers, name, value)
    }

    /**
     * True only when the widget's j() holds and there is no partial reveal, either because no
     * reveal is set or because it covers the whole view.
     */
    fun isOpaque(): Boolean {
        if ((first as kq0).j()) {
            val reveal = fourth as jq0?
            if (reveal == null || reveal.c == Float.MAX_VALUE) {
                return true
            }
        }
        return false
    }

    /**
     * Returns false when the PackageManager is null, the meta-data is null or lacks the key, or
     * the package cannot be found. Otherwise it returns the manifest flag's value.
     */
    fun isInstallationIdEnabled(): Boolean {
        val app = second as ip1
        app.a()
        val context = app.a
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                val metaData = applicationInfo.metaData
                if (metaData != null && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_installation_id_enabled")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * An empty method throws. POST, PUT, PATCH, PROPPATCH, QUERY and REPORT need a body, and a
     * method that ew6.a rejects must not have one. For example, method("GET", null) is accepted
     * and stored, while method("POST", null) throws.
     */
    fun method(method: String, body: ot1?) {
        if (method.length > 0) {
            if (body == null) {
                if (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" ||
                    method == "QUERY" || method == "REPORT"
                ) {
                    throw IllegalArgumentException("method $method must have a request body.")
                    return
                }
            } else if (!ew6.a(method)) {
                throw IllegalArgumentException("method $method must not have a request body.")
                return
            }
            second = method
            fourth = body
            return
        }
        throw IllegalArgumentException("method.isEmpty() == true")
    }

}
