/*
 * Runs barcode detection work and reports its outcome. runTask queues a DetectionTask around the
 * caller's Callable on taskQueue, to run through a SerialExecutor that wraps the given executor,
 * and returns the task of a new callback. logDetection runs after each detect attempt: it maps the
 * found barcodes into format and value-type lists, logs a detect event and stats through
 * eventLogger, and sends a rate-limited telemetry record. The static firstLoad flag is shared by
 * all engines and reported as the cold-call marker.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class BarcodeDetectorEngine {
    /**
     * Static, so every engine reports a cold call until any engine in the process completes a
     * successful detection, which clears it.
     */
    public static boolean firstLoad = true;
    /**
     * Selects the telemetry method code in logDetection: 24302 when true, 24301 when false.
     */
    public boolean usedFallback;
    /**
     * Must be above zero whenever runTask is called, since runTask's checkState requires it.
     */
    public final AtomicInteger activeCount = new AtomicInteger(0);
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final TaskQueue taskQueue = new TaskQueue();
    public final StreamingFormatChecker guard = new StreamingFormatChecker();
    public final IdKey config;
    public final BarcodeDetectorDelegate detector;
    public final EventLogger eventLogger;
    public final TelemetryRateLimiter telemetryLimiter;

    /**
     * A null MlKitContext is rejected through Checks.checkNotNull before anything else. The
     * application context taken from it builds the telemetry limiter.
     */
    public BarcodeDetectorEngine(MlKitContext mlKitContext, IdKey iDrsF, BarcodeDetectorDelegate delegate, EventLogger eventLogger) {
        Checks.checkNotNull(mlKitContext, "MlKitContext can not be null");
        this.config = iDrsF;
        this.detector = delegate;
        this.eventLogger = eventLogger;
        Context context = mlKitContext.getApplicationContext();
        this.telemetryLimiter = new TelemetryRateLimiter(context);
    }

    /**
     * If the holder's PendingTask is already cancelled, a new task marked cancelled is returned
     * and nothing is queued. Otherwise one Callback5 is shared by the SerialExecutor and the
     * DetectionTask, and its task is what the caller receives.
     */
    public final PendingTask runTask(Executor executor, Callable callable, ValueHolder2 valueHolder2) {
        Checks.checkState(this.activeCount.get() > 0);
        if (((PendingTask) valueHolder2.value).isCancelled()) {
            PendingTask pendingTask = new PendingTask();
            pendingTask.markCancelled();
            return pendingTask;
        }
        TaggedHelper tagged = new TaggedHelper((byte) 10);
        Callback5 callback5 = new Callback5((ValueHolder2) tagged.target);
        SerialExecutor serialExecutor = new SerialExecutor(executor, valueHolder2, tagged, callback5);
        DetectionTask detectionTask = new DetectionTask(this, valueHolder2, tagged, callable, callback5);
        this.taskQueue.enqueue(detectionTask, serialExecutor);
        return callback5.task;
    }

    public final void logDetection(SourceType s, long j, ImageData image, List list) {
        ArrayBuilder formats = new ArrayBuilder();
        ArrayBuilder valueTypes = new ArrayBuilder();
        // A null list, which the error path passes, leaves both lists empty; the event, stats and
        // telemetry are still sent.
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                BarcodeResult result = (BarcodeResult) it.next();
                int format = result.barcode.getFormat();
                // Format codes above 4096, and zero, become -1 before the lookup. Any code without
                // an entry in BarcodeMappings.formats becomes FORMAT_UNKNOWN.
                if (format > 4096 || format == 0) {
                    format = -1;
                }
                BarcodeFormatType formatType = (BarcodeFormatType) BarcodeMappings.formats.get(format);
                if (formatType == null) {
                    formatType = BarcodeFormatType.FORMAT_UNKNOWN;
                }
                formats.add(formatType);
                int i = result.barcode.getValueType();
                BarcodeValueType valueType = (BarcodeValueType) BarcodeMappings.valueTypes.get(i);
                if (valueType == null) {
                    valueType = BarcodeValueType.TYPE_UNKNOWN;
                }
                valueTypes.add(valueType);
            }
        }
        // j is the elapsedRealtime taken before detection, so this is the latency: a start at 5000
        // with now at 5040 gives 40 ms.
        long jElapsedRealtime = SystemClock.elapsedRealtime() - j;
        Downloader c = new Downloader(this, jElapsedRealtime, s, formats, valueTypes, image);
        this.eventLogger.log(c, EventName.ON_DEVICE_BARCODE_DETECT);
        DetectionStatsBuilder statsBuilder = new DetectionStatsBuilder(0);
        statsBuilder.status = s;
        // Reads the shared flag at log time. The caller clears it only after this call returns, so
        // the first successful detection is still reported as cold.
        statsBuilder.isColdCall = firstLoad;
        statsBuilder.options = BarcodeMappings.optionsOf(this.config);
        statsBuilder.formats = formats.build();
        statsBuilder.valueTypes = valueTypes.build();
        DetectionStats stats = new DetectionStats(statsBuilder);
        LogEventFactory eventFactory = new LogEventFactory(this);
        EventLogger logger = this.eventLogger;
        EventName unknownEvent = EventName.UNKNOWN_EVENT;
        StringFormatter.runAsync(1, new LogTask(logger, stats, jElapsedRealtime, eventFactory));
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean z = this.usedFallback;
        // Back-dates the wall clock by the latency to get the start time: now 1000040 with latency
        // 40 gives 1000000. Start and end both go into the MethodInvocation.
        long j2 = jCurrentTimeMillis - jElapsedRealtime;
        TelemetryRateLimiter rateLimiter = this.telemetryLimiter;
        int i2 = true != z ? 24301 : 24302;
        short statusCode = s.code;
        // The check and the send run under the limiter's lock, so concurrent callers read the
        // last-sent time one at a time. A value of -1 means nothing has been sent yet.
        synchronized (rateLimiter) {
            AtomicLong lastSent = (AtomicLong) rateLimiter.lastSentTime;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // At most one telemetry report per 30 minutes
            if (lastSent.get() == -1L || elapsedRealtime - ((AtomicLong) rateLimiter.lastSentTime).get() > 1800000L) {
                ((TelemetryClient) rateLimiter.client).logTelemetry(new TelemetryData(0, Arrays.asList(new MethodInvocation[]{new MethodInvocation(i2, statusCode, 0, j2, jCurrentTimeMillis, null, null, 0, -1)}))).addFailureListener(new TelemetryFailureListener(rateLimiter, elapsedRealtime));
                return;
            }
        }
    }
}
