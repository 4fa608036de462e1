/*
 * Finds the trusted root for a certificate by calling a method supplied by reflection on a trust
 * manager and unwrapping the TrustAnchor it returns. Instances are compared and hashed by the
 * trust manager and the method together.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * A trust root index that looks up trust anchors through a reflectively obtained method of an
 * {@link X509TrustManager}.
 */
public final class CustomTrustRootIndex implements my4 {
  public final Method findMethod;
  public final X509TrustManager trustManager;

  public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
    this.findMethod = findByIssuerAndSignatureMethod;
    this.trustManager = trustManager;
  }

  @Override public final X509Certificate a(X509Certificate cert) {
    Object trustAnchor;
    try {
      // The method is invoked on trustManager with cert as its only argument, and its result is
      // cast to TrustAnchor below.
      trustAnchor = findMethod.invoke(trustManager, cert);
    } catch (IllegalAccessException e) {
      // An IllegalAccessException cannot be recovered from here, so it is rethrown as an
      // AssertionError.
      throw new AssertionError("unable to get issues and signature", e);
    } catch (InvocationTargetException e) {
      // An exception thrown inside the looked-up method is treated as having no anchor and
      // reported as null rather than propagated.
      return null;
    }

    // A null result from the method throws NullPointerException here instead of returning null.
    trustAnchor.getClass();
    return ((TrustAnchor) trustAnchor).getTrustedCert();
  }

  @Override public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (other instanceof CustomTrustRootIndex) {
        if (trustManager.equals(((CustomTrustRootIndex) other).trustManager)
                && findMethod.equals(((CustomTrustRootIndex) other).findMethod)) {
          return true;
        }
      }

      return false;
    }
  }

  @Override public final int hashCode() {
    // Example: a trust manager hash of 2 and a method hash of 5 give 2 * 31 + 5 = 67.
    return findMethod.hashCode() + (trustManager.hashCode() * 31);
  }

  public final String toString() {
    StringBuilder result = new StringBuilder();
    result.append("CustomTrustRootIndex(trustManager=");
    result.append(trustManager);
    result.append(", findByIssuerAndSignatureMethod=");
    result.append(findMethod);
    result.append(")");
    return result.toString();
  }


}
