/*
 * Describes one tradable symbol's contract specification as immutable public fields, together with
 * the integer code tables that give those fields meaning. The constructor stores every value as
 * given except volumeMax, where a negative input becomes Long.MAX_VALUE. Mode fields turn into
 * text in two ways: getCalcMode, getChartMode, getOptionMode, getOptionType and getTradeMode
 * return Android string resource ids, while getExecution, getExpiration, getGTCMode and getOrders
 * resolve the text through a Context. Bitmask fields are decoded against the FLAGS constants, and
 * getVolumeWrapper derives a decimal scaling for raw volume values such as volumeStep.
 */
package net.syronix.metatrader5.types;

import android.content.Context;

import net.syronix.metatrader5.R;

import unnamed.VolumeWrapper;

public class SymbolInfo {

    public static final short DIGITS_VOLA = 3;
    public static final int MAX_DIGITS = 8;

    /**
     * Values of ticksBookVolumeMode; isBookVolumeSize treats TYPE as size only for forex
     * calculation modes and SIZE as size for every symbol, and any other value, LOTS included,
     * gives false.
     */
    public static final int BOOK_VOLUME_MODE_TYPE = 0;
    public static final int BOOK_VOLUME_MODE_SIZE = 1;
    public static final int BOOK_VOLUME_MODE_LOTS = 2;

    /**
     * Values of chartMode; getChartMode maps 255 (CHART_MODE_OLD) to the default chart-mode text
     * and any value other than these three to unknown.
     */
    public static final int CHART_MODE_BID_PRICE = 0;
    public static final int CHART_MODE_LAST_PRICE = 1;
    public static final int CHART_MODE_OLD = 255;

    /**
     * Values of tradeExecMode, turned into text by getExecution; unlisted codes become the unknown
     * string.
     */
    public static final int EXECUTION_REQUEST = 0;
    public static final int EXECUTION_INSTANT = 1;
    public static final int EXECUTION_MARKET = 2;
    public static final int EXECUTION_EXCHANGE = 3;

    /**
     * Powers of two, so they can be OR-ed together in tradeFillFlags; 1 | 2 = 3 marks both FOK and
     * IOC.
     */
    public static final int FILL_FLAGS_FOK = 1;
    public static final int FILL_FLAGS_IOC = 2;
    public static final int FILL_FLAGS_BOC = 4;

    /**
     * Bit values for marginFlags; NONE is the empty mask, and the others are single bits that
     * combine by OR, e.g. 0x1 | 0x4 = 0x5.
     */
    public static final int MARGIN_FLAGS_NONE = 0;
    public static final int MARGIN_FLAGS_CHECK_PROCESS = 0x1;
    public static final int MARGIN_FLAGS_CHECK_SLTP = 0x2;
    public static final int MARGIN_FLAGS_HEDGE_LARGE_LEG = 0x4;

    /**
     * Values of tradeOptionMode; getOptionMode groups them by exercise style (2 and 3 versus 0 and
     * 1) and getOptionType by call or put (0 and 2 versus 1 and 3).
     */
    public static final int OPTION_MODE_EUROPEAN_CALL = 0;
    public static final int OPTION_MODE_EUROPEAN_PUT = 1;
    public static final int OPTION_MODE_AMERICAN_CALL = 2;
    public static final int OPTION_MODE_AMERICAN_PUT = 3;

    /**
     * Values of tradeGtcMode, converted to text by getGTCMode, with unknown for any other code.
     */
    public static final int ORDERS_GTC = 0;
    public static final int ORDERS_DAILY = 1;
    public static final int ORDERS_DAILY_NO_STOPS = 2;

