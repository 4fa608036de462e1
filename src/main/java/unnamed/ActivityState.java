/*
 * ViewModel holding one mutable ActivityFlags, which starts with both flags false.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

public final class ActivityState extends ViewModel {

    public ActivityFlags state = new ActivityFlags(false, false);

}
