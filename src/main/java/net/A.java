/*
 * Declares one static native boolean method taking a package name and key.
 */
package net;

public abstract class A {

    public static final native boolean a(String packageName, String key);

}
