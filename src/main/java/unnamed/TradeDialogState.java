/*
 * Holds one snapshot of a trade dialog in final fields: the chosen symbol and its price precision,
 * the selected order action, volume and margin limits, live bid and ask, stop-loss and take-profit
 * settings, execution options, the position or pending order being acted on, and status flags. New
 * snapshots come from the constructor or from copy, which merges a source state with new values
 * under three bit masks. Most queries first settle the working action: getResolvedAction maps
 * market actions to the first available market action, and order actions to the pending type of
 * the current order; availableStopsModes, isBuy and isModifiable build on that result.
 * isActionTradable picks the side whose margin rate hasMarginRate tests, which
 * isMarginModeAvailable then uses, while getPriceForAction picks a reference price by action.
 * equals, hashCode and toString cover every field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The class and its fields are final, so a changed dialog is always a new instance. equals and
 * hashCode compare by value across all fields, so two states built separately from the same data
 * are equal.
 */
public final class TradeDialogState {

    // Symbol
    public final long      symbolId;
    /**
     * An empty symbol makes canCalculate false. equals, hashCode and canCalculate all call methods
     * on it, so it must not be null.
     */
    public final String    symbol;
    /**
     * A raw List compared and hashed through its own equals and hashCode, so element order matters
     * if the list is ordered.
     */
    public final List      symbols;
    public final String    description;
    public final int       digits;
    public final double    tickSize;
    public final double    point;
    public final double    pipsMultiplier;

    // Action
    public final OrderType action;
    /**
     * NONE means there is no override, and getEffectiveAction then falls back to action. Any other
     * value wins. hashCode calls it directly, so it must be non-null.
     */
    public final OrderType modifiedAction;
    /**
     * Its first element is what MARKET and EXCHANGE resolve to in getResolvedAction. When the list
     * yields no first element, those actions resolve to themselves.
     */
    public final List<OrderType> availableMarketActions;
    public final List      availablePendingActions;
    public final List      availableActions;

    // Volume
    public final long      volume;
    public final long      volumeMin;
    public final long      volumeMax;
    public final long      volumeStep;
    public final int       volumeDigits;
    public final VolumeMode volumeMode;
    /**
     * isMarginModeAvailable reports true only when this list contains VolumeMode.MARGIN. copy
     * takes no argument for it and always keeps the source state's list.
     */
    public final List      availableVolumeModes;
    public final long      instantVolumeThreshold;
    /**
     * When positive, getVolumeMinLimit lowers the minimum volume to this value if it is smaller.
     * Zero or a negative value leaves volumeMin untouched.
     */
    public final long      volumeCloseAllowed;

    // Margin
    public final double marginValue;
    public final double marginMin;
    public final double marginMax;
    public final double marginFree;
    /**
     * hasMarginRate treats a rate of exactly 0.0 as no rate for that side. isActionTradable
     * decides whether this rate or marginRateSell is the one tested.
     */
    public final double marginRateBuy;
    public final double marginRateSell;

    // Prices
    public final double    bid;
    public final int       bidDirection;
    public final double    ask;
    public final int       askDirection;
    /**
     * getPriceForAction treats 0.0 as unset and then falls through to the position price or the
     * live quote.
     */
    public final double    priceOrder;
    /**
     * getPriceForAction reads this only for stop-limit actions, and only when it is non-zero.
     */
    public final double    priceTrigger;

    // Stops
    public final StopLossInfo stopLoss;
    public final StopLossInfo takeProfit;
    public final StopsMode stopsMode;
    /**
     * Boxed and nullable, like slProfit and tpProfit. A null here contributes 0 to hashCode and
     * goes through Preconditions4.areEqual in equals.
     */
    public final Double    pipsRatio;
    public final int       stopsLevel;
    public final int       stopsDelta;
    public final boolean   allowedSL;
    public final boolean   allowedTP;
    public final double    slPrice;
    public final double    tpPrice;
    public final Double    slProfit;
    public final Double    tpProfit;

    // Execution
    public final int       deviation;
    public final FillMode  fillMode;
    public final List      availableFillModes;
    public final BaseZeroProvider timeMode;
    public final List      availableTimeModes;
    public final String    comment;
    public final PositionRecord2 position;          // Current position (used by modify/close position actions)
    public final OrderInfo order;                   // Current pending order (used by modify/delete order actions)
    public final long      positionBy;
    public final List      positionsBy;

    // Context
    public final String    accountCurrency;
    public final int       currencyDigits;
    /**
     * isSubActionValid lets sub-actions through only when this is null or an instance of Prices,
     * OrderRejected, OrderPending or OrderFilled. Any other status type blocks every sub-action.
     */
    public final BaseQuote processStatus;
    public final TradeError error;
    public final OrderField  errorField;
    /**
     * A raw set read by isSubActionValid through contains, so it matches only elements equal to
     * the OrderAction passed in.
     */
    public final Set       validSubActions;
    public final boolean   hasModifications;
    public final ActionSwitchMode actionSwitchMode;

    // Flags
    public final boolean   isLoading;
    /**
     * copy has no argument for this flag. It sets the flag to true unless bit 1 of flags3 keeps
     * the source value.
     */
    public final boolean   stopsExpanded;
    public final boolean   tradeAllowed;
    public final boolean   hedgeAllowed;
    public final boolean   fifoMode;
    public final boolean   skipConfirm;

