/*
 * One-method hook that receives the container, destination, arguments and options of a pending
 * navigation and answers whether it consumed it.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavOptions;

/**
 * Asked by FragmentRouter before each navigation; returning true takes the navigation over, so the
 * router does not carry it out.
 */
public interface NavigationInterceptor {
    boolean intercept(int containerId, int destinationId, Bundle arguments, NavOptions navOptions);
}
