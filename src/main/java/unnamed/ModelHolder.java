/*
 * Mutable holder for one Model reference, which starts out null.
 */
package unnamed;

public final class ModelHolder {
    public Model model;
}
