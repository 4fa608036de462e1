package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.StrictMode;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.R;

/**
 * One Runnable with a kind byte and two untyped slots. run() picks a branch by kind and casts
 * target and payload to the types that branch expects. A kind paired with the wrong objects fails
 * only when run() executes, with a ClassCastException.
 */
public final class CallbackTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object payload;

    // Always runs the queued-operation branch (kind 17).
    public CallbackTask(ArrayList list, FragmentOperation op, TransitionHolder holder) {
        this.kind = 17;
        this.target = list;
        this.payload = op;
    }

    /**
     * Any byte is accepted. Values outside 0 to 28 reach the default branch.
     */
    public CallbackTask(Object a, Object b, byte kind) {
        this.kind = kind;
        this.target = a;
        this.payload = b;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Queues the source while values are not ready yet, otherwise adds its value.
                ResultBuffer holder = (ResultBuffer) target;
                // The null check and the add happen together under the holder's lock, so a source
                // is either queued or its value is added, never both.
                synchronized (holder) {
                    DataSource source = (DataSource) payload;
                    if (holder.values == null) {
                        holder.pending.add(source);
                    } else {
                        // source.get() runs while the lock is held.
                        holder.values.add(source.get());
                    }
                }
                return;
            }
            case 1: {
                // Dispatches the constraint state for the current value to each listener's job.
                List<ConstraintListener> listeners = (List<ConstraintListener>) target;
                ObservableValueHolder constraintValues = (ObservableValueHolder) payload;
                // Listeners are updated in list order, and each one gets its own new state object
                // in the met case.
                for (ConstraintListener constraintListener : listeners) {
                    ConstraintState newState;
                    // The value is read again for every listener, so they all see the same value
                    // only if it does not change during the loop.
                    Object constraintValue = constraintValues.value;
                    NetworkConstraint constraint = constraintListener.constraint;
                    if (constraint.isConstraintMet(constraintValue)) {
                        int constraintType = constraint.getTypeId();
                        newState = new ConstraintsNotMetState(constraintType);
                    } else {
                        newState = NoConstraint.INSTANCE;
                    }
                    CancellableJob2 cancellableJob = constraintListener.job;
                    // A listener with no job fails here with a NullPointerException, before
                    // setState.
                    cancellableJob.getClass();
                    cancellableJob.setState(newState);
                }
                return;
            }
            case 2: {
                // RequestHolder — delivers CredentialResponse to the result callback.
                RequestHolder holder = (RequestHolder) target;
                CredentialResponse response = (CredentialResponse) payload;
                ResultCallback6 resultCallback = holder.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(response);
                } else {
                    // A missing callback ends run() in an exception instead of dropping the
                    // response. If requireNonNull returns, throw null raises a
                    // NullPointerException.
                    Preconditions4.requireNonNull("callback");
                    throw null;
                }
                return;
            }
            case 3: {
                // RegistrationResponse success callback.
                ResultCallback6 callback = (ResultCallback6) target;
                callback.onResult((RegistrationResponse2) payload);
                return;
            }
            case 4: {
                // SettingsHolder (success) result delivery.
                DispatchOwner owner = (DispatchOwner) target;
                SettingsHolder settings = (SettingsHolder) payload;
                owner.getCallback().onResult(settings);
                return;
            }
            case 5: {
                // Error delivered from the ValueHolder's value.
                DispatchOwner owner = (DispatchOwner) target;
                ValueHolder errorValue = (ValueHolder) payload;
                // The wrapper is unpacked here. Kind 7 passes its payload on without unwrapping.
                owner.getCallback().onError(errorValue.value);
                return;
            }
            case 6: {
                // ProviderException error.
                DispatchOwner owner = (DispatchOwner) target;
                ProviderException exception = (ProviderException) payload;
                owner.getCallback().onError(exception);
                return;
            }
            case 7: {
                // Error callback with the payload as is.
                ResultCallback6 callback = (ResultCallback6) target;
                callback.onError(payload);
                return;
            }
            case 8: {
                // CallbackOwner — delivers RegistrationResponse2 to the result callback.
                CallbackOwner owner = (CallbackOwner) target;
                RegistrationResponse2 registrationResponse = (RegistrationResponse2) payload;
                ResultCallback6 resultCallback = owner.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(registrationResponse);
                } else {
                    // Same missing-callback rule as kind 2.
                    Preconditions4.requireNonNull("callback");
                    throw null;
                }
                return;
            }
            case 9: {
                // Dispatcher3 — error via ValueHolder wrapper.
                Dispatcher3 dispatcher = (Dispatcher3) target;
                ValueHolder errorValue = (ValueHolder) payload;
                ResultCallback6 callback = dispatcher.getCallback();
                callback.onError(errorValue.value);
                return;
            }
            case 10: {
                // Dispatcher3 — result delivery.
                Dispatcher3 dispatcher = (Dispatcher3) target;
                SettingsHolder settings = (SettingsHolder) payload;
                ResultCallback6 callback = dispatcher.getCallback();
                callback.onResult(settings);
                return;
            }
            case 11: {
                // Dispatcher3 — unsupported credential exception.
                Dispatcher3 dispatcher = (Dispatcher3) target;
                UnsupportedCredentialException unsupported = (UnsupportedCredentialException) payload;
                ResultCallback6 callback = dispatcher.getCallback();
                callback.onError(unsupported);
                return;
            }
            case 12: {
                // Dispatcher3 — provider exception.
                Dispatcher3 dispatcher = (Dispatcher3) target;
                ProviderException exception = (ProviderException) payload;
                ResultCallback6 callback = dispatcher.getCallback();
                callback.onError(exception);
                return;
            }
            case 13: {
                // Error wrapped in ValueHolder.
                CredentialProviderPlayServicesImpl.$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(
                        (ResultCallback6) target, (ValueHolder) payload);
                return;
            }
            case 14: {
                // Error passed as an Exception.
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(
                        (ResultCallback6) target, (Exception) payload);
                return;
            }
            case 15: {
                // Applies the thread priority and policy, then runs the task.
                NamedThreadFactory factory = (NamedThreadFactory) target;
                Runnable job = (Runnable) payload;
                // Priority and StrictMode policy apply to the calling thread, so they are set
                // before the job runs. A null policy leaves the thread's current policy in place.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy policy = factory.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                job.run();
                return;
            }
            case 16: {
                // Shows the invalid date format error on the input layout.
                com.google.android.material.datepicker.g dateFormatter = (com.google.android.material.datepicker.g) target;
                String invalidPattern = (String) payload;
                TextInputLayout textInputLayout = dateFormatter.b;
                DateFormat dateFormat = dateFormatter.d;
                Context context = textInputLayout.getContext();
                String invalidFormatText = context.getString(R.string.mtrl_picker_invalid_format);
                String format = context.getString(R.string.mtrl_picker_invalid_format_use);
                Object[] formatArgs = new Object[1];
                // Spaces become non-breaking spaces (code point 160), so the pattern is not split
                // across lines in the error text.
                CharSequence charSequence = invalidPattern.replace(' ', (char) 160);
                formatArgs[0] = charSequence;
                String useFormat = String.format(format, formatArgs);
                String example = context.getString(R.string.mtrl_picker_invalid_format_example);

                // The example is today's date rendered with the formatter's DateFormat, with
                // spaces replaced the same way.
                Calendar calendar = CalendarUtils.getTodayCalendar();
                long timeInMillis = calendar.getTimeInMillis();
                Date date = new Date(timeInMillis);
                String exampleText = dateFormat.format(date);
                CharSequence charSequence2 = exampleText.replace(' ', (char) 160);

                Object[] formatArgs2 = new Object[1];
                formatArgs2[0] = charSequence2;
                String exampleFormat = String.format(example, formatArgs2);
                // The error text has three lines: the invalid-format message, the pattern line and
                // the example line.
                String errorText = invalidFormatText + "\n" + useFormat + "\n" + exampleFormat;
                textInputLayout.setError(errorText);
                dateFormatter.h();
                return;
            }
            case 17: {
                // Applies the operation to the fragment view if it is still queued.
                ArrayList pending = (ArrayList) target;
                FragmentOperation op = (FragmentOperation) payload;
                // Removing the operation before applying it makes this branch act at most once. An
                // operation already taken out of the list does nothing.
                if (pending.contains(op)) {
                    pending.remove(op);
                    View view = op.fragment.J0;
                    int originalVisibility = op.index;
                    // A null view fails here with a NullPointerException.
                    view.getClass();
                    StringFormatter.applyIndex(view, originalVisibility);
                }
                return;
            }
            case 18: {
                // Requests a surface and registers it with the output.
                SurfaceTarget surfaceProvider = (SurfaceTarget) target;
                SurfaceRequest request = (SurfaceRequest) payload;
                CameraHolder camera = surfaceProvider.camera;
                SurfaceCallback callback = new SurfaceCallback(surfaceProvider, request, (byte) 1);
                // The output switches to the new surface before it is recorded in the map under
                // its request.
                Surface newSurface = request.provideSurface(camera, callback);
                surfaceProvider.output.setSurface(newSurface);
                surfaceProvider.surfaces.put(request, newSurface);
                return;
            }
            case 19: {
                // Wires a UseCase output onto a fresh SurfaceTexture.
                SurfaceTarget surfaceProvider = (SurfaceTarget) target;
                UseCase useCase = (UseCase) payload;
                // The count rises before any wiring, so it still rises if a later step throws.
                surfaceProvider.openCount++;

                SurfaceOutput output = surfaceProvider.output;
                // The released flag is set and the thread is checked before the texture id is
                // read.
                Guards.setFlag((AtomicBoolean) output.released, true);
                Guards.ensureThread((Thread) output.thread);
                int textureId = output.textureId;

                SurfaceTexture texture = new SurfaceTexture(textureId);
                int width = useCase.size.getWidth();
                int height = useCase.size.getHeight();
                // The default buffer size is set before the Surface is created and attached, so
                // producers that pick no size get the use case's size.
                texture.setDefaultBufferSize(width, height);

                Surface surface = new Surface(texture);
                CameraHolder camera = surfaceProvider.camera;

                DelegatingCallback sessionCallback = new DelegatingCallback(surfaceProvider, useCase, (byte) 20);
                // Binding comes before the surface is attached. The frame listener is registered
                // last, and its callbacks arrive on the provider's handler.
                useCase.bindTo(camera, sessionCallback);

                TextureReadyCallback readyCallback = new TextureReadyCallback(surfaceProvider, useCase, texture, surface);
                useCase.attachSurface(surface, camera, readyCallback);

                texture.setOnFrameAvailableListener(surfaceProvider, surfaceProvider.handler);
                return;
            }
            case 20: {
                // Validates the surface termination listener.
                DeferrableSurface deferrable = (DeferrableSurface) target;
                String stackTrace = (String) payload;
                try {
                    // get() blocks until the surface's future completes and throws if it failed or
                    // was cancelled.
                    deferrable.future.get();
                    // Only a normal completion lowers the global surface count and reports
                    // termination.
                    int debugId = DeferrableSurface.totalSurfaces.decrementAndGet();
                    int currentUseCount = DeferrableSurface.totalUseCount.get();
                    deferrable.notifyTerminated(debugId, currentUseCount, "Surface terminated");
                    return;
                } catch (Exception e) {
                    String surfaceDebugString = deferrable.toString();
                    // The stack trace passed as payload is logged before the exception is thrown.
                    // This branch never falls through, because both paths return or throw.
                    ContinuationTypes.warn("DeferrableSurface", "Unexpected surface termination for " + surfaceDebugString + "\nStack Trace:\n" + stackTrace);
                    // closed and useCount are read under the surface's lock, so the message shows
                    // one snapshot. The thrown exception keeps the original cause.
                    synchronized (deferrable.lock) {
                        Object[] args = new Object[3];
                        args[0] = deferrable;
                        Boolean valueOf = deferrable.closed;
                        args[1] = valueOf;
                        Integer valueOf2 = deferrable.useCount;
                        args[2] = valueOf2;
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", args), e);
                    }
                }
            }
            case 21: {
                // Completes the future with the callable's result or its exception.
                Callable schedTask = (Callable) target;
                TypedDelegate wrapper = (TypedDelegate) payload;
                ScheduledFutureTask future = (ScheduledFutureTask) wrapper.target;
                try {
                    // Any Exception from call() completes the future exceptionally instead of
                    // escaping run(). An Error still propagates.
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
                // The drawable is applied only while the holder reports it is alive.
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
                orderHandler.onSuccess(response);
                return;
            }
            case 24: {
                // Delivers an error.
                NewOrderUseCase orderHandler = (NewOrderUseCase) target;
                Exception error = (Exception) payload;
                orderHandler.onError(error);
                return;
            }
            case 25: {
                // Wires a UseCase output onto a SurfaceTexture (texture-based).
                TextureTarget textureProvider = (TextureTarget) target;
                UseCase useCase = (UseCase) payload;
                textureProvider.openCount++;

                TextureOutput output = textureProvider.output;
                boolean primary = useCase.primary;
                Size size = useCase.size;
                Guards.setFlag((AtomicBoolean) output.released, true);
                Guards.ensureThread((Thread) output.thread);
                int textureId;
                // The primary flag picks which of the output's two texture ids backs this use
                // case.
                if (primary) {
                    textureId = output.primaryTextureId;
                } else {
                    textureId = output.secondaryTextureId;
                }

                SurfaceTexture texture = new SurfaceTexture(textureId);
                int width = size.getWidth();
                int height = size.getHeight();
                texture.setDefaultBufferSize(width, height);

                Surface surface = new Surface(texture);
                CameraHolder camera = textureProvider.camera;

                TextureFrameListener frameListener = new TextureFrameListener(textureProvider, texture, surface);
                useCase.attachSurface(surface, camera, frameListener);

                // Both textures are stored, but only the secondary one gets a frame-available
                // listener here.
                if (primary) {
                    textureProvider.primaryTexture = texture;
                } else {
                    textureProvider.secondaryTexture = texture;
                    texture.setOnFrameAvailableListener(textureProvider, textureProvider.handler);
                }
                return;
            }
            case 26: {
                // Requests a surface and registers it with the texture output.
                TextureTarget textureProvider = (TextureTarget) target;
                SurfaceRequest request = (SurfaceRequest) payload;
                CameraHolder camera = textureProvider.camera;
                SurfaceCallback callback = new SurfaceCallback(textureProvider, request, (byte) 2);
                Surface newSurface = request.provideSurface(camera, callback);
                textureProvider.output.setSurface(newSurface);
                textureProvider.surfaces.put(request, newSurface);
                return;
            }
            case 27: {
                // Adjusts View bottom padding to account for keyboard insets.
                InitState state = (InitState) target;
                View root = (View) payload;
                // Runs only while state is not initialized. Otherwise the padding is left as it
                // is.
                if (!state.initialized) {
                    WeakHashMap tags = ViewCompat.tags;
                    DataSourceHolder holder = ViewStates.getHolder(root);
                    if (holder != null) {
                        InsetsSource source = holder.source;
                        Event statusBars = source.get(519);
                        statusBars.getClass();
                        Event ime = source.get(8);
                        ime.getClass();
                        // Example: imeTop 900 and statusTop 100 give 800. With bottom padding 1000
                        // the padding drops to 800; with 600 it stays 600.
                        int imeBottom = 0;
                        // If type 8 is absent the bottom stays 0, so any positive bottom padding
                        // is cleared.
                        boolean hasIme = source.has(8);
                        if (hasIme) {
                            int statusTop = statusBars.value;
                            int imeTop = ime.value;
                            imeBottom = imeTop - statusTop;
                        }
                        int currentPadding = root.getPaddingBottom();
                        // Padding is only ever reduced here, never raised.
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
            case 28: {
                // Passes the intent on to the handler.
                ActivityCallbackHost callbackHost = (ActivityCallbackHost) target;
                Intent data = (Intent) payload;
                callbackHost.handleIntent(data);
                return;
            }
            // Every kind not matched above lands here, including negative bytes.
            default: {
                // Reports the event and stores the first-shipped flag.
                Finteza marketing = (Finteza) target;
                String deviceInfo = (String) payload;
                Finteza.getInstance().logEvent(deviceInfo, null);
                // The flag is stored only after logEvent returns, so a throwing call leaves it
                // unset.
                marketing.storage.putBoolean("MQAPI.First.Shipped", true);
            }
        }
    }
}