    /**
     * Single bits for tradeOrderFlags, read by isOrderEnabled and getOrders.
     */
    public static final int ORDER_FLAGS_NONE = 0;
    public static final int ORDER_FLAGS_MARKET = 1;
    public static final int ORDER_FLAGS_LIMIT = 2;
    public static final int ORDER_FLAGS_STOP = 4;
    public static final int ORDER_FLAGS_STOP_LIMIT = 8;
    public static final int ORDER_FLAGS_SL = 16;
    public static final int ORDER_FLAGS_TP = 32;
    public static final int ORDER_FLAGS_CLOSEBY = 64;
    /**
     * Union of all seven order bits, 1+2+4+8+16+32+64 = 127; getOrders compares against it
     * exactly, so only a mask of exactly 127 produces the all text.
     */
    public static final int ORDER_FLAGS_ALL = ORDER_FLAGS_MARKET
            | ORDER_FLAGS_LIMIT
            | ORDER_FLAGS_STOP
            | ORDER_FLAGS_STOP_LIMIT
            | ORDER_FLAGS_SL
            | ORDER_FLAGS_TP
            | ORDER_FLAGS_CLOSEBY;

    /**
     * PERMISSION_BOOK is the bit tested on permissionFlags by isBookEnabled here and on
     * permissions in SelectedRecord.
     */
    public static final int PERMISSION_NONE = 0;
    public static final int PERMISSION_BOOK = 1;

    /**
     * Values of subsStatus; isSubscription is true for UNSUBSCRIBED and SUBSCRIBED, and false for
     * NONE or any other code.
     */
    public static final int SUBSCRIPTION_STATUS_NONE = 0;
    public static final int SUBSCRIPTION_STATUS_UNSUBSCRIBED = 1;
    public static final int SUBSCRIPTION_STATUS_SUBSCRIBED = 2;

    /**
     * Values of subsLevel; only DELAYED (0) is tested, by isDelayed.
     */
    public static final int SUBSCRIPTION_LEVEL_DELAYED = 0;
    public static final int SUBSCRIPTION_LEVEL_REALTIME_LEVEL_1 = 1;
    public static final int SUBSCRIPTION_LEVEL_REALTIME_LEVEL_2 = 2;

    // swap is disabled
    public static final int SWAP_DISABLED = 0;
    // swap in points
    public static final int SWAP_BY_POINTS = 1;
    // symbol currency
    public static final int SWAP_BY_SYMBOL_CURRENCY = 2;
    // margin currency
    public static final int SWAP_BY_MARGIN_CURRENCY = 3;
    // account currency
    public static final int SWAP_BY_GROUP_CURRENCY = 4;
    // interest on current price
    public static final int SWAP_BY_INTEREST_CURRENT = 5;
    // interest on open price
    public static final int SWAP_BY_INTEREST_OPEN = 6;
    // reopen by close price
    public static final int SWAP_REOPEN_BY_CLOSE_PRICE = 7;
    // reopen by bid price
    public static final int SWAP_REOPEN_BY_BID = 8;

    /**
     * Single bits for tradeTimeFlags, decoded into text by getExpiration.
     */
    public static final int TIME_FLAGS_NONE = 0;
    public static final int TIME_FLAGS_GTC = 1;
    public static final int TIME_FLAGS_DAY = 2;
    public static final int TIME_FLAGS_SPECIFIED = 4;
    public static final int TIME_FLAGS_SPECIFIED_DAY = 8;
    /**
     * GTC | DAY | SPECIFIED | SPECIFIED_DAY = 1+2+4+8 = 15; getExpiration shows the all text only
     * for exactly this mask.
     */
    public static final int TIME_FLAGS_ALL = TIME_FLAGS_GTC
            | TIME_FLAGS_DAY
            | TIME_FLAGS_SPECIFIED
            | TIME_FLAGS_SPECIFIED_DAY;

    /**
     * Values of tradeMode, mapped to resource ids by getTradeMode; isClientTradeEnabled treats
     * every value except TRADE_DISABLED as enabled, as long as the calculation mode is not
     * collateral.
     */
    public static final int TRADE_DISABLED = 0;
    // Only long positions are allowed
    public static final int TRADE_LONGONLY = 1;
    // Only short positions are allowed
    public static final int TRADE_SHORTONLY = 2;
    // Only position closing is allowed
    public static final int TRADE_CLOSEONLY = 3;
    // No trade restrictions
    public static final int TRADE_FULL = 4;

