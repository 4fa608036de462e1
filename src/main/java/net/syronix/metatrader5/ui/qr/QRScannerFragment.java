/*
 * Shows a back-camera preview and feeds its frames to an ML Kit scanner restricted to QR codes.
 * Once the camera permission is confirmed, startScanner binds the preview and an image analysis to
 * the view's lifecycle, and every analysed frame is closed afterwards. The first decoded text
 * stops the camera and is passed to the view model's handleUri in a coroutine. onRoute opens the
 * screen a route names or goes back. onDestroyView unbinds the camera, closes the scanner and
 * clears previewView, which also stops a camera setup that is still in flight.
 */
package net.syronix.metatrader5.ui.qr;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.Image;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.metatrader5.R;
import net.syronix.tools.Journal;

import unnamed.FragmentHolder;
import unnamed.FragmentRouter;
import unnamed.ResultHandler;
import unnamed.NavRoute;
import unnamed.NavTarget;
import unnamed.QrScannerContinuation;
import unnamed.TerminalEventHub;
import unnamed.ToolbarFragment;

/**
 * Scans a QR code with the back camera; the first code read is handed to the terminal's link
 * handler, which opens the screen the link names. Without camera permission the screen goes back.
 */
public class QRScannerFragment extends ToolbarFragment
{
  /**
   * Set from viewModelFactory in onViewCreated; onRoute casts it to navigate.
   */
  public FragmentHolder router;
  public PreviewView previewView;
  public ProcessCameraProvider cameraProvider;
  public BarcodeScanner scanner;
  // set once a code was read, so it is handled only once
  public boolean scanned;
  public ActivityResultLauncher<String> permissionLauncher;
  // the link handler the scanned codes go to
  public final Lazy<TerminalEventHub> stateFlow = LazyKt.lazy(() -> new ViewModelProvider(this).get(TerminalEventHub.class));

  public QRScannerFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "QRScanner";
  }

  public TerminalEventHub getViewModel()
  {
    return stateFlow.getValue();
  }

  /**
   * Binds the camera preview and the QR analysis to the view's lifecycle.
   */
  public final void startScanner()
  {
    // With no preview view there is nothing to show frames in, so nothing is bound.
    if (previewView == null)
      return;
    ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(requireContext());
    future.addListener(() -> {
      // Checked again because the provider arrives asynchronously, and the view may have been
      // destroyed in the meantime.
      if (previewView == null)
        return;
      try {
        cameraProvider = future.get();
      } catch (Exception e) {
        // A failed provider is only logged, and the screen stays open without a preview.
        Journal.add("QRScanner", "Camera is not available: " + e.getMessage());
        return;
      }
      Preview preview = new Preview.Builder().build();
      preview.setSurfaceProvider(previewView.getSurfaceProvider());
      ImageAnalysis analysis = new ImageAnalysis.Builder()
          .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
          .build();
      // The analyzer runs on the main thread, the same thread where scanned is read and navigation
      // happens.
      analysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext()), this::analyze);
      // Unbinding first means a repeated start replaces the earlier use cases instead of adding to
      // them.
      cameraProvider.unbindAll();
      // Tied to the view's lifecycle owner, so the camera stops with the view rather than with the
      // fragment.
      cameraProvider.bindToLifecycle(getViewLifecycleOwner(), CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
    }, ContextCompat.getMainExecutor(requireContext()));
  }

  /**
   * A link that names a screen opens it; a link that names none goes back.
   */
  public final void onRoute(NavRoute route)
  {
    // The camera is released before leaving, so it does not keep running under the next screen.
    stopScanner();
    if (route instanceof NavTarget)
      ((FragmentRouter) router).navigate(R.id.content, ((NavTarget) route).id, ((NavTarget) route).args, null);
    else
      ((FragmentRouter) router).navigateUpFrom(this);
  }

  public final void stopScanner()
  {
    // Does nothing until the provider has arrived, so it may be called before the camera was ever
    // bound.
    if (cameraProvider != null)
      cameraProvider.unbindAll();
  }

  @ExperimentalGetImage
  private void analyze(ImageProxy proxy)
  {
    Image image = proxy.getImage();
    // Every path closes the proxy, because CameraX delivers no further frame to the analyzer until
    // the current one is closed.
    if (image == null || scanned) {
      proxy.close();
      return;
    }
    InputImage input = InputImage.fromMediaImage(image, proxy.getImageInfo().getRotationDegrees());
    // The proxy stays open while ML Kit reads the media image. It is closed only when the task
    // completes, whether it succeeded or failed.
    scanner.process(input)
        .addOnSuccessListener(barcodes -> {
          for (Barcode barcode : barcodes) {
            String text = barcode.getRawValue();
            // A frame with several codes, or a result that arrives after the first one, is ignored
            // once scanned is set, so onCodeScanned runs at most once.
            if (text != null && !scanned) {
              scanned = true;
              onCodeScanned(text);
            }
          }
        })
        .addOnCompleteListener(task -> proxy.close());
  }

  private void onCodeScanned(String text)
  {
    // The camera stops before the link is handled, so no further frames reach the scanner.
    stopScanner();
    TerminalEventHub hub = getViewModel();
    // handleUri is a suspending call. It is run in the fragment's lifecycle scope, not the view's,
    // and receives the coroutine's continuation.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> hub.handleUri(text, (Continuation) continuation));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // handler 5 starts the scanner when the permission is granted and goes back otherwise
    permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
        new ResultHandler(this, (byte) 5));
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_qr_scanner, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    router = viewModelFactory;
    // the screens that scanned links resolve to are taken while the screen is resumed
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> new QrScannerContinuation(this, (byte) 1).invoke(scope, (Continuation) continuation));
    previewView = view.findViewById(R.id.preview);
    scanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build());
    // If the permission is already granted, the scanner starts at once; otherwise the answer to
    // the request decides.
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
      startScanner();
    else
      permissionLauncher.launch(Manifest.permission.CAMERA);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    setTitleResource(R.string.scan_qr_to_connect_title);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    stopScanner();
    if (scanner != null)
      scanner.close();
    // Clearing this makes a provider callback that is still pending return without binding the
    // camera.
    previewView = null;
  }
}
