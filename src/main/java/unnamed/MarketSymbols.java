/*
 * Holds fixed lookup tables that turn market symbols and their alternate spellings into short
 * codes. The tables cover fiat currencies, cryptocurrencies, commodities, indices, metals, futures
 * roots and asset-class keywords. All of them are filled once, in the static initializer, when the
 * class is first loaded, and are then only read through the public static fields. The futures
 * tables point into the other tables: a futures root resolves to the same code a spot alias does,
 * so "CL" and "USOIL" both give "WTI". Every map is built with Kotlin's mapOf from Pair objects.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

/**
 * Only static tables live here, and the class is abstract, so it cannot be instantiated directly
 * and is used purely through its fields.
 */
public abstract class MarketSymbols {
    /**
     * Maps a three-letter currency code to a two-letter region code. The fields are raw Map types,
     * so callers must cast the Object they get back.
     */
    public static final Map fiatCurrencies;
    /**
     * Maps a crypto ticker or alternate spelling to its three-letter code, so a symbol and its
     * alias resolve alike: both "LINK" and "LNK" give "LNK".
     */
    public static final Map cryptoCurrencies;
    /**
     * Maps an uppercase full coin name with no spaces to the same code cryptoCurrencies produces,
     * so "DOGECOIN" and "DOGE" both end at "DOG".
     */
    public static final Map cryptoNames;
    public static final Map commodities;
    public static final Map indices;
    /**
     * Only metal symbols are members; names like "GOLD" are not, so they go through metalAliases
     * first.
     */
    public static final Set preciousMetals;
    public static final Map metalAliases;
    public static final Map futuresSymbols;
    public static final Map metalFuturesSymbols;
    public static final Map indexFuturesSymbols;
    /**
     * Maps a lowercase word for an asset class to an AssetClass constant; singular and plural
     * forms are both keys.
     */
    public static final Map assetTypeKeywords;

