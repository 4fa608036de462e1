/*
 * Runs one of several small tasks chosen by the type byte, each casting target to the object that
 * case works on. The tasks are: auto-scrolling a list frame by frame, forwarding a dialog
 * fragment's dismissal, clearing a list's pressed state, fading out a fast scroller, cancelling a
 * future, removing a pending handler callback, clearing a two-slot holder, lazily setting
 * biometric icons or a fingerprint hint, and collecting install-referrer and device data for the
 * analytics object. The scroll case reposts itself on every animation frame until its state's
 * running flag goes false. type and target must agree before run() is called, or the cast in the
 * chosen case fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.App;
import net.syronix.metatrader5.R;

// Dead roles of ScrollTask moved out of it (decision 17): copies of library internals that nothing
// in the project constructs: run() kinds 0 (list auto-scroll), 5 (dialog-fragment dismiss), 7
// (drop-down list pressed state), 8 (fast-scroller fade), 13 (future cancel), 14 (handler callback
// removal) and 17 (holder clearing). Kept out of the build. Moved verbatim, in order, inside the
// method run() and switch they stood in, with the fields and locals they read declared as in
// ScrollTask.
final class ScrollTaskLibraryRoles {
    /**
     * Selects the case in run(); each case gives target a different meaning.
     */
    byte type;
    Object target;

    public final void run() {
            byte type = this.type;
            // Stays 0 when /proc/meminfo cannot be read or parsed, so memoryMb then becomes "0".
            int amount = 0;
            switch (type) {

                case 0:
                {
                    EdgeScrollState state = (EdgeScrollState)target;
                    ListViewHandle view = state.view;
                    ScrollEnvelope envelope = state.envelope;
                    if (state.running) {
                        // started is consumed on the first frame after a start, so the envelope's
                        // clock and hold level are reset only once per scroll gesture.
                        if (state.started) {
                            state.started = false;
                            long now = envelope.startTime = AnimationUtils.currentAnimationTimeMillis();
                            envelope.endTime = -1L;
                            envelope.holdStartTime = now;
                            envelope.holdLevel = 0.5F;
                        }
                        // The loop ends once the envelope has an end time and more than
                        // holdDuration has passed since it, or as soon as the list cannot scroll
                        // further; nothing is reposted then.
                        if (envelope.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > envelope.endTime + envelope.holdDuration || !state.canScroll()) {
                            state.running = false;
                        } else {
                            // A pending cancel is sent once, as a synthetic event with action 3
                            // (MotionEvent.ACTION_CANCEL), so the list drops the touch it was
                            // tracking before scrolling itself.
                            if (state.cancelPending) {
                                state.cancelPending = false;
                                long uptimeMillis;
                                MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                        uptimeMillis, 3, 0.0F, 0.0F, 0);
                                view.onTouchEvent(event);
                                event.recycle();
                            }
                            // A zero holdStartTime means the envelope was never started, and the
                            // delta cannot be computed.
                            if (envelope.holdStartTime != 0L) {
                                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                                float fraction = envelope.volumeAt(currentTime);
                                long elapsed = currentTime - envelope.holdStartTime;
                                envelope.holdStartTime = currentTime;
                                // 4f(1-f) peaks at 1 when f is 0.5. For example, elapsed 16 ms,
                                // fraction 0.25 and startLevel 1 give 16 * 0.75 = 12 pixels.
                                int delta = (int) (elapsed * (fraction * 4.0F + -4.0F * fraction * fraction) * envelope.startLevel);
                                state.scroller.scrollListBy(delta);
                                WeakHashMap tags = ViewTagHolder.tagMap;
                                // Reposting on the next animation frame keeps the scroll going;
                                // holdStartTime was just moved to now, so each frame scrolls only
                                // by its own elapsed time.
                                view.postOnAnimation(this);
                            } else Checks.fail("Cannot compute scroll delta before calling start()");
                        }
                    }
                    return;
                }
                case 5:
                {
                    BaseDialogFragment fragment = (BaseDialogFragment)target;
                    fragment.dismissListener.onDismiss(fragment.dialog);
                    return;
                }
                case 7:
                {
                    ListViewHandle view = (ListViewHandle)target;
                    view.pressed = null;
                    view.drawableStateChanged();
                    return;
                }
                case 8:
                {
                    FadeAnimationTask task = (FadeAnimationTask)target;
                    ValueAnimator animator = task.animator;
                    byte fadeState = task.fadeState;
                    // Fade state 1 is a running animation that is cancelled first, state 2 fades
                    // straight away, and any other state leaves the scroller alone.
                    if (fadeState != 1) {
                        if (fadeState != 2) return;;
                    } else animator.cancel();
                    task.fadeState = 3;
                    // Fades from whatever value is showing now to 0 over 500 ms, so an interrupted
                    // fade-in does not jump.
                    animator.setFloatValues((Float)animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500L);
                    animator.start();
                    return;
                }
                case 13:
                {
                    ((CancellableFuture)target).cancel(true);
                    return;
                }
                case 14:
                {
                    AppServiceHub hub = (AppServiceHub)target;
                    RemovalTask removal = (RemovalTask)hub.task;
                    // getAndSet(null) clears the pending mark atomically, so the callback is
                    // removed only when something was still pending.
                    if (removal.pending.getAndSet(null) != null) ((Handler)hub.handler).removeCallbacks(removal);
                    return;
                }
                case 17:
                {
                    ClearableHolder holder = (ClearableHolder)target;
                    holder.second = null;
                    holder.first = null;
                    return;
                }

// Moved later (decision 17): kinds 1 and 9 (androidx.biometric BiometricFragment and
// FingerprintDialogFragment internals, constructed only by kept-out biometric copies) and 10 (the
// analytics SDK's install-referrer and device-info collection, which nothing constructs).

                case 1:
                {
                    TradeListener listener = ((BiometricFragment)target).tradeListener;
                    // The icons are made on first use only; a later run keeps the existing
                    // instance.
                    if (listener.icons == null) listener.icons = new TimeframeIcons((byte)1);
                    return;
                }
                case 9:
                {
                    RootFragment fragment = (RootFragment)target;
                    Context context = fragment.getContext();
                    // Without a context the hint string cannot be read, so the dialog is left as
                    // it is.
                    if (context == null) Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                    else {
                        fragment.tradeListener.setStatus(1);
                        TradeListener listener = fragment.tradeListener;
                        String string = context.getString(R.string.fingerprint_dialog_touch_sensor);
                        // The request object is created lazily and kept on the listener, so later
                        // runs reuse it.
                        ImageRequest2 request = listener.request;
                        if (request == null) {
                            request = new ImageRequest2();
                            listener.request = request;
                        }
                        TradeListener.applyHint(request, string);
                    }
                    return;
                }
                case 10:
                {
                    // The referrer work is done once: the flag is set on every path that gets past
                    // this check.
                    if (!(((Finteza)target).prefs.getBooleanPref("UTM.hasGoogleReferrer", false))) {
                        Finteza finteza = (Finteza)target;
                        App app = finteza.app;
                        int appId = finteza.appId;
                        ValueHolder2 holder = new ValueHolder2(app, appId);
                        SharedPreferences prefs = (SharedPreferences)holder.value;
                        // Storage mode 1 means UTM data is already stored, so it is only tracked
                        // again, with no referrer query.
                        if ((prefs == null ? 0 : prefs.getInt("UTM.storage", 0)) == 1) {
                            ((Finteza)target).prefs.putBooleanPref("UTM.hasGoogleReferrer", true);
                            ValueHolder2 shared = Finteza.sInstance.prefs;
                            String source = shared.getStringPref("UTM.source", null);
                            Finteza.trackUtm(shared.getStringPref("UTM.campaign", null), source);
                        } else {
                            InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
            reader:
                            {
                                String source;
                                try {
                                    NotificationBuilderHolder connection = new NotificationBuilderHolder(client, app);
                                    client.startConnection(connection);
                                    try {
                                        ((Semaphore)connection.latch).tryAcquire(1, 10000L, TimeUnit.MILLISECONDS);
                                    } catch (InterruptedException interrupted) {
                                        Thread.currentThread().interrupt();
                                    }
                                    ReferrerDetails details = (ReferrerDetails)connection.details;
                                    // Real referrer details are stored and the labelled block is
                                    // left, skipping the synthetic organic referral.
                                    if (details != null) { InstallReferrerHelper.storeDetails(holder, details); break reader; }
                                    source = "external-apk";
                                    try {
                                        String installer = InstallReferrerHelper.getInstallerPackage(app);
                                        if (installer != null) {
                                            // The store's installer package is reported as
                                            // "google-play", any other installer by its package
                                            // name, and no installer as "external-apk".
                                            if (!"com.android.vending".equals(installer)) source = installer;
                                            else source = "google-play";
                                        }
                                    } catch (IllegalArgumentException ignored) {
                                        // A null source is written by String.format as the text
                                        // "null".
                                        source = null;
                                    }
                                } catch (SecurityException securityError) {
                                    // On a SecurityException nothing is written for the referral,
                                    // but the flag below is still set.
                                    break reader;
                                }
                                try {
                                    holder.putStringPref("UTM.raw", String.format("utm_source=%1$s&utm_campaign=external&utm_medium=organic", source));
                                    holder.saveUtmReferral(source, "external", "", 0L, 0L, 4);
                                } catch (SecurityException securityError) {}
                            }
                            ((Finteza)target).prefs.putBooleanPref("UTM.hasGoogleReferrer", true);
                            ValueHolder2 shared = Finteza.sInstance.prefs;
                            String source = shared.getStringPref("UTM.source", null);
                            Finteza.trackUtm(shared.getStringPref("UTM.campaign", null), source);
                        }
                    }
                    Finteza finteza = (Finteza)target;
                    int length;
                    try {
                        // Counts the entries that CpuCoreFilter accepts; a null listing or any
                        // error counts as one core.
                        File[] files = new File("/sys/devices/system/cpu/").listFiles(new CpuCoreFilter());
                        if (files != null) length = files.length;
                        else length = 1;
                    } catch (Exception ignored) {
                        length = 1;
                    }
                    finteza.cpuCount = String.valueOf(length);
                    Finteza memoryOwner = (Finteza)target;
                    try {
                        RandomAccessFile file = new RandomAccessFile("/proc/meminfo", "r");
                        String line = file.readLine();
                        // Keeps the last run of digits on the first line of meminfo, read as
                        // kilobytes.
                        Matcher matcher = Pattern.compile("(\\d+)").matcher(line);
                        String digits = "";
                        while (matcher.find()) digits = matcher.group(1);
                        file.close();
                        // Total memory in MB, rounded up to a multiple of 256.
                        int megabytes = (int)(Double.parseDouble(digits) / 1024.0 % 256000.0);
                        // Example: 3,900,000 kB gives 3808 MB; 3808 / 256 = 14, shifted gives
                        // 3584; 3808 is greater, so amount becomes 3840.
                        amount = megabytes / 256 << 8;
                        if (megabytes > amount) amount += 256;
                    } catch (IOException | NumberFormatException ignored) {}
                    memoryOwner.memoryMb = String.valueOf(amount);
                    try {
                        ((Finteza)target).flush();
                        throw null;
                    } finally {
                        // Whatever flush does, the instance reference is cleared under the lock,
                        // so other threads see the change consistently.
                        synchronized (((Finteza)target).lock) {
                            ((Finteza)target).instance = null;
                        }
                    }
                }
            }
    }
}
