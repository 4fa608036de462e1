package unnamed

/**
 * The report screen's warning that the terminal has been offline too long while a report loads.
 */
object ConnectionWarning
