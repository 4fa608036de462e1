/*
 * Wraps the result code and intent in an ActivityResult, first adding the boolean extra
 * ARG_TRY_TO_CONNECT_AFTER_IMPORT from the constructor flag. A null intent skips the extra and is
 * passed through as null.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ImportResultContract extends ResultContract {
    public final boolean tryConnectAfterImport;

    public ImportResultContract(boolean tryConnectAfterImport) {
        super();
        this.tryConnectAfterImport = tryConnectAfterImport;
    }

    @Override
    public Object createResult(int resultCode, Intent intent) {
        if (intent != null) {
            intent.putExtra("ARG_TRY_TO_CONNECT_AFTER_IMPORT", tryConnectAfterImport);
        }
        return new ActivityResult(resultCode, intent);
    }
}