    /**
     * Assigns each argument to its field with no checks or conversion. Lists, sets and nested
     * objects are stored by reference, so if a caller later mutates one, it changes what this
     * state reports, including its hashCode.
     */
    public TradeDialogState(long symbolId, String symbol, List symbols, String description, int digits,
            double tickSize, double point, double pipsMultiplier, OrderType action, OrderType modifiedAction,
            List availableMarketActions, List availablePendingActions, List availableActions, long volume,
            long volumeMin, long volumeMax, long volumeStep, int volumeDigits, VolumeMode volumeMode,
            List availableVolumeModes, long instantVolumeThreshold, long volumeCloseAllowed, double marginValue,
            double marginMin, double marginMax, double marginFree, double marginRateBuy, double marginRateSell,
            double bid, int bidDirection, double ask, int askDirection, double priceOrder, double priceTrigger,
            StopLossInfo stopLoss, StopLossInfo takeProfit, StopsMode stopsMode, Double pipsRatio, int stopsLevel,
            int stopsDelta, boolean allowedSL, boolean allowedTP, double slPrice, double tpPrice, Double slProfit,
            Double tpProfit, int deviation, FillMode fillMode, List availableFillModes, BaseZeroProvider timeMode,
            List availableTimeModes, String comment, PositionRecord2 position, OrderInfo order, long positionBy,
            List positionsBy, String accountCurrency, int currencyDigits, BaseQuote processStatus, TradeError error,
            OrderField errorField, Set validSubActions, boolean hasModifications, ActionSwitchMode actionSwitchMode,
            boolean isLoading, boolean stopsExpanded, boolean tradeAllowed, boolean hedgeAllowed, boolean fifoMode,
            boolean skipConfirm) {
        this.symbolId = symbolId;
        this.symbol = symbol;
        this.symbols = symbols;
        this.description = description;
        this.digits = digits;
        this.tickSize = tickSize;
        this.point = point;
        this.pipsMultiplier = pipsMultiplier;
        this.action = action;
        this.modifiedAction = modifiedAction;
        this.availableMarketActions = availableMarketActions;
        this.availablePendingActions = availablePendingActions;
        this.availableActions = availableActions;
        this.volume = volume;
        this.volumeMin = volumeMin;
        this.volumeMax = volumeMax;
        this.volumeStep = volumeStep;
        this.volumeDigits = volumeDigits;
        this.volumeMode = volumeMode;
        this.availableVolumeModes = availableVolumeModes;
        this.instantVolumeThreshold = instantVolumeThreshold;
        this.volumeCloseAllowed = volumeCloseAllowed;
        this.marginValue = marginValue;
        this.marginMin = marginMin;
        this.marginMax = marginMax;
        this.marginFree = marginFree;
        this.marginRateBuy = marginRateBuy;
        this.marginRateSell = marginRateSell;
        this.bid = bid;
        this.bidDirection = bidDirection;
        this.ask = ask;
        this.askDirection = askDirection;
        this.priceOrder = priceOrder;
        this.priceTrigger = priceTrigger;
        this.stopLoss = stopLoss;
        this.takeProfit = takeProfit;
        this.stopsMode = stopsMode;
        this.pipsRatio = pipsRatio;
        this.stopsLevel = stopsLevel;
        this.stopsDelta = stopsDelta;
        this.allowedSL = allowedSL;
        this.allowedTP = allowedTP;
        this.slPrice = slPrice;
        this.tpPrice = tpPrice;
        this.slProfit = slProfit;
        this.tpProfit = tpProfit;
        this.deviation = deviation;
        this.fillMode = fillMode;
        this.availableFillModes = availableFillModes;
        this.timeMode = timeMode;
        this.availableTimeModes = availableTimeModes;
        this.comment = comment;
        this.position = position;
        this.order = order;
        this.positionBy = positionBy;
        this.positionsBy = positionsBy;
        this.accountCurrency = accountCurrency;
        this.currencyDigits = currencyDigits;
        this.processStatus = processStatus;
        this.error = error;
        this.errorField = errorField;
        this.validSubActions = validSubActions;
        this.hasModifications = hasModifications;
        this.actionSwitchMode = actionSwitchMode;
        this.isLoading = isLoading;
        this.stopsExpanded = stopsExpanded;
        this.tradeAllowed = tradeAllowed;
        this.hedgeAllowed = hedgeAllowed;
        this.fifoMode = fifoMode;
        this.skipConfirm = skipConfirm;
    }

