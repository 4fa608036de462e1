/*
 * Static wrappers over platform APIs: a DelegateLastClassLoader built from a path and a parent
 * (the arguments are passed in swapped order), an empty method, and a Safe Browsing interstitial
 * shown with reporting allowed.
 */
package unnamed;

import android.webkit.SafeBrowsingResponse;

import dalvik.system.DelegateLastClassLoader;

public abstract class WebViewCompat {

   public static DelegateLastClassLoader createDelegateLoader(ClassLoader parent, String path) {
      return new DelegateLastClassLoader(path, parent);
   }

   public static void doNothing(){}

   public static void showInterstitial(SafeBrowsingResponse response) {
      response.showInterstitial(true);
   }
}
