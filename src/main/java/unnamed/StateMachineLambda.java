/*
 * Implements many small callbacks as one Kotlin function reference, where the byte `kind` fixed at
 * construction chooses which branch of `f` runs and how the bound `receiver` is cast. Calls
 * through `invoke` and through `f` reach the same switch, so the behaviour is the same either way.
 * The branches cover menu-item predicates and icon choices, rendering a trade dialog header,
 * character filters, and toggling an id in a quote list's selection. They also include
 * swipe-offset updates, menu dispatch to fragments and, in case 10, turning a symbol name into a
 * `SymbolLogoRequest`. Case 10 reads symbol data from the terminal, tries the symbol pattern with
 * the market lookup tables first, and otherwise refines an `AssetClass` through a chain of crypto,
 * metal, commodity and index checks before choosing the names for the request.
 */
package unnamed;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.ui.selected.SelectedFragment;
import net.syronix.metatrader5.ui.trade.TradeFragment;

public final class StateMachineLambda extends FunctionReferenceImpl implements kw1, Function1 {
    /**
     * Chooses the branch in `f`. Values 4 through 19 have their own branch, and every other value,
     * including 0 to 3, takes the default branch, which treats the receiver as a `TradeFragment`.
     */
    public final byte kind;

    /**
     * The base class stores `receiver` and the reference metadata, and only `kind` is kept here.
     * `kind` must agree with the receiver's type, because each branch casts `receiver` without
     * checking it.
     */
    public StateMachineLambda(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags, final byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        // Both entry points share one switch, so calling through `Function1` gives the same result
        // as calling `f` directly.
        return f(o);
    }