    // Each set bit in the flags keeps the source state's value instead of the passed one.
    public static TradeDialogState copy(TradeDialogState state, long symbolId, String symbol, ArrayList symbols, String description, int digits, double tickSize, double point, double pipsMultiplier, OrderType action, OrderType modifiedAction, ArrayList availableMarketActions, ArrayList availablePendingActions, List availableActions, long volume, long volumeMin, long volumeMax, long volumeStep, int volumeDigits, VolumeMode volumeMode, long instantVolumeThreshold, long volumeCloseAllowed, double marginValue, double marginMin, double marginMax, double marginFree, double marginRateBuy, double marginRateSell, double bid, int bidDirection, double ask, int askDirection, double priceOrder, double priceTrigger, StopLossInfo stopLoss, StopLossInfo takeProfit, StopsMode stopsMode, Double pipsRatio, int stopsLevel, int stopsDelta, boolean allowedSL, boolean allowedTP, double slPrice, double tpPrice, Double slProfit, Double tpProfit, int deviation, FillMode fillMode, ActionSource availableFillModes, BaseZeroProvider timeMode, List availableTimeModes, String comment, PositionRecord2 position, OrderInfo order, long positionBy, List positionsBy, String accountCurrency, int currencyDigits, BaseQuote processStatus, TradeError error, OrderField errorField, Set validSubActions, boolean hasModifications, ActionSwitchMode actionSwitchMode, boolean isLoading, boolean tradeAllowed, boolean hedgeAllowed, boolean fifoMode, boolean skipConfirm, int flags1, int flags2, int flags3) {
        // Bit n of flags1 maps to the n-th field, counting from symbolId (bit 0) through
        // askDirection (bit 31). flags2 maps priceOrder through actionSwitchMode the same way, and
        // flags3 maps the six booleans from isLoading onward. Example: flags1 = 8192 | 4 keeps the
        // source's volume (bit 13) and symbols (bit 2), and takes every other flags1 field from
        // the arguments.
        long symbolId2 = (flags1 & 1) != 0 ? state.symbolId : symbolId;
        String symbol2 = (flags1 & 2) != 0 ? state.symbol : symbol;
        List symbols2 = (flags1 & 4) != 0 ? state.symbols : symbols;
        String description2 = (flags1 & 8) != 0 ? state.description : description;
        int digits2 = (flags1 & 16) != 0 ? state.digits : digits;
        double tickSize2 = (flags1 & 32) != 0 ? state.tickSize : tickSize;
        double point2 = (flags1 & 64) != 0 ? state.point : point;
        double pipsMultiplier2 = (flags1 & 128) != 0 ? state.pipsMultiplier : pipsMultiplier;
        OrderType action2 = (flags1 & 256) != 0 ? state.action : action;
        OrderType modifiedAction2 = (flags1 & 512) != 0 ? state.modifiedAction : modifiedAction;
        List availableMarketActions2 = (flags1 & 1024) != 0 ? state.availableMarketActions : availableMarketActions;
        List availablePendingActions2 = (flags1 & 2048) != 0 ? state.availablePendingActions : availablePendingActions;
        List availableActions2 = (flags1 & 4096) != 0 ? state.availableActions : availableActions;
        long volume2 = (flags1 & 8192) != 0 ? state.volume : volume;
        long volumeMin2 = (flags1 & 16384) != 0 ? state.volumeMin : volumeMin;
        long volumeMax2 = (flags1 & 32768) != 0 ? state.volumeMax : volumeMax;
        long volumeStep2 = (flags1 & 65536) != 0 ? state.volumeStep : volumeStep;
        int volumeDigits2 = (flags1 & 131072) != 0 ? state.volumeDigits : volumeDigits;
        VolumeMode volumeMode2 = (flags1 & 262144) != 0 ? state.volumeMode : volumeMode;
        // No argument carries this list, so the copy always takes the source state's available
        // volume modes, whatever bit 19 of flags1 holds.
        List availableVolumeModes2 = state.availableVolumeModes;
        long instantVolumeThreshold2 = (flags1 & 1048576) != 0 ? state.instantVolumeThreshold : instantVolumeThreshold;
        long volumeCloseAllowed2 = (flags1 & 2097152) != 0 ? state.volumeCloseAllowed : volumeCloseAllowed;
        double marginValue2 = (flags1 & 4194304) != 0 ? state.marginValue : marginValue;
        double marginMin2 = (flags1 & 8388608) != 0 ? state.marginMin : marginMin;
        double marginMax2 = (flags1 & 16777216) != 0 ? state.marginMax : marginMax;
        double marginFree2 = (flags1 & 33554432) != 0 ? state.marginFree : marginFree;
        double marginRateBuy2 = (flags1 & 67108864) != 0 ? state.marginRateBuy : marginRateBuy;
        double marginRateSell2 = (flags1 & 134217728) != 0 ? state.marginRateSell : marginRateSell;
        double bid2 = (flags1 & 268435456) != 0 ? state.bid : bid;
        int bidDirection2 = (flags1 & 536870912) != 0 ? state.bidDirection : bidDirection;
        double ask2 = (flags1 & 1073741824) != 0 ? state.ask : ask;
        // 0x80000000 is bit 31, the int sign bit. The masked result is negative but still
        // non-zero, so the != 0 test works the same as for the lower bits.
        int askDirection2 = (flags1 & 0x80000000) != 0 ? state.askDirection : askDirection;
        double priceOrder2 = (flags2 & 1) != 0 ? state.priceOrder : priceOrder;
        double priceTrigger2 = (flags2 & 2) != 0 ? state.priceTrigger : priceTrigger;
        StopLossInfo stopLoss2 = (flags2 & 4) != 0 ? state.stopLoss : stopLoss;
        StopLossInfo takeProfit2 = (flags2 & 8) != 0 ? state.takeProfit : takeProfit;
        StopsMode stopsMode2 = (flags2 & 16) != 0 ? state.stopsMode : stopsMode;
        Double pipsRatio2 = (flags2 & 32) != 0 ? state.pipsRatio : pipsRatio;
        int stopsLevel2 = (flags2 & 64) != 0 ? state.stopsLevel : stopsLevel;
        int stopsDelta2 = (flags2 & 128) != 0 ? state.stopsDelta : stopsDelta;
        boolean allowedSL2 = (flags2 & 256) != 0 ? state.allowedSL : allowedSL;
        boolean allowedTP2 = (flags2 & 512) != 0 ? state.allowedTP : allowedTP;
        double slPrice2 = (flags2 & 1024) != 0 ? state.slPrice : slPrice;
        double tpPrice2 = (flags2 & 2048) != 0 ? state.tpPrice : tpPrice;
        Double slProfit2 = (flags2 & 4096) != 0 ? state.slProfit : slProfit;
        Double tpProfit2 = (flags2 & 8192) != 0 ? state.tpProfit : tpProfit;
        int deviation2 = (flags2 & 16384) != 0 ? state.deviation : deviation;
        FillMode fillMode2 = (flags2 & 32768) != 0 ? state.fillMode : fillMode;
        List availableFillModes2 = (flags2 & 65536) != 0 ? state.availableFillModes : availableFillModes;
        BaseZeroProvider timeMode2 = (flags2 & 131072) != 0 ? state.timeMode : timeMode;
        List availableTimeModes2 = (flags2 & 262144) != 0 ? state.availableTimeModes : availableTimeModes;
        String comment2 = (flags2 & 524288) != 0 ? state.comment : comment;
        PositionRecord2 position2 = (flags2 & 1048576) != 0 ? state.position : position;
        OrderInfo order2 = (flags2 & 2097152) != 0 ? state.order : order;
        long positionBy2 = (flags2 & 4194304) != 0 ? state.positionBy : positionBy;
        List positionsBy2 = (flags2 & 8388608) != 0 ? state.positionsBy : positionsBy;
        String accountCurrency2 = (flags2 & 16777216) != 0 ? state.accountCurrency : accountCurrency;
        int currencyDigits2 = (flags2 & 33554432) != 0 ? state.currencyDigits : currencyDigits;
        BaseQuote processStatus2 = (flags2 & 67108864) != 0 ? state.processStatus : processStatus;
        TradeError error2 = (flags2 & 134217728) != 0 ? state.error : error;
        OrderField errorField2 = (flags2 & 268435456) != 0 ? state.errorField : errorField;
        Set validSubActions2 = (flags2 & 536870912) != 0 ? state.validSubActions : validSubActions;
        boolean hasModifications2 = (flags2 & 1073741824) != 0 ? state.hasModifications : hasModifications;
        // Bit 31 of flags2, tested the same way as askDirection's bit in flags1.
        ActionSwitchMode actionSwitchMode2 = (flags2 & 0x80000000) != 0 ? state.actionSwitchMode : actionSwitchMode;
        boolean isLoading2 = (flags3 & 1) != 0 ? state.isLoading : isLoading;
        // With no stopsExpanded argument, a clear bit 1 of flags3 sets the flag to true rather
        // than taking a passed value.
        boolean stopsExpanded2 = (flags3 & 2) != 0 ? state.stopsExpanded : true;
        boolean tradeAllowed2 = (flags3 & 4) != 0 ? state.tradeAllowed : tradeAllowed;
        boolean hedgeAllowed2 = (flags3 & 8) != 0 ? state.hedgeAllowed : hedgeAllowed;
        boolean fifoMode2 = (flags3 & 16) != 0 ? state.fifoMode : fifoMode;
        boolean skipConfirm2 = (flags3 & 32) != 0 ? state.skipConfirm : skipConfirm;
        // The merged values go through the main constructor, so the result is a new instance and
        // the source state stays as it was.
        return new TradeDialogState(
            symbolId2, symbol2, symbols2, description2, digits2, tickSize2, point2, pipsMultiplier2,
            action2, modifiedAction2, availableMarketActions2, availablePendingActions2, availableActions2,
            volume2, volumeMin2, volumeMax2, volumeStep2, volumeDigits2,
            volumeMode2, availableVolumeModes2, instantVolumeThreshold2, volumeCloseAllowed2,
            marginValue2, marginMin2, marginMax2, marginFree2, marginRateBuy2, marginRateSell2,
            bid2, bidDirection2, ask2, askDirection2, priceOrder2, priceTrigger2,
            stopLoss2, takeProfit2, stopsMode2, pipsRatio2, stopsLevel2, stopsDelta2,
            allowedSL2, allowedTP2, slPrice2, tpPrice2, slProfit2, tpProfit2, deviation2, fillMode2, availableFillModes2,
            timeMode2, availableTimeModes2, comment2, position2, order2, positionBy2, positionsBy2,
            accountCurrency2, currencyDigits2, processStatus2, error2, errorField2, validSubActions2, hasModifications2,
            actionSwitchMode2, isLoading2, stopsExpanded2, tradeAllowed2, hedgeAllowed2, fifoMode2, skipConfirm2
        );
    }

