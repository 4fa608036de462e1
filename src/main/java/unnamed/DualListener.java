/*
 * Abstract type that implements both PrimaryListener and SecondaryListener, so one subclass can be
 * registered as either kind.
 */
package unnamed;

public abstract class DualListener implements PrimaryListener, SecondaryListener {}
