package unnamed

import android.os.Bundle
import androidx.navigation.NavOptions

/** A command that a screen's view model gives its screen: [NavigateCommand], [DisclaimerAccepted]. */
interface NavigationCommand

/** Open [destinationId] in the container [graphId] with [args] and [options] (FragmentRouter.navigate). */
class NavigateCommand(
    @JvmField val graphId: Int,
    @JvmField val destinationId: Int,
    @JvmField val args: Bundle?,
    @JvmField val options: NavOptions?,
) : NavigationCommand

/** The one-click trading disclaimer was accepted: its screen moves on. */
object DisclaimerAccepted : NavigationCommand