    /**
     * Values of tradeCalcMode. The codes do not follow declaration order (FUTURES is 1, CFD is 2),
     * so compare against the names rather than relying on sequence; isForex, isFuture, isOption
     * and isCollateral group them.
     */
    public static final int TRADE_MODE_FOREX = 0;
    // CFD trade
    public static final int TRADE_MODE_CFD = 2;
    // Futures trade
    public static final int TRADE_MODE_FUTURES = 1;
    // CFD is on indexes
    public static final int TRADE_MODE_CFDINDEX = 3;
    // CFD with leverage
    public static final int TRADE_MODE_CFDLEVERAGE = 4;
    // Forex trading without leverage
    public static final int TRADE_MODE_FOREX_NO_LEVERAGE = 5;
    // Exchange Trading
    public static final int TRADE_MODE_EXCH_STOCKS = 32;
    /**
     * Exchange codes run consecutively from 32 to 39; getCalcMode gives 37 no case of its own, so
     * it yields the unknown string.
     */
    public static final int TRADE_MODE_EXCH_FUTURES = 33;
    public static final int TRADE_MODE_EXCH_FUTURES_FORTS = 34;
    public static final int TRADE_MODE_EXCH_OPTIONS = 35;
    public static final int TRADE_MODE_EXCH_OPTIONS_MARGIN = 36;
    public static final int TRADE_MODE_EXCH_BONDS = 37;
    public static final int TRADE_MODE_EXCH_STOCKS_MOEX = 38;
    public static final int TRADE_MODE_EXCH_BONDS_MOEX = 39;
    // Services Trading
    public static final int TRADE_MODE_SERV_COLLATERAL = 64;

    /**
     * Every field is final and set once by the constructor; array fields keep the references
     * passed in, so their elements can still change through those arrays.
     */
    public final long id;
    public final String symbol;
    /**
     * Private, read through getPath.
     */
    private final String path;
    public final String isin;
    public final String category;
    public final String exchange;
    public final String description;
    public final String basis;
    public final int sector;
    public final int industry;
    public final String country;
    public final int bookDepth;
    public final String page;
    public final int tradeSpread;
    public final int spreadDiff;
    public final int digits;
    public final int tradeOptionMode;
    public final int tradeStopsLevel;
    public final double tradeContractSize;
    public final double point;
    public final double multiply;
    /**
     * Private, read through getCurrencyBase.
     */
    private final String currencyBase;
    public final String currencyMargin;
    public final String currencyProfit;
    public final int currencyBaseDigits;
    public final int tradeCalcMode;
    public final double tradeTickSize;
    public final double tradeTickValue;
    public final int tradeInstantTimeout;
    public final double marginInitial;
    public final double marginMaintenance;
    public final double marginLiquidity;
    public final double marginHedged;
    public final int marginFlags;
    public final int tradeMode;
    public final int chartMode;
    public final int tradeGtcMode;
    /**
     * Volumes are raw long values; getVolumeWrapper turns a value such as volumeStep into a
     * decimal digit count and multiplier.
     */
    public final long volumeMin;
    public final long volumeMax;
    public final long volumeStep;
    public final long volumeLimit;
    public final int swapMode;
    public final double swapLong;
    public final double swapShort;
    public final int swapYearsDays;
    public final int swapFlags;
    public final double[] swapRates;
    public final long timeStart;
    public final long timeExpiration;
    public final double tradeFaceValue;
    public final double tradeAccruedInterest;
    public final String swapCurrency;
    public final int tradeExecMode;
    public final int tradeFillFlags;
    public final int tradeTimeFlags;
    public final long instantValue;
    public final int tradeOrderFlags;
    public final int permissionFlags;
    public final String[] quotesSessions;
    public final String[] tradeSessions;
    public final double[] marginRatesInitial;
    public final double[] marginRatesMaintenance;
    public final double tradePriceStrike;
    public final int ticksSubsDelay;
    public final int subsStatus;
    public final int subsLevel;
    /**
     * One of the BOOK_VOLUME_MODE values, read by isBookVolumeSize.
     */
    public final int ticksBookVolumeMode;

