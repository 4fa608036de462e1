/*
 * Cuts a symbol name at its first separator and strips case and suffixes. It then looks the pieces
 * up in MarketSymbols to class the symbol as fiat, crypto, metal, index or default. detect weighs
 * the path, then the base and profit currencies, then the calculation mode, in that order.
 * findCrypto tries each name from candidates against the coin tables. Every method is static and
 * keeps no state, and a null path or code falls back to DEFAULT or an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.Regex;

/**
 * Tells what kind of instrument a symbol is from its name, its currencies and its path, using the
 * name tables of MarketSymbols. Those tables are keyed by upper-case spellings, except the path
 * keywords, which are lower-case.
 */
public final class SymbolTypes {
    /**
     * A well-known name at the start of a symbol: letters, then digits, then a lower-case suffix,
     * up to a separator. Group 1 is the name, e.g. "US30m" in "US30m.cash".
     */
    public static final Regex SYMBOL_PATTERN = new Regex("([A-Za-z]+[0-9]*[a-z]*)(?:[.#_\\- ].*)?");

    private SymbolTypes() {
    }

    /**
     * The symbol's name up to its first separator.
     */
    private static String stem(String symbol) {
        // Stops at the first of . # _ - space or /. A separator at the start gives an empty name,
        // so "#US30" gives "". With no separator the whole symbol comes back.
        int length = symbol.length();
        for (int i = 0; i < length; i++) {
            char c = symbol.charAt(i);
            if (c == '.' || c == '#' || c == '_' || c == '-' || c == ' ' || c == '/') {
                return symbol.substring(0, i);
            }
        }
        return symbol;
    }

    /**
     * One three-letter code of a pair symbol: the first one, or with leading false the one after
     * it. For example "EURUSD.m" gives "EUR", or "USD". A shorter name gives what there is.
     */
    public static String normalize(String symbol, boolean leading) {
        String name = stem(symbol);
        if (leading) {
            return name.length() <= 3 ? name : name.substring(0, 3);
        }
        // Takes at most three characters after the first three: "EURUSDX" gives "USD" and "EURU"
        // gives "U". A name of three characters or fewer gives an empty string.
        return name.length() <= 3 ? "" : name.substring(3, Math.min(6, name.length()));
    }

    /**
     * The kind a currency-like code stands for: a fiat currency, a crypto coin or a precious
     * metal; anything else is DEFAULT.
     */
    public static AssetClass categoryOf(String code) {
        if (code == null || code.isEmpty()) {
            return AssetClass.DEFAULT;
        }
        String upper = code.toUpperCase(Locale.ROOT);
        // The tables are tried in the order metal, crypto, fiat, so a code in more than one table
        // gets the first kind found.
        if (MarketSymbols.preciousMetals.contains(upper)) {
            return AssetClass.METAL;
        }
        if (MarketSymbols.cryptoCurrencies.containsKey(upper)) {
            return AssetClass.CRYPTO;
        }
        if (MarketSymbols.fiatCurrencies.containsKey(upper)) {
            return AssetClass.CURRENCY;
        }
        return AssetClass.DEFAULT;
    }

    public static AssetClass typeOf(String code) {
        return categoryOf(code);
    }