    /**
     * Ordinal 2 offers only PRICE, ordinals 3 and 4 add PIPS, and every other ordinal also offers
     * MONEY. The cases depend on the declaration order of the OrderType constants, so reordering
     * them changes which action gets which list.
     */
    public final List availableStopsModes() {
        // Selected by the ordinal of the resolved action
        return switch (this.getResolvedAction().ordinal()) {
            case 2 -> Collections.singletonList(StopsMode.PRICE);
            case 3, 4 -> ListUtils.listOf(new StopsMode[]{StopsMode.PRICE, StopsMode.PIPS});
            default -> ListUtils.listOf(new StopsMode[]{StopsMode.PRICE, StopsMode.PIPS, StopsMode.MONEY});
        };
    }

    /**
     * The first matching check decides. Instant-execution actions always give true, and pending
     * actions give their own isBuy. Position actions give the position's isBuy, and order actions
     * give true for order type codes 0, 2, 4 and 6. After that, any position decides, and true is
     * the default. hasMarginRate reads the result as the side whose margin rate to test.
     */
    public final boolean  isActionTradable() {
        if (action.isInstantExecution()) {
            return true;
        }
        if (action.isPending()) {
            return action.isBuy();
        }
        // With a null position, this check is skipped. The later position check is then also null,
        // so MODIFY_POSITION or CLOSE_POSITION without a position ends at the default true.
        if (action == OrderType.MODIFY_POSITION || action == OrderType.CLOSE_POSITION) {
            if (position != null) {
                return position.isBuy();
            }
        }
        // For MODIFY_ORDER/DELETE_ORDER: use order type code directly
        if (action == OrderType.MODIFY_ORDER || action == OrderType.DELETE_ORDER) {
            // Without an order, MODIFY_ORDER and DELETE_ORDER fall through to the general position
            // check and then to true.
            if (order != null) {
                final int typeCode = order.type;
                return switch (typeCode) {
                    // The raw int code is compared directly, not through orderTypeOf. Example: an
                    // order with type code 4 gives true, and one with code 5 gives false.
                    case 0, 2, 4, 6 -> true;
                    default -> false;
                };
            }
        }
        // Reached by actions outside the groups above, and by position or order actions that
        // lacked their record. Such an action holding a position whose isBuy is false returns
        // false.
        if (position != null) {
            return position.isBuy();
        }
        return true;
    }

