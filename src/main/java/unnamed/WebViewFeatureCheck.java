/*
 * Answers whether a WebView capability is available, and featureType chooses the check. 0 needs
 * the base check plus a current WebView package with version code at least 636700000. 1 needs the
 * base check plus MULTI_PROCESS support, then reports whether multi-process mode is enabled. Any
 * other value needs MULTI_PROFILE support and then defers to the base check.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;

public final class WebViewFeatureCheck extends WebViewFeatureBase {
    public final byte featureType;

    public WebViewFeatureCheck(String target, String packageName, byte featureType) {
        // Every instance passes the fixed byte 2 to the base class, whatever featureType is.
        super(target, packageName, (byte) 2);
        this.featureType = featureType;
    }

    @Override
    public final boolean isSupported() {
        boolean supported = false;
        switch (this.featureType) {
            case 0:
                if (super.isSupported()) {
                    int marker = WebViewPackages.marker;
                    PackageInfo currentWebViewPackage;
                    // WebView.getCurrentWebViewPackage exists from API 26. Older releases use the
                    // WebViewPackages lookup, where any reflection failure leaves the package null
                    // and the result false.
                    if (Build.VERSION.SDK_INT >= 26) {
                        currentWebViewPackage = WebView.getCurrentWebViewPackage();
                    } else {
                        currentWebViewPackage = null;
                        try {
                            currentWebViewPackage = WebViewPackages.loadedWebViewPackage();
                        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                            // package lookup failed; treated as unsupported
                        }
                    }
                    if (currentWebViewPackage != null && VersionCodes.longVersionCode(currentWebViewPackage) >= 636700000L) {
                        supported = true;
                    }
                }
                return supported;
            case 1:
                if (super.isSupported() && WebViewFeatures.isFeatureSupported("MULTI_PROCESS")) {
                    int marker = WebViewPackages.marker;
                    // Even with MULTI_PROCESS reported, the provider is asked only if this feature
                    // object also says supported. Otherwise Failures.unsupported is called, and
                    // supported stays false if that call returns.
                    if (WebViewFeatures.multiProcessFeature.isSupported()) {
                        supported = WebViewProviderHolder.factory.getStatics().isMultiProcessEnabled();
                    } else {
                        Failures.unsupported("This method is not supported by the current version of the framework and the current WebView APK");
                    }
                }
                return supported;
            default:
                return WebViewFeatures.isFeatureSupported("MULTI_PROFILE") ? super.isSupported() : supported;
        }
    }
}
