/*
 * Several roles share one owner reference. modify checks the terminal's state, builds a
 * TradeAction from a live position and hands it to open. open turns the action into a stop loss /
 * take profit change and navigates through the owner as a FragmentRouter. openAlgoTrading builds a
 * localized link and passes it to the owner as a TypedDelegate. None of these methods reads kind,
 * so the caller must pair each method with an owner of the right type, or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.LocaleList;

import androidx.navigation.NavOptions;

import java.util.Locale;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.tools.Journal;

/**
 * One holder of an owner object, and kind tells what the owner is: the navigator that opens a
 * position for modifying, the link opener of a screen (kind 19, a TypedDelegate), or the view model
 * or view a callback belongs to. Every method casts owner to the type it expects.
 */
public final class ModifyPositionUseCase implements FontStyleListener {
    /**
     * Null when the one-argument constructor is used; calling open or openAlgoTrading then throws
     * NullPointerException when the method is invoked on it.
     */
    public final Object owner;
    public final byte kind;

    public ModifyPositionUseCase(byte kind) {
        this(null, kind);
    }

    public ModifyPositionUseCase(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Opens a position for changing its stop loss and take profit. The checks run in order:
     * terminal, position, symbol, connection status, trade permission. The first one that fails is
     * logged under "Modify Position" and nothing opens.
     */
    public final void modify(long positionId) {
        // Each failed check writes one journal line and returns, so each call logs at most one
        // reason.
        final Terminal terminal = Terminal.getInstance();
        if (terminal == null) {
            Journal.add("Modify Position", String.format("Can't modify position with id = [%d]. Terminal is null.", positionId));
            return;
        }
        // An id the terminal does not know yields null here and stops the call.
        final TradePosition position = terminal.tradePositionGetById(positionId);
        if (position == null) {
            Journal.add("Modify Position", String.format("Position with ID = [%d] is not found.", positionId));
            return;
        }
        final SymbolInfo symbolInfo = terminal.symbolsInfo(position.symbol);
        if (symbolInfo == null) {
            Journal.add("Modify Position", String.format("Symbol with name = [%s] for position with ID = [%d] is not found.", position.symbol, positionId));
            return;
        }
        // 4 means the terminal is synchronized
        final int status = terminal.network.networkConnectionStatus();
        // Every status other than 4 is refused, and its number is written into the log line.
        if (status != 4) {
            Journal.add("Modify Position", String.format("Can't modify position with id = [%d]. Terminal is not synchronized. Current Status is [%d].", positionId, status));
            return;
        }
        if (!terminal.tradeAllowed()) {
            Journal.add("Modify Position", String.format("Can't modify position with id = [%d]. Trade is not allowed.", positionId));
            return;
        }
        // nav_trade becomes the order screen's parent_fragment argument.
        open(TradeAction.fromPosition(position, symbolInfo), R.id.nav_trade);
    }

    /**
     * Opens the order screen with the action turned into a stop loss / take profit change
     * (TA_SLTP). The action's own sl and tp are kept, so a caller may set new levels first.
     */
    public final void open(TradeAction action, int parent) {
        // Changes the caller's action in place, so the object passed in keeps TA_SLTP after the
        // call.
        action.action = TradeAction.TA_SLTP;
        final Bundle args = new Bundle();
        args.putString("symbol", action.symbol);
        args.putParcelable("trade_transaction", action);
        args.putInt("parent_fragment", parent);
        args.putInt("action", 4);
        // Pops any order screen already on the back stack, itself included, before navigating, so
        // repeated opens replace it instead of stacking copies.
        final NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_order, true).build();
        ((FragmentRouter) owner).navigate(R.id.content, R.id.nav_order, args, navOptions);
    }

    /**
     * The locale the app shows its texts in: the first of the context's configuration, else the
     * default one.
     */
    public static Locale localeOf(Context context) {
        final LocaleList locales = context.getResources().getConfiguration().getLocales();
        // An empty locale list falls back to the process default rather than failing on get(0).
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }

    /**
     * Kind 19: opens the algo trading page of the web site in the app's language, as the drawer's
     * user guide entry opens its help page.
     */
    public final void openAlgoTrading(Context context) {
        final Locale locale = localeOf(context);
        // Formats with the app's locale and fills the single %s with the short language code that
        // LocaleUtils returns for it.
        final String url = String.format(locale, "https://www.vendor.example/%s/mobile-trading/android/algo-trading", LocaleUtils.getSupportedLanguageShort(locale));
        ((TypedDelegate) owner).openWebsite(context, url, true);
    }
}
