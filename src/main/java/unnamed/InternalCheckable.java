/*
 * Checkable contract that also exposes an id and takes a separate internal checked-change
 * listener.
 */
package unnamed;

import android.widget.Checkable;

public interface InternalCheckable extends Checkable {
   int getId();

   void setInternalOnCheckedChangeListener(CheckedChangeListener listener);
}
