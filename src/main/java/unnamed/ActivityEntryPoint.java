package unnamed;

/**
 * The activity component as seen by the view-model factory of the certificate import activity, which builds its view-model store from it.
 */
public interface ActivityEntryPoint {
}
