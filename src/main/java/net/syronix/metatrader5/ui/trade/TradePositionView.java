/*
 * Draws one open position or asset holding as a card. It shows a caption with symbol, direction
 * and volume, a profit figure, a price line, and expandable detail rows. `bindData` fills
 * `infoLines` from a `TradePosition`, while `onDraw` takes the position from the view's tag.
 * `onDraw` only renders the rows already bound and does not rebuild them, so `bindData` must run
 * before drawing. Asset holdings (`isAsset`) skip the profit, the detail rows and expansion, and
 * show only the current price.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradePosition;

import unnamed.ColorScheme;
import unnamed.CurveBuilder;
import unnamed.DualValueRecordItem;
import unnamed.Errors;
import unnamed.FormatUtils;
import unnamed.RecordItem;
import unnamed.TextRecordItem;
import unnamed.TradeUtils;

public class TradePositionView extends TradeRecordView
{
	/**
	 * Detail rows produced by `bindData` and drawn by `onDraw` for non-asset positions; null until
	 * bound.
	 */
	public RecordItem[] infoLines;

	public TradePositionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TradePositionView(Context context, ColorScheme colorScheme) {
		super(context);
		// Colours are applied after the parent constructor, so a passed scheme overrides the
		// inherited defaults.
		setColors(colorScheme);
	}

	@Override
	public int getInfoLinesCount()
	{
		// Returns 0 before the first bind, so callers sizing the view don't have to handle a null
		// array.
		if (infoLines == null)
		{
			return 0;
		}
		return infoLines.length;
	}

	@Override
	public final void toggleExpanded()
	{
		Object object = getTag();
		if (object instanceof TradePosition)
		{
			// Asset holdings have no detail rows, so they never expand; a tag that is not a
			// position is ignored too.
			if (!((TradePosition) object).isAsset)
			{
				super.toggleExpanded();
			}
		}
	}

	//+------------------------------------------------------------------+
	//| Trade position info prepare                                      |
	//+------------------------------------------------------------------+
	@Override
	public final void bindData(Object object)
	{
		Context context = getContext();
		if(context==null ||  !(object instanceof TradePosition))
			return;

		TradePosition position = (TradePosition) object;
		// Returns without touching `infoLines` for assets; `onDraw` does not draw rows for assets
		// anyway.
		if(position.isAsset)
			return;
		ArrayList<RecordItem> list = new ArrayList<>();

		//--- add fields
		// id, time
		DualValueRecordItem ordTimePrice = new DualValueRecordItem();
		// A zero id leaves the left side empty while the open time is still shown on the right.
		if (position.id != 0)
			ordTimePrice.setLeft("#" + position.id, null);
		ordTimePrice.setRight(context.getString(R.string.time_trade_open_short), FormatUtils.formatDateTime(position.date));
		list.add(ordTimePrice);

		// sl, swap
		DualValueRecordItem priceRow = new DualValueRecordItem();
		// Rounded to the symbol digits before the zero test, so a near-zero residual shows the
		// dash; the text formats the unrounded value.
		double sl = CurveBuilder.roundToDecimals(position.digits, position.sl);
		String slStr = (sl == 0) ? dashSymbol : FormatUtils.formatFixedTrimmed(position.sl, position.digits, 0);
		priceRow.setLeft(context.getString(R.string.sl), slStr);
		// Swap is money, so it uses the currency digits, while SL and TP use the symbol's price
		// digits.
		priceRow.setRight(context.getString(R.string.swap), FormatUtils.formatFixedTrimmed(position.swap, position.digitsCurrency, 0));
		list.add(priceRow);

		// tp, exter id
		DualValueRecordItem marketResRow = new DualValueRecordItem();
		double tp = CurveBuilder.roundToDecimals(position.digits, position.tp);
		String tpStr = (tp == 0) ? dashSymbol : FormatUtils.formatFixedTrimmed(position.tp, position.digits, 0);
		marketResRow.setLeft(context.getString(R.string.tp), tpStr);
		// Without an external id the right half stays empty, but the row is still added.
		if (!TextUtils.isEmpty(position.externalId))
		{
			marketResRow.setRight(context.getString(R.string.external_id), position.externalId);
		}
		list.add(marketResRow);

		// comment
		if (!TextUtils.isEmpty(position.comment))
		{
			String commentText = Errors.concat(context.getString(R.string.comment), ":");
			list.add(new TextRecordItem(commentText, position.comment));
		}

		// as array
		infoLines = list.toArray(new RecordItem[0]);
	}

	/**
	 * Draws the background, the SL/TP proximity band and the bottom line
	 */
	public void drawStateBackground(Canvas canvas, TradePosition position)
	{
		// background
		canvas.drawColor(backgroundColor.getColorForState(getDrawableState(),
				backgroundColor.getDefaultColor()));

		// color band
		long slDistance = TradeUtils.slDistanceTicks(position);
		// Both distances come from `TradeUtils` in ticks and are compared against `getLevelWidth`
		// for the symbol's digits.
		long tpDistance = TradeUtils.tpDistanceTicks(position);
		// The stop loss wins only when it is strictly closer than the take profit and inside the
		// width. Ties fall to the TP branch. For example, SL 3 ticks, TP 50 and width 10 give an
		// orange band.
		if (slDistance < tpDistance && slDistance < getLevelWidth(position.digits))
		{
			// A distance of zero or less means the level was reached or crossed, shown in yellow
			// instead of orange.
			textPaint.setColor((slDistance <= 0)?yellowColor:orangeColor);
			// A 4-density-wide strip at the left edge, spanning the full measured height.
			canvas.drawRect(0, 0, density * 4.f, getMeasuredHeight(), textPaint);
		}
		else if (tpDistance < getLevelWidth(position.digits))
		{
			// Same rule for take profit: yellow at or past the level, green while still
			// approaching it.
			textPaint.setColor((tpDistance <= 0) ? yellowColor : greenColor);
			canvas.drawRect(0, 0, density * 4.f, getMeasuredHeight(), textPaint);
		}

		// bottom line
		if (interactive)
		{
			textPaint.setColor(borderColor);
			// A one-density-unit separator at the bottom, drawn only for interactive cards.
			canvas.drawRect(0, canvas.getHeight() - density, canvas.getWidth(), canvas.getHeight(), textPaint);
		}
	}


	// +------------------------------------------------------------------+
	// | Draw position info depending on current state and view mode      |
	// +------------------------------------------------------------------+
	@Override
	public final void onDraw(Canvas canvas)
	{
		Object object = getTag();
		// Covers null too, so the card stays undrawn until a `TradePosition` is set as its tag.
		if (!(object instanceof TradePosition))
			return;

		TradePosition position = (TradePosition) object;
		// row text builder
		StringBuilder row = new StringBuilder();

		// background
		drawStateBackground(canvas, position);

		// caption
		float labelLeft = drawTitle(position.symbol + ", ", canvas);

		// caption right
		int labelColor;
		// Action 1 is drawn red and action 0 blue; any other action value falls back to the
		// secondary colour.
		if (position.action == 1)
		{
			labelColor = redColor;
		} else if (position.action == 0)
		{
			labelColor = blueColor;
		} else
		{
			labelColor = secondaryColor;
		}
		// The shared builder first holds the caption label, then is reset further down for the
		// price line.
		row.append(position.getAction()).append(" ");
		FormatUtils.appendVolume(row, position.volume, true);
		drawLabel(row.toString(), labelLeft, labelColor, canvas);

		// profit
		if (!position.isAsset)
		{
			// Zero profit counts as non-negative and is drawn blue.
			int profitColor = (position.profit >= 0) ? blueColor : redColor;
			drawCenteredRightText(FormatUtils.formatGroupedString(position.digitsCurrency, position.profit), profitColor, canvas);
		}

		// open and current price
		String priceFrom = FormatUtils.formatFixedTrimmed(position.priceOpen, position.digits, 3);
		String priceTo = FormatUtils.formatFixedTrimmed(position.priceClose, position.digits, 0);

		// bottom: prices
		row.setLength(0);
		if (position.isAsset)
		{
			// Assets have no entry price to compare, so only the current price is shown.
			row.append(priceTo);
		} else
		{
			// Non-asset positions read as open price, arrow, current price.
			row.append(priceFrom).append(" ").append(arrowSymbol).append(" ").append(priceTo);
		}
		// Uses `infoLines` as last bound, without calling `bindData` here, unlike
		// `TradeOrderView`.
		drawBottomText(row.toString(), canvas);
		if (!position.isAsset)
		{
			// info lines
			drawRecords(infoLines, canvas);
		}
	}
}