    /**
     * Example: action MODIFY_ORDER with modifiedAction NONE returns MODIFY_ORDER. With
     * modifiedAction set to any other constant, that constant is returned instead.
     */
    public final OrderType getEffectiveAction() {
        return this.modifiedAction != OrderType.NONE ? this.modifiedAction : this.action;
    }

    /**
     * availableStopsModes, isModifiable and isBuy call this, so stop modes, stop-limit checks and
     * direction follow the concrete type rather than the generic action.
     */
    public final OrderType getResolvedAction() {
        // Market actions resolve to the first available market action
        if (this.action == OrderType.MARKET || this.action == OrderType.EXCHANGE) {
            // When nothing is found in availableMarketActions, the generic MARKET or EXCHANGE
            // action is returned unchanged.
            final OrderType firstMarketAction = (OrderType) CollectionUtils.firstOrNull(this.availableMarketActions);
            if (firstMarketAction != null) {
                return firstMarketAction;
            }
            return this.action;
        }

        // MODIFY_ORDER/DELETE_ORDER resolve to the current order's type
        if (this.action == OrderType.MODIFY_ORDER || this.action == OrderType.DELETE_ORDER) {
            final OrderInfo currentOrder = this.order;
            if (currentOrder != null) {
                // orderTypeOf maps the raw code to a pending type. A code that matches no pending
                // type yields NONE, and the code below then keeps the generic order action.
                final OrderType orderType = orderTypeOf(currentOrder.type);
                if (orderType != OrderType.NONE) {
                    return orderType;
                }
            }
        }

        // Every other action resolves to itself, as do order actions without an order or with an
        // unknown type code.
        return this.action;
    }

    /**
     * Compares field by field in declaration order and returns at the first difference. Reference
     * fields called with equals directly, such as symbol, stopLoss, timeMode, comment and
     * accountCurrency, must be non-null in this instance or the call throws. Doubles use
     * Double.compare, so NaN matches NaN while 0.0 and -0.0 differ, which agrees with
     * Double.hashCode in hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null. Because the class is final, any instance that passes is
        // exactly a TradeDialogState.
        if (!(other instanceof TradeDialogState)) return false;
        TradeDialogState that = (TradeDialogState) other;
        if (this.symbolId != that.symbolId) return false;
        if (!this.symbol.equals(that.symbol)) return false;
        if (!this.symbols.equals(that.symbols)) return false;
        if (!this.description.equals(that.description)) return false;
        if (this.digits != that.digits) return false;
        if (Double.compare(this.tickSize, that.tickSize) != 0) return false;
        if (Double.compare(this.point, that.point) != 0) return false;
        if (Double.compare(this.pipsMultiplier, that.pipsMultiplier) != 0) return false;
        // action, volumeMode, stopsMode, fillMode, errorField and actionSwitchMode are compared by
        // reference with !=.
        if (this.action != that.action) return false;
        if (this.modifiedAction != that.modifiedAction) return false;
        if (!this.availableMarketActions.equals(that.availableMarketActions)) return false;
        if (!this.availablePendingActions.equals(that.availablePendingActions)) return false;
        if (!this.availableActions.equals(that.availableActions)) return false;
        if (this.volume != that.volume) return false;
        if (this.volumeMin != that.volumeMin) return false;
        if (this.volumeMax != that.volumeMax) return false;
        if (this.volumeStep != that.volumeStep) return false;
        if (this.volumeDigits != that.volumeDigits) return false;
        if (this.volumeMode != that.volumeMode) return false;
        if (!this.availableVolumeModes.equals(that.availableVolumeModes)) return false;
        if (this.instantVolumeThreshold != that.instantVolumeThreshold) return false;
        if (this.volumeCloseAllowed != that.volumeCloseAllowed) return false;
        if (Double.compare(this.marginValue, that.marginValue) != 0) return false;
        if (Double.compare(this.marginMin, that.marginMin) != 0) return false;
        if (Double.compare(this.marginMax, that.marginMax) != 0) return false;
        if (Double.compare(this.marginFree, that.marginFree) != 0) return false;
        if (Double.compare(this.marginRateBuy, that.marginRateBuy) != 0) return false;
        if (Double.compare(this.marginRateSell, that.marginRateSell) != 0) return false;
        if (Double.compare(this.bid, that.bid) != 0) return false;
        if (this.bidDirection != that.bidDirection) return false;
        if (Double.compare(this.ask, that.ask) != 0) return false;
        if (this.askDirection != that.askDirection) return false;
        if (Double.compare(this.priceOrder, that.priceOrder) != 0) return false;
        if (Double.compare(this.priceTrigger, that.priceTrigger) != 0) return false;
        if (!this.stopLoss.equals(that.stopLoss)) return false;
        if (!this.takeProfit.equals(that.takeProfit)) return false;
        if (this.stopsMode != that.stopsMode) return false;
        if (!Preconditions4.areEqual(this.pipsRatio, that.pipsRatio)) return false;
        if (this.stopsLevel != that.stopsLevel) return false;
        if (this.stopsDelta != that.stopsDelta) return false;
        if (this.allowedSL != that.allowedSL) return false;
        if (this.allowedTP != that.allowedTP) return false;
        if (Double.compare(this.slPrice, that.slPrice) != 0) return false;
        if (Double.compare(this.tpPrice, that.tpPrice) != 0) return false;
        if (!Preconditions4.areEqual(this.slProfit, that.slProfit)) return false;
        if (!Preconditions4.areEqual(this.tpProfit, that.tpProfit)) return false;
        if (this.deviation != that.deviation) return false;
        if (this.fillMode != that.fillMode) return false;
        if (!this.availableFillModes.equals(that.availableFillModes)) return false;
        if (!this.timeMode.equals(that.timeMode)) return false;
        if (!this.availableTimeModes.equals(that.availableTimeModes)) return false;
        if (!this.comment.equals(that.comment)) return false;
        if (!Preconditions4.areEqual(this.position, that.position)) return false;
        if (!Preconditions4.areEqual(this.order, that.order)) return false;
        if (this.positionBy != that.positionBy) return false;
        if (!this.positionsBy.equals(that.positionsBy)) return false;
        if (!this.accountCurrency.equals(that.accountCurrency)) return false;
        if (this.currencyDigits != that.currencyDigits) return false;
        if (!Preconditions4.areEqual(this.processStatus, that.processStatus)) return false;
        if (!Preconditions4.areEqual(this.error, that.error)) return false;
        if (this.errorField != that.errorField) return false;
        if (!this.validSubActions.equals(that.validSubActions)) return false;
        if (this.hasModifications != that.hasModifications) return false;
        if (this.actionSwitchMode != that.actionSwitchMode) return false;
        if (this.isLoading != that.isLoading) return false;
        if (this.stopsExpanded != that.stopsExpanded) return false;
        if (this.tradeAllowed != that.tradeAllowed) return false;
        if (this.hedgeAllowed != that.hedgeAllowed) return false;
        if (this.fifoMode != that.fifoMode) return false;
        if (this.skipConfirm != that.skipConfirm) return false;
        return true;
    }

    /**
     * Example: volumeMin 1000 with volumeCloseAllowed 500 gives 500, while volumeCloseAllowed 0
     * gives 1000, since only a positive value takes part.
     */
    public final long getVolumeMinLimit() {
        // A positive close limit caps the minimum volume
        return this.volumeCloseAllowed > 0L ? Math.min(this.volumeMin, this.volumeCloseAllowed) : this.volumeMin;
    }