    // Object initialization
    private SymbolInfo(long id,
                       String symbol,                // symbol name
                       String path,
                       String isin,
                       String category,
                       String exchange,
                       String description,           // symbol description
                       String basis,
                       int sector,
                       int industry,
                       String country,
                       int bookDepth,
                       String page,
                       int tradeSpread,              // base spread
                       int spreadDiff,               // deviation of the spread in Points
                       int digits,                   // symbol precision
                       int tradeOptionMode,
                       int tradeStopsLevel,          // minimum of Points for a stoploss
                       double tradeContractSize,     // trade contract size
                       String currencyBase,          // base currency symbol
                       String currencyMargin,        // margin currency symbol
                       String currencyProfit,        // profit currency symbol
                       int currencyBaseDigits,       // base currency digits
                       int tradeCalcMode,            // trade calculation mode
                       double tradeTickSize,         // trade tick size
                       double tradeTickValue,        // trade tick value
                       int tradeInstantTimeout,      // timeout for instant execution for request
                       double marginInitial,         // initial margin
                       double marginMaintenance,     // maintenance margin
                       double marginLiquidity,       // liquidity margin
                       double marginHedged,          // hedged margin
                       int marginFlags,              // margin calculation flags
                       int tradeMode,                // trade mode
                       int chartMode,                // chart mode
                       int tradeGtcMode,             // GTC mode
                       long volumeMin,               // volume min
                       long volumeMax,               // volume max, negative means unlimited
                       long volumeStep,              // volume step
                       long volumeLimit,             // maximum open position along one side volume
                       int swapMode,
                       String swapCurrency,
                       double swapLong,              // purchase swap value
                       double swapShort,             // sale swap value
                       int swapYearsDays,            // number of days in one year for swap rollover
                       int swapFlags,
                       double[] swapRates,
                       long timeStart,               // date symbol start valid
                       long timeExpiration,          // date symbol end valid
                       double tradeFaceValue,
                       double tradeAccruedInterest,
                       int tradeExecMode,            // trade execution mode
                       int tradeFillFlags,           // order filling modes
                       int tradeTimeFlags,           // order expiration modes
                       long instantValue,
                       int tradeOrderFlags,          // orders allowed
                       int permissionFlags,
                       String[] quotesSessions,
                       String[] tradeSessions,
                       double[] marginRatesInitial,
                       double[] marginRatesMaintenance,
                       double tradePriceStrike,
                       int ticksSubsDelay,
                       int subsStatus,
                       int subsLevel,
                       int ticksBookVolumeMode,
                       double point,
                       double multiply) {
        // Assigns each parameter to the field of the same name. Parameter order differs from field
        // order (swapCurrency comes right after swapMode, and point and multiply come last), so
        // positional calls need care.
        this.id = id;
        this.symbol = symbol;
        this.path = path;
        this.isin = isin;
        this.category = category;
        this.exchange = exchange;
        this.description = description;
        this.basis = basis;
        this.sector = sector;
        this.industry = industry;
        this.country = country;
        this.bookDepth = bookDepth;
        this.page = page;
        this.tradeSpread = tradeSpread;
        this.spreadDiff = spreadDiff;
        this.digits = digits;
        this.tradeOptionMode = tradeOptionMode;
        this.tradeStopsLevel = tradeStopsLevel;
        this.tradeContractSize = tradeContractSize;
        this.currencyBase = currencyBase;
        this.currencyMargin = currencyMargin;
        this.currencyProfit = currencyProfit;
        this.currencyBaseDigits = currencyBaseDigits;
        this.tradeCalcMode = tradeCalcMode;
        this.tradeTickSize = tradeTickSize;
        this.tradeTickValue = tradeTickValue;
        this.tradeInstantTimeout = tradeInstantTimeout;
        this.marginInitial = marginInitial;
        this.marginMaintenance = marginMaintenance;
        this.marginLiquidity = marginLiquidity;
        this.marginHedged = marginHedged;
        this.marginFlags = marginFlags;
        this.tradeMode = tradeMode;
        this.chartMode = chartMode;
        this.tradeGtcMode = tradeGtcMode;
        this.volumeMin = volumeMin;
        // A negative input means no limit. Mapping it to Long.MAX_VALUE keeps the field
        // non-negative and lets a plain comparison against volumeMax accept any volume.
        this.volumeMax = volumeMax >= 0 ? volumeMax : Long.MAX_VALUE;
        this.volumeStep = volumeStep;
        this.volumeLimit = volumeLimit;
        this.swapMode = swapMode;
        this.swapLong = swapLong;
        this.swapShort = swapShort;
        this.swapYearsDays = swapYearsDays;
        this.swapFlags = swapFlags;
        this.swapRates = swapRates;
        this.timeStart = timeStart;
        this.timeExpiration = timeExpiration;
        this.tradeFaceValue = tradeFaceValue;
        this.tradeAccruedInterest = tradeAccruedInterest;
        this.swapCurrency = swapCurrency;
        this.tradeExecMode = tradeExecMode;
        this.tradeFillFlags = tradeFillFlags;
        this.tradeTimeFlags = tradeTimeFlags;
        this.instantValue = instantValue;
        this.tradeOrderFlags = tradeOrderFlags;
        this.permissionFlags = permissionFlags;
        this.quotesSessions = quotesSessions;
        this.tradeSessions = tradeSessions;
        this.marginRatesInitial = marginRatesInitial;
        this.marginRatesMaintenance = marginRatesMaintenance;
        this.tradePriceStrike = tradePriceStrike;
        this.ticksSubsDelay = ticksSubsDelay;
        this.subsStatus = subsStatus;
        this.subsLevel = subsLevel;
        this.ticksBookVolumeMode = ticksBookVolumeMode;
        this.point = point;
        this.multiply = multiply;
    }

