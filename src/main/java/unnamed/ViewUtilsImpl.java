/*
 * Calls View and ViewGroup methods that may be missing on the device. Each method makes the
 * platform call only while its static flag is still true, and a NoSuchMethodError clears that flag
 * so the call is skipped from then on. On API 28, setTransitionVisibility instead writes the
 * visibility bits of View's mViewFlags by reflection, looking the field up a single time.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsImpl extends EmojiViewHelper {
    /**
     * Flags are static, so one failure turns the call off for every instance, and nothing here
     * sets them back to true.
     */
    public static boolean sTransformMatrixToGlobalSupported = true;
    public static boolean sTransformMatrixToLocalSupported = true;
    public static boolean sGroupMatrixSupported = true;
    public static boolean sSetLeftTopRightBottomSupported = true;
    public static boolean sSetTransitionVisibilitySupported = true;

    public void d(View view, Matrix matrix) {
        if (sTransformMatrixToGlobalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError unused) {
                // From now on, d leaves the matrix unchanged instead of retrying.
                sTransformMatrixToGlobalSupported = false;
            }
        }
    }

    public void g(View view, Matrix matrix) {
        if (sTransformMatrixToLocalSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError unused) {
                sTransformMatrixToLocalSupported = false;
            }
        }
    }

    public void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        if (sSetLeftTopRightBottomSupported) {
            try {
                view.setLeftTopRightBottom(i, i2, i3, i4);
            } catch (NoSuchMethodError unused) {
                sSetLeftTopRightBottomSupported = false;
            }
        }
    }

    public void h(ViewGroup viewGroup, Matrix matrix) {
        if (sGroupMatrixSupported) {
            try {
                viewGroup.setAnimationMatrix(matrix);
            } catch (NoSuchMethodError unused) {
                sGroupMatrixSupported = false;
            }
        }
    }

    public void setTransitionAlpha(View view, float alpha) {
        // Delegates to setViewAlpha inherited from EmojiViewHelper.
        setViewAlpha(view, alpha);
    }

    public void setTransitionVisibility(View view, int i) {
        // On API 28, visibility is written into View's mViewFlags by reflection instead of going
        // through setTransitionVisibility.
        if (Build.VERSION.SDK_INT == 28) {
            // The lookup runs only while alphaFallbackUsed is false. The flag is set afterwards
            // whether or not the field was found, so a failed lookup is not retried.
            if (!EmojiViewHelper.alphaFallbackUsed) {
                try {
                    Field declaredField = View.class.getDeclaredField("mViewFlags");
                    EmojiViewHelper.alphaField = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException unused) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                EmojiViewHelper.alphaFallbackUsed = true;
            }
            Field field = EmojiViewHelper.alphaField;
            if (field != null) {
                // -13 is ~12, which clears the bits 4 and 8 where View.INVISIBLE (4) and View.GONE
                // (8) live. Flags 0x4005 with i = GONE become 0x4001 | 8 = 0x4009.
                try {
                    // Replace the visibility bits of the view flags
                    field.setInt(view, i | (field.getInt(view) & (-13)));
                    return;
                } catch (IllegalAccessException unused2) {
                    return;
                }
            }
            // Without the field, API 28 changes nothing and does not fall back to the platform
            // call.
            return;
        }
        if (sSetTransitionVisibilitySupported) {
            try {
                view.setTransitionVisibility(i);
            } catch (NoSuchMethodError unused3) {
                sSetTransitionVisibilitySupported = false;
            }
        }
    }
}
