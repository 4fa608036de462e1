/*
 * Interface that adds no members to ValueSetBuilder.
 */
package unnamed;

public interface ValueMarker extends ValueSetBuilder {

}
