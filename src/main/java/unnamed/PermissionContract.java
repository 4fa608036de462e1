/*
 * An ActivityResultCallback for a multiple-permission request whose result map is ignored; the
 * byte given at construction is kept in a public field and not read here.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/**
 * Result callback of a screen's runtime permission request. It holds no screen: the screen reads
 * the permissions again where it needs them, so the result itself is not acted on.
 */
public final class PermissionContract implements ActivityResultCallback<Map<String, Boolean>> {
    public final byte kind;

    public PermissionContract(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
    }
}
