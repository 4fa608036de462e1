/*
 * Static screen-class queries that forward to DeviceUtils; the private constructor keeps the class
 * from being instantiated.
 */
package net.syronix.common.tools;

import unnamed.DeviceUtils;

/**
 * The screen class of the device, as DeviceUtils read it at the start.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static boolean isWideScreen() {
        return DeviceUtils.isWide();
    }

    public static boolean isLargeScreen() {
        return DeviceUtils.isLargeScreen();
    }

    public static boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    public static boolean isPhone() {
        // Every device that is not a tablet counts as a phone.
        return !DeviceUtils.isTablet();
    }
}
