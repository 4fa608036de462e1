/*
 * Declares the trading layer's native methods over TerminalSelected. They cover request checks and
 * sending; profit, margin and volume calculators; open positions and orders; trade history with
 * filtering and sorting; and the disclaimer and risk acceptance flags. The only Java code is
 * tradeDealsCounter, which keeps a success count in Settings.
 */
package net.syronix.metatrader5.terminal;

import java.util.List;

import net.syronix.metatrader5.types.DealsInfoRecord;
import net.syronix.metatrader5.types.HistoryInfoRecord;
import net.syronix.metatrader5.types.HistoryPosition;
import net.syronix.metatrader5.types.PositionViewInfo;
import net.syronix.metatrader5.types.SelectedInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.tools.Settings;

public abstract class TerminalTrade extends TerminalSelected
{
	//--- Trade
	public native boolean tradeLoad(String dataPath);
	/**
	 * Returns an int code, while tradeCheckActionVolume only answers yes or no; local is passed
	 * straight to native code.
	 */
	public final native int tradeCheckAction(TradeAction tr, boolean local);
	public final native boolean tradeCheckActionVolume(TradeAction tr);
	/**
	 * These calculators take volume as a long lots value and prices as doubles; tradeCalcVolume
	 * goes the other way and returns a long from a price, profit and leverage.
	 */
	public native double tradeCalcProfit(int cmd, final String symbol, long lots, double open, double close);
	public native double tradeCalcMargin(int symbol_cmd, final String symbol, long lots, double price);
	public native double tradeCalcPriceClose(int cmd, final String symbol, long lots, double profit, double open);
	public native long tradeCalcVolume(int cmd, final String symbol, double open_price, double profit, int leverage);
	public native double tradeCalcValue(int symbol_cmd, final String symbol, long lots, double open_price, double close_price, double tick_size, double tick_value, double contract_size);
	/**
	 * The TradeResult object is fetched separately with tradeResultGet, which takes a long
	 * operation ID.
	 */
	public final native int tradeRequestSend(TradeAction tr);
	public final native TradeResult tradeResultGet(long operationID);
	public final native boolean tradeGetInfo(TradeInfoRecord info);
	public final native boolean tradeGetProfit(SelectedInfo selected_info, String client_symbol);
	/**
	 * tradePositionExists checks one given position, while tradePositionExist takes no argument.
	 */
	public final native boolean tradePositionExists(TradePosition position);
	public final native boolean tradePositionExist();
	public final native int tradePositionsLimit();
	public final native boolean tradePositionsGet(List<TradePosition> list);
	public final native TradePosition tradePositionGet(String symbol, long ticket);
	public final native TradePosition tradePositionGetById(long id);
	public final native boolean tradePositionUpdate(TradePosition record);
	public final native boolean tradeOrdersGet(List<TradeOrder> list);
	public final native TradeOrder tradeOrderGet(long ticket);
	public final native boolean tradeOrderUpdate(TradeOrder order);
	public final native boolean tradeBulkDeleteOrders(String symbol, int orderType);
	public final native boolean tradeIsCloseByEnabled(String symbol, long ticket);
	public final native boolean tradeHistoryIsReady();
	/**
	 * Sets the period from a date and a from/to pair; tradeHistoryPeriodStart and
	 * tradeHistoryPeriodEnd return the bounds as longs.
	 */
	public final native boolean tradeHistoryPeriod(int date, long from, long to);
	public final native long tradeHistoryPeriodStart();
	public final native long tradeHistoryPeriodEnd();
	/**
	 * Each count pairs by name with an At accessor that takes an int position, for orders, deals
	 * and positions.
	 */
	public final native int tradeHistoryOrdersCount();
	public final native int tradeHistoryDealsCount();
	public final native int tradeHistoryPositionsCount();
	public final native TradeOrder tradeHistoryOrderAt(int position);
	public final native TradeOrder tradeHistoryOrder(long ticket);
	public final native TradeDeal tradeHistoryDealAt(int position);
	public final native HistoryPosition tradeHistoryPositionAt(int position);
	public final native boolean tradeHistoryOrdersSummary(HistoryInfoRecord result);
	public final native boolean tradeHistoryDealsSummary(DealsInfoRecord result);
	public final native boolean tradeHistoryPositionsSummary(PositionViewInfo result);
	/**
	 * Two overloads: this one returns nothing and takes an int and a String, while the next takes
	 * flags and returns an int.
	 */
	public final native void tradeHistoryFilter(int symbol, String right);
	public final native int tradeHistoryFilter(int flags);
	public final native String tradeHistoryFilterSymbolAt(int mask, int column);
	public final native int tradeHistoryFilterSymbolCount(int mask);
	public final native boolean tradeHistorySort(int column, int column_mode, boolean toggle);
	public final native int tradeHistorySortMode(int column);
	public final native boolean tradeHistorySortDirection(int matrix);
	/**
	 * The setters acceptOneClickTradingDisclaimer and riskAccept each have matching query methods
	 * below them.
	 */
	public final native void acceptOneClickTradingDisclaimer(boolean accept);
	public final native boolean tradeAllowed();
	public final native boolean tradeAllowedHedge();
	public final native boolean isOneClickTradingDisclaimerAccepted();
	public final native boolean isOneClickTradingDisclaimerWasShown();
	public final native void riskAccept(boolean accept);
	public final native boolean isRiskAccepted();
	public final native boolean tradeRegulationProtect();
	public final native boolean tradeIsFIFOMode();
	// Counts trade requests that finished with return code 10009 or 10010
	private static void tradeDealsCounter(int retCode)
	{
		// Example: with no stored counter, getLong returns 0, so a retCode of 10009 stores 1; any
		// other code leaves Settings untouched.
		if ((retCode == 10009) || (retCode == 10010)) {
			long counter = Settings.getLong("Trade.SuccessCounter", 0) + 1L;
			Settings.putLong("Trade.SuccessCounter", counter);
		}
	}
}
