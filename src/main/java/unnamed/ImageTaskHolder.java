package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;
import android.view.Surface;
import android.widget.ImageView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.syronix.metatrader5.ui.qr.QRScannerFragment;
import net.syronix.metatrader5.ui.trade.TradeFragment;

/**
 * One holder serves several callback interfaces; each method casts owner and payload to the types
 * it expects, and kind picks the branch in execute and attachCompleter.
 */
public final class ImageTaskHolder implements ValueListener, ResultCallback, ResultCallback7, CompleterCallback, Cancelable, Closeable2 {
   // Selects which of the shared callbacks this instance performs.
   public final byte kind;
   public final Object owner;
   public final Object payload;

   public ImageTaskHolder(Object owner, Object payload, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void onComplete() {
      IconFadeController controller = (IconFadeController) this.owner;
      Integer resId = (Integer) this.payload;
      ImageView iconView = controller.iconView;
      iconView.setImageResource(resId);
      controller.updateState();
      ViewAnimations.fadeTo(iconView, 1.0F, 50, null);
   }

   @Override
   public final Object then(PendingTask task) {
      RequestDeduplicator deduplicator = (RequestDeduplicator) this.owner;
      String key = (String) this.payload;
      synchronized (deduplicator) {
         ((KeyedMap) deduplicator.pendingRequests).remove(key);
      }
      return task;
   }

   @Override
   public final Object execute() {
      byte kind = this.kind;
      Object payload = this.payload;
      DbRequest request = (DbRequest) this.owner;
      switch (kind) {
         case 7: {
            ArrayList ids = (ArrayList) payload;
            DatabaseHelper helper = (DatabaseHelper) request.helper;
            // An empty id list skips the delete, so no statement is built from an empty list.
            if (ids.iterator().hasNext()) {
               String inClause = DatabaseHelper.toInClause(ids);
               helper.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + inClause).execute();
            }

            return null;
         }
         default:
            // Here the payload maps a key to a count, and each pair is recorded as dropped with
            // the invalid-payload reason.
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) payload).entrySet()) {
               DatabaseHelper store = (DatabaseHelper) request.eventStore;
               int count = (Integer) entry.getValue();
               String key = (String) entry.getKey();
               store.recordDropped((long) count, EventDropReason.INVALID_PAYLOD, key);
            }

            return null;
      }
   }

   @Override
   public final void onEvent(CallbackEvent event) {
      ForwardedEvent forwarded = (ForwardedEvent) this.owner;
      ((ResultCallback7) this.payload).onEvent(forwarded);
   }

   @Override
   public final void onItemSelected(int position) {
      TradeOptionAdapter adapter = (TradeOptionAdapter) this.owner;
      TradeFragment fragment = (TradeFragment) this.payload;
      Object item = adapter.getItem(position);
      TradeOption option;
      if (item != null) {
         option = (TradeOption) item;
      } else {
         option = null;
      }
      if (option == null) {
         return;
      }
      fragment.getTradeModel().selectOption(option.value);
   }

   @Override
   public final void analyze(CameraFrame frame) {
      QrCodeDetector detector = (QrCodeDetector) this.owner;
      QRScannerFragment fragment = (QRScannerFragment) this.payload;
      Image image = frame.proxy.getImage();
      if (image == null) {
         return;
      }
      int rotation = frame.info.getRotationDegrees();
      long startTime = SystemClock.elapsedRealtime();
      ScanImage.checkRotation(rotation);
      Checks.require("Only JPEG and YUV_420_888 are supported now", image.getFormat() == 256 || image.getFormat() == 35);
      Image.Plane[] planes = image.getPlanes();
      ScanImage scanImage;
      int byteSize;
      if (image.getFormat() == 256) {
         // For JPEG the logged size is the compressed buffer length.
         byteSize = image.getPlanes()[0].getBuffer().limit();
         Checks.require("Only JPEG is supported now", image.getFormat() == 256);
         Image.Plane[] jpegPlanes = image.getPlanes();
         if (jpegPlanes == null || jpegPlanes.length != 1) {
            Failures.raise("Unexpected image format, JPEG should have exactly 1 image plane");
            return;
         }
         ByteBuffer buffer = jpegPlanes[0].getBuffer();
         ((Buffer) buffer).rewind();
         int remaining = buffer.remaining();
         byte[] bytes = new byte[remaining];
         buffer.get(bytes);
         Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining);
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         Bitmap rotated;
         // Rotation 0 copies the bitmap unchanged; any other angle rotates it with filtering.
         if (rotation == 0) {
            rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height);
         } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
         }
         scanImage = new ScanImage(rotated);
      } else {
         for (Image.Plane plane : planes) {
            // Each plane is rewound so the scanner reads from position 0; planes without a buffer
            // are skipped.
            if (plane.getBuffer() != null) {
               ((Buffer) plane.getBuffer()).rewind();
            }
         }
         int width = image.getWidth();
         int height = image.getHeight();
         scanImage = new ScanImage(image, width, height, rotation);
         // Size estimate for 4:2:0 data: the Y plane plus half again for chroma, e.g. a limit of
         // 307200 gives 460800.
         byteSize = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
      }
      int format = image.getFormat();
      int height = image.getHeight();
      int width = image.getWidth();
      UsageLogger logger;
      // The logger cache is created lazily on first use under the class lock and shared
      // afterwards.
      synchronized (LoggerRegistry.class) {
         LoggerOptions options = new LoggerOptions();
         synchronized (LoggerRegistry.class) {
            LoggerCache cache = LoggerRegistry.cache;
            if (cache == null) {
               cache = new LoggerCache((byte) 0);
               LoggerRegistry.cache = cache;
            }
            logger = (UsageLogger) cache.get(options);
         }
      }
      long duration = SystemClock.elapsedRealtime() - startTime;
      LogEventType eventType = LogEventType.INPUT_IMAGE_CONSTRUCTION;
      PendingTask versionTask = logger.versionTask;
      long now = SystemClock.elapsedRealtime();
      HashMap lastLogTimes = logger.lastLogTimes;
      // Image construction stats are logged at most once every 30 seconds.
      if (lastLogTimes.get(eventType) == null || now - (Long) lastLogTimes.get(eventType) > 30000L) {
         lastLogTimes.put(eventType, now);
         ImageInfoBuilder info = new ImageInfoBuilder();
         // Maps -1 to BITMAP, 35 to YUV_420_888, 842094169 to YV12, 16 to NV16, 17 to NV21, and
         // anything else to UNKNOWN_FORMAT.
         info.format = format != -1
                 ? format != 35
                 ? format != 842094169 ? format != 16 ? format != 17 ? ImageFormatType.UNKNOWN_FORMAT : ImageFormatType.NV21 : ImageFormatType.NV16
                 : ImageFormatType.YV12 : ImageFormatType.YUV_420_888 : ImageFormatType.BITMAP;
         info.source = ImageSourceType.ANDROID_MEDIA_IMAGE;
         // Masking clears the sign bit, so the logged values are never negative; -1 becomes
         // 2147483647.
         info.byteSize = byteSize & 0x7fffffff;
         info.height = height & 0x7fffffff;
         info.width = width & 0x7fffffff;
         info.durationMs = duration & 0x7fffffffffffffffL;
         info.rotation = rotation & 0x7fffffff;
         ImageInfo imageInfo = new ImageInfo(info);
         LogEventBuilder eventBuilder = new LogEventBuilder();
         eventBuilder.imageInfo = imageInfo;
         LogEvent event = new LogEvent(eventBuilder);
         // Uses the looked-up version if that task succeeded, otherwise resolves it from the
         // library name now.
         String version = versionTask.isSuccessful() ? (String) versionTask.getResult() : VersionLookup.INSTANCE.versionOf(logger.libraryName);
         TaskQueues.submit(1, new LogSubmitTask(logger, event, version));
      }
      PendingTask result;
      // Checking closed and submitting under the detector's lock keeps work from being queued
      // after close. Closed gives error 14; a side under 32 gives error 3.
      synchronized (detector) {
         if (detector.closed.get()) {
            result = TaskResults.failed(new DetectorException("This detector is already closed!", 14));
         } else if (scanImage.width >= 32 && scanImage.height >= 32) {
            result = detector.runner.submit(detector.executor, new DetectCallable(detector, scanImage), (CancelToken) detector.cancellation.token);
         } else {
            result = TaskResults.failed(new DetectorException("InputImage width and height should be at least 32!", 3));
         }
      }
      // Chains the detection result and delivers it on the main thread; the frame is released on completion.
      PassThroughContinuation continuation = new PassThroughContinuation();
      MainThreadExecutor mainExecutor = MainExecutors.MAIN;
      PendingTask chained = new PendingTask();
      ContinuationListener listener = new ContinuationListener(mainExecutor, continuation, chained);
      result.listeners.add(listener);
      // Flushes in case the result finished before the listener was attached.
      result.flushIfComplete();
      FragmentAction onScanned = new FragmentAction(fragment, (byte) 25);
      chained.addSuccessListener(mainExecutor, new ListenerAdapter(onScanned, (byte) 21));
      chained.addFailureListener(mainExecutor, new BodyReaderHelper((byte) 7));
      chained.addCompleteListener(new ListenerAdapter(frame, (byte) 22));
   }

   @Override
   public final Object attachCompleter(FutureHolder completer) {
      byte kind = this.kind;
      Object payload = this.payload;
      Object owner = this.owner;
      switch (kind) {
         case 3: {
            SurfaceSession session = (SurfaceSession) owner;
            ((AtomicReference) payload).set(completer);
            return "SurfaceRequest-surface-recreation(" + session.hashCode() + ")";
         }
         case 5: {
            TextureViewPreview preview = (TextureViewPreview) owner;
            Surface surface = (Surface) payload;
            ContinuationTypes.debug("TextureViewImpl", "Surface set on Preview.");
            preview.surfaceRequest.provideSurface(surface, CallbackExecutors.direct(), new ConsumerDispatcher(completer, (byte) 5));
            return "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]";
         }
         default: {
            Executor executor = (Executor) owner;
            Action action = (Action) payload;
            AtomicBoolean cancelled = new AtomicBoolean(false);
            // The flag is shared with the dispatched task, and the listener that sets it runs on
            // the calling thread.
            completer.addListener(new FlagSetter(cancelled, (byte) 1), CallerThreadExecutor.INSTANCE);
            executor.execute(new DispatchTask(cancelled, completer, action, (byte) 26));
            return NoValue.INSTANCE;
         }
      }
   }
}
