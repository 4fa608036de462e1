/*
 * A header view that inflates a fixed layout. On each refresh it asks the terminal to fill a
 * reused TradeInfoRecord and copies its account figures into the layout's text views. Most rows
 * follow one pattern: a non-zero figure makes the row VISIBLE and sets its value, and a zero
 * figure sets the row to GONE. Balance, equity and free margin are always written. Any view
 * missing from the layout is skipped. While a margin call is flagged, the margin rows switch title
 * and value to a red colour. Nothing changes when the terminal is missing or returns no data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.TradeInfoRecord;

public final class TradeInfoHeader extends FrameLayout
{
    /**
     * Reused across refreshes: tradeGetInfo writes into this one record each time. The values read
     * in refresh are therefore those from the latest successful call.
     */
    public final TradeInfoRecord info = new TradeInfoRecord();

    /**
     * Inflates R.layout.control_trade_info_header with this view as parent and attaches it, so
     * each findViewById in refresh searches that layout.
     */
    public TradeInfoHeader(final InflaterContextWrapper context)
    {
        super(context);
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.control_trade_info_header, this);
    }

    /**
     * Returns true when the terminal exists and tradeGetInfo succeeds, after all rows are updated.
     * Otherwise it returns false and leaves the views as they were. Because it changes views, it
     * must run on the UI thread.
     */
    public final boolean refresh()
    {
        final TerminalTrade trade = Terminal.getInstance();
        // The && short-circuits, so tradeGetInfo is called only when an instance exists.
        if (trade != null && trade.tradeGetInfo(info)) {
            final View blocked_row = findViewById(R.id.blocked_row);
            if (blocked_row != null) {
                // Any non-zero amount shows the row, including negative ones. Exactly 0.0 hides
                // it.
                if (info.blocked != 0.0) {
                    // Visibility is set only when it differs, so repeated refreshes with the same
                    // data leave the row untouched.
                    if (blocked_row.getVisibility() != View.VISIBLE) {
                        blocked_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView = (TextView) findViewById(R.id.blocked);
                    if (textView != null) {
                        // Amounts are formatted with the digits count from the same record. Every
                        // row below does the same, except margin level.
                        textView.setText(FormatUtils.formatFixedTrimmed(info.blocked, info.digits, 0));
                    }
                } else if (blocked_row.getVisibility() == View.VISIBLE) {
                    // GONE rather than INVISIBLE, so a hidden row takes no space in the header.
                    blocked_row.setVisibility(View.GONE);
                }
            }
            final View commission_row = findViewById(R.id.commission_row);
            if (commission_row != null) {
                if (info.commission != 0.0) {
                    if (commission_row.getVisibility() != View.VISIBLE) {
                        commission_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView2 = (TextView) findViewById(R.id.commission);
                    if (textView2 != null) {
                        textView2.setText(FormatUtils.formatFixedTrimmed(info.commission, info.digits, 0));
                    }
                } else if (commission_row.getVisibility() == View.VISIBLE) {
                    commission_row.setVisibility(View.GONE);
                }
            }
            // Balance has no row toggle. It is written on every successful refresh, even when it
            // is zero.
            final TextView textView3 = (TextView) findViewById(R.id.balance);
            if (textView3 != null) {
                textView3.setText(FormatUtils.formatFixedTrimmed(info.balance, info.digits, 0));
            }
            final View credit_row = findViewById(R.id.credit_row);
            if (credit_row != null) {
                if (info.credit != 0.0) {
                    if (credit_row.getVisibility() != View.VISIBLE) {
                        credit_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView4 = (TextView) findViewById(R.id.credit);
                    if (textView4 != null) {
                        textView4.setText(FormatUtils.formatFixedTrimmed(info.credit, info.digits, 0));
                    }
                } else if (credit_row.getVisibility() == View.VISIBLE) {
                    credit_row.setVisibility(View.GONE);
                }
            }
            final TextView textView5 = (TextView) findViewById(R.id.equity);
            if (textView5 != null) {
                textView5.setText(FormatUtils.formatFixedTrimmed(info.equity, info.digits, 0));
            }
            // Read once, so all margin rows use the same flag. When it is set, both title and
            // value use trade_header_red. Otherwise titles use trade_header_title and values use
            // trade_header_value.
            final boolean hasMarginCall = info.hasMarginCall;
            final int color = this.getResources().getColor(R.color.trade_header_title);
            final int color2 = this.getResources().getColor(R.color.trade_header_value);
            final int color3 = this.getResources().getColor(R.color.trade_header_red);
            final View margin_level_row = this.findViewById(R.id.margin_level_row);
            if (margin_level_row != null) {
                // Margin level follows the non-zero rule but is always formatted with 2 digits,
                // not info.digits. Both of its text views must exist, or neither is updated.
                if (info.marginLevel != 0.0) {
                    if (margin_level_row.getVisibility() != View.VISIBLE) {
                        margin_level_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView6 = this.findViewById(R.id.margin_level_title);
                    final TextView textView7 = this.findViewById(R.id.margin_level);
                    if (textView6 != null && textView7 != null) {
                        int textColor;
                        if (hasMarginCall) {
                            textColor = color3;
                        } else {
                            textColor = color;
                        }
                        textView6.setTextColor(textColor);
                        int textColor2;
                        if (hasMarginCall) {
                            textColor2 = color3;
                        } else {
                            textColor2 = color2;
                        }
                        textView7.setTextColor(textColor2);
                        textView7.setText(FormatUtils.formatFixedTrimmed(info.marginLevel, 2, 0));
                    }
                } else if (margin_level_row.getVisibility() == View.VISIBLE) {
                    margin_level_row.setVisibility(View.GONE);
                }
            }
            final View margin_row = findViewById(R.id.margin_row);
            if (margin_row != null) {
                // Margin follows the same rule as margin level and uses the same colours, but is
                // formatted with info.digits.
                if (info.margin != 0.0) {
                    if (margin_row.getVisibility() != View.VISIBLE) {
                        margin_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView8 = findViewById(R.id.margin_title);
                    final TextView textView9 = findViewById(R.id.margin);
                    if (textView8 != null && textView9 != null) {
                        int textColor3;
                        if (hasMarginCall) {
                            textColor3 = color3;
                        } else {
                            textColor3 = color;
                        }
                        textView8.setTextColor(textColor3);
                        int textColor4;
                        if (hasMarginCall) {
                            textColor4 = color3;
                        } else {
                            textColor4 = color2;
                        }
                        textView9.setTextColor(textColor4);
                        textView9.setText(FormatUtils.formatFixedTrimmed(info.margin, info.digits, 0));
                    }
                } else if (margin_row.getVisibility() == View.VISIBLE) {
                    margin_row.setVisibility(View.GONE);
                }
            }
            // Free margin, like balance and equity, is always written. It also takes the
            // margin-call colours.
            final TextView textView10 = findViewById(R.id.margin_free_title);
            final TextView textView11 = findViewById(R.id.margin_free);
            if (textView10 != null && textView11 != null) {
                int textColor5;
                if (hasMarginCall) {
                    textColor5 = color3;
                } else {
                    textColor5 = color;
                }
                textView10.setTextColor(textColor5);
                int textColor6;
                if (hasMarginCall) {
                    textColor6 = color3;
                } else {
                    textColor6 = color2;
                }
                textView11.setTextColor(textColor6);
                textView11.setText(FormatUtils.formatFixedTrimmed(info.marginFree, info.digits, 0));
            }
            final View margin_initial_row = findViewById(R.id.margin_initial_row);
            if (margin_initial_row != null) {
                // Initial margin uses > 0.0 rather than != 0.0, so a negative value hides the row.
                // For example, -1.0 hides this row, while a commission of -1.0 would show.
                if (info.marginInitial > 0.0) {
                    if (margin_initial_row.getVisibility() != View.VISIBLE) {
                        margin_initial_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView12 = findViewById(R.id.margin_initial_title);
                    final TextView textView13 = findViewById(R.id.margin_initial);
                    if (textView12 != null && textView13 != null) {
                        int textColor7;
                        if (hasMarginCall) {
                            textColor7 = color3;
                        } else {
                            textColor7 = color;
                        }
                        textView12.setTextColor(textColor7);
                        int textColor8;
                        if (hasMarginCall) {
                            textColor8 = color3;
                        } else {
                            textColor8 = color2;
                        }
                        textView13.setTextColor(textColor8);
                        textView13.setText(FormatUtils.formatFixedTrimmed(info.marginInitial, info.digits, 0));
                    }
                } else if (margin_initial_row.getVisibility() == View.VISIBLE) {
                    margin_initial_row.setVisibility(View.GONE);
                }
            }
            final View margin_main_row = findViewById(R.id.margin_main_row);
            if (margin_main_row != null) {
                // Maintenance margin likewise shows only for strictly positive values.
                if (info.marginMaintenance > 0.0) {
                    if (margin_main_row.getVisibility() != View.VISIBLE) {
                        margin_main_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView14 = findViewById(R.id.margin_main_title);
                    final TextView textView15 = findViewById(R.id.margin_main);
                    if (textView14 != null && textView15 != null) {
                        int textColor9;
                        if (hasMarginCall) {
                            textColor9 = color3;
                        } else {
                            textColor9 = color;
                        }
                        textView14.setTextColor(textColor9);
                        int textColor10;
                        if (hasMarginCall) {
                            textColor10 = color3;
                        } else {
                            textColor10 = color2;
                        }
                        textView15.setTextColor(textColor10);
                        textView15.setText(FormatUtils.formatFixedTrimmed(info.marginMaintenance, info.digits, 0));
                    }
                } else if (margin_main_row.getVisibility() == View.VISIBLE) {
                    margin_main_row.setVisibility(View.GONE);
                }
            }
            // Assets, liabilities and collateral go back to the plain non-zero rule, with no
            // colour changes.
            final View assets_row = findViewById(R.id.assets_row);
            if (assets_row != null) {
                if (info.assets != 0.0) {
                    if (assets_row.getVisibility() != View.VISIBLE) {
                        assets_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView16 = findViewById(R.id.assets);
                    if (textView16 != null) {
                        textView16.setText(FormatUtils.formatFixedTrimmed(info.assets, info.digits, 0));
                    }
                } else if (assets_row.getVisibility() == View.VISIBLE) {
                    assets_row.setVisibility(View.GONE);
                }
            }
            final View liabilities_row = findViewById(R.id.liabilities_row);
            if (liabilities_row != null) {
                if (info.liabilities != 0.0) {
                    if (liabilities_row.getVisibility() != View.VISIBLE) {
                        liabilities_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView17 = findViewById(R.id.liabilities);
                    if (textView17 != null) {
                        textView17.setText(FormatUtils.formatFixedTrimmed(info.liabilities, info.digits, 0));
                    }
                } else if (liabilities_row.getVisibility() == View.VISIBLE) {
                    liabilities_row.setVisibility(View.GONE);
                }
            }
            final View collateral_row = findViewById(R.id.collateral_row);
            if (collateral_row != null) {
                if (info.collateral != 0.0) {
                    if (collateral_row.getVisibility() != View.VISIBLE) {
                        collateral_row.setVisibility(View.VISIBLE);
                    }
                    final TextView textView18 = findViewById(R.id.collateral);
                    if (textView18 != null) {
                        textView18.setText(FormatUtils.formatFixedTrimmed(info.collateral, info.digits, 0));
                    }
                } else if (collateral_row.getVisibility() == View.VISIBLE) {
                    collateral_row.setVisibility(View.GONE);
                }
            }
            // Reached after every row has been handled, however many of the views were found.
            return true;
        }
        return false;
    }
}
