/*
 * Draws one pending order as a card: a symbol and type caption, a volume line at the bottom, the
 * order state at the right, and extra detail rows. `onDraw` reads the order from the view's tag
 * and calls `bindData` on that same tag to rebuild `infoLines` on every draw. The inherited
 * `drawRecords` then renders those rows. Layout, colours and the drawing helpers come from
 * `TradeRecordView`.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeOrder;

import unnamed.CurveBuilder;
import unnamed.DualValueRecordItem;
import unnamed.Errors;
import unnamed.FormatUtils;
import unnamed.RecordItem;
import unnamed.TextRecordItem;

public class TradeOrderView extends TradeRecordView
{
	/**
	 * Detail rows built by `bindData`; null until the first bind, and replaced as a whole array on
	 * each bind.
	 */
	public RecordItem[] infoLines;

	public TradeOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TradeOrderView(Context context) {
		super(context);
	}

	@Override
	public int getInfoLinesCount()
	{
		// Returns 0 before any bind, so callers sizing the view don't have to handle a null array.
		if (infoLines == null)
		{
			return 0;
		}
		return infoLines.length;
	}

	//+------------------------------------------------------------------+
	//| Trade order info prepare                                         |
	//+------------------------------------------------------------------+
	@Override
	public final void bindData(Object object)
	{
		Context context = getContext();
		// Any tag that is not a `TradeOrder` is ignored and `infoLines` keeps its earlier value.
		if(context==null ||  !(object instanceof TradeOrder))
			return;

		TradeOrder order = (TradeOrder) object;
		ArrayList<RecordItem> list = new ArrayList<>();

		//--- add fields
		// ticket, time
		DualValueRecordItem ordTimePrice = new DualValueRecordItem();
		// The left side has only a value-less label, so the order number is shown as "#" plus the
		// order id.
		ordTimePrice.setLeft("#" + order.order, null);
		ordTimePrice.setRight(context.getString(R.string.time_trade_open_short), FormatUtils.formatDateTime(order.dateSetup));
		list.add(ordTimePrice);

		// sl, price current
		DualValueRecordItem priceRow = new DualValueRecordItem();
		// The stop loss is rounded to the symbol's digits before the zero test, so a tiny residual
		// such as 0.0000001 with 5 digits counts as unset and shows the dash. The visible text
		// still formats the unrounded `sl`.
		double sl = CurveBuilder.roundToDecimals(order.digits, order.sl);
		String slStr = (sl == 0) ? dashSymbol : FormatUtils.formatFixedTrimmed(order.sl, order.digits, 0);
		priceRow.setLeft(context.getString(R.string.sl), slStr);
		priceRow.setRight(context.getString(R.string.price), FormatUtils.formatFixedTrimmed(order.priceCurrent, order.digits, 0));
		list.add(priceRow);

		// tp, exter id
		DualValueRecordItem marketResRow = new DualValueRecordItem();
		double tp = CurveBuilder.roundToDecimals(order.digits, order.tp);
		String tpStr = (tp == 0) ? dashSymbol : FormatUtils.formatFixedTrimmed(order.tp, order.digits, 0);
		marketResRow.setLeft(context.getString(R.string.tp), tpStr);
		// With no external id the right half of this row stays empty, but the row is still added.
		if (!TextUtils.isEmpty(order.externalId))
			marketResRow.setRight(context.getString(R.string.external_id), order.externalId);
		list.add(marketResRow);

		// expiration
		DualValueRecordItem expTpRow = new DualValueRecordItem();
		// The expiration row is always added, and left blank for expiration type 0. This keeps
		// four fixed rows before the optional comment.
		if (order.expirationType != 0)
			expTpRow.setLeft(context.getString(R.string.expiration) + ": " + order.getExpiration(context), null);
		list.add(expTpRow);

		if (!TextUtils.isEmpty(order.comment))
		{
			String commentText = Errors.concat(context.getString(R.string.comment), ":");
			list.add(new TextRecordItem(commentText, order.comment));
		}

		// as array
		infoLines = list.toArray(new RecordItem[0]);
	}

	// +------------------------------------------------------------------+
	// | Draw order info depending on current state and view mode         |
	// +------------------------------------------------------------------+
	@Override
	public final void onDraw(Canvas canvas)
	{
		// The tag, not a field, holds the order, so the card draws nothing until a `TradeOrder` is
		// set as its tag.
		Object object = getTag();
		if (object == null || !(object instanceof TradeOrder))
			return;

		TradeOrder order = (TradeOrder) object;
		// row text builder
		StringBuilder row = new StringBuilder();

		// background
		canvas.drawColor(backgroundColor.getDefaultColor());
		if (interactive)
		{
			textPaint.setColor(borderColor);
			// The separator is one density unit tall along the bottom edge, drawn only for
			// interactive cards.
			canvas.drawRect(0, canvas.getHeight() - density, canvas.getWidth(), canvas.getHeight(), textPaint);
		}

		// caption
		float labelLeft = drawTitle(order.symbol + ", ", canvas);

		// caption right, type; types 0, 2, 4 and 6 use the blue color
		int labelColor = (order.type == 0 || order.type == 2
				|| order.type == 4 || order.type == 6
				) ? blueColor : redColor;
		// `drawTitle` returns the x position after the symbol, so the type label starts right
		// after the "symbol, " text.
		drawLabel(order.getType(), labelLeft, labelColor, canvas);

		// bottom: volume
		row.setLength(0);
		long volume = order.volumeInitial;
		long volumeCurrent = order.volumeCurrent;
		FormatUtils.appendVolume(row, volume, true);
		row.append(" / ");
		// The second figure is the filled amount, computed as initial minus current volume. For
		// example, an initial 10 with 4 remaining prints "10 / 6".
		FormatUtils.appendVolume(row, volume - volumeCurrent, true);
		row.append(" at ");
		// An order price of zero or less is shown as "market" instead of a number.
		if (order.priceOpen > 0)
		{
			row.append(FormatUtils.formatGroupedString(order.digits, order.priceOpen));
		} else
		{
			row.append("market");
		}
		drawBottomText(row.toString(), canvas);

		// state
		drawCenteredRightText(order.getState(), secondaryColor, canvas);

		// info lines
		bindData(getTag());
		drawRecords(infoLines, canvas);
	}

}
