package net.syronix.tools;

import net.syronix.channels.ConnectionState;

/**
 * Whether the chat's online features (creating, inviting, closing dialogs) can be used now: they
 * need an authorized chat connection.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return ConnectionState.getState() == ConnectionState.AUTHORIZED;
    }
}