    /**
     * Works out how many decimal places a raw volume needs. It scales the volume up by tens until
     * it reaches 100000000, counting the steps in digits and multiplying the factors into
     * multiplier. Every result has digits of at least 2 and multiplier of at least 100.
     */
    public static VolumeWrapper getVolumeWrapper(long volume) {
        final VolumeWrapper result = new VolumeWrapper();
        result.multiplier = 1;
        result.value = volume;
        result.digits = 0;
        // normalize volume value
        if (volume > 0) {
            // Example: volume 10000 passes through 100000, 1000000, 10000000 and 100000000, ending
            // with digits 4, multiplier 10000 and value 100000000.
            while (result.value < 100000000) {
                result.digits++;
                result.value *= 10;
                result.multiplier *= 10;
            }
            // Volumes already at or above 100000000 skip the loop (digits 0), and 10000000 takes
            // one step (digits 1). Both are raised to two digits and multiplier 100, while value
            // keeps whatever the loop left.
            if (result.digits < 2) {
                result.multiplier = 100;
                result.digits = 2;
            }
        } else {
            // For zero or negative volume, value stays as passed, with two digits and multiplier
            // 100.
            result.multiplier = 100;
            result.digits = 2;
        }
        return result;
    }

    /**
     * Returns a string resource id naming the calculation mode held in tradeCalcMode.
     */
    public int getCalcMode() {
        int id;
        switch (tradeCalcMode) {
            case TRADE_MODE_FOREX:
                id = R.string.forex;
                break;
            case TRADE_MODE_EXCH_STOCKS:
                id = R.string.exchange_stocks;
                break;
            case TRADE_MODE_EXCH_STOCKS_MOEX:
                id = R.string.exchange_moex_stocks;
                break;
            case TRADE_MODE_EXCH_FUTURES:
                id = R.string.exchange_futures;
                break;
            case TRADE_MODE_EXCH_FUTURES_FORTS:
                id = R.string.exchange_futures_forts;
                break;
            case TRADE_MODE_EXCH_BONDS_MOEX:
                id = R.string.exchange_moex_bonds;
                break;
            case TRADE_MODE_EXCH_OPTIONS:
                id = R.string.exchange_option;
                break;
            case TRADE_MODE_EXCH_OPTIONS_MARGIN:
                id = R.string.exchange_option_margin;
                break;
            case TRADE_MODE_FUTURES:
                id = R.string.futures;
                break;
            case TRADE_MODE_CFD:
                id = R.string.cfd;
                break;
            case TRADE_MODE_CFDINDEX:
                id = R.string.cfd_index;
                break;
            case TRADE_MODE_CFDLEVERAGE:
                id = R.string.cfd_leverage;
                break;
            case TRADE_MODE_FOREX_NO_LEVERAGE:
                id = R.string.forex_no_leverage;
                break;
            case TRADE_MODE_SERV_COLLATERAL:
                id = R.string.collateral;
                break;
            default:
                // Any code without its own case falls through to the generic unknown string.
                id = R.string.unknown;
                break;
        }
        return id;
    }

