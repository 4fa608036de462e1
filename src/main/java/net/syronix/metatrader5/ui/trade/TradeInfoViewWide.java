/*
 * Shows account trade figures as label/value rows in a wide info view. Either `setAssets` or
 * `setInfo` replaces the inherited `items` list with freshly formatted rows, then calls
 * `invalidate` so the parent `InfoViewWide` redraws them. Every amount is formatted with the
 * record's own `digits`. Most fields are shown only when non-zero, so the number of rows varies
 * with the record.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.ui.trade.widgets.InfoViewWide;

import unnamed.FormatUtils;

public class TradeInfoViewWide extends InfoViewWide
{
	//--- ctor
	public TradeInfoViewWide(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	//--- ctor
	public TradeInfoViewWide(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	//+------------------------------------------------------------------+
	//| assets info                                                      |
	//+------------------------------------------------------------------+
	public void setAssets(TradeInfoRecord info)
	{
		// The list is reset before the null checks, so an early return below leaves it empty
		// rather than holding the previous record's rows; `invalidate` is skipped in that case.
		if(items==null)
			items=new ArrayList<>();
		else
			items.clear();
		Context context=getContext();
		if(context==null)
			return;
		Resources resources=context.getResources();
		if(resources==null || info==null)
			return;
		//--- add fields
		if(info.assets!=0)
			addItem(resources.getString(R.string.assets_prop),FormatUtils.formatFixedTrimmed(info.assets,info.digits,0));
		// Liabilities are tested on their own, so either row can appear without the other.
		if(info.liabilities!=0)
			addItem(resources.getString(R.string.liabilities),FormatUtils.formatFixedTrimmed(info.liabilities,info.digits,0));
		//--- redraw control
		invalidate();
	}

	//+------------------------------------------------------------------+
	//| Trade info prepare                                               |
	//+------------------------------------------------------------------+
	public void setInfo(TradeInfoRecord info)
	{
		// Cleared first for the same reason as in `setAssets`: a null context, resources or info
		// leaves no stale rows behind.
		if(items==null)
			items=new ArrayList<>();
		else
			items.clear();
		Context context=getContext();
		if(context==null)
			return;
		Resources resources=context.getResources();
		if(resources==null || info==null)
			return;
		//--- get current account
		AccountRecord current=AccountsBase.getInstance().accountCurrent();
		//--- add fields
		//--- balance
		if(current!=null)
			addItem(resources.getString(R.string.balance),new StringBuilder(FormatUtils.formatFixedTrimmed(info.balance,info.digits,0)).append(" ").append(current.currency).toString());
		else
			addItem(resources.getString(R.string.balance),FormatUtils.formatFixedTrimmed(info.balance,info.digits,0));
		//--- equity
		addItem(resources.getString(R.string.equity),FormatUtils.formatFixedTrimmed(info.equity,info.digits,0));
		//--- blocked
		if(info.blocked!=0)
			addItem(resources.getString(R.string.blocked),FormatUtils.formatFixedTrimmed(info.blocked,info.digits,0));
		//--- commission
		if(info.commission!=0)
			addItem(resources.getString(R.string.commission),FormatUtils.formatFixedTrimmed(info.commission,info.digits,0));
		//--- margin
		if(info.margin!=0)
			addItem(resources.getString(R.string.margin),FormatUtils.formatFixedTrimmed(info.margin,info.digits,0));
		//--- free margin
		if(info.marginFree!=0)
			addItem(resources.getString(R.string.margin_free_wide),FormatUtils.formatFixedTrimmed(info.marginFree,info.digits,0));
		//--- margin level
		if(info.marginLevel!=0)
			addItem(resources.getString(R.string.margin_level_wide),FormatUtils.formatFixedTrimmed(info.marginLevel,info.digits,0).concat("%"));
		//--- margin initial
		if(info.marginInitial!=0)
			addItem(resources.getString(R.string.margin_initial),FormatUtils.formatFixedTrimmed(info.marginInitial,info.digits,0));
		//--- margin maintenance
		if(info.marginMaintenance!=0)
			addItem(resources.getString(R.string.margin_maintenance),FormatUtils.formatFixedTrimmed(info.marginMaintenance,info.digits,0));
		//--- collateral
		if(info.collateral!=0)
			addItem(resources.getString(R.string.collateral_prop),FormatUtils.formatFixedTrimmed(info.collateral,info.digits,0));
		//--- redraw control
		invalidate();
	}
}