    static {
         // Keys are currency codes and values are region codes; several keys may share a value, so
         // CNY, CNH and RMB all give "CN", and RUB and RUR both give "RU". The map cannot be
         // inverted without losing entries.
         var pairArray = new Pair[]{
                new Pair("AED", "AE"), new Pair("AFN", "AF"), new Pair("ALL", "AL"), new Pair("AMD", "AM"), new Pair("ANG", "NL"),
                new Pair("AOA", "AO"), new Pair("ARS", "AR"), new Pair("AUD", "AU"), new Pair("AZN", "AZ"), new Pair("BAM", "BA"),
                new Pair("BBD", "BB"), new Pair("BDT", "BD"), new Pair("BGN", "BG"), new Pair("BHD", "BH"), new Pair("BIF", "BI"),
                new Pair("BMD", "BM"), new Pair("BND", "BN"), new Pair("BOB", "BO"), new Pair("BRL", "BR"), new Pair("BSD", "BS"),
                new Pair("BWP", "BW"), new Pair("BYR", "BY"), new Pair("BZD", "BZ"), new Pair("CAD", "CA"), new Pair("CHF", "CH"),
                new Pair("CLP", "CL"), new Pair("CNY", "CN"), new Pair("CNH", "CN"), new Pair("RMB", "CN"), new Pair("COP", "CO"),
                new Pair("CRC", "CR"), new Pair("CUP", "CU"), new Pair("CZK", "CZ"), new Pair("DKK", "DK"), new Pair("DOP", "DO"),
                new Pair("DZD", "DZ"), new Pair("EGP", "EG"), new Pair("EUR", "EU"), new Pair("FJD", "FJ"), new Pair("GBP", "GB"),
                new Pair("GEL", "GE"), new Pair("GHS", "GH"), new Pair("GIP", "GI"), new Pair("GTQ", "GT"), new Pair("GYD", "GY"),
                new Pair("HKD", "HK"), new Pair("HNL", "HN"), new Pair("HRK", "HR"), new Pair("HUF", "HU"), new Pair("IDR", "ID"),
                new Pair("ILS", "IL"), new Pair("INR", "IN"), new Pair("IQD", "IQ"), new Pair("IRR", "IR"), new Pair("ISK", "IS"),
                new Pair("JMD", "JM"), new Pair("JOD", "JO"), new Pair("JPY", "JP"), new Pair("KES", "KE"), new Pair("KGS", "KG"),
                new Pair("KHR", "KH"), new Pair("KRW", "KR"), new Pair("KWD", "KW"), new Pair("KZT", "KZ"), new Pair("LAK", "LA"),
                new Pair("LBP", "LB"), new Pair("LKR", "LK"), new Pair("LRD", "LR"), new Pair("LSL", "LS"), new Pair("LYD", "LY"),
                new Pair("MAD", "MA"), new Pair("MDL", "MD"), new Pair("MGA", "MG"), new Pair("MKD", "MK"), new Pair("MMK", "MM"),
                new Pair("MNT", "MN"), new Pair("MOP", "MO"), new Pair("MUR", "MU"), new Pair("MVR", "MV"), new Pair("MWK", "MW"),
                new Pair("MXN", "MX"), new Pair("MYR", "MY"), new Pair("MZN", "MZ"), new Pair("NAD", "NA"), new Pair("NGN", "NG"),
                new Pair("NIO", "NI"), new Pair("NOK", "NO"), new Pair("NPR", "NP"), new Pair("NZD", "NZ"), new Pair("OMR", "OM"),
                new Pair("PAB", "PA"), new Pair("PEN", "PE"), new Pair("PGK", "PG"), new Pair("PHP", "PH"), new Pair("PKR", "PK"),
                new Pair("PLN", "PL"), new Pair("PYG", "PY"), new Pair("QAR", "QA"), new Pair("RON", "RO"), new Pair("RSD", "RS"),
                new Pair("RUB", "RU"), new Pair("RUR", "RU"), new Pair("RWF", "RW"), new Pair("SAR", "SA"), new Pair("SEK", "SE"),
                new Pair("SGD", "SG"), new Pair("SLL", "SL"), new Pair("SOS", "SO"), new Pair("SRD", "SR"), new Pair("SYP", "SY"),
                new Pair("THB", "TH"), new Pair("TJS", "TJ"), new Pair("TMT", "TM"), new Pair("TND", "TN"), new Pair("TRY", "TR"),
                new Pair("TTD", "TT"), new Pair("TWD", "TW"), new Pair("TZS", "TZ"), new Pair("UAH", "UA"), new Pair("UGX", "UG"),
                new Pair("USD", "US"), new Pair("UYU", "UY"), new Pair("UZS", "UZ"), new Pair("VEF", "VE"), new Pair("VND", "VN"),
                new Pair("XAF", "CM"), new Pair("XCD", "AG"), new Pair("XOF", "SN"), new Pair("XPF", "PF"), new Pair("YER", "YE"),
                new Pair("ZAR", "ZA"), new Pair("ZMW", "ZM"), new Pair("ZWL", "ZW"), new Pair("DEU", "DE"), new Pair("FRA", "FR"),
                new Pair("ITA", "IT"), new Pair("ESP", "ES")
        };
        // mapOf keeps the last value if a key repeats. No key repeats in this list, so every pair
        // above survives as an entry.
        fiatCurrencies = MapsKt.mapOf(pairArray);

        // Each pair runs from a spelling to its three-letter code, which also maps to itself:
        // "DOGE" leads to "DOG" and "XBN" to "BCH". "AAV" has two extra spellings, "AAVE" and
        // "AVE".
        pairArray = new Pair[]{
                new Pair("BCH", "BCH"), new Pair("BNB", "BNB"), new Pair("DOG", "DOG"),
                new Pair("BTC", "BTC"), new Pair("ETH", "ETH"), new Pair("XRP", "XRP"), new Pair("SOL", "SOL"), new Pair("XMR", "XMR"),
                new Pair("ADA", "ADA"), new Pair("LNK", "LNK"), new Pair("XLM", "XLM"), new Pair("DOT", "DOT"),
                new Pair("LTC", "LTC"), new Pair("MBT", "MBT"),
                new Pair("DSH", "DSH"), new Pair("ETC", "ETC"), new Pair("ZEC", "ZEC"), new Pair("EOS", "EOS"),
                new Pair("XTZ", "XTZ"), new Pair("UNI", "UNI"), new Pair("BAT", "BAT"), new Pair("FIL", "FIL"),
                new Pair("ALG", "ALG"), new Pair("CRV", "CRV"), new Pair("ZRX", "ZRX"), new Pair("ATM", "ATM"),
                new Pair("AAV", "AAV"), new Pair("MTC", "MTC"), new Pair("AXS", "AXS"), new Pair("AVX", "AVX"),
                new Pair("DOGE", "DOG"), new Pair("DASH", "DSH"), new Pair("LINK", "LNK"), new Pair("ALGO", "ALG"),
                new Pair("ATOM", "ATM"), new Pair("AAVE", "AAV"), new Pair("MATIC", "MTC"), new Pair("AVAX", "AVX"),
                new Pair("AVE", "AAV"), new Pair("XBN", "BCH"), new Pair("XET", "ETH"), new Pair("XLC", "LTC")
        };

        // The local pairArray variable is reused for each table; each map is built from the
        // current array before the variable is pointed at a new one, so the order of these
        // statements matters.
        cryptoCurrencies = MapsKt.mapOf(pairArray);
        
        // Every code named here also appears as a value in cryptoCurrencies. Some listed
        // codes, such as BNB, MBT, DSH, EOS, BAT, CRV, ZRX and AAV, have no name entry.
        cryptoNames = MapsKt.mapOf(new Pair("BITCOIN", "BTC"),new Pair("BITCOINCASH", "BCH"),new Pair("ETHEREUM", "ETH"),
                new Pair("ETHEREUMCLASSIC", "ETC"),new Pair("LITECOIN", "LTC"),new Pair("STELLAR", "XLM"),
                new Pair("POLKADOT", "DOT"),new Pair("DOGECOIN", "DOG"),new Pair("FILECOIN", "FIL"),
                new Pair("RIPPLE", "XRP"), new Pair("CARDANO", "ADA"), new Pair("SOLANA", "SOL"),
                new Pair("CHAINLINK", "LNK"),new Pair("MONERO", "XMR"),new Pair("TEZOS", "XTZ"),
                new Pair("ZCASH", "ZEC"),new Pair("UNISWAP", "UNI"),new Pair("POLYGON", "MTC"),
                new Pair("AVALANCHE", "AVX"),new Pair("COSMOS", "ATM"),new Pair("ALGORAND", "ALG"),
                new Pair("AXIEINFINITY", "AXS"));


        // Canonical commodity codes map to themselves, and aliases map onto them: "UKOIL" and
        // "UKO" give "BRENT", and "NGAS" gives "XNG". XBR, XTI and WTI are separate canonical
        // entries here, so "XTI" does not resolve to "WTI".
        pairArray = new Pair[]{
                new Pair("BEAN", "BEAN"), new Pair("BRENT", "BRENT"), new Pair("COCOA", "COCOA"), new Pair("COFFEE", "COFFEE"),
                new Pair("CORN", "CORN"), new Pair("COTTON", "COTTON"), new Pair("OJ", "OJ"), new Pair("SBEAN", "SBEAN"),
                new Pair("SUGAR", "SUGAR"), new Pair("WHEAT", "WHEAT"), new Pair("WTI", "WTI"), new Pair("XBR", "XBR"),
                new Pair("XNG", "XNG"), new Pair("XTI", "XTI"), new Pair("NGAS", "XNG"), new Pair("USCOCOA", "COCOA"),
                new Pair("UKOIL", "BRENT"), new Pair("USOIL", "WTI"), new Pair("UKO", "BRENT"), new Pair("USO", "WTI"),
                new Pair("ORANGEJUICE", "OJ"), new Pair("SOYBEAN", "SBEAN")
        };
        // Lookups are exact-match hash lookups, so keys must be given in the same uppercase form
        // as listed.
        commodities = MapsKt.mapOf(pairArray);

        // The value is a short code, often just the number in the name. It is shared
        // across distinct indices: "50" appears with EUSTX50, HK50 and CHINA50, and "40" with
        // FRA40, DE40, IT40 and SA40. The code alone therefore does not identify one index.
        pairArray= new Pair[]{
                new Pair("DJT", "DJT"), new Pair("BULL", "BUL"), new Pair("SPAI", "SPA"), new Pair("AMZE", "AMZ"),
                new Pair("NCI", "NCI"), new Pair("ESP35", "35"), new Pair("EUSTX50", "50"), new Pair("FRA40", "40"),
                new Pair("HK50", "50"), new Pair("JPN225", "225"), new Pair("US500", "500"), new Pair("US30M", "30M"),
                new Pair("US500M", "500"), new Pair("USTECH100M", "100"), new Pair("GER30M", "30M"), new Pair("DE40", "40"),
                new Pair("US30", "30"), new Pair("USTEC", "TEC"), new Pair("CA60", "60"), new Pair("CHINA50", "50"),
                new Pair("CHINAH", "H"), new Pair("IT40", "40"), new Pair("NETH25", "25"), new Pair("NOR25", "25"),
                new Pair("SA40", "40"), new Pair("SE30", "30"), new Pair("SWI20", "20"), new Pair("US2000", "2K"),
                new Pair("MIDDE50", "M50"), new Pair("TECHDE30", "T30"), new Pair("JDIV", "DIV"), new Pair("VIX", "VIX"),
                new Pair("DXY", "DXY"), new Pair("USDX", "DXY")
        };

        // Tracing one value: "US500", "US500M" and, through indexFuturesSymbols, "ES" and "SP" all
        // end at "500". Callers needing the index itself must keep the original key.
        indices = MapsKt.mapOf(pairArray);

        // Metal symbols are the same four codes used as values in metalAliases and
        // metalFuturesSymbols.
        preciousMetals = SetsKt.setOf(new String[]{"XAU", "XAG", "XPD", "XPT"});

        // Only names are keys here, not the symbols themselves, so looking up "XAU" returns null;
        // a caller checks preciousMetals for symbols and this map for names.
        metalAliases = MapsKt.mapOf(
                new Pair("GAU", "XAU"),
                new Pair("GOLD", "XAU"),
                new Pair("SILVER", "XAG"),
                new Pair("PLATINUM", "XPT"),
                new Pair("PALLADIUM", "XPD")
        );

        // The values are canonical commodity codes from the commodities table. COFFEE and
        // COCOA each have two futures roots. BEAN, XBR and XTI have no futures entry.
        futuresSymbols = MapsKt.mapOf(
                new Pair("CL", "WTI"),
                new Pair("BR", "BRENT"),
                new Pair("NG", "XNG"),
                new Pair("KC", "COFFEE"),
                new Pair("LRC", "COFFEE"),
                new Pair("CC", "COCOA"),
                new Pair("LCC", "COCOA"),
                new Pair("SB", "SUGAR"),
                new Pair("CT", "COTTON"),
                new Pair("ZC", "CORN"),
                new Pair("ZW", "WHEAT"),
                new Pair("ZS", "SBEAN"),
                new Pair("OJ", "OJ")
        );

        // Each value is a member of preciousMetals, so a metal futures root such as "GC" resolves
        // to "XAU", the same symbol "GOLD" reaches through metalAliases.
        metalFuturesSymbols = MapsKt.mapOf(
                new Pair("GC", "XAU"),
                new Pair("SI", "XAG"),
                new Pair("PA", "XPD"),
                new Pair("PL", "XPT")
        );

        // The values reuse the short index codes, so the "40" pairs with DAX and FDAX
        // share a code with several other 40-point indices. "HSI" and "200" do not occur in the
        // indices table.
        indexFuturesSymbols = MapsKt.mapOf(
                new Pair("ES", "500"),
                new Pair("SP", "500"),
                new Pair("NQ", "100"),
                new Pair("ND", "100"),
                new Pair("YM", "30"),
                new Pair("DJ", "30"),
                new Pair("RTY", "2K"),
                new Pair("HSI", "HSI"),
                new Pair("DAX", "40"),
                new Pair("FDAX", "40"),
                new Pair("AEX", "25"),
                new Pair("YAP", "200"),
                new Pair("DX", "DXY")
                );

        // Keys are lowercase, while the symbol tables above use uppercase keys, so each lookup
        // only matches when the input is in that table's case. Stock-related words all map to
        // COMPANY, and the asset classes CURRENCY, CRYPTO, METAL, INDEX and COMMODITY each have
        // their own group of keywords.
        assetTypeKeywords = MapsKt.mapOf(
                new Pair("forex", AssetClass.CURRENCY),
                new Pair("fx", AssetClass.CURRENCY),
                new Pair("currency", AssetClass.CURRENCY),
                new Pair("currencies", AssetClass.CURRENCY),
                new Pair("crypto", AssetClass.CRYPTO),
                new Pair("cryptocurrency", AssetClass.CRYPTO),
                new Pair("cryptocurrencies", AssetClass.CRYPTO),
                new Pair("metal", AssetClass.METAL),
                new Pair("metals", AssetClass.METAL),
                new Pair("index", AssetClass.INDEX),
                new Pair("indices", AssetClass.INDEX),
                new Pair("indexes", AssetClass.INDEX),
                new Pair("commodity", AssetClass.COMMODITY),
                new Pair("commodities", AssetClass.COMMODITY),
                new Pair("stock", AssetClass.COMPANY),
                new Pair("stocks", AssetClass.COMPANY),
                new Pair("share", AssetClass.COMPANY),
                new Pair("shares", AssetClass.COMPANY),
                new Pair("equity", AssetClass.COMPANY),
                new Pair("equities", AssetClass.COMPANY)
        );
    }
}
