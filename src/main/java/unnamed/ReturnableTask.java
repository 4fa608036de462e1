/*
 * Callable that does one of three jobs, chosen by the type byte. It runs barcode detection on an
 * image for a MobileVisionBase, loads configuration for an app through a MeasurementService, or
 * returns the app instance id when analytics storage consent allows it. The detection path holds
 * the engine's lock for the whole frame, logs success or failure through logDetection, and
 * rethrows CodecException.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReturnableTask implements Callable {
    public final byte type;
    public final Object source;
    public final Object input;

    public ReturnableTask(MobileVisionBase mobileVisionBase, ImageData imageData) {
        this.type = 0;
        this.source = mobileVisionBase;
        this.input = imageData;
    }

    /**
     * Mind the order: the first argument becomes input and the second becomes source.
     */
    public ReturnableTask(Object obj, Object obj2, byte b) {
        this.type = b;
        this.input = obj;
        this.source = obj2;
    }

    @Override
    public final Object call() throws CodecException {
        switch (this.type) {
            case 0:
                MobileVisionBase mobileVisionBase = (MobileVisionBase) this.source;
                ImageData imageData = (ImageData) this.input;
                int i = DetectorFlags.value;
                ThemeHelper.ensureInstance();
                int i2 = Constants5.value;
                ThemeHelper.ensureInstance();
                int i3 = DetectorFlags.value;
                BarcodeDetectorEngine barcodeDetectorEngine = mobileVisionBase.detectorEngine;
                // Locking the engine serialises frames from all tasks that share it, so recording
                // a frame in the guard and the detect call never interleave.
                synchronized (barcodeDetectorEngine) {
                    StreamingFormatChecker streamingFormatChecker = barcodeDetectorEngine.guard;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    streamingFormatChecker.recordFrame(imageData);
                    try {
                        ArrayList results = barcodeDetectorEngine.detector.detect(imageData);
                        barcodeDetectorEngine.logDetection(SourceType.NO_ERROR, elapsedRealtime, imageData, results);
                        // Cleared only after a successful detect has been logged, so that first
                        // call is still reported as cold.
                        BarcodeDetectorEngine.firstLoad = false;
                        return results;
                    } catch (CodecException e) {
                        // Error code 14 is logged as MODEL_NOT_DOWNLOADED and any other code as
                        // UNKNOWN_ERROR. A null result list is logged and the exception goes on to
                        // the caller.
                        barcodeDetectorEngine.logDetection(e.errorCode == 14 ? SourceType.MODEL_NOT_DOWNLOADED : SourceType.UNKNOWN_ERROR, elapsedRealtime, imageData, null);
                        throw e;
                    }
                }
            case 1:
                MeasurementServiceHolder holder = (MeasurementServiceHolder) this.input;
                MeasurementService service = holder.service;
                // Initialization comes first, before the configLoader is read and checked. Here
                // input must be a MeasurementServiceHolder and source the String passed to
                // loadForApp.
                service.ensureInitialized();
                ConfigLoader configLoader = service.configLoader;
                MeasurementService.checkInitialized(configLoader);
                return configLoader.loadForApp((String) this.source);
            default:
                MeasurementService measurementService = (MeasurementService) this.input;
                zzq zzqVar = (zzq) this.source;
                String appId = zzqVar.a;
                // An empty appId is refused by Checks.checkNotEmpty before any lookup.
                Checks.checkNotEmpty(appId);
                ConsentSettings consentSettings = measurementService.getConsentSettings(appId);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                // Both the stored settings for appId and the settings parsed from zzqVar.v must
                // grant ANALYTICS_STORAGE. If either denies it, a warning is logged and null is
                // returned.
                if (consentSettings.isGranted(consentType) && ConsentSettings.fromString(zzqVar.v).isGranted(consentType)) {
                    return measurementService.getAppInfo(zzqVar).getAppInstanceId();
                }
                measurementService.getMonitor().warning.log("Analytics storage consent denied. Returning null app instance id");
                return null;
        }
    }
}
