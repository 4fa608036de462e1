package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Pattern;

import net.syronix.channels.ChatCreateFragment;
import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.common.ui.ChartToolbar;
import net.syronix.metatrader5.ui.books.BooksView;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.trade.widgets.AmountEdit;

/**
 * One Runnable for many small tasks. The type picks the action and fixes which class target must
 * be; a mismatch throws ClassCastException.
 */
public final class DispatchRunnable2 implements Runnable {
    public final byte type;
    public final Object target;
    public DispatchRunnable2(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte type = this.type;
        final Object target = this.target;
        switch (type) {
            case 0:
                ((FocusHolder) target).view.performAccessibilityAction(64, null);
                break;
            case 1: {
                // Nothing happens if the activity is finishing. API 28 and up always uses plain
                // recreate.
                final Activity activity = (Activity) target;
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.handler;
                    Method method = RecreateHelper.method;
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        activity.recreate();
                        break;
                    } else if (((sdk == 26 || sdk == 27) && method == null) || (RecreateHelper.relaunchHook == null && RecreateHelper.legacyRelaunchHook == null)) {
                        activity.recreate();
                        break;
                    } else {
                        try {
                            // A null token or instance, or any reflection error, ends in the plain
                            // recreate at the bottom.
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object instance = RecreateHelper.instanceField.get(activity);
                                if (instance != null) {
                                    final Application application = activity.getApplication();
                                    // Callbacks are registered before relaunching. Their removal
                                    // is posted on both the success and the failure path.
                                    final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                    handler.post(new UnlockCallback(lifecycleCallbacks, token, (byte) 2));
                                    try {
                                        if (sdk == 26 || sdk == 27) {
                                            // Positional arguments for the reflected call; the
                                            // order must match the target method.
                                            method.invoke(instance, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } catch (Throwable e) {
                                        handler.post(new UnlockCallback(application, lifecycleCallbacks, (byte) 3));
                                        // This rethrow is caught by the outer catch, so a failed
                                        // reflective relaunch still ends in a plain recreate.
                                        throw e;
                                    }
                                    handler.post(new UnlockCallback(application, lifecycleCallbacks, (byte) 3));
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            // fall back to a plain recreate below
                        }
                        activity.recreate();
                        break;
                    }
                }
                break;
            }
            case 2: {
                AmountEdit amountEdit = (AmountEdit) target;
                int defaultDigits = AmountEdit.DEFAULT_DIGITS;
                if (amountEdit.listener != null) {
                    double amount = amountEdit.amount;
                    long divisor = amountEdit.divisor;
                    // A zero divisor reports 0. Example: amount 1250 with divisor 100 reports
                    // 12.5.
                    double value = divisor == 0 ? 0.0d : BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(divisor)).doubleValue();
                    amountEdit.listener.onAmountChanged(amountEdit, value);
                    break;
                }
                break;
            }
            case 3: {
                FrameScheduler frameScheduler = (FrameScheduler) ((FrameScheduler) target).holder.scheduler;
                // Both timestamps come from uptimeMillis. frameTime drives the spring step, and
                // now drives the delay check.
                long frameTime = SystemClock.uptimeMillis();
                ArrayList callbacks = frameScheduler.callbacks;
                long now = SystemClock.uptimeMillis();
                for (int i = 0; i < callbacks.size(); i++) {
                    SpringAnimation springAnimation = (SpringAnimation) callbacks.get(i);
                    if (springAnimation != null) {
                        LongValueMap lastTimes = frameScheduler.lastTimes;
                        Long delayedUntil = (Long) lastTimes.get(springAnimation);
                        // Entries with a delay time at or after now are skipped this frame.
                        // Expired delays are removed.
                        if (delayedUntil != null) {
                            // still delayed: skip this frame
                            if (delayedUntil >= now) {
                                continue;
                            }
                            lastTimes.remove(springAnimation);
                        }
                        long lastUpdate = springAnimation.lastUpdate;
                        // The first frame only records the time and publishes the current value,
                        // without a spring step.
                        if (lastUpdate == 0) {
                            springAnimation.lastUpdate = frameTime;
                            springAnimation.setValue(springAnimation.value);
                        } else {
                            springAnimation.lastUpdate = frameTime;
                            float scale = SpringAnimation.defaults().scale;
                            // Elapsed time is divided by the duration scale, e.g. 16 ms at scale
                            // 0.5 gives 32. Scale 0 is treated as 2147483647 ms.
                            long elapsed = scale == 0.0f ? 2147483647L : (long) ((frameTime - lastUpdate) / scale);
                            boolean restart = springAnimation.restart;
                            float pending = springAnimation.pending;
                            boolean finished;
                            // Restart jumps straight to the final position, taking any pending one
                            // first, and ends the animation.
                            if (restart) {
                                if (pending != Float.MAX_VALUE) {
                                    springAnimation.spring.finalPosition = pending;
                                    springAnimation.pending = Float.MAX_VALUE;
                                }
                                springAnimation.value = (float) springAnimation.spring.finalPosition;
                                springAnimation.velocity = 0.0f;
                                springAnimation.restart = false;
                                finished = true;
                            } else {
                                SpringForce springForce = springAnimation.spring;
                                float position;
                                if (pending != Float.MAX_VALUE) {
                                    // With a pending target, half the elapsed time runs toward the
                                    // old target and half toward the new one, e.g. 32 ms gives 16
                                    // + 16.
                                    long halfElapsed = elapsed / 2;
                                    Point2 halfState = springForce.computeState(halfElapsed, springAnimation.value, springAnimation.velocity);
                                    SpringForce updatedForce = springAnimation.spring;
                                    updatedForce.finalPosition = springAnimation.pending;
                                    springAnimation.pending = Float.MAX_VALUE;
                                    Point2 state = updatedForce.computeState(halfElapsed, halfState.x, halfState.y);
                                    position = state.x;
                                    springAnimation.value = position;
                                    springAnimation.velocity = state.y;
                                } else {
                                    Point2 state = springForce.computeState(elapsed, springAnimation.value, springAnimation.velocity);
                                    position = state.x;
                                    springAnimation.value = position;
                                    springAnimation.velocity = state.y;
                                }
                                float clamped = springAnimation.value = Math.min(springAnimation.value = Math.max(position, -3.4028235E38f), Float.MAX_VALUE);
                                float velocity = springAnimation.velocity;
                                SpringForce currentForce = springAnimation.spring;
                                // Finished only when both speed and distance to the final position
                                // are under their thresholds. The value is then snapped exactly.
                                if (!(Math.abs(velocity) < currentForce.velocityThreshold) || !(Math.abs(clamped - (float) currentForce.finalPosition) < currentForce.positionThreshold)) {
                                    finished = false;
                                } else {
                                    springAnimation.value = (float) springAnimation.spring.finalPosition;
                                    springAnimation.velocity = 0.0f;
                                    finished = true;
                                }
                            }
                            springAnimation.setValue(springAnimation.value = Math.max(springAnimation.value = Math.min(springAnimation.value, Float.MAX_VALUE), -3.4028235E38f));
                            if (finished) {
                                springAnimation.end(false);
                            }
                        }
                    }
                }
                // Null slots are removed only here. The loop walks backwards so removals don't
                // shift unvisited indexes.
                if (frameScheduler.pendingRemoval) {
                    for (int index = callbacks.size() - 1; index >= 0; index--) {
                        if (callbacks.get(index) == null) {
                            callbacks.remove(index);
                        }
                    }
                    if (callbacks.size() == 0) {
                        // On API 33 and up, the duration scale listener is unregistered once no
                        // callbacks remain.
                        if (Build.VERSION.SDK_INT >= 33) {
                            TaskHandler durationHandler = frameScheduler.durationHandler;
                            ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) durationHandler.primary);
                            durationHandler.primary = null;
                        }
                    }
                    frameScheduler.pendingRemoval = false;
                }
                // The next frame is requested only while callbacks remain.
                if (callbacks.size() > 0) {
                    TaskHandler choreographerHandler = frameScheduler.choreographerHandler;
                    ((Choreographer) choreographerHandler.primary).postFrameCallback(new FrameCallbackTask(frameScheduler.frameTask));
                    break;
                }
                break;
            }
            case 4:
                ScopeUtilsKt.cancelScope(((ScopeController) target).scope);
                break;
            case 5: {
                LazyTask lazyTask = (LazyTask) target;
                if (lazyTask.getResult() == null) {
                    lazyTask.start();
                    break;
                }
                break;
            }
            case 6: {
                ComposeFormHolder composeFormHolder = (ComposeFormHolder) target;
                if (composeFormHolder.getResult() == null) {
                    composeFormHolder.start();
                    break;
                }
                break;
            }
            case 7: {
                ChatUserAdapter chatUserAdapter = (ChatUserAdapter) target;
                chatUserAdapter.searchField.removeCallbacks(chatUserAdapter.searchRunnable);
                String query = chatUserAdapter.searchField.getText().toString();
                // Searches start only at 3 or more characters.
                if (query.length() >= 3) {
                    ChatUserListHolder chatUserListHolder = chatUserAdapter.holder;
                    chatUserListHolder.cache.loader.loadThumb(new SearchQuery(query, chatUserListHolder.role));
                    break;
                }
                break;
            }
            case 8: {
                BooksView booksView = (BooksView) target;
                String[] labels = BooksView.ORDER_LABELS;
                booksView.refreshOrders();
                break;
            }
            case 9:
                ScopeUtilsKt.cancelScope(((UserSessionListener) target).scope);
                break;
            case 10: {
                SuspendOwner suspendOwner = (SuspendOwner) target;
                Launcher.launch(MainDispatchers.main, new CoroutineTask(suspendOwner, null, (byte) 6));
                break;
            }
            case 11:
                ((CarouselLayoutManager) target).a1();
                break;
            case 12: {
                ChartToolbar chartToolbar = (ChartToolbar) target;
                int toolbarIndex = ChartToolbar.index;
                chartToolbar.container.removeAllViews();
                chartToolbar.flipper.setDisplayedChild(chartToolbar.defaultChild);
                break;
            }
            case 13: {
                View view = ((ChartWindow) target).jumpButton;
                if (view != null) {
                    // 8 is View.GONE.
                    view.setVisibility(8);
                    break;
                }
                break;
            }
            case 14:
                ((ChartsFragment) target).refresh(false);
                break;
            case 15: {
                ChatCreateFragment chatCreateFragment = (ChatCreateFragment) target;
                Pattern pattern = ChatCreateFragment.VALIDATION_PATTERN;
                if (chatCreateFragment.viewsReady) {
                    chatCreateFragment.bindViews((InflaterContextWrapper) chatCreateFragment.v());
                    break;
                }
                break;
            }
            case 16: {
                ChatDetailsEditSheet chatDetailsEditSheet = (ChatDetailsEditSheet) target;
                if (chatDetailsEditSheet.getAvatarBitmap() == null) {
                    chatDetailsEditSheet.updateAvatar();
                    break;
                }
                break;
            }
            case 17: {
                ChatFragmentOld chatFragmentOld = (ChatFragmentOld) target;
                RecyclerView recyclerView = chatFragmentOld.recyclerView;
                int lastVisible = -1;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisible = ((LinearLayoutManager) layoutManager).T0();
                    }
                }
                // Example: 50 items, last visible index 39, so 10 items are below. Without a
                // LinearLayoutManager the count is the full item count.
                int itemsBelow = (chatFragmentOld.messageAdapter.itemCount - lastVisible) - 1;
                chatFragmentOld.itemsBelow = itemsBelow;
                chatFragmentOld.onItemsBelowChanged(itemsBelow);
                break;
            }
            case 18:
                ((PreviewTarget) ((TargetHolder) target).target).setPreviewImage(null);
                break;
            case 19:
                ((AnimationOwner) target).setActive(true);
                break;
            case 20: {
                PendingRunnable pendingRunnable = (PendingRunnable) target;
                Runnable runnable = pendingRunnable.runnable;
                if (runnable != null) {
                    runnable.run();
                    // Cleared after running, so the pending runnable runs at most once.
                    pendingRunnable.runnable = null;
                    break;
                }
                break;
            }
            case 21:
                TaskOwner.release((TaskOwner) target);
                break;
            case 22:
                ((DispatchOwner) target).getTask().setException(new ProviderException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", (byte) 2));
                break;
            case 23:
                ((Dispatcher3) target).getTask().setException(new ProviderException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", (byte) 2));
                break;
            case 24:
                ((CloseableResource) target).close();
                break;
            case 25: {
                CancellableTask cancellableTask = (CancellableTask) target;
                cancellableTask.cancelled = true;
                cancellableTask.finish();
                break;
            }
            case 26: {
                TaggedCallback taggedCallback = ((CallbackHolder) target).callback;
                if (taggedCallback != null) {
                    taggedCallback.attachAdapter();
                }
                break;
            }
            case 27:
                ((DownloadDispatcher) target).worker.run();
                break;
            case 28: {
                ExposedDropdownMenuDelegate exposedDropdownMenuDelegate = (ExposedDropdownMenuDelegate) target;
                boolean popupShowing = exposedDropdownMenuDelegate.dropdownView.isPopupShowing();
                exposedDropdownMenuDelegate.setDropDownOpen(popupShowing);
                exposedDropdownMenuDelegate.touchedRecently = popupShowing;
                break;
            }
            // Covers type 29 and any other value not listed above.
            default: {
                CancelableAction cancelableAction = (CancelableAction) target;
                cancelableAction.cancelled = true;
                cancelableAction.finish();
                break;
            }
        }
    }
}
