package unnamed;

import android.os.Bundle;

public interface NavigationCallback {
    public void onEvent(a03 source, AbstractPreference preference, Bundle bundle);
}
