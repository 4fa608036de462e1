/*
 * Callback taking a Throwable that, under a shared lock, switches off TradeReport's generation
 * flag when the given InitState is not initialized, and returns Unit.
 */
package net.syronix.metatrader5.types;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.InitState;

public final class ReportCallback implements Function1 {
    public final Object lock;
    public final InitState state;

    public ReportCallback(Object lock, InitState state) {
        this.lock = lock;
        this.state = state;
    }

    // resets the report generation flag unless the state is already initialized
    @Override
    public final Object invoke(Object obj) {
        Throwable e = (Throwable) obj;
        Object lock = this.lock;
        InitState state = this.state;
        // The check and the reset run under the lock, so the initialized flag cannot change
        // between them for code that synchronizes on the same object.
        synchronized(lock) {
            if(!state.initialized) {
                TradeReport.Companion.setGeneration(false);
            }
            return Unit.INSTANCE;
        }
    }
}
