/*
 * Abstract readiness check and child-view lookup by index, plus one static shared helper.
 */
package unnamed;

import android.view.View;

public abstract class ViewAccessor {

    public static ComponentRegistrar2 sHelper;

    public abstract boolean isReady();

    public abstract View getChildAt(int index);
}
