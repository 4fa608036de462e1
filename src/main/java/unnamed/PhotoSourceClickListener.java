/*
 * An Action that each row of the source sheet calls with no argument. The kind fixed at
 * construction picks the camera or the image picker, and both hand their result to the fragment
 * instead of returning it.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.AccountParamsFragment;

/**
 * The two rows of the document source sheet on the account parameters page: kind 0 takes a photo
 * with the camera into a new file, kind 1 lets the user pick an image. The result comes back to
 * the fragment's onActivityResult under the matching request code.
 */
public final class PhotoSourceClickListener extends LambdaBase implements Action {
    public final AccountParamsFragment fragment;
    public final byte kind;

    public PhotoSourceClickListener(AccountParamsFragment fragment, byte kind) {
        super(0);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // The camera's target file is kept on the fragment, so onActivityResult can find the
            // photo once the camera returns.
            case 0:
                // Null when no camera app can take the photo; onActivityResult then only journals.
                fragment.cameraFile = CameraCapture.launchCamera(fragment);
                break;
            // Any kind other than 0 opens the image picker.
            default:
                // ACTION_GET_CONTENT with an image type and the openable category asks for any
                // image the system can open as a stream; the resource id doubles as the request
                // code.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                fragment.startActivityForResult(intent, R.id.account_request_photo);
                break;
        }
        return Unit.INSTANCE;
    }
}
