/*
 * Stand-in for the device's back camera (CameraX's ProcessCameraProvider and its image analysis)
 * and ML Kit's barcode scanner, for the Robolectric host, where no camera and no scanning model
 * run. What is held in front of the camera is a QR code's text: a test's Camera.show(text), or the
 * system property stubs.camera.qr (the launcher's -Dstubs.camera.qr=...). While an image analysis
 * is bound to a started lifecycle, the camera hands its analyzer a frame of that code every 200 ms,
 * and the scanner reads the code's text from the frame; a frame with nothing in front of the
 * camera holds no code. ML Kit's image of a frame keeps the frame, whose planes hold no pixels.
 */
package stubs.camera;

import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class Camera {
    private static volatile String shown;

    private Camera() {
    }

    /** holds a QR code of that text in front of the camera (null: nothing) */
    public static void show(String qrText) {
        shown = qrText;
    }

    static String inFront() {
        return shown != null ? shown : System.getProperty("stubs.camera.qr");
    }

    /** a frame the camera took: the text of the code in front of it, if any */
    static final class Frame extends Image {
        final String code = inFront();
        final long time = System.nanoTime();

        @Override
        public int getFormat() {
            return 35; // YUV_420_888, as the camera's analysis frames are
        }

        @Override
        public int getWidth() {
            return 640;
        }

        @Override
        public int getHeight() {
            return 480;
        }

        @Override
        public long getTimestamp() {
            return time;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return new Plane[0];
        }

        @Override
        public void close() {
        }
    }

    static final class FrameProxy implements ImageProxy, ImageInfo {
        final Frame frame = new Frame();
        Rect crop = new Rect(0, 0, 640, 480);

        /**
         * Closing does nothing here, and the next frame still comes 200 ms later. CameraX, under
         * its default keep-only-latest strategy, hands the analyzer no new frame until the last
         * one is closed.
         */
        @Override public void close() { }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return frame.getFormat(); }
        @Override public int getHeight() { return frame.getHeight(); }
        @Override public int getWidth() { return frame.getWidth(); }
        /**
         * No planes, so an analyzer reading pixels finds none, unlike CameraX, whose YUV_420_888
         * frames carry three planes.
         */
        @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[0]; }
        @Override public ImageInfo getImageInfo() { return this; }
        @Override public Image getImage() { return frame; }
        @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
        @Override public long getTimestamp() { return frame.time; }
        @Override public int getRotationDegrees() { return 0; }
        @Override public void populateExifData(ExifData.Builder builder) { }
    }

    /** the analysis a use case was given */
    @Implements(ImageAnalysis.class)
    public static class ShadowImageAnalysis {
        Executor executor;
        ImageAnalysis.Analyzer analyzer;

        @Implementation
        protected void setAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
            this.executor = executor;
            this.analyzer = analyzer;
        }

        @Implementation
        protected void clearAnalyzer() {
            analyzer = null;
        }
    }

    /** the camera's provider: image analyses bound to a lifecycle get the camera's frames while it is started */
    @Implements(ProcessCameraProvider.class)
    public static class ShadowProcessCameraProvider {
        private static ProcessCameraProvider instance;
        private final List<ImageAnalysis> bound = new ArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        @Implementation
        protected static ListenableFuture<ProcessCameraProvider> getInstance(android.content.Context context) {
            if (instance == null)
                instance = Shadow.newInstanceOf(ProcessCameraProvider.class);
            return Futures.immediateFuture(instance);
        }

        @Implementation
        protected androidx.camera.core.Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
            for (UseCase useCase : useCases)
                if (useCase instanceof ImageAnalysis) {
                    ImageAnalysis analysis = (ImageAnalysis) useCase;
                    bound.add(analysis);
                    main.postDelayed(() -> frame(owner, analysis), 200);
                }
            // Gives null, unlike CameraX, which returns the Camera the use cases were bound to. A
            // caller using that camera's control or info fails here.
            return null;
        }

        private void frame(LifecycleOwner owner, ImageAnalysis analysis) {
            if (!bound.contains(analysis) || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
                return;
            ShadowImageAnalysis shadow = Shadow.extract(analysis);
            if (shadow.analyzer != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ImageAnalysis.Analyzer analyzer = shadow.analyzer;
                shadow.executor.execute(() -> analyzer.analyze(new FrameProxy()));
            }
            main.postDelayed(() -> frame(owner, analysis), 200);
        }

        @Implementation
        protected void unbindAll() {
            bound.clear();
        }
    }

    /** ML Kit's barcode scanner: the code of a camera frame */
    @Implements(BarcodeScanning.class)
    public static class ShadowBarcodeScanning {
        @Implementation
        protected static BarcodeScanner getClient(com.google.mlkit.vision.barcode.BarcodeScannerOptions options) {
            return new Scanner();
        }
    }

    /** ML Kit's image of a camera frame: the frame itself (its planes hold no pixels here) */
    @Implements(InputImage.class)
    public static class ShadowInputImage {
        @Implementation
        protected static InputImage fromMediaImage(Image image, int rotation) {
            // Takes any rotation and any format, whereas ML Kit's fromMediaImage accepts only
            // rotations of 0, 90, 180 and 270.
            return ReflectionHelpers.callConstructor(InputImage.class, ClassParameter.from(Image.class, image),
                    ClassParameter.from(int.class, image.getWidth()), ClassParameter.from(int.class, image.getHeight()),
                    ClassParameter.from(int.class, rotation), ClassParameter.from(android.graphics.Matrix.class, null));
        }
    }

    static final class Scanner implements BarcodeScanner {
        @Override
        public Task<List<Barcode>> process(InputImage image) {
            Image frame = image.getMediaImage();
            String code = frame instanceof Frame ? ((Frame) frame).code : null;
            return Tasks.forResult(code == null ? Collections.emptyList() : Collections.singletonList(barcode(code)));
        }

        private static Barcode barcode(String text) {
            BarcodeSource source = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(), new Class<?>[]{BarcodeSource.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getFormat": return Barcode.FORMAT_QR_CODE;
                            // The value type is URL only when the text holds "://", else plain
                            // text. ML Kit also sorts codes into types such as Wi-Fi, contact or
                            // email.
                            case "getValueType": return text.contains("://") ? Barcode.TYPE_URL : Barcode.TYPE_TEXT;
                            case "getRawValue":
                            case "getDisplayValue": return text;
                            case "getRawBytes": return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                            default: return null;
                        }
                    });
            return new Barcode(source);
        }

        /**
         * An MlImage, a bitmap or a byte buffer never gives a code here, unlike ML Kit, which
         * scans their pixels.
         */
        @Override
        public Task<List<Barcode>> process(com.google.android.odml.image.MlImage image) {
            return Tasks.forResult(Collections.emptyList());
        }

        @Override
        public Task<List<Barcode>> process(android.graphics.Bitmap bitmap, int rotation) {
            return Tasks.forResult(Collections.emptyList());
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotation) {
            return process(InputImage.fromMediaImage(image, rotation));
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotation, android.graphics.Matrix matrix) {
            return process(InputImage.fromMediaImage(image, rotation));
        }

        @Override
        public Task<List<Barcode>> process(java.nio.ByteBuffer buffer, int width, int height, int rotation, int format) {
            return Tasks.forResult(Collections.emptyList());
        }

        @Override
        public com.google.android.gms.common.Feature[] getOptionalFeatures() {
            return new com.google.android.gms.common.Feature[0];
        }

        @Override
        public int getDetectorType() {
            return TYPE_BARCODE_SCANNING;
        }

        @Override
        public void close() {
        }
    }
}
