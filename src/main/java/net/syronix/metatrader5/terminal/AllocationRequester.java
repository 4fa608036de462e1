/*
 * Wraps the running terminal's NetworkManager so a caller can start a login to a newly allocated
 * account on that manager's coroutine scope. getInstance builds a new wrapper on every call and
 * returns null when there is no terminal or no network. geoLocation and isLoaded are static and
 * hold process-wide state that does not depend on any instance.
 */
package net.syronix.metatrader5.terminal;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.metatrader5.MetaTrader5;

/**
 * Logs in to an account that the trade server has just allocated (a new demo account), on the
 * terminal's network manager. Also tells whether the terminal core is loaded and keeps the
 * location that the white-label server reported for this device.
 */
public final class AllocationRequester {
    /**
     * The Geo header of the last white-label answer; null until one came.
     */
    public static volatile String geoLocation;

    public final NetworkManager networkManager;

    public AllocationRequester(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    /**
     * Null while no terminal is running, so nothing can be logged in to.
     */
    public static AllocationRequester getInstance() {
        Terminal terminal = Terminal.getInstance();
        if (terminal == null || terminal.network == null) {
            return null;
        }
        // A new wrapper is built on each call, so two calls give different objects around the same
        // manager.
        return new AllocationRequester(terminal.network);
    }

    /**
     * True once the terminal core started (the application sets the instance only then).
     */
    public static boolean isLoaded() {
        // App sets this instance only after the native start succeeds, so false also covers a
        // failed start.
        return MetaTrader5.instance != null;
    }

    public static void setGeoLocation(String geo) {
        geoLocation = geo;
    }

    /**
     * Adds the allocated account with its password saved and connects to it, off the main thread.
     */
    public final void requestAllocation(long login, byte[] serverHash, String password) {
        // launch returns at once and the job runs on the network manager's scope, so the caller
        // never waits for the connection.
        BuildersKt.launch(networkManager.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new AccountLoginJob(networkManager, serverHash, login, true, password, null, false, null));
    }
}
