/*
 * Checks which camera lenses a device offers, sets a view's padding and margins from window
 * insets, and builds BooleanFlag objects. All of these share the `target` and `virtualDevice`
 * fields, and what `target` holds depends on the constructor used. The camera constructor stores a
 * ValidationCriteria, which both shouldRejectCameras and validateCameraLensFacing cast it to.
 * onApplyWindowInsets casts it to a BottomSheetBehavior. The Uri constructor stores a Uri, so the
 * methods that cast `target` need an instance built some other way. When `virtualDevice` is true,
 * both camera checks are skipped.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraSelector;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

// Dead roles of CameraSupportHelper moved out of it (kept out of the build): copies of CameraX
// CameraValidator, Firebase measurement flag-factory and Material BottomSheetBehavior window-insets internals that nothing in the project
// constructs or calls. Lines are unchanged; each move keeps its original order. The fields and
// imports they read are declared as in CameraSupportHelper, and the class header carries
// WindowInsetsListener, the supertype CameraSupportHelper had for onApplyWindowInsets.
final class CameraSupportHelperLibraryRoles implements WindowInsetsListener {
    /**
     * Holds a ValidationCriteria, BottomSheetBehavior or Uri depending on how the instance was
     * built; each method casts it to the type it needs.
     */
    Object target;
    /**
     * Set by the camera constructor only on API 34 and up with a non-default device id; the camera
     * checks skip when it is true, and onApplyWindowInsets reads it too.
     */
    boolean virtualDevice;

    /**
     * A null selector checks every lens the package manager reports. A selector with lens 0 gives
     * checkingBack false, and checkingFront is true only if the front-camera feature exists.
     */
    public CameraSupportHelperLibraryRoles(Context context, CameraSelector player) {
        // Calling a method on the context throws NullPointerException here, before any other work,
        // when context is null.
        context.getClass();
        // `getDeviceId() != DEVICE_ID_DEFAULT` is only for Android 14+
        this.virtualDevice = Build.VERSION.SDK_INT >= 34 && context.getDeviceId() != 0;

        PackageManager pm = context.getPackageManager();
        Integer lens = (player != null) ? player.getLensFacing() : null;
        boolean checkingBack = pm.hasSystemFeature("android.hardware.camera") &&
                (lens == null || lens.intValue() == 1);
        boolean checkingFront = pm.hasSystemFeature("android.hardware.camera.front") &&
                (lens == null || lens.intValue() == 0);

        this.target = new ValidationCriteria(checkingBack, checkingFront);
    }

    /**
     * filter works on a copy, so the caller's set is untouched; an IllegalArgumentException from
     * it means no camera matches, giving false.
     */
    public static boolean isValidCameraSet(Set cameras, CameraSelector cameraSelector) {
        try {
            LinkedHashSet selectedCameras = new LinkedHashSet<>(cameras);
            cameraSelector.filter(selectedCameras);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Answers whether a checked lens is present among all cameras but disappears once the cameras
     * listed in cameraInfoList are removed.
     */
    public final boolean shouldRejectCameras(LinkedHashSet cameras, Set cameraInfoList) {
        ValidationCriteria validationCriteria = (ValidationCriteria) this.target;
        boolean checkFront = validationCriteria.checkFront;
        boolean checkBack = validationCriteria.checkBack;
        if (this.virtualDevice || (!checkBack && !checkFront)) {
            return false;
        }
        CameraSelector backSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        Objects.requireNonNull(backSelector);
        boolean hasBack = isValidCameraSet(cameras, backSelector);

        CameraSelector frontSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
        Objects.requireNonNull(frontSelector);
        boolean hasFront = isValidCameraSet(cameras, frontSelector);

        Iterable cameraInfoCollection = (Iterable) cameraInfoList;
        Collection cameraIdCollection = new ArrayList<>(CollectionUtils2.sizeOrDefault(cameraInfoCollection, 10));
        Iterator it = cameraInfoCollection.iterator();
        while (it.hasNext()) {
            cameraIdCollection.add(((CameraDescriptor) it.next()).getId());
        }
        Set cameraIdSet = CollectionUtils.toSet((List) cameraIdCollection);

        Iterable cameraCollection = (Iterable) cameras;
        Collection filteredCameras = new ArrayList<>();
        Iterator camIt = cameraCollection.iterator();
        while (camIt.hasNext()) {
            // Cameras are matched to infos by id, so an id present in both sets drops that camera
            // from the second check.
            Object cam = camIt.next();
            // keep only cameras whose id is not among the given camera infos
            if (!cameraIdSet.contains(((CameraEntry) cam).getCameraInfo().getId())) {
                filteredCameras.add(cam);
            }
        }
        Set filteredCameraSet = CollectionUtils.toSet((List) filteredCameras);

        CameraSelector backSelector2 = CameraSelector.DEFAULT_BACK_CAMERA;
        Objects.requireNonNull(backSelector2);
        boolean hasBack2 = isValidCameraSet(filteredCameraSet, backSelector2);

        CameraSelector frontSelector2 = CameraSelector.DEFAULT_FRONT_CAMERA;
        Objects.requireNonNull(frontSelector2);
        boolean hasFront2 = isValidCameraSet(filteredCameraSet, frontSelector2);

        // Example: checkBack true, a back camera among cameras (hasBack true) whose id is in
        // cameraInfoList (hasBack2 false) returns true; if another back camera remains, hasBack2
        // is true and the back side gives false.
        return (checkBack && hasBack && !hasBack2) || (checkFront && hasFront && !hasFront2);
    }

    /**
     * Runs the back check and then the front check even after a failure, logs each failure, and
     * throws once with the camera count.
     */
    public final void validateCameraLensFacing(AvailableCameras cameraSet) throws CameraValidationException {
        ValidationCriteria criteria = (ValidationCriteria) this.target;
        Objects.requireNonNull(cameraSet);
        if (virtualDevice) {
            ContinuationTypes.debug("CameraValidator", "Virtual device with " + cameraSet.getCameras().size() + " cameras. Skipping validation.");
            return;
        }
        ContinuationTypes.debug("CameraValidator", "Verifying camera lens facing on " + Build.DEVICE);

        RuntimeException lastException = null;

        if (criteria.checkBack) {
            try {
                CameraSelector backSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                Objects.requireNonNull(backSelector.filter(cameraSet.getCameras()));
            } catch (RuntimeException ex) {
                ContinuationTypes.warn("CameraValidator", "Camera LENS_FACING_BACK verification failed", ex);
                lastException = ex;
            }
        }

        if (criteria.checkFront) {
            try {
                CameraSelector frontSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                Objects.requireNonNull(frontSelector.filter(cameraSet.getCameras()));
            } catch (RuntimeException ex) {
                ContinuationTypes.warn("CameraValidator", "Camera LENS_FACING_FRONT verification failed", ex);
                // Keeps the first failure, so a back failure wins over a later front failure.
                if (lastException == null) {
                    lastException = ex;
                }
            }
        }

        if (lastException != null) {
            throw new CameraValidationException(cameraSet.getCameras().size(), lastException);
        }
    }

    /**
     * Under RTL the initial start and end paddings swap sides. Example: RTL, initial start 8, end
     * 4, system-bar left 20 gives start padding 4 + 20 = 24.
     */
    @Override
    public final DataSourceHolder onApplyWindowInsets(View view, DataSourceHolder insetsSnapshot, InitialPadding initialPadding) {
        InsetsImpl root = insetsSnapshot.impl;
        Event systemBars = root.getInsets(519);
        Event imeInsets = root.getInsets(32);

        BottomSheetBehavior sheet = (BottomSheetBehavior) this.target;
        sheet.x = systemBars.top;

        boolean isRtl = LayoutHelper.isRtl(view);

        int bottomPadding = view.getPaddingBottom();
        int startPadding = view.getPaddingLeft();
        int endPadding = view.getPaddingRight();

        if (sheet.p) {
            sheet.w = insetsSnapshot.getBottomInset();
            bottomPadding = sheet.w + initialPadding.bottom;
        }

        if (sheet.q) {
            startPadding = isRtl ? (initialPadding.end + systemBars.left) : (initialPadding.start + systemBars.left);
        }

        if (sheet.r) {
            endPadding = isRtl ? (initialPadding.start + systemBars.right) : (initialPadding.end + systemBars.right);
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginChanged = false;

        if (sheet.t && lp.leftMargin != systemBars.left) {
            lp.leftMargin = systemBars.left;
            marginChanged = true;
        }

        if (sheet.u && lp.rightMargin != systemBars.right) {
            lp.rightMargin = systemBars.right;
            marginChanged = true;
        }

        if (sheet.v && lp.topMargin != systemBars.top) {
            lp.topMargin = systemBars.top;
            marginChanged = true;
        }

        // setLayoutParams is called only when a margin really changed, so an unchanged inset pass
        // requests no new layout.
        if (marginChanged) view.setLayoutParams(lp);

        // Top padding is left as the view already has it.
        int topPadding = view.getPaddingTop();
        view.setPadding(startPadding, topPadding, endPadding, bottomPadding);

        if (this.virtualDevice) {
            sheet.n = imeInsets.bottom;
        }

        if (sheet.p || this.virtualDevice) {
            sheet.a0(false);
        }

        // The snapshot is returned as received, so views further down see the same insets.
        return insetsSnapshot;
    }

    /**
     * The three factories differ only in the value's type and the kind byte passed to BooleanFlag
     * (0 long, 1 boolean, 3 string).
     */
    public final BooleanFlag createLongRequest(long ms, String tag) {
        return new BooleanFlag(this, tag, ms, (byte) 0);
    }

    public final BooleanFlag createStringRequest(String tag, String value) {
        return new BooleanFlag(this, tag, value, (byte) 3);
    }

    public final BooleanFlag createBooleanRequest(String tag, boolean value) {
        return new BooleanFlag(this, tag, value, (byte) 1);
    }

    /**
     * The third argument is not read; target then holds a Uri.
     */
    public CameraSupportHelperLibraryRoles(Uri target, boolean virtualDevice, boolean ignored) {
        this.target = target;
        this.virtualDevice = virtualDevice;
    }

}
