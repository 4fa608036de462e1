package unnamed

import android.os.Bundle

/**
 * Where a terminal link leads.
 */
sealed interface NavRoute

/**
 * Open the destination id with the given arguments.
 */
class NavTarget(@JvmField val id: Int, @JvmField val args: Bundle?) : NavRoute

/**
 * Nothing to open: no link, or no terminal yet.
 */
object NoRoute : NavRoute

/**
 * The link was refused by its handler.
 */
object DeclinedRoute : NavRoute
