package unnamed;

import android.os.CancellationSignal;
import kotlin.Unit;

public final class CancelOnInvoke implements ObjectFunction {
    public final byte variant;
    public final CancellationSignal signal;

    public CancelOnInvoke(CancellationSignal cancellationSignal, byte b) {
        this.variant = b;
        this.signal = cancellationSignal;
    }

    /**
     * Both variants cancel the signal and return Unit.INSTANCE. The argument must be a
     * Throwable or null, or the cast throws.
     */
    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        CancellationSignal cancellationSignal = this.signal;
        switch (b) {
            case 0:
                Throwable th = (Throwable) obj;
                cancellationSignal.cancel();
                return unit;
            default:
                Throwable th2 = (Throwable) obj;
                cancellationSignal.cancel();
                return unit;
        }
    }
}
