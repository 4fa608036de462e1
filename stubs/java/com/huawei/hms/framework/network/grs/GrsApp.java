// Stand-in for Huawei Mobile Services' GRS application settings
// (com.huawei.hms.framework.network.grs.GrsApp), which no registry serves: the called members only.
package com.huawei.hms.framework.network.grs;

/**
 * The app-wide GRS settings: the brand whose asset folder holds the GRS files.
 */
public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private String brand = "";

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public void setBrand(String brand) {
        this.brand = brand == null ? "" : brand;
    }

    /**
     * @return the brand followed by the separator, or "" when no brand is set, so it can prefix
     * an asset path.
     */
    public String getBrand(String separator) {
        return brand.isEmpty() ? "" : brand + separator;
    }
}
