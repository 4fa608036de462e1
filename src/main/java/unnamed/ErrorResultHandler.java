/*
 * Completes the callback with a null result when the bundle's "error.code" is 0, and otherwise
 * fails it with an InstallException that carries the code. A missing key reads as -2, so it counts
 * as a failure.
 */
package unnamed;

import android.os.Bundle;

public final class ErrorResultHandler extends ServiceResultCallback {
   @Override
   public final void onResult(Bundle bundle) {
      super.onResult(bundle);
      int errorCode = bundle.getInt("error.code", -2);
      Callback5 completion = this.completion;
      if (errorCode != 0) {
         completion.setException(new InstallException(bundle.getInt("error.code", -2)));
      } else {
         completion.setResult((Object) null);
      }

   }

   public ErrorResultHandler(ServiceClient client, ObjectRequest request, Callback5 completion) {
      super(client, request, completion);
   }
}
