package unnamed;

/**
 * The app's navigation router as it is injected; callers use it as the FragmentRouter that
 * implements it.
 */
public interface FragmentHolder {
}
