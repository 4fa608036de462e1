/*
 * A Binder interface whose single call, deliverResult, hands a result Bundle across.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback8 extends IInterface {
   void deliverResult(Bundle result);
}
