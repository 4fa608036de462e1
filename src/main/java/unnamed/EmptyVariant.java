/*
 * Subtype of BaseVariant that adds no fields or behaviour.
 */
package unnamed;

public final class EmptyVariant
extends BaseVariant {
}
