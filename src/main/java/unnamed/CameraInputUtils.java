/*
 * Two static helpers. collectFlow wires a flow source through a chain of buffering, mapping, error
 * and completion stages and launches the result in the given scope, tracking the job.
 * createInputConfiguration turns a list of input sizes and formats into a camera2
 * InputConfiguration.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class CameraInputUtils {
    public static final void collectFlow(FlowSource source, ScopeHolder scopeHolder) {
        // The source is wrapped in a coroutine and buffered before the mapping stage built on the
        // next lines.
        SuspendFunction buffered = FlowBuffering.buffer(CoroutineUtils2.createCoroutine(new SourceCollector(source, null, (byte) 1)), -1);
        CollectCoroutine collector = new CollectCoroutine(null, scopeHolder, (byte) 0);
        SuspendFunction mapped = FlowBuilders.flow(new CoroutineBlock(buffered, collector, null, (byte) 19));
        ErrorHandler errorHandler = new ErrorHandler(3, null, (byte) 0);
        CoroutineBlock block = new CoroutineBlock(mapped, errorHandler, null, (byte) 17);
        FlowOperator operator = new FlowOperator(block, (byte) 6);
        FlowOperator wrapped = new FlowOperator(operator, (byte) 0);
        StepHandler stepHandler = new StepHandler(2, null, (byte) 0);
        TransformFlow transformed = new TransformFlow(stepHandler, wrapped);
        CompletionHandler completionHandler = new CompletionHandler(3, null);
        // The catching wrapper is the outermost stage; it is dispatched in scopeHolder with the
        // default sharing mode, and the returned job is handed to JobTracker.
        JobTracker.track(CoroutineUtils.dispatchResult(new CatchingFlow(transformed, completionHandler, (byte) 0), scopeHolder, SharingModes.defaultMode));
    }

    public static final InputConfiguration createInputConfiguration(String cameraId, ArrayList configs) {
        // An empty list logs an error and yields null, so callers must handle a null
        // configuration.
        if (configs.isEmpty()) {
            Logger2.error("Call to create InputConfiguration but list of InputConfigData is empty.");
            return null;
        } else if (configs.size() == 1) {
            InputConfigData data = (InputConfigData) configs.get(0);
            return new InputConfiguration(data.width, data.height, data.format);
        } else {
            // With several entries each one becomes a stream info tied to cameraId, and only the
            // first entry's format is used: entries 640x480 and 1280x720 give two stream infos and
            // the format of the 640x480 entry.
            ArrayList streamInfos = new ArrayList(CollectionUtils2.sizeOrDefault(configs, 10));
            Iterator it = configs.iterator();
            while (it.hasNext()) {
                InputConfigData data = (InputConfigData) it.next();
                InputConfigApi.checkApi();
                streamInfos.add(InputConfigApi.createStreamInfo(data.width, data.height, cameraId));
            }
            return InputConfigApi.createConfiguration(streamInfos, ((InputConfigData) configs.get(0)).format);
        }
    }
}
