/*
 * Supplies a NodeConfig to callers through its single getConfig method.
 */
package unnamed;

public interface ConfigProvider2 {
    NodeConfig getConfig();
}
