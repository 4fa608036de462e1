/*
 * A single static lookup: it reads a per-symbol long from Settings and fits it into the symbol's
 * volume range.
 */
package unnamed;

import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.tools.Settings;

/**
 * The volume a new order on a symbol starts with.
 */
public final class VolumeDefaults {

    private VolumeDefaults() {
    }

    /**
     * The volume last used on the symbol ("Trade.Volume." + symbol, kept by the order screens),
     * held within the symbol's limits; the symbol's minimum when none was used yet.
     */
    public static long defaultVolume(SymbolInfo info) {
        final long stored = Settings.getLong("Trade.Volume." + info.symbol, 0L);
        // A stored 0, the default when no key exists, or a negative value gives the minimum
        // unchanged.
        if (stored <= 0L) {
            return info.volumeMin;
        }
        // With min 10 and max 1000, a stored 5 gives 10 and a stored 5000 gives 1000; a max of 0
        // or below sets no upper limit.
        long volume = Math.max(stored, info.volumeMin);
        if (info.volumeMax > 0L) {
            volume = Math.min(volume, info.volumeMax);
        }
        return volume;
    }
}
