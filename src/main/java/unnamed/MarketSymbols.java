package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Holds only static lookup tables built once at class initialisation; being abstract, it cannot be
 * instantiated directly.
 */
public abstract class MarketSymbols {
    /**
     * Raw Map and Set types are used, so callers must cast what they read out. Each table holds
     * uppercase symbol strings except assetTypeKeywords.
     */
    public static final Map fiatCurrencies;
    public static final Map cryptoCurrencies;
    public static final Map cryptoNames;
    public static final Map commodities;
    public static final Map indices;
    public static final Set preciousMetals;
    public static final Map metalAliases;
    public static final Map futuresSymbols;
    public static final Map metalFuturesSymbols;
    public static final Map indexFuturesSymbols;
    public static final Map assetTypeKeywords;

    static {
         // The first element is an ISO currency code and the second a two-letter country code.
         // Country codes repeat (CNY, CNH and RMB all give "CN"; RUB and RUR give "RU"), but
         // currency codes do not. Shared currencies each get a single country, e.g. XOF gives
         // "SN". DEU, FRA, ITA and ESP are three-letter country codes paired with their two-letter
         // forms, so they sit in this table too.
         var pairArray = new AccountKey[]{
                new AccountKey("AED", "AE"), new AccountKey("AFN", "AF"), new AccountKey("ALL", "AL"), new AccountKey("AMD", "AM"), new AccountKey("ANG", "NL"),
                new AccountKey("AOA", "AO"), new AccountKey("ARS", "AR"), new AccountKey("AUD", "AU"), new AccountKey("AZN", "AZ"), new AccountKey("BAM", "BA"),
                new AccountKey("BBD", "BB"), new AccountKey("BDT", "BD"), new AccountKey("BGN", "BG"), new AccountKey("BHD", "BH"), new AccountKey("BIF", "BI"),
                new AccountKey("BMD", "BM"), new AccountKey("BND", "BN"), new AccountKey("BOB", "BO"), new AccountKey("BRL", "BR"), new AccountKey("BSD", "BS"),
                new AccountKey("BWP", "BW"), new AccountKey("BYR", "BY"), new AccountKey("BZD", "BZ"), new AccountKey("CAD", "CA"), new AccountKey("CHF", "CH"),
                new AccountKey("CLP", "CL"), new AccountKey("CNY", "CN"), new AccountKey("CNH", "CN"), new AccountKey("RMB", "CN"), new AccountKey("COP", "CO"),
                new AccountKey("CRC", "CR"), new AccountKey("CUP", "CU"), new AccountKey("CZK", "CZ"), new AccountKey("DKK", "DK"), new AccountKey("DOP", "DO"),
                new AccountKey("DZD", "DZ"), new AccountKey("EGP", "EG"), new AccountKey("EUR", "EU"), new AccountKey("FJD", "FJ"), new AccountKey("GBP", "GB"),
                new AccountKey("GEL", "GE"), new AccountKey("GHS", "GH"), new AccountKey("GIP", "GI"), new AccountKey("GTQ", "GT"), new AccountKey("GYD", "GY"),
                new AccountKey("HKD", "HK"), new AccountKey("HNL", "HN"), new AccountKey("HRK", "HR"), new AccountKey("HUF", "HU"), new AccountKey("IDR", "ID"),
                new AccountKey("ILS", "IL"), new AccountKey("INR", "IN"), new AccountKey("IQD", "IQ"), new AccountKey("IRR", "IR"), new AccountKey("ISK", "IS"),
                new AccountKey("JMD", "JM"), new AccountKey("JOD", "JO"), new AccountKey("JPY", "JP"), new AccountKey("KES", "KE"), new AccountKey("KGS", "KG"),
                new AccountKey("KHR", "KH"), new AccountKey("KRW", "KR"), new AccountKey("KWD", "KW"), new AccountKey("KZT", "KZ"), new AccountKey("LAK", "LA"),
                new AccountKey("LBP", "LB"), new AccountKey("LKR", "LK"), new AccountKey("LRD", "LR"), new AccountKey("LSL", "LS"), new AccountKey("LYD", "LY"),
                new AccountKey("MAD", "MA"), new AccountKey("MDL", "MD"), new AccountKey("MGA", "MG"), new AccountKey("MKD", "MK"), new AccountKey("MMK", "MM"),
                new AccountKey("MNT", "MN"), new AccountKey("MOP", "MO"), new AccountKey("MUR", "MU"), new AccountKey("MVR", "MV"), new AccountKey("MWK", "MW"),
                new AccountKey("MXN", "MX"), new AccountKey("MYR", "MY"), new AccountKey("MZN", "MZ"), new AccountKey("NAD", "NA"), new AccountKey("NGN", "NG"),
                new AccountKey("NIO", "NI"), new AccountKey("NOK", "NO"), new AccountKey("NPR", "NP"), new AccountKey("NZD", "NZ"), new AccountKey("OMR", "OM"),
                new AccountKey("PAB", "PA"), new AccountKey("PEN", "PE"), new AccountKey("PGK", "PG"), new AccountKey("PHP", "PH"), new AccountKey("PKR", "PK"),
                new AccountKey("PLN", "PL"), new AccountKey("PYG", "PY"), new AccountKey("QAR", "QA"), new AccountKey("RON", "RO"), new AccountKey("RSD", "RS"),
                new AccountKey("RUB", "RU"), new AccountKey("RUR", "RU"), new AccountKey("RWF", "RW"), new AccountKey("SAR", "SA"), new AccountKey("SEK", "SE"),
                new AccountKey("SGD", "SG"), new AccountKey("SLL", "SL"), new AccountKey("SOS", "SO"), new AccountKey("SRD", "SR"), new AccountKey("SYP", "SY"),
                new AccountKey("THB", "TH"), new AccountKey("TJS", "TJ"), new AccountKey("TMT", "TM"), new AccountKey("TND", "TN"), new AccountKey("TRY", "TR"),
                new AccountKey("TTD", "TT"), new AccountKey("TWD", "TW"), new AccountKey("TZS", "TZ"), new AccountKey("UAH", "UA"), new AccountKey("UGX", "UG"),
                new AccountKey("USD", "US"), new AccountKey("UYU", "UY"), new AccountKey("UZS", "UZ"), new AccountKey("VEF", "VE"), new AccountKey("VND", "VN"),
                new AccountKey("XAF", "CM"), new AccountKey("XCD", "AG"), new AccountKey("XOF", "SN"), new AccountKey("XPF", "PF"), new AccountKey("YER", "YE"),
                new AccountKey("ZAR", "ZA"), new AccountKey("ZMW", "ZM"), new AccountKey("ZWL", "ZW"), new AccountKey("DEU", "DE"), new AccountKey("FRA", "FR"),
                new AccountKey("ITA", "IT"), new AccountKey("ESP", "ES")
        };
        // pairArray is reused for each table after its map is built. Every static final field here
        // must be assigned exactly once in this block.
        fiatCurrencies = Maps.fromPairs(pairArray);

        // AccountKey constructors and CameraFormatter.newPair are mixed in one AccountKey[] array,
        // so newPair must return a type assignable to AccountKey. The first element is the
        // three-letter code. The second is either that code or another spelling: "DOGE", "DOG" and
        // "XBN" appear alongside "DOG" and "BCH". "AAV" has two extra spellings, "AAVE" and "AVE".
        pairArray = new AccountKey[]{
                new AccountKey("BCH", "BCH"), new AccountKey("BNB", "BNB"), new AccountKey("DOG", "DOG"),
                new AccountKey("BTC", "BTC"), new AccountKey("ETH", "ETH"), new AccountKey("XRP", "XRP"), new AccountKey("SOL", "SOL"), new AccountKey("XMR", "XMR"),
                new AccountKey("ADA", "ADA"), new AccountKey("LNK", "LNK"), new AccountKey("XLM", "XLM"), new AccountKey("DOT", "DOT"),
                CameraFormatter.newPair("LTC","LTC"), CameraFormatter.newPair("MBT","MBT"),
                CameraFormatter.newPair("DSH","DSH"), CameraFormatter.newPair("ETC","ETC"), CameraFormatter.newPair("ZEC","ZEC"), CameraFormatter.newPair("EOS","EOS"),
                CameraFormatter.newPair("XTZ","XTZ"), CameraFormatter.newPair("UNI","UNI"), CameraFormatter.newPair("BAT","BAT"), CameraFormatter.newPair("FIL","FIL"),
                CameraFormatter.newPair("ALG","ALG"), CameraFormatter.newPair("CRV","CRV"), CameraFormatter.newPair("ZRX","ZRX"), CameraFormatter.newPair("ATM","ATM"),
                CameraFormatter.newPair("AAV","AAV"), CameraFormatter.newPair("MTC","MTC"), CameraFormatter.newPair("AXS","AXS"), CameraFormatter.newPair("AVX","AVX"),
                CameraFormatter.newPair("DOG","DOGE"), CameraFormatter.newPair("DSH","DASH"), CameraFormatter.newPair("LNK","LINK"), CameraFormatter.newPair("ALG","ALGO"),
                CameraFormatter.newPair("ATM","ATOM"), CameraFormatter.newPair("AAV","AAVE"), CameraFormatter.newPair("MTC","MATIC"), CameraFormatter.newPair("AVX","AVAX"),
                CameraFormatter.newPair("AAV","AVE"), CameraFormatter.newPair("BCH","XBN"), CameraFormatter.newPair("ETH","XET"), CameraFormatter.newPair("LTC","XLC")
        };

        cryptoCurrencies = Maps.fromPairs(pairArray);
        
        // Every code named here also appears as a first element in cryptoCurrencies. Some listed
        // codes, such as BNB, MBT, DSH, EOS, BAT, CRV, ZRX and AAV, have no name entry.
        cryptoNames = Maps.fromPairs(CameraFormatter.newPair("BTC", "BITCOIN"),CameraFormatter.newPair("BCH", "BITCOINCASH"),CameraFormatter.newPair("ETH", "ETHEREUM"),
                CameraFormatter.newPair("ETC", "ETHEREUMCLASSIC"),CameraFormatter.newPair("LTC", "LITECOIN"),CameraFormatter.newPair("XLM", "STELLAR"),
                CameraFormatter.newPair("DOT", "POLKADOT"),CameraFormatter.newPair("DOG", "DOGECOIN"),CameraFormatter.newPair("FIL", "FILECOIN"),
                CameraFormatter.newPair("XRP", "RIPPLE"), CameraFormatter.newPair("ADA", "CARDANO"), CameraFormatter.newPair("SOL", "SOLANA"),
                CameraFormatter.newPair("LNK","CHAINLINK"),CameraFormatter.newPair("XMR","MONERO"),CameraFormatter.newPair("XTZ","TEZOS"),
                CameraFormatter.newPair("ZEC","ZCASH"),CameraFormatter.newPair("UNI","UNISWAP"),CameraFormatter.newPair("MTC","POLYGON"),
                CameraFormatter.newPair("AVX","AVALANCHE"),CameraFormatter.newPair("ATM","COSMOS"),CameraFormatter.newPair("ALG","ALGORAND"),
                CameraFormatter.newPair("AXS","AXIEINFINITY"));


        // Each canonical commodity code pairs with itself, followed by its alternative spellings.
        // For example, "BRENT" is reached from "BRENT", "UKOIL" and "UKO".
        pairArray = new AccountKey[]{
                CameraFormatter.newPair("BEAN", "BEAN"), CameraFormatter.newPair("BRENT", "BRENT"), CameraFormatter.newPair("COCOA", "COCOA"), CameraFormatter.newPair("COFFEE", "COFFEE"),
                CameraFormatter.newPair("CORN", "CORN"), CameraFormatter.newPair("COTTON", "COTTON"), CameraFormatter.newPair("OJ", "OJ"), CameraFormatter.newPair("SBEAN", "SBEAN"),
                CameraFormatter.newPair("SUGAR", "SUGAR"), CameraFormatter.newPair("WHEAT", "WHEAT"), CameraFormatter.newPair("WTI", "WTI"), CameraFormatter.newPair("XBR", "XBR"),
                CameraFormatter.newPair("XNG", "XNG"), CameraFormatter.newPair("XTI", "XTI"), CameraFormatter.newPair("XNG", "NGAS"), CameraFormatter.newPair("COCOA", "USCOCOA"),
                CameraFormatter.newPair("BRENT", "UKOIL"), CameraFormatter.newPair("WTI", "USOIL"), CameraFormatter.newPair("BRENT", "UKO"), CameraFormatter.newPair("WTI", "USO"),
                CameraFormatter.newPair("OJ", "ORANGEJUICE"), CameraFormatter.newPair("SBEAN", "SOYBEAN")
        };
        commodities = Maps.fromPairs(pairArray);

        // The first element is a short code, often just the number in the name. It is shared
        // across distinct indices: "50" appears with EUSTX50, HK50 and CHINA50, and "40" with
        // FRA40, DE40, IT40 and SA40. The code alone therefore does not identify one index.
        pairArray= new AccountKey[]{
                CameraFormatter.newPair("DJT", "DJT"), CameraFormatter.newPair("BUL", "BULL"), CameraFormatter.newPair("SPA", "SPAI"), CameraFormatter.newPair("AMZ", "AMZE"),
                CameraFormatter.newPair("NCI", "NCI"), CameraFormatter.newPair("35", "ESP35"), CameraFormatter.newPair("50", "EUSTX50"), CameraFormatter.newPair("40", "FRA40"),
                CameraFormatter.newPair("50", "HK50"), CameraFormatter.newPair("225", "JPN225"), CameraFormatter.newPair("500", "US500"), CameraFormatter.newPair("30M", "US30M"),
                CameraFormatter.newPair("500", "US500M"), CameraFormatter.newPair("100", "USTECH100M"), CameraFormatter.newPair("30M", "GER30M"), CameraFormatter.newPair("40", "DE40"),
                CameraFormatter.newPair("30", "US30"), CameraFormatter.newPair("TEC", "USTEC"), CameraFormatter.newPair("60", "CA60"), CameraFormatter.newPair("50", "CHINA50"),
                CameraFormatter.newPair("H", "CHINAH"), CameraFormatter.newPair("40", "IT40"), CameraFormatter.newPair("25", "NETH25"), CameraFormatter.newPair("25", "NOR25"),
                CameraFormatter.newPair("40", "SA40"), CameraFormatter.newPair("30", "SE30"), CameraFormatter.newPair("20", "SWI20"), CameraFormatter.newPair("2K", "US2000"),
                CameraFormatter.newPair("M50", "MIDDE50"), CameraFormatter.newPair("T30", "TECHDE30"), CameraFormatter.newPair("DIV", "JDIV"), CameraFormatter.newPair("VIX", "VIX"),
                CameraFormatter.newPair("DXY", "DXY"), CameraFormatter.newPair("DXY", "USDX")
        };

        indices = Maps.fromPairs(pairArray);

        // Metal symbols are the same four codes used as first elements in metalAliases and
        // metalFuturesSymbols.
        preciousMetals = ArrayUtils2.toSet(new String[]{"XAU", "XAG", "XPD", "XPT"});

        // "GAU" and "GOLD" both lead to "XAU".
        metalAliases = Maps.fromPairs(
                CameraFormatter.newPair("XAU", "GAU"),
                CameraFormatter.newPair("XAU", "GOLD"),
                CameraFormatter.newPair("XAG", "SILVER"),
                CameraFormatter.newPair("XPT", "PLATINUM"),
                CameraFormatter.newPair("XPD", "PALLADIUM")
        );

        // The first elements are canonical commodity codes from the commodities table. COFFEE and
        // COCOA each have two futures roots. BEAN, XBR and XTI have no futures entry.
        futuresSymbols = Maps.fromPairs(
                CameraFormatter.newPair("WTI", "CL"),
                CameraFormatter.newPair("BRENT", "BR"),
                CameraFormatter.newPair("XNG", "NG"),
                CameraFormatter.newPair("COFFEE", "KC"),
                CameraFormatter.newPair("COFFEE", "LRC"),
                CameraFormatter.newPair("COCOA", "CC"),
                CameraFormatter.newPair("COCOA", "LCC"),
                CameraFormatter.newPair("SUGAR", "SB"),
                CameraFormatter.newPair("COTTON", "CT"),
                CameraFormatter.newPair("CORN", "ZC"),
                CameraFormatter.newPair("WHEAT", "ZW"),
                CameraFormatter.newPair("SBEAN", "ZS"),
                CameraFormatter.newPair("OJ", "OJ")
        );

        // There is one futures root per precious metal, keyed by the same codes as preciousMetals.
        metalFuturesSymbols = Maps.fromPairs(
                CameraFormatter.newPair("XAU", "GC"),
                CameraFormatter.newPair("XAG", "SI"),
                CameraFormatter.newPair("XPD", "PA"),
                CameraFormatter.newPair("XPT", "PL")
        );

        // The first elements reuse the short index codes, so the "40" pairs with DAX and FDAX
        // share a code with several other 40-point indices. "HSI" and "200" do not occur in the
        // indices table.
        indexFuturesSymbols = Maps.fromPairs(
                CameraFormatter.newPair("500", "ES"),
                CameraFormatter.newPair("500", "SP"),
                CameraFormatter.newPair("100", "NQ"),
                CameraFormatter.newPair("100", "ND"),
                CameraFormatter.newPair("30", "YM"),
                CameraFormatter.newPair("30", "DJ"),
                CameraFormatter.newPair("2K", "RTY"),
                CameraFormatter.newPair("HSI", "HSI"),
                CameraFormatter.newPair("40", "DAX"),
                CameraFormatter.newPair("40", "FDAX"),
                CameraFormatter.newPair("25", "AEX"),
                CameraFormatter.newPair("200", "YAP"),
                CameraFormatter.newPair("DXY", "DX")
                );

        // Keywords are lowercase while every symbol table above is uppercase, so text must be
        // compared in the matching case. Singular and plural forms are listed separately, so no
        // stemming is assumed.
        assetTypeKeywords = Maps.fromPairs(
                CameraFormatter.newPair(SymbolType2.CURRENCY, "forex"),
                CameraFormatter.newPair(SymbolType2.CURRENCY, "fx"),
                CameraFormatter.newPair(SymbolType2.CURRENCY, "currency"),
                CameraFormatter.newPair(SymbolType2.CURRENCY, "currencies"),
                CameraFormatter.newPair(SymbolType2.CRYPTO, "crypto"),
                CameraFormatter.newPair(SymbolType2.CRYPTO, "cryptocurrency"),
                CameraFormatter.newPair(SymbolType2.CRYPTO, "cryptocurrencies"),
                CameraFormatter.newPair(SymbolType2.METAL, "metal"),
                CameraFormatter.newPair(SymbolType2.METAL, "metals"),
                CameraFormatter.newPair(SymbolType2.INDEX, "index"),
                CameraFormatter.newPair(SymbolType2.INDEX, "indices"),
                CameraFormatter.newPair(SymbolType2.INDEX, "indexes"),
                CameraFormatter.newPair(SymbolType2.COMMODITY, "commodity"),
                CameraFormatter.newPair(SymbolType2.COMMODITY, "commodities"),
                CameraFormatter.newPair(SymbolType2.COMPANY, "stock"),
                CameraFormatter.newPair(SymbolType2.COMPANY, "stocks"),
                CameraFormatter.newPair(SymbolType2.COMPANY, "share"),
                CameraFormatter.newPair(SymbolType2.COMPANY, "shares"),
                CameraFormatter.newPair(SymbolType2.COMPANY, "equity"),
                CameraFormatter.newPair(SymbolType2.COMPANY, "equities")
        );
    }
}
