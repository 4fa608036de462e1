/*
 * Marker interface that adds no members to what FieldList declares.
 */
package unnamed;

public interface EmptyMarker extends FieldList {}
