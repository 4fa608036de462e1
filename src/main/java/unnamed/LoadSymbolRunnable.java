package unnamed;

import net.syronix.metatrader5.ui.symbols.SymbolInfoFragment;

/**
 * Posted by the symbol info screen once its view exists: loads the symbol's info in the
 * background (DispatchAsyncTask mode 2: symbol info, the progress view shown meanwhile), which
 * then shows it on the screen and hides the progress view.
 */
public final class LoadSymbolRunnable implements Runnable {
    public final SymbolInfoFragment fragment;
    public final long symbolId;
    public final byte kind;

    public LoadSymbolRunnable(SymbolInfoFragment fragment, long symbolId, byte kind) {
        this.fragment = fragment;
        this.symbolId = symbolId;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DispatchAsyncTask(fragment, (byte) 2).execute(new Long[] {symbolId});
    }
}
