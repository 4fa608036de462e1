package unnamed;

/**
 * The component of a fragment as seen by the rate dialog, which injects its router from it.
 */
public interface RateDialogEntryPoint {
}
