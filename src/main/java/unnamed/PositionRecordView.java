/*
 * Draws one closed position from trade history as a list row. bindData builds the info lines for a
 * HistoryPosition and caches them in infoLines. The lines hold the id and open time, the stop loss
 * and swap, the take profit and commission, an optional fee and an optional comment. onDraw reads
 * the position from the view tag and paints the header, close time, price movement, profit, the
 * cached lines and the markers. bindData must run first for the info lines to appear. A null
 * context or null data leaves the previous lines in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.HistoryPosition;
import net.syronix.metatrader5.ui.trade.TradeRecordView;

public final class PositionRecordView extends TradeRecordView {
	public RecordItem[] infoLines;

	@Override
	public int getInfoLinesCount() {
		RecordItem[] lines = this.infoLines;
		int count;
		if (lines == null) {
			count = 0;
		} else {
			count = lines.length;
		}

		return count;
	}

	@Override
	public final void bindData(Object data) {
		Context context = this.getContext();
		HistoryPosition position = (HistoryPosition) data;
		if (context != null) {
			if (data != null) {

				ArrayList items = new ArrayList();
				String dash = new String(Character.toChars(8212));
				double sl = position.sl;
				boolean hasSl;
				// A level is shown only when CurveBuilder.roundToDecimals at the position's digits
				// gives a nonzero value; otherwise the dash string replaces the formatted text.
				if (CurveBuilder.roundToDecimals(position.digits, sl) != 0.0D) {
					hasSl = true;
				} else {
					hasSl = false;
				}

				double tp = position.tp;
				boolean hasTp = false;
				if (CurveBuilder.roundToDecimals(position.digits, tp) != 0.0D) {
					hasTp = true;
				}

				String slText = FormatUtils.formatFixedTrimmed(position.sl, position.digits,
						0);
				if (!hasSl) {
					slText = dash;
				}

				String tpText = FormatUtils.formatFixedTrimmed(position.tp, position.digits,
						0);
				if (!hasTp) {
					tpText = dash;
				}

				DualValueRecordItem item = new DualValueRecordItem();
				StringBuilder idBuilder = new StringBuilder();
				idBuilder.append("#");
				idBuilder.append(position.id);
				item.setLeft(idBuilder.toString(), null);

				// An open time of zero or less leaves the right half of the first line empty.
				if (position.openTime > 0L) {
					item.setRight(context.getString(R.string.time_trade_open_short),
							FormatUtils.formatDateTime(position.openTime));
				}

				items.add(item);
				item = new DualValueRecordItem();
				item.setLeft(context.getString(R.string.sl), slText);
				item.setRight(context.getString(R.string.swap),
						FormatUtils.formatFixedTrimmed(position.storage,
								position.digitsCurrency, 0));
				items.add(item);
				item = new DualValueRecordItem();
				item.setLeft(context.getString(R.string.tp), tpText);
				item.setRight(context.getString(R.string.commission),
						FormatUtils.formatFixedTrimmed(position.commission,
								position.digitsCurrency, 0));
				items.add(item);
				// The fee line appears only for a nonzero fee, and it fills only its right half.
				if (position.commission_fee != 0.0D) {
					item = new DualValueRecordItem();
					item.setRight(context.getString(R.string.commission_fee),
							FormatUtils.formatFixedTrimmed(position.commission_fee,
									position.digitsCurrency, 0));
					items.add(item);
				}

				if (!TextUtils.isEmpty(position.comment)) {
					String label = Errors.concat(context.getString(R.string.comment), ":");
					items.add(new TextRecordItem(label, position.comment));
				}

				// infoLines is replaced only on this path.
				this.infoLines = (RecordItem[]) items.toArray(new RecordItem[0]);
			}
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		Object tag = this.getTag();
		// Drawing uses the view tag, not the data passed to bindData, so nothing is drawn unless
		// the tag holds a HistoryPosition.
		if (tag instanceof HistoryPosition) {
			HistoryPosition position = (HistoryPosition) tag;
			StringBuilder builder = new StringBuilder();
			int type = position.type;
			// Types above 1 are drawn with only their type name as the header, and balance rows
			// add the open time and comment. Types 1 and below get a symbol header and a colored
			// label with the type and volume.
			if (type > 1) {
				drawTitle(position.getType(), canvas);
				if (position.isBalance()) {
					long openTime = position.openTime;
					if (openTime > 0L) {
						drawRightText(FormatUtils.formatDateTime(openTime), canvas);
					}

					String comment = position.comment;
					if (comment != null && !comment.isEmpty()) {
						drawEllipsizedText(position.comment, canvas);
					}
				}
			} else {
				int color;
				// Type 1 is red and type 0 blue; a negative type reaching here gets the secondary
				// color.
				if (type == 1) {
					color = redColor;
				} else if (type == 0) {
					color = blueColor;
				} else {
					color = secondaryColor;
				}

				builder.setLength(0);
				builder.append(position.symbol);
				builder.append(", ");
				float headerWidth = drawTitle(builder.toString(), canvas);
				builder.setLength(0);
				builder.append(position.getType());
				builder.append(' ');
				long closeVolume = position.closeVolume;
				long openVolume = position.openVolume;
				// A fully closed position shows its volume once; otherwise the label shows the
				// closed volume, a slash, then the open volume.
				if (closeVolume == openVolume) {
					FormatUtils.appendVolume(builder, openVolume, true);
				} else {
					FormatUtils.appendVolume(builder, closeVolume, true);
					builder.append('/');
					FormatUtils.appendVolume(builder, position.openVolume,
							true);
				}

				drawLabel(builder.toString(), headerWidth, color, canvas);
			}

			long closeTime = position.closeTime;
			if (closeTime > 0L) {
				drawRightText(FormatUtils.formatDateTime(closeTime), canvas);
			}

			builder.setLength(0);
			// The open-to-close price line is drawn only for types 1 and below.
			if (position.type <= 1) {
				String openPrice = FormatUtils.formatFixedTrimmed(position.openPrice,
						position.digits, 0);
				String closePrice = FormatUtils.formatFixedTrimmed(position.closePrice,
						position.digits, 0);
				builder.setLength(0);
				drawBottomText(builder.append(openPrice).append(" ").append(TradeRecordView.arrowSymbol)
						.append(" ").append(closePrice).toString(), canvas);
			}

			double profit = position.profit;
			int profitColor;
			// Zero profit counts as a gain and is drawn in blue.
			if (profit >= 0.0D) {
				profitColor = blueColor;
			} else {
				profitColor = redColor;
			}

			drawCenteredRightText(FormatUtils.formatGroupedString(position.digitsCurrency, profit), profitColor, canvas);
			drawRecords(this.infoLines, canvas);
			boolean interactive = this.interactive;
			Paint paint = TradeRecordView.textPaint;
			// Interactive rows get a bottom border as tall as one density unit across the full
			// width.
			if (interactive) {
				paint.setColor(this.borderColor);
				canvas.drawRect(0.0F, canvas.getHeight() - TradeRecordView.density, canvas.getWidth(),
						canvas.getHeight(), paint);
			}

			int closeReason = position.closeReason;
			// Close reasons 3 and 4 add a left stripe four density units wide, orange or green;
			// other reasons add none.
			if (closeReason == 3) {
				paint.setColor(orangeColor);
				canvas.drawRect(0.0F, 0.0F, TradeRecordView.density * 4.0F, canvas.getHeight(), paint);
				return;
			}

			if (closeReason == 4) {
				paint.setColor(greenColor);
				canvas.drawRect(0.0F, 0.0F, TradeRecordView.density * 4.0F, canvas.getHeight(), paint);
				return;
			}
		}
	}

	public PositionRecordView(Context context, ColorScheme colors) {
		super(context);
		this.setColors(colors);
		adjustParentHeight = false;
	}
}
