package unnamed

import androidx.navigation.fragment.NavHostFragment
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Rational
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.view.PreviewView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.material.internal.ScrimInsetsFrameLayout
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment

/**
 * The delegate field holds a different type depending on the constructor used, and each method
 * casts it to the type it expects, so a method only works on an instance built with the matching
 * delegate.
 */
class ComponentBridge : LineStyleListener, ResultCallback2, SelectionChangeListener, ItemConsumer,
    SurfaceRequestHandler, MenuCallback, j25, InsetsListener, BundleCallback {

    @JvmField
    val delegate: Any?

    constructor(registry: Registry) {
        // Every provider in this graph wraps the same base factory, and each step is passed
        // through zh5.cached before it is handed on.
        val factory = ComponentFactory(registry, 27.toByte())
        val single = zh5.cached(SingletonFactory(factory))
        val pair = zh5.cached(PairFactory(factory, single, 21.toByte()))
        val secondary = zh5.cached(ComponentFactory(factory, 23.toByte()))
        val composite = CompositeFactory()
        composite.first = pair
        composite.second = secondary
        composite.source = factory
        val compositeProvider = zh5.cached(composite)
        delegate = zh5.cached(ComponentFactory(compositeProvider, 26.toByte()))
    }

    constructor(characteristics: CameraCharacteristicsHolder, timing: Timing, focusState: FocusState) {
        delegate = characteristics
        val task = BridgeTask(this, 2.toByte())
        TaskRunner(task)
    }

    constructor(b: Byte) {
        // Any tag other than 9, 17 or 11 falls through to the quirk lookup, which leaves the
        // delegate null when that quirk is absent.
        delegate = when (b.toInt()) {
            9 -> MultiHolder(this)
            17 -> Collections.synchronizedMap(ArrayMapCompat<Any, Any>(0))
            11 -> PeriodList.create()
            else -> CameraQuirks.all().get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
        }
    }

    constructor(stream: ValueStream) {
        delegate = stream
    }

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    override fun accept(client: Any?, result: Any?) {
        val completion = result as Callback5
        val proxy: BinderProxyBase = (client as TelemetryServiceClient).getService() as TelemetryServiceProxy
        val a = delegate as TelemetryData
        val empty = proxy.obtainData()
        // The parcel is recycled in the finally block even when transact throws, but the
        // completion is set only after the call returns.
        ParcelWriter.writeParcelable(empty, a)
        try {
            // The flag value 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and this call
            // does not wait for the remote side.
            proxy.remote.transact(1, empty, null, 1)
        } finally {
            empty.recycle()
        }
        completion.setResult(null)
    }

    override fun handleResult(descriptor: RequestDescriptor) {
        val a = this.delegate as MeasurementService
        CoroutineBuilders.launch(
            ViewModelScopes.getViewModelScope(a),
            null,
            null,
            PurchaseCoroutine(a, descriptor, null, 0.toByte()),
            3
        )
    }

    override fun onMenuItemClick(menu: ServiceComponent, item: MenuItem): Boolean {
        return false
    }

    override fun notifyMenuChanged(menu: ServiceComponent) {
        val toolbar = this.delegate as Toolbar
        val presenter = toolbar.a.t
        // When the presenter's k() reports true, the registered providers are not told about the
        // menu change.
        if (presenter != null && presenter.k()) {
            return
        }

        for (provider in toolbar.M0.d as CopyOnWriteArrayList<bu2>) {
            provider.d(menu)
        }
    }

    override fun deliver(paramBundle: Bundle?, paramString: String?) {
        val empty = TextUtils.isEmpty(paramString)
        val runtime = delegate as MeasurementRuntime
        // An empty or null app id drops the event. The error is logged only when an environment
        // exists, and nothing is posted either way.
        if (empty) {
            val environment = runtime.environment
            if (environment != null) {
                val logger = environment.logger
                MeasurementEnvironment.ensureInitialized(logger)
                logger.errors.log("_err", "AppId not known when logging event")
            }
            return
        }
        runtime.scheduler().post(LogEventTask(this, paramString, paramBundle))
    }

    fun openBrokerInfo(name: String?) {
        val args: ScreenArgs = BrokerInfoArgs(name)
        NavHostFragment.findNavController(this.delegate as ServersListFragment)
            .navigate(R.id.nav_broker_info, args.bundle as Bundle?, null)
    }

    override fun onResult(o1: Any) {
        val payload = o1 as SignalPayload
        val a = this.delegate as DualPaneLayout
        val listener = a.listener
        if (listener != null) {
            listener.onSelected(payload)
        }
        if (a.isShowing) {
            a.dismiss()
        }
    }

    fun getCheckedValues(checked: BooleanArray?): ArrayList<Int>? {
        // The mask must be exactly as long as the delegate array. A null mask throws here instead
        // of reaching the size check.
        if (checked!!.size == (this.delegate as IntArray).size) {
            val buildList = ArrayList<Int>()
            // For example, delegate [5, 7, 9] with mask [true, false, true] gives [5, 9].
            for (i2 in (checked.indices)) {
                if (checked[i2]) {
                    buildList.add((this.delegate as IntArray)[i2])
                }
            }
            return buildList
        }
        Checks.failArgument(
            "Matrix size is not equals ".plus(
                (this.delegate as IntArray).size
            )
        )
        // This is reached only if failArgument returns instead of throwing.
        return null
    }

    fun toBooleanMask(list: List<Int>): BooleanArray {
        // Duplicates in the list collapse and values absent from the delegate are ignored. For
        // example, delegate [5, 7, 9] with list [9, 5, 5] gives [true, false, true].
        val toSet = list.toMutableSet()
        val delegate = this.delegate as IntArray
        val booleanArray = BooleanArray(delegate.size)
        for (i in (delegate.indices)) {
            booleanArray[i] = toSet.contains(delegate[i])
        }
        return booleanArray
    }

    // Aborts thrown by other collectors are passed on; only this one's own abort ends quietly.
    suspend fun collectWithAbort(collector: ValueCollector) {
        try {
            ScopeRunner.runScoped(CollectTask(this, collector, null, 10.toByte()))
        } catch (abort: AbortCollection) {
            if (abort.owner !== this) {
                throw abort
            }
        }
    }

    override fun onSurfaceRequested(request: sj4) {
        // Off the main thread the request is posted back to the main executor and handled there by
        // a fresh call.
        if (SessionSaver.isMainThread()) {
            ContinuationTypes.debug("PreviewView", "Surface requested by Preview.")
            val camera = request.camera
            (this.delegate as PreviewView).i = camera.getCameraInfo()
            val meteringFactory = (this.delegate as PreviewView).h
            val rect = camera.getCameraInfo().getSensorRect()
            Rational(
                rect.width(),
                rect.height()
            )
            synchronized(meteringFactory) { meteringFactory.sensorRect = rect }
            request.setInfoListener(
                CompatResources.mainExecutor(
                    (delegate as PreviewView).context
                ), ChannelHolder2(this, camera, request, 10.toByte())
            )
            val a = this.delegate as PreviewView
            // The current implementation is kept unless it is not a SuspendLambda2 or the request
            // needs the texture-based one.
            if (a.b !is SuspendLambda2 || PreviewView.b(request, a.a)) {
                val a2 = this.delegate as PreviewView
                val useTexture = PreviewView.b(request, a2.a)
                val a3 = this.delegate as PreviewView
                val transform = a3.d
                val implementation = if (useTexture) {
                    val texture = TexturePreview(a3, transform)
                    texture.attached = false
                    texture.surfaceRef = AtomicReference()
                    texture
                } else {
                    SuspendLambda2(a3, transform)
                }
                a2.b = implementation
            }
            val a4 = this.delegate as PreviewView
            val observer = StreamStateObserver(
                camera.getCameraInfo(),
                a4.f,
                a4.b
            )
            (this.delegate as PreviewView).g.set(observer)
            camera.getStateObservable().addObserver(
                CompatResources.mainExecutor(
                    (delegate as PreviewView).context
                ), observer
            )
            (this.delegate as PreviewView).b.attachSurface(
                request, ChannelHolder2(
                    this,
                    observer,
                    camera,
                    11.toByte()
                )
            )
            val a5 = this.delegate as PreviewView
            // addView fails for a view that already has a parent, so the child is added only when
            // it is missing.
            if (a5.indexOfChild(a5.c) == -1) {
                val a6 = this.delegate as PreviewView
                a6.addView(a6.c)
            }
            return
        }
        CompatResources.mainExecutor(
            (delegate as PreviewView).context
        ).execute(CallbackRunnable(this, request, 24.toByte()))
    }

    override fun setSelectedIndex(i: Int) {
        val selection = (this.delegate as ObjectInfoFragment).getViewModel().selection
        // An unchanged index returns early, so the selection state is not updated.
        if ((selection.value as Number).toInt() == i) {
            return
        }
        selection.updateState(null, i)
    }

    fun animateChange(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, preBounds: ItemBounds?, postBounds: ItemBounds?
    ) {
        val a = this.delegate as RecyclerView
        holder.p(false)
        val animator = a.R0 as BaseItemAnimator
        // A non-null preBounds requires postBounds. A change of left or top animates a move, and
        // anything else animates an add.
        val animating = if (preBounds != null) {
            val fromLeft = preBounds.left
            val toLeft = postBounds!!.left
            if (fromLeft != toLeft || preBounds.top != postBounds.top) {
                animator.animateMove(holder, fromLeft, preBounds.top, toLeft, postBounds.top)
            } else {
                animator.animateAdd(holder)
            }
        } else {
            animator.animateAdd(holder)
        }
        // The animator's result decides whether X() runs. It runs only when some animation was
        // reported.
        if (animating) a.X()
    }

    fun animateMove(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        preBounds: ItemBounds,
        postBounds: ItemBounds?
    ) {
        val a = this.delegate as RecyclerView
        a.b.k(holder)
        a.f(holder)
        holder.p(false)
        val animator = a.R0 as BaseItemAnimator
        val fromLeft = preBounds.left
        val fromTop = preBounds.top
        val itemView = holder.a_3
        // Without postBounds the view's current position is used as the target.
        val left = postBounds?.left ?: itemView.left
        val top = postBounds?.top ?: itemView.top
        // When j() is true or the position did not change, the holder animates a removal.
        // Otherwise the view is laid out at its target before the move animation starts.
        val animating = if (holder.j() || fromLeft == left && fromTop == top) animator.animateRemove(holder) else {
            itemView.layout(left, top, left + itemView.width, top + itemView.height)
            animator.animateMove(holder, fromLeft, fromTop, left, top)
        }
        if (animating) a.X()
    }

    override fun onApplyWindowInsets(
        view: View?,
        insets: ViewContext
    ): ViewContext {
        val a = this.delegate as ScrimInsetsFrameLayout
        var rect = a.b
        // The rect is allocated on first use and reused for later insets.
        if (rect == null) {
            rect = Rect()
            a.b = rect
        }
        val left = insets.insetLeft()
        val impl = insets.impl
        rect.set(left, insets.insetTop(), insets.insetRight(), insets.insetBottom())
        a.e(insets)
        // Drawing is skipped when the insets are empty or a.a is null.
        a.setWillNotDraw(
            impl.getInsets() == Event.EMPTY ||
                    (a.a == null)
        )
        a.postInvalidateOnAnimation()
        return impl.consumed()
    }
}