    /**
     * Returns a string resource id for chartMode; CHART_MODE_OLD shows as the default chart-mode
     * text.
     */
    public int getChartMode() {
        final int id;
        switch (chartMode) {
            case SymbolInfo.CHART_MODE_BID_PRICE:
                id = R.string.chartmode_by_bid_price;
                break;
            case SymbolInfo.CHART_MODE_LAST_PRICE:
                id = R.string.chartmode_by_last_price;
                break;
            case SymbolInfo.CHART_MODE_OLD:
                id = R.string.chartmode_by_default;
                break;
            default:
                id = R.string.unknown;
        }
        return id;
    }

    public String getCurrencyBase() {
        return currencyBase;
    }

    /**
     * Unlike the id-returning methods, this resolves the text at once with context.getString, so
     * it needs a non-null Context.
     */
    public String getExecution(Context context) {
        final String result;
        switch (tradeExecMode) {
            case SymbolInfo.EXECUTION_MARKET:
                result = context.getString(R.string.order_market);
                break;
            case SymbolInfo.EXECUTION_INSTANT:
                result = context.getString(R.string.order_instant);
                break;
            case SymbolInfo.EXECUTION_REQUEST:
                result = context.getString(R.string.order_request);
                break;
            case SymbolInfo.EXECUTION_EXCHANGE:
                result = context.getString(R.string.order_exchange);
                break;
            default:
                result = context.getString(R.string.unknown);
        }
        return result;
    }

