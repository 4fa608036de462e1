/*
 * Returns a future for a shared engine built from one shared configuration. Under the
 * configuration lock it finds or creates the registry for the context's device and stores it on
 * the configuration. When no initialization future is stored yet, it chains the configuration's
 * source through a CameraEngine dispatch and an EngineInitTask, caches that chain and attaches an
 * UnlockCallback. Every call then maps the stored future through a BodyReaderHelper.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;

public abstract class SharedInstanceProvider {
    public static final int DEFAULT_FLAGS = 0;
    
    public static ChainedFuture getSharedEngine(final Context context) {
        final Configuration2 b = EmptyResult.shared.config;
        pk2 e;
        synchronized (b.lock) {
            // Device id only exists from API 34; older devices share registry 0.
            final int deviceId = Build.VERSION.SDK_INT >= 34 ? ContextApi34.getDeviceId(context) : 0;
            final LinkedHashMap registries = DeviceRegistries.byDevice;
            DeviceRegistry registry;
            // The registry map has its own monitor, taken here while the configuration lock is
            // already held.
            synchronized (registries) {
                final Integer key = deviceId;
                Object o = registries.get(key);
                // The first request for a device id creates its registry; later requests get the
                // same one back.
                if (o == null) {
                    o = new DeviceRegistry();
                    registries.put(key, o);
                }
                registry = (DeviceRegistry)o;
            }
            // This is reassigned on every call, even after initialization has started.
            b.registry = registry;
            e = (lx1)b.initFuture;
            // The chain is built only while no future is stored, so later callers reuse the cached
            // one.
            if (e == null) {
                final CameraEngine listener = new CameraEngine(context, null);
                final pk2 source = (pk2)b.source;
                // The source is wrapped only when it is not already an lx1.
                final lx1 e2 = source instanceof lx1 ? (lx1)source : new lx1(source);
                final ChainedFuture chained = AccountOnlineToggler.transform(e2, new DispatchAdapter(new Dispatcher4(listener, (byte)15), (byte)10), DirectExecutor.instance());
                final DispatchAdapter initStep = new DispatchAdapter(new EngineInitTask(b, listener, context, (byte)3), (byte)11);
                final DirectExecutor executor = DirectExecutor.instance();
                final lx1 forwardingFuture = AccountOnlineToggler.transform(chained, new MultiTypeHolder(initStep, (byte)27), executor);
                b.initFuture = forwardingFuture;
                final ValueHolder2 holder = new ValueHolder2(b, false);
                final DirectExecutor listenerExecutor = DirectExecutor.instance();
                forwardingFuture.a(new UnlockCallback(forwardingFuture, holder, (byte)0), listenerExecutor);
                e = AccountOnlineToggler.nonCancelling(forwardingFuture);
            }
        }
        final Alphabet g = new Alphabet((byte)10);
        final BodyReaderHelper helper = new BodyReaderHelper(g);
        final DirectExecutor executor = DirectExecutor.instance();
        // Runs outside the lock, and this mapping is applied on every call, whether or not the
        // future was cached.
        return AccountOnlineToggler.transform(e, new MultiTypeHolder(helper, (byte)27), executor);
    }
}
