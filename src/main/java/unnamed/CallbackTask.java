/*
 * Runs one of several unrelated callbacks chosen by the kind byte, casting target and payload to
 * the types that branch expects. The branches run a job under a thread factory's priority and
 * StrictMode policy, complete a scheduled future, set a loaded drawable, pass an order response or
 * error to NewOrderUseCase, or trim a view's bottom padding from window insets. Any other kind
 * logs a Finteza event.
 */
package unnamed;

import android.content.Intent;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.R;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run. Target and payload must match that branch's casts, or run throws
     * ClassCastException.
     */
    public final byte kind;
    public final Object target;
    public final Object payload;

    /**
     * Any byte is accepted. Kinds without a branch of their own reach the default branch.
     */
    public CallbackTask(Object a, Object b, byte kind) {
        this.kind = kind;
        this.target = a;
        this.payload = b;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                // Applies the thread priority and policy, then runs the task.
                NamedThreadFactory factory = (NamedThreadFactory) target;
                Runnable job = (Runnable) payload;
                // The priority is set on the calling thread before the job runs, so the job
                // executes under it. A null policy leaves the thread's current StrictMode policy
                // in place.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy policy = factory.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                job.run();
                return;
            }
            case 21: {
                // Completes the future with the callable's result or its exception.
                Callable schedTask = (Callable) target;
                TypedDelegate wrapper = (TypedDelegate) payload;
                // The future is held in the wrapper's target field and receives either the call()
                // result or any thrown Exception. An Error is not caught and leaves run.
                ScheduledFutureTask future = (ScheduledFutureTask) wrapper.target;
                try {
                    Object result = schedTask.call();
                    future.set(result);
                } catch (Exception e) {
                    future.setException(e);
                }
                return;
            }
            case 22: {
                // Sets the loaded drawable on the image view if the target is still valid.
                ImageTarget holder = (ImageTarget) target;
                AvatarDrawable drawable = (AvatarDrawable) payload;
                boolean alive = holder.isAlive();
                if (alive) {
                    WeakReference ref = holder.imageViewRef;
                    Object imageView = ref.get();
                    ((ImageView) imageView).setImageDrawable(drawable);
                }
                return;
            }
            case 23: {
                // Delivers a successful response.
                NewOrderUseCase orderHandler = (NewOrderUseCase) target;
                byte[] response = (byte[]) payload;
                // Kinds 23 and 24 share the same handler type, and the kind alone decides whether
                // onSuccess or onFailure is called.
                orderHandler.onSuccess(response);
                return;
            }
            case 24: {
                // Delivers an error.
                NewOrderUseCase orderHandler = (NewOrderUseCase) target;
                Exception error = (Exception) payload;
                orderHandler.onFailure(error);
                return;
            }
            case 27: {
                // Adjusts View bottom padding to account for keyboard insets.
                InitState state = (InitState) target;
                View root = (View) payload;
                // Nothing is adjusted once state.initialized is true, or while the root has no
                // window insets.
                if (!state.initialized) {
                    WindowInsetsCompat holder = ViewCompat.getRootWindowInsets(root);
                    if (holder != null) {
                        Insets statusBars = holder.getInsets(WindowInsetsCompat.Type.systemBars());
                        Insets ime = holder.getInsets(WindowInsetsCompat.Type.ime());
                        int imeBottom = 0;
                        // If the keyboard is absent the bottom stays 0, so any positive bottom
                        // padding is cleared.
                        boolean hasIme = holder.isVisible(WindowInsetsCompat.Type.ime());
                        if (hasIme) {
                            int statusTop = statusBars.bottom;
                            int imeTop = ime.bottom;
                            // The keyboard inset is measured above the system bars: an ime bottom
                            // of 800 with a bars bottom of 48 gives 752.
                            imeBottom = imeTop - statusTop;
                        }
                        int currentPadding = root.getPaddingBottom();
                        // Padding is only ever lowered here. With imeBottom 752, a current padding
                        // of 900 becomes 752, while a padding of 600 stays 600.
                        if (imeBottom < currentPadding) {
                            int left = root.getPaddingLeft();
                            int top = root.getPaddingTop();
                            int right = root.getPaddingRight();
                            root.setPadding(left, top, right, imeBottom);
                        }
                    }
                }
                return;
            }
            default: {
                // Reports the event and stores the first-shipped flag.
                Finteza marketing = (Finteza) target;
                String deviceInfo = (String) payload;
                // The event is logged through the shared getInstance object, while the flag is
                // written through the target instance.
                Finteza.getInstance().logEvent(deviceInfo, null);
                marketing.v.putBoolean("MQAPI.First.Shipped", true);
            }
        }
    }
}