    /**
     * The lower-case parts of a symbol path such as "Forex\Majors", empty ones left out.
     */
    public static List<String> pathParts(String path) {
        List<String> parts = new ArrayList<>();
        if (path == null) {
            return parts;
        }
        // Splits on a backslash or a slash: " Forex\Majors/ " gives forex and majors. Blank pieces
        // between two separators are dropped.
        for (String part : path.split("[\\\\/]")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                parts.add(trimmed.toLowerCase(Locale.ROOT));
            }
        }
        return parts;
    }

    /**
     * The kind named by the first path part that is a known keyword, e.g. "Metals" or "Indices";
     * DEFAULT when none is.
     */
    public static AssetClass pathCategory(String path) {
        // Parts are tried from the root down, so when two parts are both keywords, the root one
        // wins.
        for (String part : pathParts(path)) {
            Object category = MarketSymbols.assetTypeKeywords.get(part);
            if (category != null) {
                return (AssetClass) category;
            }
        }
        return AssetClass.DEFAULT;
    }

    /**
     * The kind from what the server tells of the symbol. The path names it first; then the base
     * currency when it is a coin or a metal; then a forex calculation (mode 0 or 5) of a fiat base;
     * then the CFD index calculation (mode 3). The sector and industry codes are not told apart
     * here: the callers weigh the industry themselves.
     */
    public static AssetClass detect(int sector, int industry, int calcMode, String base, String profit, String path) {
        AssetClass byPath = pathCategory(path);
        if (byPath != AssetClass.DEFAULT) {
            return byPath;
        }
        AssetClass baseCategory = categoryOf(base);
        // A coin or metal base decides the kind, whatever the calculation mode or profit currency.
        if (baseCategory == AssetClass.CRYPTO || baseCategory == AssetClass.METAL) {
            return baseCategory;
        }
        // The profit only has to be of some known kind: fiat, coin or metal. An unknown or null
        // profit falls through to the mode 3 check.
        if ((calcMode == 0 || calcMode == 5) && baseCategory == AssetClass.CURRENCY
                && categoryOf(profit) != AssetClass.DEFAULT) {
            return AssetClass.CURRENCY;
        }
        if (calcMode == 3) {
            return AssetClass.INDEX;
        }
        return AssetClass.DEFAULT;
    }

    /**
     * The upper-case names to look a symbol up by: its name up to a separator, the same without a
     * lower-case suffix, and each of these without a trailing profit currency. For example
     * "GOLDUSDm" with profit "USD" gives "GOLDUSDM", "GOLDUSD" and "GOLD".
     */
    public static List<String> candidates(String symbol, String profit) {
        List<String> result = new ArrayList<>();
        String name = stem(symbol);
        int end = name.length();
        // end drops trailing lower-case letters: "GOLDUSDm" stops at 7, "GOLD" stays at 4, and an
        // all lower-case name reaches 0.
        while (end > 0 && Character.isLowerCase(name.charAt(end - 1))) {
            end--;
        }
        addCandidate(result, name.toUpperCase(Locale.ROOT), profit);
        addCandidate(result, name.substring(0, end).toUpperCase(Locale.ROOT), profit);
        return result;
    }

    private static void addCandidate(List<String> result, String name, String profit) {
        // An empty stem, or one made only of lower-case letters, arrives here empty and adds
        // nothing.
        if (name.isEmpty()) {
            return;
        }
        if (!result.contains(name)) {
            result.add(name);
        }
        // profit is compared as given against an upper-case name, so only an upper-case profit is
        // stripped. The length test keeps "USD" with profit "USD" from becoming empty.
        if (profit != null && !profit.isEmpty() && name.length() > profit.length() && name.endsWith(profit)) {
            String withoutProfit = name.substring(0, name.length() - profit.length());
            if (!result.contains(withoutProfit)) {
                result.add(withoutProfit);
            }
        }
    }

    /**
     * The code of the crypto coin a symbol stands for, or null. A symbol matches when one of its
     * names is a coin's spelling or full name, or such a spelling followed by a currency code. With
     * pair set only the spelling followed by the profit currency matches, e.g. "BTCUSD" with
     * profit "USD".
     */
    public static String findCrypto(String symbol, String profit, boolean pair) {
        String quote = profit != null ? profit.toUpperCase(Locale.ROOT) : "";
        for (String name : candidates(symbol, profit)) {
            // For each candidate, coin codes are tried before full names. The first candidate with
            // any match wins, so earlier candidates are preferred.
            String code = findCoin(name, quote, pair, MarketSymbols.cryptoCurrencies);
            if (code == null) {
                code = findCoin(name, quote, pair, MarketSymbols.cryptoNames);
            }
            if (code != null) {
                return code;
            }
        }
        return null;
    }

    private static String findCoin(String name, String quote, boolean pair, Map table) {
        for (Object entry : table.entrySet()) {
            // Keys and values are cast to String, so both tables must map String to String. Among
            // several matches, the first in the map's iteration order is returned.
            String spelling = (String) ((Map.Entry) entry).getKey();
            String code = (String) ((Map.Entry) entry).getValue();
            // Pair mode accepts only spelling plus quote. Otherwise an exact spelling matches, or
            // a spelling followed by a rest that is a known code of any kind: with spelling "BTC",
            // "BTCEUR" matches if "EUR" is in a table.
            if (pair) {
                // An empty quote fails this test for every entry, so pair without a profit always
                // gives null.
                if (!quote.isEmpty() && name.equals(spelling + quote)) {
                    return code;
                }
            } else if (name.equals(spelling)
                    || (name.startsWith(spelling) && categoryOf(name.substring(spelling.length())) != AssetClass.DEFAULT)) {
                return code;
            }
        }
        return null;
    }
}
