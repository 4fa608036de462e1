/*
 * One LifecycleObserver whose onStateChanged behaviour depends on kind, which decides how target
 * and delegate are cast. Kind 0 forwards create, start, resume and pause to LifecycleCallbacks,
 * then hands the event to an optional delegate observer. Kind 1 detaches itself on ON_START and
 * starts a NewOrderUseCase. Kind 2 switches a controller's active flag on start and stop, and
 * releases and unregisters it on destroy. Any other kind dispatches through an ObserverRegistry
 * for the target's class.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

// kind selects which lifecycle behaviour this instance implements
public final class LifecycleObserverAdapter implements LifecycleObserver {
    public final byte kind;
    public final Object delegate;
    public final Object target;

    /**
     * The caller must pass a target and a delegate of the types that the chosen kind casts to;
     * kinds above 2 reach the registry branch.
     */
    public LifecycleObserverAdapter(Object t, Object d, byte kind) {
        this.kind = kind;
        target = t;
        delegate = d;
    }

    /**
     * The onLifecycle argument is not stored; the lifecycle becomes the delegate so the adapter
     * can remove itself on destroy.
     */
    public LifecycleObserverAdapter(LifecycleBoundController t, ControllerCallback onLifecycle, Lifecycle2 lifecycle) {
        kind = (byte) 2;
        target = t;
        delegate = lifecycle;
    }

    /**
     * Reuses the registry cached for the observer's class, or builds one when none is cached.
     */
    public LifecycleObserverAdapter(AnnotatedLifecycleObserver t) {
        kind = (byte) 3;
        target = t;
        ObserverInfoCache cache = ObserverInfoCache.INSTANCE;
        Class klass = t.getClass();
        ObserverRegistry info = (ObserverRegistry) cache.infoByClass.get(klass);
        if (info == null) {
            info = cache.createInfo(klass, null);
        }
        delegate = info;
    }

    @Override
    public final void onStateChanged(VersionedSource owner, LifecycleEvent event) {
        byte b = kind;
        Object obj = target;
        Object obj2 = delegate;
        switch (b) {
            case 0:
                LifecycleCallbacks callbacks = (LifecycleCallbacks) obj;
                switch (event) {
                    case ON_CREATE:
                        callbacks.onCreate(owner);
                        break;
                    case ON_START:
                        callbacks.onStart(owner);
                        break;
                    case ON_RESUME:
                        callbacks.onResume(owner);
                        break;
                    case ON_PAUSE:
                        callbacks.onPause(owner);
                        break;
                    case ON_STOP:
                        // Stop and destroy reach no LifecycleCallbacks method but still fall
                        // through to the delegate observer below.
                        break;
                    case ON_DESTROY:
                        break;
                    case ON_ANY:
                        // Returns before the delegate, so ON_ANY is never forwarded.
                        Logger2.fail("ON_ANY must not been send by anybody");
                        return;
                    default:
                        Logger3.unreachable();
                        return;
                }
                LifecycleObserver mediatorObserver = (LifecycleObserver) obj2;
                if (mediatorObserver != null) {
                    mediatorObserver.onStateChanged(owner, event);
                }
                return;
            case 1:
                // The adapter removes itself from the lifecycle before calling start(); every
                // event other than ON_START is ignored.
                if (event == LifecycleEvent.ON_START) {
                    ((Lifecycle2) obj).removeObserver(this);
                    ((NewOrderUseCase) obj2).start();
                }
                return;
            case 2:
                LifecycleBoundController controller = (LifecycleBoundController) obj;
                Lifecycle2 lifecycle2 = (Lifecycle2) obj2;
                switch (event) {
                    case ON_START:
                        controller.setActive(true);
                        break;
                    case ON_STOP:
                        controller.setActive(false);
                        break;
                    case ON_DESTROY:
                        // The controller is released before the adapter unregisters.
                        controller.release();
                        lifecycle2.removeObserver(this);
                        break;
                    default:
                        break;
                }
                return;
            default:
                // Handlers for the exact event run first, then the ON_ANY handlers, and both
                // receive the real event.
                ObserverRegistry observerRegistry = (ObserverRegistry) obj2;
                AnnotatedLifecycleObserver observer = (AnnotatedLifecycleObserver) target;
                HashMap map = observerRegistry.methodsByType;
                ObserverRegistry.dispatch((List) map.get(event), owner, event, observer);
                ObserverRegistry.dispatch((List) map.get(LifecycleEvent.ON_ANY), owner, event, observer);
        }
    }
}