    /**
     * Builds a readable list of the allowed order expiration modes from the bitmask
     * tradeTimeFlags.
     */
    public String getExpiration(Context context) {
        // Each row pairs a flag bit with its label resource; row order fixes the order of names in
        // the output.
        final int[][] allTimeFlags = new int[][]{
                new int[]{TIME_FLAGS_GTC, R.string.time_flag_gtc},
                new int[]{TIME_FLAGS_DAY, R.string.time_flag_day},
                new int[]{TIME_FLAGS_SPECIFIED, R.string.time_flag_specified},
                new int[]{TIME_FLAGS_SPECIFIED_DAY, R.string.time_flag_specified_day}
        };

        String result;
        // The empty mask and the full mask (15) get single words instead of a list.
        if (tradeTimeFlags == TIME_FLAGS_NONE) {
            result = context.getString(R.string.none);
        } else if (tradeTimeFlags == TIME_FLAGS_ALL) {
            result = context.getString(R.string.all);
        } else {
            final StringBuilder stringBuilder = new StringBuilder();
            // Example: tradeTimeFlags 5 (GTC | SPECIFIED) matches rows 0 and 2 and gives the GTC
            // label, a comma and space, then the specified label. Bits outside the table are
            // ignored, so a mask of 16 alone yields an empty string.
            for (int i = 0; i < allTimeFlags.length; i++) {
                final int value = allTimeFlags[i][0];
                if ((tradeTimeFlags & value) != 0) {
                    // A separator goes only before the second and later names, so the text never
                    // starts or ends with a comma.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(context.getString(allTimeFlags[i][1]));
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    /**
     * Returns the text for tradeGtcMode through the Context, falling back to the unknown string.
     */
    public String getGTCMode(Context context) {
        String result;
        switch (tradeGtcMode) {
            case SymbolInfo.ORDERS_GTC:
                result = context.getString(R.string.gtc_good_teel_canceled);
                break;
            case SymbolInfo.ORDERS_DAILY:
                result = context.getString(R.string.gtc_daily_include_sl);
                break;
            case SymbolInfo.ORDERS_DAILY_NO_STOPS:
                result = context.getString(R.string.gtc_daily_exlude_sl);
                break;
            default:
                result = context.getString(R.string.unknown);
        }
        return result;
    }

    /**
     * Returns the resource id for the exercise style, or 0 when tradeOptionMode is none of the
     * four option codes; 0 is not a valid resource id, so check for it before looking up text.
     */
    public int getOptionMode() {
        int optionMode;
        switch (tradeOptionMode) {
            case OPTION_MODE_AMERICAN_CALL:
            case OPTION_MODE_AMERICAN_PUT:
                optionMode = R.string.trade_mode_american;
                break;
            case OPTION_MODE_EUROPEAN_CALL:
            case OPTION_MODE_EUROPEAN_PUT:
                optionMode = R.string.trade_mode_european;
                break;
            default:
                optionMode = 0;
        }
        return optionMode;
    }

    /**
     * Uses the same 0 fallback as getOptionMode, but groups the codes by call versus put instead.
     */
    public int getOptionType() {
        int optionMode;
        switch (tradeOptionMode) {
            case OPTION_MODE_AMERICAN_CALL:
            case OPTION_MODE_EUROPEAN_CALL:
                optionMode = R.string.trade_option_call;
                break;
            case OPTION_MODE_AMERICAN_PUT:
            case OPTION_MODE_EUROPEAN_PUT:
                optionMode = R.string.trade_option_put;
                break;
            default:
                optionMode = 0;
        }
        return optionMode;
    }

    /**
     * Builds the allowed-order-types text from tradeOrderFlags the same way getExpiration does for
     * time flags.
     */
    public String getOrders(Context context) {
        final int[][] allOrders = new int[][]{
                new int[]{ORDER_FLAGS_MARKET, R.string.order_market_prop},
                new int[]{ORDER_FLAGS_LIMIT, R.string.order_limit_prop},
                new int[]{ORDER_FLAGS_STOP, R.string.order_stop_prop},
                new int[]{ORDER_FLAGS_STOP_LIMIT, R.string.order_stop_limit_prop},
                new int[]{ORDER_FLAGS_SL, R.string.order_sl_prop},
                new int[]{ORDER_FLAGS_TP, R.string.order_tp_prop},
                new int[]{ORDER_FLAGS_CLOSEBY, R.string.order_close_by_prop}
        };

        String result;
        // A mask of 0 gives the none text and exactly 127 gives all. For example, 3 lists the
        // market and limit labels joined by a comma and space, and 1 | 128 lists only market,
        // since 128 has no row.
        if (tradeOrderFlags == ORDER_FLAGS_NONE) {
            result = context.getString(R.string.none);
        } else if (tradeOrderFlags == ORDER_FLAGS_ALL) {
            result = context.getString(R.string.all);
        } else {
            final StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < allOrders.length; i++) {
                final int value = allOrders[i][0];
                if ((tradeOrderFlags & value) != 0) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(context.getString(allOrders[i][1]));
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the resource id naming tradeMode, with unknown for unlisted values.
     */
    public int getTradeMode() {
        final int id;
        switch (tradeMode) {
            case TRADE_DISABLED:
                id = R.string.disabled;
                break;
            case TRADE_FULL:
                id = R.string.full_access;
                break;
            case TRADE_CLOSEONLY:
                id = R.string.close_only;
                break;
            case TRADE_LONGONLY:
                id = R.string.long_only;
                break;
            case TRADE_SHORTONLY:
                id = R.string.short_only;
                break;
            default:
                id = R.string.unknown;
        }
        return id;
    }

    /**
     * Digits needed for volume steps, taken from getVolumeWrapper; e.g. volumeStep 10000 gives 4
     * and volumeStep 0 gives 2.
     */
    public int getVolumeDigits() {
        final VolumeWrapper volumeWrapper = getVolumeWrapper(volumeStep);
        return volumeWrapper.digits;
    }

    /**
     * Tests the PERMISSION_BOOK bit; permissionFlags 3 gives true and 2 gives false.
     */
    public boolean isBookEnabled() {
        return (permissionFlags & PERMISSION_BOOK) != 0;
    }

    /**
     * Mode TYPE defers to the calculation mode: with tradeCalcMode 0 or 5, mode 0 gives true,
     * while a CFD (2) with mode 0 gives false.
     */
    public boolean isBookVolumeSize() {
        // book mode by size in forex or if mode is set by size
        return (ticksBookVolumeMode == BOOK_VOLUME_MODE_TYPE && isForex()) || ticksBookVolumeMode == BOOK_VOLUME_MODE_SIZE;
    }

    /**
     * Both conditions are needed: a collateral symbol is excluded even when tradeMode is
     * TRADE_FULL.
     */
    public boolean isClientTradeEnabled() {
        return tradeMode != TRADE_DISABLED && tradeCalcMode != TRADE_MODE_SERV_COLLATERAL;
    }

    public boolean isCollateral() {
        return tradeCalcMode == TRADE_MODE_SERV_COLLATERAL;
    }

    /**
     * True for any subscription symbol regardless of level, and otherwise true only at level
     * DELAYED; e.g. subsStatus NONE with subsLevel 1 gives false.
     */
    public boolean isDelayed() {
        return isSubscription() || subsLevel == SUBSCRIPTION_LEVEL_DELAYED;
    }

    /**
     * Codes 0 and 5 count as forex.
     */
    public boolean isForex() {
        return (tradeCalcMode == TRADE_MODE_FOREX || tradeCalcMode == TRADE_MODE_FOREX_NO_LEVERAGE);
    }

    /**
     * Codes 1, 33 and 34 count as futures.
     */
    public boolean isFuture() {
        return tradeCalcMode == TRADE_MODE_FUTURES
                || tradeCalcMode == TRADE_MODE_EXCH_FUTURES
                || tradeCalcMode == TRADE_MODE_EXCH_FUTURES_FORTS;
    }

    /**
     * Codes 35 and 36 count as options.
     */
    public boolean isOption() {
        return tradeCalcMode == TRADE_MODE_EXCH_OPTIONS
                || tradeCalcMode == TRADE_MODE_EXCH_OPTIONS_MARGIN;
    }

    /**
     * True if any bit of orderFlag is set in tradeOrderFlags, so a combined mask such as LIMIT |
     * STOP returns true when either is allowed; passing 0 always returns false.
     */
    public boolean isOrderEnabled(int orderFlag) {
        return (tradeOrderFlags & orderFlag) != 0;
    }

    /**
     * NONE and any unknown status code count as no subscription.
     */
    public boolean isSubscription() {
        return subsStatus == SUBSCRIPTION_STATUS_UNSUBSCRIBED
                || subsStatus == SUBSCRIPTION_STATUS_SUBSCRIBED;
    }
}
