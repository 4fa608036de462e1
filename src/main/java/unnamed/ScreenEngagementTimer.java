/*
 * Measures how long a screen has been in use and records it as an engagement event. logEngagement
 * runs on the measurement worker thread and stamps the last active time. It then measures time
 * since startTime and drops spans under 1000 ms unless forced. Otherwise it logs an "_e" event
 * carrying "_et" and screen params, resets startTime and restarts periodicTimer.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class ScreenEngagementTimer {
    public final EngagementTask periodicTimer;
    public final EngagementTracker measurement;
    public long startTime;
    public long lastEventTime;

    public ScreenEngagementTimer(EngagementTracker tracker) {
        this.measurement = tracker;
        this.periodicTimer = new EngagementTask(this, (MeasurementService) tracker.service, (byte) 0);
        // Both timestamps start from elapsedRealtime, so callers must pass time from the same
        // clock.
        this.lastEventTime = this.startTime = SystemClock.elapsedRealtime();
    }

    public final boolean logEngagement(long time, boolean force, boolean skipEvent) {
        EngagementTracker tracker = this.measurement;
        tracker.verifyWorkerThread();
        tracker.verifyInitialized();
        FlagSupplierHolder.INSTANCE.supplier.get();
        MeasurementService service = (MeasurementService) tracker.service;
        // With the engagement flag on, the last active time is stored only while the service is
        // enabled; with it off, it is stored unconditionally. This stamp is wall-clock time,
        // unlike the timestamps above.
        if (service.config.isFlagEnabled(null, MeasurementFlags.ENGAGEMENT_FLAG)) {
            if (service.isEnabled()) {
                PersistedConfig prefs = service.prefs;
                MeasurementService.requireStore(prefs);
                prefs.lastActiveTime.set(System.currentTimeMillis());
            }
        } else {
            PersistedConfig prefs = service.prefs;
            MeasurementService.requireStore(prefs);
            prefs.lastActiveTime.set(System.currentTimeMillis());
        }
        long elapsed = time - this.startTime;
        // For example, startTime 5000 and time 5600 give 600 ms, which is logged and returns false
        // unless force is set.
        if (!force && elapsed < 1000) {
            MeasurementLogger logger = service.logger;
            MeasurementService.requireLogger(logger);
            logger.verbose.log(elapsed, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        if (!skipEvent) {
            // When the event is sent, the duration runs from the last sent event rather than from
            // startTime. For example, a call at 3000 with skipEvent moves only startTime; a later
            // call at 5000 after an event at 0 reports 5000.
            elapsed = time - this.lastEventTime;
            this.lastEventTime = time;
        }
        MeasurementLogger logger = service.logger;
        MeasurementService.requireLogger(logger);
        logger.verbose.log(elapsed, "Recording user engagement, ms");
        Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsed);
        boolean screenFlag = service.config.isScreenTrackingFlagSet();
        ScreenService screens = service.screenService;
        MeasurementService.requireComponent(screens);
        MeasurementUtils.putScreenParams(screens.getScreen(!screenFlag), bundle, true);
        // With skipEvent set, the bundle is built and logged but no event is sent.
        if (!skipEvent) {
            EventLogger events = service.eventLogger;
            MeasurementService.requireComponent(events);
            events.logEvent("auto", "_e", bundle);
        }
        // startTime resets on every call that gets past the threshold, including calls with
        // skipEvent.
        this.startTime = time;
        DelayedTask task = this.periodicTimer;
        task.cancel();
        // Cancels any pending run before scheduling the next one 3600000 ms ahead.
        task.schedule(3600000L);
        return true;
    }
}
