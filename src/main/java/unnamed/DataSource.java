/*
 * Single-method provider interface that returns an instance typed as Object.
 */
package unnamed;

/**
 * Supplies an instance on request, as the dependency graph's providers do.
 */
public interface DataSource {
    Object get();
}
