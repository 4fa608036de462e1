/*
 * Interface for lookups by MetadataKey, with or without a LayoutSpec.
 */
package unnamed;

public interface DataSource2
{

    Object fetch(MetadataKey keySpec, LayoutSpec layoutSpec);

    Object fetchCached(MetadataKey keySpec);
}