    /**
     * Example: when isActionTradable is true and marginRateBuy is 0.0, the result is false even if
     * marginRateSell is non-zero. A NaN rate counts as present, because NaN != 0.0 holds.
     */
    public final boolean hasMarginRate() {
        final boolean buyDirection = this.isActionTradable();
        return buyDirection ? this.marginRateBuy != 0.0 : this.marginRateSell != 0.0;
    }

    /**
     * Only MARKET, EXCHANGE and actions whose isPending is true can report fill modes, and for
     * them the answer is whether availableFillModes is non-empty. Every other action, and an empty
     * list, gives false.
     */
    public final boolean hasFillModes() {
        final boolean isInstant = this.action == OrderType.MARKET || this.action == OrderType.EXCHANGE;
        final boolean isPending = this.action.isPending();
        if (!isInstant && !isPending) return false;
        return !this.availableFillModes.isEmpty();
    }

    /**
     * Folds the same fields as equals, in the same order, with the usual 31 multiplier. Nullable
     * fields add 0 when null, and the remaining reference fields must be non-null or this throws.
     * Mutable lists and sets are hashed on every call, so changing them changes the result.
     */
    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.symbolId);
        result = 31 * result + this.symbol.hashCode();
        result = 31 * result + this.symbols.hashCode();
        result = 31 * result + this.description.hashCode();
        result = 31 * result + Integer.hashCode(this.digits);
        result = 31 * result + Double.hashCode(this.tickSize);
        result = 31 * result + Double.hashCode(this.point);
        result = 31 * result + Double.hashCode(this.pipsMultiplier);
        result = 31 * result + this.action.hashCode();
        result = 31 * result + this.modifiedAction.hashCode();
        result = 31 * result + this.availableMarketActions.hashCode();
        result = 31 * result + this.availablePendingActions.hashCode();
        result = 31 * result + this.availableActions.hashCode();
        result = 31 * result + Long.hashCode(this.volume);
        result = 31 * result + Long.hashCode(this.volumeMin);
        result = 31 * result + Long.hashCode(this.volumeMax);
        result = 31 * result + Long.hashCode(this.volumeStep);
        result = 31 * result + Integer.hashCode(this.volumeDigits);
        result = 31 * result + this.volumeMode.hashCode();
        result = 31 * result + this.availableVolumeModes.hashCode();
        result = 31 * result + Long.hashCode(this.instantVolumeThreshold);
        result = 31 * result + Long.hashCode(this.volumeCloseAllowed);
        result = 31 * result + Double.hashCode(this.marginValue);
        result = 31 * result + Double.hashCode(this.marginMin);
        result = 31 * result + Double.hashCode(this.marginMax);
        result = 31 * result + Double.hashCode(this.marginFree);
        result = 31 * result + Double.hashCode(this.marginRateBuy);
        result = 31 * result + Double.hashCode(this.marginRateSell);
        result = 31 * result + Double.hashCode(this.bid);
        result = 31 * result + Integer.hashCode(this.bidDirection);
        result = 31 * result + Double.hashCode(this.ask);
        result = 31 * result + Integer.hashCode(this.askDirection);
        result = 31 * result + Double.hashCode(this.priceOrder);
        result = 31 * result + Double.hashCode(this.priceTrigger);
        result = 31 * result + this.stopLoss.hashCode();
        result = 31 * result + this.takeProfit.hashCode();
        result = 31 * result + this.stopsMode.hashCode();
        result = 31 * result + (this.pipsRatio == null ? 0 : this.pipsRatio.hashCode());
        result = 31 * result + Integer.hashCode(this.stopsLevel);
        result = 31 * result + Integer.hashCode(this.stopsDelta);
        result = 31 * result + Boolean.hashCode(this.allowedSL);
        result = 31 * result + Boolean.hashCode(this.allowedTP);
        result = 31 * result + Double.hashCode(this.slPrice);
        result = 31 * result + Double.hashCode(this.tpPrice);
        result = 31 * result + (this.slProfit == null ? 0 : this.slProfit.hashCode());
        result = 31 * result + (this.tpProfit == null ? 0 : this.tpProfit.hashCode());
        result = 31 * result + Integer.hashCode(this.deviation);
        result = 31 * result + this.fillMode.hashCode();
        result = 31 * result + this.availableFillModes.hashCode();
        result = 31 * result + this.timeMode.hashCode();
        result = 31 * result + this.availableTimeModes.hashCode();
        result = 31 * result + this.comment.hashCode();
        result = 31 * result + (this.position == null ? 0 : this.position.hashCode());
        result = 31 * result + (this.order == null ? 0 : this.order.hashCode());
        result = 31 * result + Long.hashCode(this.positionBy);
        result = 31 * result + this.positionsBy.hashCode();
        result = 31 * result + this.accountCurrency.hashCode();
        result = 31 * result + Integer.hashCode(this.currencyDigits);
        result = 31 * result + (this.processStatus == null ? 0 : this.processStatus.hashCode());
        result = 31 * result + (this.error == null ? 0 : this.error.hashCode());
        result = 31 * result + (this.errorField == null ? 0 : this.errorField.hashCode());
        result = 31 * result + this.validSubActions.hashCode();
        result = 31 * result + Boolean.hashCode(this.hasModifications);
        result = 31 * result + this.actionSwitchMode.hashCode();
        result = 31 * result + Boolean.hashCode(this.isLoading);
        result = 31 * result + Boolean.hashCode(this.stopsExpanded);
        result = 31 * result + Boolean.hashCode(this.tradeAllowed);
        result = 31 * result + Boolean.hashCode(this.hedgeAllowed);
        result = 31 * result + Boolean.hashCode(this.fifoMode);
        result = 31 * result + Boolean.hashCode(this.skipConfirm);
        return result;
    }

    /**
     * True for pending actions and for MODIFY_ORDER. DELETE_ORDER and all position and market
     * actions give false.
     */
    public final boolean   isPendingOrder() {
        return this.action.isPending() || this.action == OrderType.MODIFY_ORDER;
    }

    /**
     * For MODIFY_ORDER, the stop-limit test falls on the current order's pending type from
     * getResolvedAction. Without an order, or with an unmatched code, it is tested on MODIFY_ORDER
     * itself.
     */
    public final boolean    isModifiable() {
        return this.action.isStopLimit() ||
               (this.action == OrderType.MODIFY_ORDER && this.getResolvedAction().isStopLimit());
    }

    /**
     * Besides INSTANT, MARKET and EXCHANGE, this also accepts every pending action and
     * MODIFY_ORDER. Any other action gives false unless its isPending is true.
     */
    public final boolean    isMarketOrInstant() {
        return this.action == OrderType.INSTANT || this.action == OrderType.MARKET || this.action == OrderType.EXCHANGE || this.action.isPending() || this.action == OrderType.MODIFY_ORDER;
    }

    /**
     * False for MODIFY_POSITION, CLOSE_POSITION, MODIFY_ORDER, DELETE_ORDER and CLOSE_BY, and true
     * for every other constant, including NONE. A null action throws NullPointerException from the
     * switch.
     */
    public final boolean         isOrderAction() {
        switch (this.action) {
            case MODIFY_POSITION:
            case CLOSE_POSITION:
            case MODIFY_ORDER:
            case DELETE_ORDER:
            case CLOSE_BY:
                return false;
            default:
                return true;
        }
    }

    /**
     * Margin entry is offered where the volume panel shows its mode selector (TradeDialogBinder):
     * for an order action whose direction has a margin rate, when MARGIN is among the available
     * volume modes.
     */
    public final boolean isMarginModeAvailable() {
        // hasMarginRate calls isActionTradable, so whether the buy or the sell rate counts depends
        // on the action, position or order. The && order means it runs only for new-order actions.
        return this.isOrderAction() && this.hasMarginRate() && this.availableVolumeModes.contains(VolumeMode.MARGIN);
    }

    /**
     * Both values must be strictly positive. Zero, a negative value or NaN in either one gives
     * false.
     */
    public final boolean hasMarginInfo() {
        return this.marginMax > 0.0 && this.marginValue > 0.0;
    }

    /**
     * Whether margin and volume can be worked out from each other: a symbol is chosen, its volume
     * limits are known and both quotes have arrived (the state starts with none of these).
     */
    public final boolean canCalculate() {
        // Example: volumeMin 1000 with volumeMax 500 fails the range test, and so does a state
        // whose bid or ask is still 0.0. A null symbol throws instead of returning false.
        return !this.symbol.isEmpty() && this.volumeMin > 0L && this.volumeMax >= this.volumeMin && this.bid != 0.0 && this.ask != 0.0;
    }

    /**
     * All three conditions must hold: trading allowed, a status that is absent or one of the four
     * listed types, and the sub-action present in validSubActions. Even a listed sub-action is
     * refused while any other status type is set.
     */
    public final boolean          isSubActionValid(OrderAction subAction) {
        return this.tradeAllowed && (this.processStatus == null || this.processStatus instanceof Prices || this.processStatus instanceof OrderRejected || this.processStatus instanceof OrderPending || this.processStatus instanceof OrderFilled) && this.validSubActions.contains(subAction);
    }

    /**
     * The first matching rule wins. Position actions with a position use the position's price, and
     * instant execution uses the live quote. A non-zero trigger wins for stop-limit actions, and a
     * non-zero order price for pending and order actions. After that comes any position's price,
     * and finally the quote. reverse selects ask over bid. Example: a pending action with
     * priceOrder 0.0 and no position returns bid, or ask when reverse is true.
     */
    public final double getPriceForAction(boolean reverse) {
        if ((this.action == OrderType.MODIFY_POSITION || this.action == OrderType.CLOSE_POSITION) && this.position != null) {
            return this.position.price;
        }

        if (this.action.isInstantExecution()) {
            return reverse ? this.ask : this.bid;
        }

        // This is checked before the pending rule, so a stop-limit action with a trigger set
        // reports the trigger rather than priceOrder.
        if (this.action.isStopLimit() && this.priceTrigger != 0.0) {
            return this.priceTrigger;
        }

        if (this.action.isPending() || this.action == OrderType.MODIFY_ORDER || this.action == OrderType.DELETE_ORDER) {
            if (this.priceOrder != 0.0) {
                return this.priceOrder;
            }
        }

        if (this.position != null) {
            return this.position.price;
        }

        return reverse ? this.ask : this.bid;
    }

    /**
     * The pending order type with the given TradeOrder type code, or NONE.
     */
    private static OrderType orderTypeOf(int code) {
        // Scans the constants in declaration order and returns the first pending one whose getCode
        // matches. If two pending constants share a code, the one declared earlier wins.
        for (OrderType type : OrderType.values()) {
            if (type.isPending() && type.getCode() == code) {
                return type;
            }
        }
        return OrderType.NONE;
    }

    /**
     * The price of the action, as getPriceForAction gives it.
     */
    public final double price(boolean reverse) {
        return getPriceForAction(reverse);
    }

    /**
     * Whether the action that stops and prices follow (the current order's type for order
     * actions) is a buy.
     */
    public final boolean isBuy() {
        return getResolvedAction().isBuy();
    }

    /**
     * Lists every field as name=value in declaration order. Lists and nested objects render
     * through their own toString, and null fields print as null.
     */
    @Override
    public final String   toString() {
        return "TradeDialogState(symbolID=" + this.symbolId + ", symbol=" + this.symbol + ", symbols=" + this.symbols + ", description=" + this.description + ", digits=" + this.digits + ", tickSize=" + this.tickSize + ", point=" + this.point + ", pipsMultiplier=" + this.pipsMultiplier + ", action=" + this.action + ", modifiedAction=" + this.modifiedAction + ", availableMarketActions=" + this.availableMarketActions + ", availablePendingActions=" + this.availablePendingActions + ", availableActions=" + this.availableActions + ", volume=" + this.volume + ", volumeMin=" + this.volumeMin + ", volumeMax=" + this.volumeMax + ", volumeStep=" + this.volumeStep + ", volumeDigits=" + this.volumeDigits + ", volumeMode=" + this.volumeMode + ", availableVolumeModes=" + this.availableVolumeModes + ", instantVolumeThreshold=" + this.instantVolumeThreshold + ", volumeCloseAllowed=" + this.volumeCloseAllowed + ", marginValue=" + this.marginValue + ", marginMin=" + this.marginMin + ", marginMax=" + this.marginMax + ", marginFree=" + this.marginFree + ", marginRateBuy=" + this.marginRateBuy + ", marginRateSell=" + this.marginRateSell + ", bid=" + this.bid + ", bidDirection=" + this.bidDirection + ", ask=" + this.ask + ", askDirection=" + this.askDirection + ", priceOrder=" + this.priceOrder + ", priceTrigger=" + this.priceTrigger + ", stopLoss=" + this.stopLoss + ", takeProfit=" + this.takeProfit + ", stopsMode=" + this.stopsMode + ", pipsRatio=" + this.pipsRatio + ", stopsLevel=" + this.stopsLevel + ", stopsDelta=" + this.stopsDelta + ", allowedSL=" + this.allowedSL + ", allowedTP=" + this.allowedTP + ", slPrice=" + this.slPrice + ", tpPrice=" + this.tpPrice + ", slProfit=" + this.slProfit + ", tpProfit=" + this.tpProfit + ", deviation=" + this.deviation + ", fillMode=" + this.fillMode + ", availableFillModes=" + this.availableFillModes + ", timeMode=" + this.timeMode + ", availableTimeModes=" + this.availableTimeModes + ", comment=" + this.comment + ", position=" + this.position + ", order=" + this.order + ", positionBy=" + this.positionBy + ", positionsBy=" + this.positionsBy + ", accountCurrency=" + this.accountCurrency + ", currencyDigits=" + this.currencyDigits + ", processStatus=" + this.processStatus + ", error=" + this.error + ", errorField=" + this.errorField + ", validSubActions=" + this.validSubActions + ", hasModifications=" + this.hasModifications + ", actionSwitchMode=" + this.actionSwitchMode + ", isLoading=" + this.isLoading + ", stopsExpanded=" + this.stopsExpanded + ", tradeAllowed=" + this.tradeAllowed + ", hedgeAllowed=" + this.hedgeAllowed + ", fifoMode=" + this.fifoMode + ", skipConfirm=" + this.skipConfirm + ")";
    }

}