    @Override
    public final Object f(final Object o) {
        final byte kind = this.kind;
        // Default icon for cases 17 and 8. Case 17 can replace it with the block icon, and both
        // cases return 0 when no icon applies.
        int icon = R.drawable.ic_action_sheet_no_connection;
        // Shared result for the side-effect branches 4 to 7, which return only after changing
        // state.
        final Unit invoke = Unit.INSTANCE;
        // False result shared by the boolean branches 14, 15, 18 and 19, returned when their
        // conditions fail.
        boolean m = false;
        // Its runtime type depends on `kind`. A receiver of the wrong type fails with
        // `ClassCastException` at the cast in the chosen branch.
        final Object receiver = this.receiver;
        switch (kind) {
            case 19: {
                final MenuItem menuItem = (MenuItem)o;
                // True only when the policy accepts the item as a selection item and the item's id
                // is the bulk menu id. Any other item gives false.
                return ((SelectionPolicy)receiver).isSelectionItem(menuItem) && menuItem.getItemId() == R.id.menu_bulk ? true : m;
            }
            case 18: {
                final MenuItem menuItem2 = (MenuItem)o;
                final SelectionPolicy selectionPolicy = (SelectionPolicy)receiver;
                if (selectionPolicy.isSelectionItem(menuItem2)) {
                    final int itemId = menuItem2.getItemId();
                    // Either the close id or the delete id makes the result true, but only for
                    // items the policy accepts.
                    if (itemId == R.id.menu_close || itemId == R.id.menu_delete) {
                        m = true;
                    }
                }
                return m;
            }
            case 17: {
                final MenuItem obj = (MenuItem)o;
                final SelectionPolicy selectionPolicy2 = (SelectionPolicy)receiver;
                // Only a disabled selection item gets an icon, and everything else returns 0. For
                // example, a disabled selection item with connection status 4 gets the block icon,
                // while a missing terminal or any other status keeps the no-connection icon.
                if (!obj.isEnabled() && selectionPolicy2.isSelectionItem(obj)) {
                    final TerminalNative instance = Terminal.getInstance();
                    if (instance != null && instance.network.networkConnectionStatus() == 4) {
                        icon = R.drawable.ic_block;
                    }
                }
                else {
                    icon = 0;
                }
                return icon;
            }
            case 16: {
                final TradeDialogState tradeDialogState = (TradeDialogState)o;
                // `getClass` serves as a null check here: a null state throws
                // `NullPointerException` before `render` is called.
                tradeDialogState.getClass();
                return ((TradeDialogHeaderView)receiver).render(tradeDialogState);
            }
            case 15: {
                final char charValue = (Character)o;
                // Accepts what `Sanitizer.isUnreserved` accepts, plus '.' and '~'. Case 14 applies
                // the same test.
                return Sanitizer.isUnreserved(charValue) || charValue == '.' || charValue == '~' ? true : m;
            }
            case 14: {
                final char charValue = (Character)o;
                return Sanitizer.isUnreserved(charValue) || charValue == '.' || charValue == '~' ? true : m;
            }
            case 13: {
                // Cases 11 to 13 each accept exactly what `Sanitizer.isUnreserved` accepts.
                return Sanitizer.isUnreserved((Character)o);
            }
            case 12: {
                return Sanitizer.isUnreserved((Character)o);
            }
            case 11: {
                return Sanitizer.isUnreserved((Character)o);
            }
            case 10: {
                final String requested = (String)o;
                requested.getClass();
                // Case 10 returns null when there is no terminal instance, when the symbol is
                // unknown, or when its name is empty. Every other path returns a
                // `SymbolLogoRequest`.
                final TerminalSymbols symbols = Terminal.getInstance();
                if (symbols == null) {
                    return null;
                }
                final SymbolInfo symbolsInfo = symbols.symbolsInfo(requested);
                if (symbolsInfo == null) {
                    return null;
                }
                final Regex pattern = SymbolTypes.SYMBOL_PATTERN;
                String symbol = symbolsInfo.symbol;
                // A null name is replaced with "" and then rejected by the length check below, so
                // both cases return null.
                if (symbol == null) {
                    symbol = "";
                }
                final int sector = symbolsInfo.sector;
                final int industry = symbolsInfo.industry;
                final int tradeCalcMode = symbolsInfo.tradeCalcMode;
                final String currencyBase = symbolsInfo.getCurrencyBase();
                final String currencyProfit = symbolsInfo.currencyProfit;
                String path = symbolsInfo.getPath();
                if (symbol.length() == 0) {
                    return null;
                }
                String trimmed;
                String upperCase;
                // Currency codes are trimmed and upper-cased with `Locale.ROOT`, so the device
                // locale cannot change the letters; for example " usd " becomes "USD". A null
                // currency becomes "".
                if (currencyBase != null && (trimmed = StringsKt.trim((CharSequence) currencyBase).toString()) != null) {
                    upperCase = trimmed.toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                }
                else {
                    upperCase = "";
                }
                String trimmed2;
                String upperCase2;
                if (currencyProfit != null && (trimmed2 = StringsKt.trim((CharSequence) currencyProfit).toString()) != null) {
                    upperCase2 = trimmed2.toUpperCase(Locale.ROOT);
                    upperCase2.getClass();
                }
                else {
                    upperCase2 = "";
                }
                final String base = upperCase;
                final String profit = upperCase2;
                // `matchEntire` matches only when the pattern covers the whole symbol. Group 1 of
                // the match is the base name used for the table lookups.
                final MatchResult match = SymbolTypes.SYMBOL_PATTERN.matchEntire(symbol);
                final AssetClass commodity = AssetClass.COMMODITY;
                final AssetClass index = AssetClass.INDEX;
                final AssetClass metal = AssetClass.METAL;
                SymbolLogoRequest a;
                // first try the well-known names matched by the symbol pattern
                matched: {
                    noMatch: {
                        if (match != null) {
                            final String group = (String)match.getGroupValues().get(1);
                            // drop trailing lower-case letters
                            int pos = group.length() - 1;
                            CharSequence stripped;
                            strip: {
                                if (pos >= 0) {
                                    do {
                                        final int current = pos;
                                        pos = current - 1;
                                        if (!Character.isLowerCase(group.charAt(current))) {
                                            stripped = group.subSequence(0, current + 1);
                                            break strip;
                                        }
                                    } while (pos >= 0);
                                }
                                stripped = "";
                            }
                            // The group and its stripped form are upper-cased and deduplicated.
                            // Kotlin's `toSet` keeps insertion order, so `keys` holds one or two
                            // names with the upper-cased group first; "USOILm" gives ["USOILM",
                            // "USOIL"], and "ABC" gives ["ABC"].
                            final Iterable names = (Iterable)CollectionsKt.listOf(new String[]{group, stripped.toString()});
                            final ArrayList upperNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(names, 10));
                            for (final String name : (Iterable<String>)names) {
                                final String upperName = name.toUpperCase(Locale.ROOT);
                                upperName.getClass();
                                upperNames.add(upperName);
                            }
                            final List keys = CollectionsKt.toList(CollectionsKt.toSet(upperNames));
                            final Iterator iterator = keys.iterator();
                            String indexName;
                            do {
                                if (!iterator.hasNext()) {
                                    // fall back to the trailing digits of the first name
                                    final String firstKey = (String)keys.get(0);
                                    // Scans back from the end over digits to find the trailing
                                    // digit run. "US30" gives "30", and a name with no trailing
                                    // digit gives "".
                                    int last = StringsKt.getLastIndex(firstKey);
                                    String digits;
                                    while (true) {
                                        if (-1 >= last) {
                                            digits = firstKey;
                                            break;
                                        }
                                        if (!Character.isDigit(firstKey.charAt(last))) {
                                            last++;
                                            digits = firstKey.substring(last);
                                            break;
                                        }
                                        last--;
                                    }
                                    // The digits are used only when they are a proper, non-empty
                                    // suffix. An all-digit name such as "30" fails the second test
                                    // and falls to `noMatch`.
                                    if (digits.length() > 0 && digits.length() < firstKey.length()) {
                                        a = new SymbolLogoRequest(symbol, index, digits, "");
                                        break matched;
                                    }
                                    break noMatch;
                                }
                                final String key = (String)iterator.next();
                                // Each key is looked up in three groups of tables in order, and
                                // the first key that hits any table wins. The futures and
                                // commodity tables give COMMODITY, the metal tables give METAL
                                // with the profit currency as the second name, and the index
                                // tables give INDEX.
                                String commodityName = (String)MarketSymbols.futuresSymbols.get(key);
                                if (commodityName == null) {
                                    commodityName = (String)MarketSymbols.commodities.get(key);
                                }
                                if (commodityName != null) {
                                    a = new SymbolLogoRequest(symbol, commodity, commodityName, "");
                                    break matched;
                                }
                                String metalName = (String)MarketSymbols.metalFuturesSymbols.get(key);
                                if (metalName == null) {
                                    metalName = (String)MarketSymbols.metalAliases.get(key);
                                }
                                if (metalName != null) {
                                    a = new SymbolLogoRequest(symbol, metal, metalName, profit);
                                    break matched;
                                }
                                indexName = (String)MarketSymbols.indexFuturesSymbols.get(key);
                                if (indexName == null) {
                                    indexName = (String)MarketSymbols.indices.get(key);
                                }
                            } while (indexName == null);
                            a = new SymbolLogoRequest(symbol, index, indexName, "");
                            break matched;
                        }
                    }
                    // Reached when the pattern did not match or no table or digit fallback
                    // applied. `a` stays null so that the longer classification below runs.
                    a = null;
                }
                if (a == null) {
                    final String normalized = SymbolTypes.normalize(symbol, true);
                    final Locale locale = Locale.ROOT;
                    final String upperSymbol = normalized.toUpperCase(locale);
                    upperSymbol.getClass();
                    if (path == null) {
                        path = "";
                    }
                    // Makes a first guess of the category from the terminal fields and the
                    // upper-cased currencies.
                    AssetClass category = SymbolTypes.detect(sector, industry, tradeCalcMode, base, profit, path);
                    final AssetClass currency = AssetClass.CURRENCY;
                    String first;
                    String second;
                    // A currency pair with the same base and profit, for example both "USD" or
                    // both "", cannot name a pair. The category is therefore detected again
                    // without currencies, and both names are cleared.
                    if (category == currency && base.equals(profit)) {
                        first = "";
                        category = SymbolTypes.detect(sector, industry, tradeCalcMode, "", "", path);
                        second = "";
                    }
                    else {
                        first = base;
                        second = profit;
                    }
                    final AssetClass defaultCategory = AssetClass.DEFAULT;
                    // The symbol is treated as undetected only when the category is DEFAULT and
                    // the calc mode is 0 or 5. In that case the category is taken from the base
                    // name, or from the normalized symbol when the base has no category.
                    final boolean undetected = category == defaultCategory && (tradeCalcMode == 0 || tradeCalcMode == 5);
                    if (undetected) {
                        if (SymbolTypes.categoryOf(first) == defaultCategory) {
                            first = upperSymbol;
                        }
                        category = SymbolTypes.categoryOf(first);
                    }
                    // For pair categories, the first name must itself have that category, or it is
                    // replaced by the normalized symbol. An empty second name is then filled in
                    // from the symbol.
                    if (category.hasPair()) {
                        first = SymbolTypes.categoryOf(first) != category ? upperSymbol : first;
                        if (second.length() == 0) {
                            if (category == currency) {
                                // For currencies, the second name comes from the symbol after its
                                // first three characters; for example "EURUSD" yields "USD" before
                                // normalizing. Symbols of three characters or fewer get no second
                                // name.
                                if (symbol.length() <= 3) {
                                    second = "";
                                }
                                else {
                                    second = SymbolTypes.normalize(symbol.substring(3), true).toUpperCase(locale);
                                    second.getClass();
                                }
                            }
                            else if (symbol.length() < 6) {
                                second = "";
                            }
                            else {
                                second = SymbolTypes.normalize(symbol, false).toUpperCase(locale);
                                second.getClass();
                            }
                        }
                    }
                    if (undetected) {
                        // Detects the category again using the names just filled in, but only for
                        // symbols that started undetected.
                        category = SymbolTypes.detect(sector, industry, tradeCalcMode, first, second, path);
                    }
                    final boolean paired = category.hasPair();
                    final AssetClass crypto = AssetClass.CRYPTO;
                    if (paired) {
                        final AssetClass firstCategory = SymbolTypes.categoryOf(first);
                        // A crypto or metal base overrides a different pair category, so a pair
                        // whose base is metal becomes METAL.
                        if ((firstCategory == crypto || firstCategory == metal) && firstCategory != category) {
                            category = firstCategory;
                        }
                    }
                    // A crypto name found with the `false` flag starts the crypto checks. A match
                    // with the `true` flag marks the symbol as a crypto pair.
                    final String cryptoName = SymbolTypes.findCrypto(symbol, profit, false);
                    final AssetClass company = AssetClass.COMPANY;
                    if (cryptoName != null) {
                        final boolean cryptoPair = SymbolTypes.findCrypto(symbol, profit, true) != null;
                        cryptoDone: {
                            notCrypto: {
                                // A COMPANY symbol whose path points to crypto becomes CRYPTO
                                // unless a path part is a company keyword. An empty parts
                                // collection also gives CRYPTO.
                                if (category == company && SymbolTypes.pathCategory(path) == crypto) {
                                    final Iterable parts = (Iterable)SymbolTypes.pathParts(path);
                                    if (parts instanceof Collection && ((Collection)parts).isEmpty()) {
                                        category = crypto;
                                        break cryptoDone;
                                    }
                                    for (final String part : (Iterable<String>)parts) {
                                        if (MarketSymbols.assetTypeKeywords.get(part) != company) {
                                            continue;
                                        }
                                        break notCrypto;
                                    }
                                    category = crypto;
                                    break cryptoDone;
                                }
                            }
                            // Reached when the company override did not apply. Only a DEFAULT
                            // category that is also a crypto pair becomes CRYPTO here.
                            if (category == defaultCategory && cryptoPair) {
                                category = crypto;
                            }
                        }
                        // When the category is CRYPTO but the base currency is not crypto, the
                        // crypto name becomes the first name, and the profit currency becomes the
                        // second only for a crypto pair.
                        if (category == crypto && SymbolTypes.categoryOf(base) != crypto) {
                            first = cryptoName;
                            if (cryptoPair) {
                                second = profit;
                            }
                        }
                    }
                    String metalName;
                    metalFound: {
                        // Metal lookup runs only when no crypto name was found. The looser startsWith
                        // scan over every METALS entry is tried only when the category is already
                        // metal.
                        if (cryptoName == null) {
                            // Looks for a metal name only when no crypto name was found. For each
                            // candidate an exact alias is tried first; when the category is METAL,
                            // it then tries the first alias key that is a case-sensitive prefix of
                            // the candidate, in the map's iteration order.
                            final boolean isMetal = category == metal;
                            for (final String candidate : (List<String>)SymbolTypes.candidates(symbol, profit)) {
                                final Map metals = MarketSymbols.metalAliases;
                                metalName = (String)metals.get(candidate);
                                if (metalName != null) {
                                    break metalFound;
                                }
                                if (isMetal) {
                                    final Iterator iterator = metals.entrySet().iterator();
                                    Object found;
                                    do {
                                        if (!iterator.hasNext()) {
                                            found = null;
                                            break;
                                        }
                                        found = iterator.next();
                                    } while (!StringsKt.startsWith(candidate, (String)((Map.Entry)found).getKey(), false));
                                    final Map.Entry entry = (Map.Entry)found;
                                    if (entry != null) {
                                        metalName = (String)entry.getValue();
                                        break metalFound;
                                    }
                                }
                            }
                        }
                        // Reached when a crypto name exists or no candidate matched any alias.
                        metalName = null;
                    }
                    if (metalName != null) {
                        metalDone: {
                            toMetal: {
                                // A COMPANY symbol with a metal path becomes METAL unless a path
                                // part is a company keyword. Otherwise only a DEFAULT category
                                // becomes METAL, and any other category is left unchanged.
                                if (category == company && SymbolTypes.pathCategory(path) == metal) {
                                    final Iterable parts = (Iterable)SymbolTypes.pathParts(path);
                                    if (parts instanceof Collection && ((Collection)parts).isEmpty()) {
                                        break toMetal;
                                    }
                                    final Iterator iterator = parts.iterator();
                                    String part;
                                    do {
                                        if (!iterator.hasNext()) {
                                            break toMetal;
                                        }
                                        part = (String)iterator.next();
                                    } while (MarketSymbols.assetTypeKeywords.get(part) != company);
                                }
                                if (category != defaultCategory) {
                                    break metalDone;
                                }
                            }
                            category = metal;
                        }
                        // When the category is METAL and the base currency is not a metal, the
                        // metal name becomes the first name and the profit currency becomes the
                        // second.
                        if (category == metal && SymbolTypes.categoryOf(base) != metal) {
                            second = profit;
                            first = metalName;
                        }
                    }
                    String commodityName;
                    commodityFound: {
                        notFound: {
                            // Takes the commodity name of the first candidate found in the
                            // commodities table, and looks only when no crypto name was found.
                            if (cryptoName == null) {
                                final Iterator iterator = ((Iterable)SymbolTypes.candidates(symbol, profit)).iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break notFound;
                                    }
                                    final String candidate = (String)iterator.next();
                                    commodityName = (String)MarketSymbols.commodities.get(candidate);
                                } while (commodityName == null);
                                break commodityFound;
                            }
                        }
                        commodityName = null;
                    }
                    // Turns a DEFAULT symbol into a COMMODITY only when a commodity name was found
                    // and the industry is 0 or at least 551.
                    if (category == defaultCategory && commodityName != null && (industry == 0 || industry >= 551)) {
                        category = commodity;
                    }
                    String indexKey;
                    // For INDEX or DEFAULT symbols, `indexKey` is the first candidate that is a
                    // key of the indices table. For any other category it stays null.
                    if (category == index || category == defaultCategory) {
                        final Iterator iterator = ((Iterable)SymbolTypes.candidates(symbol, profit)).iterator();
                        while (true) {
                            Object next;
                            if (iterator.hasNext()) {
                                next = iterator.next();
                                if (!MarketSymbols.indices.containsKey((String)next)) {
                                    continue;
                                }
                            }
                            else {
                                next = null;
                            }
                            indexKey = (String)next;
                            break;
                        }
                    }
                    else {
                        indexKey = null;
                    }
                    // A DEFAULT symbol becomes an INDEX only when its index key contains a digit.
                    // A key such as "ABC30" qualifies, but "ABC" does not.
                    if (category == defaultCategory && indexKey != null) {
                        for (int k = 0; k < indexKey.length(); k++) {
                            if (Character.isDigit(indexKey.charAt(k))) {
                                category = index;
                                break;
                            }
                        }
                    }
                    // Pair categories return both names as they stand.
                    if (category.hasPair()) {
                        return new SymbolLogoRequest(symbol, category, first, second);
                    }
                    if (category != commodity) {
                        if (category == index) {
                            String indexName;
                            // Without a table name, the symbol is cut at its first '.', '_' or
                            // '-', after '#' is turned into '.', and only the trailing digits are
                            // kept. "GER40.cash" gives "40", while an all-digit or empty cleaned
                            // name gives "".
                            if (indexKey == null || (indexName = (String)MarketSymbols.indices.get(indexKey)) == null) {
                                // cut the symbol at the first separator and keep its trailing digits
                                String cleaned = symbol.replace('#', '.');
                                final int length = cleaned.length();
                                for (int k = 0; k < length; k++) {
                                    final char charAt = cleaned.charAt(k);
                                    if (charAt == '.' || charAt == '#' || charAt == '_' || charAt == '-') {
                                        cleaned = cleaned.substring(0, k);
                                        break;
                                    }
                                }
                                int k = cleaned.length() - 1;
                                while (true) {
                                    if (-1 >= k) {
                                        indexName = cleaned;
                                        break;
                                    }
                                    if (!Character.isDigit(cleaned.charAt(k))) {
                                        k++;
                                        indexName = cleaned.substring(k);
                                        break;
                                    }
                                    k--;
                                }
                                if (indexName.length() >= cleaned.length()) {
                                    indexName = "";
                                }
                            }
                            return new SymbolLogoRequest(symbol, category, indexName, "");
                        }
                        if (category == company) {
                            String ticker;
                            // A company gets a ticker only when the profit currency is "USD" and
                            // the base is empty or also "USD". In every other case the ticker is
                            // "".
                            if (profit.equals("USD") && (base.length() <= 0 || base.equals("USD"))) {
                                ticker = symbol.replace('#', '.');
                                final int length = ticker.length();
                                int k = 0;
                                while (true) {
                                    if (k >= length) {
                                        k = -1;
                                        break;
                                    }
                                    final char charAt = ticker.charAt(k);
                                    if (charAt == '.' || charAt == '#' || charAt == '_') {
                                        break;
                                    }
                                    k++;
                                }
                                // With no separator, the symbol contained no '#', so the replaced
                                // text equals the symbol and the ticker is empty.
                                if (k < 0) {
                                    if (ticker.equals(symbol)) {
                                        ticker = "";
                                    }
                                }
                                else {
                                    final String suffix = ticker.substring(k + 1);
                                    // a futures month code followed by a digit
                                    final boolean futures = suffix.length() >= 2 && "FGHJKMNQUVXZ".indexOf(suffix.charAt(0)) >= 0
                                            && Character.isDigit(suffix.charAt(1));
                                    // The ticker is the text before the separator, as in "AAPL.US"
                                    // giving "AAPL". It is empty when the separator is first or
                                    // the suffix looks like a futures code, as in "ABC.Z4".
                                    if (k != 0 && !futures) {
                                        ticker = ticker.substring(0, k);
                                    }
                                    else {
                                        ticker = "";
                                    }
                                }
                            }
                            else {
                                ticker = "";
                            }
                            return new SymbolLogoRequest(symbol, category, ticker, "");
                        }
                        // Every other non-pair category that is not COMMODITY, INDEX or COMPANY
                        // carries no names.
                        return new SymbolLogoRequest(symbol, category, "", "");
                    }
                    // A COMMODITY that got its category without a commodity name takes the first
                    // futures-table match among the candidates, or "" when none matches.
                    if (commodityName == null) {
                        final Iterator iterator = ((Iterable)SymbolTypes.candidates(symbol, profit)).iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                final String candidate = (String)iterator.next();
                                commodityName = (String)MarketSymbols.futuresSymbols.get(candidate);
                                if (commodityName == null) {
                                    continue;
                                }
                            }
                            else {
                                commodityName = null;
                            }
                            if (commodityName == null) {
                                commodityName = "";
                            }
                            break;
                        }
                    }
                    a = new SymbolLogoRequest(symbol, category, commodityName, "");
                }
                return a;
            }
            case 9: {
                final MenuItem menuItem3 = (MenuItem)o;
                menuItem3.getClass();
                // Passes the item to the selected-symbols fragment, which decides the result.
                return ((SelectedFragment)receiver).onMenuItemSelected(menuItem3);
            }
            case 8: {
                final MenuItem menuItem4 = (MenuItem)o;
                menuItem4.getClass();
                boolean b8 = false;
                // Only a disabled item that is the context menu's sync item gets the no-connection
                // icon. Every other item gets 0.
                if (!menuItem4.isEnabled()) {
                    if (menuItem4 == ((TradeContextMenu)receiver).syncItem) {
                        b8 = true;
                    }
                }
                int n6;
                if (b8) {
                    n6 = icon;
                }
                else {
                    n6 = 0;
                }
                return n6;
            }
            case 7: {
                final long longValue = ((Number)o).longValue();
                final kotlinx.coroutines.flow.MutableStateFlow f = ((QuoteListViewModel)receiver).modeFlow();
                final ModeState state = (ModeState)f.getValue();
                final ListMode a2 = state.getMode();
                final Set c2 = state.getSelected();
                // Toggles the id in the selection only in EDIT mode and only for ids in the listed
                // set. For example, with {1, 2} selected, id 2 gives {1} and id 3 gives {1, 2, 3}.
                if (a2 == ListMode.EDIT && ((QuoteListViewModel)receiver).listedIds().contains(longValue)) {
                    final boolean contains = c2.contains(longValue);
                    final Long boxed = longValue;
                    Object a3;
                    if (contains) {
                        a3 = SetsKt.minus(c2, boxed);
                    }
                    else {
                        a3 = SetsKt.plus(c2, boxed);
                    }
                    // `plus` and `minus` return new sets, and the copied state keeps the mode and
                    // available items. The flow therefore receives a new value instead of a
                    // changed one.
                    f.setValue(state.copy(a2, state.getAvailable(), (Set)a3));
                }
                return invoke;
            }
            case 6: {
                final float value = ((Number)o).floatValue();
                final SwipeActionHelper listViewHelper = (SwipeActionHelper)receiver;
                // Cases 5 and 6 both pass the value to `setCollapse` unchanged.
                listViewHelper.setCollapse(value);
                return invoke;
            }
            case 5: {
                final float value = ((Number)o).floatValue();
                final SwipeActionHelper listViewHelper2 = (SwipeActionHelper)receiver;
                listViewHelper2.setCollapse(value);
                return invoke;
            }
            case 4: {
                final float f2 = ((Number)o).floatValue();
                final SwipeActionHelper listViewHelper3 = (SwipeActionHelper)receiver;
                // Stores the offset and moves the swiped view against the swipe direction, so an
                // offset of 40 gives -40 in left-to-right layout and +40 in right-to-left layout.
                listViewHelper3.swipeOffset = f2;
                final View d = listViewHelper3.swipedView;
                if (d != null) {
                    d.setTranslationX(!listViewHelper3.isRtl() ? -f2 : f2);
                }
                final View b9 = listViewHelper3.recyclerView;
                if (b9 != null) {
                    // The recycler view is invalidated so that it redraws for the new offset.
                    b9.invalidate();
                }
                return invoke;
            }
            default: {
                final MenuItem menuItem5 = (MenuItem)o;
                menuItem5.getClass();
                // Reached by every `kind` outside 4 to 19. The trade fragment handles the item and
                // supplies the result.
                return ((TradeFragment)receiver).onMenuItemSelected(menuItem5);
            }
        }
    }
}
