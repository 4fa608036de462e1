/*
 * Provides static helpers for the trading screens, and none of them keeps state. They turn a
 * credential-creation Bundle into a typed androidx response, and they count the ticks between a
 * position's close price and its stop loss or take profit. describeTradeResult first describes a
 * trade request from its action, and the return code then decides how that description is framed.
 * After that it appends the server comment and the stop levels, and isBuyType picks the buy or
 * sell colour throughout. isOneClickTradeAllowed collects the terminal, symbol and account state,
 * all of which must permit trading.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.types.TradeResult;

import org.json.JSONObject;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreateCustomCredentialResponse;
import androidx.credentials.CreateDigitalCredentialResponse;
import androidx.credentials.CreatePasswordResponse;
import androidx.credentials.CreatePublicKeyCredentialResponse;

public abstract class TradeUtils {

    /**
     * Each known type returns its own response only when its payload is present and well formed.
     * Every failure inside the switch becomes an UnsupportedTypeException, so it reaches the
     * single catch below and falls back to a custom response holding the raw type and Bundle. For
     * example, a digital credential with "{}" gives a digital response, while an empty or non-JSON
     * string gives a custom response.
     */
    public static CreateCredentialResponse parseCredentialResponse(Bundle data, String type) {
        try {
            switch (type) {
                // The password type reads nothing from the Bundle.
                case "android.credentials.TYPE_PASSWORD_CREDENTIAL":
                    return new CreatePasswordResponse();
                case "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL":
                    // A missing registration JSON, or any exception from the constructor, is
                    // rethrown as UnsupportedTypeException so that the fallback handles it.
                    try {
                        String registrationJson = data.getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON");
                        if (registrationJson == null) {
                            throw new UnsupportedTypeException();
                        }
                        return new CreatePublicKeyCredentialResponse(registrationJson);
                    } catch (Exception e) {
                        throw new UnsupportedTypeException();
                    }
                case "androidx.credentials.TYPE_DIGITAL_CREDENTIAL":
                    try {
                        String responseJson = data.getString("androidx.credentials.BUNDLE_KEY_RESPONSE_JSON");
                        if (responseJson == null) {
                            throw new UnsupportedTypeException();
                        }
                        new Bundle().putString("androidx.credentials.BUNDLE_KEY_RESPONSE_JSON", responseJson);
                        CreateDigitalCredentialResponse credential = new CreateDigitalCredentialResponse(responseJson);
                        // The JSON is parsed only to check it; the parsed object is thrown away
                        // and the response built above is returned.
                        if (responseJson.length() != 0) {
                            try {
                                new JSONObject(responseJson);
                                return credential;
                            } catch (Exception ignored) {
                            }
                        }
                        // This is reached for an empty string or one that fails to parse. The
                        // enclosing catch turns it into UnsupportedTypeException, so it never
                        // leaves the method.
                        throw new IllegalArgumentException("responseJson must not be empty, and must be a valid JSON");
                    } catch (Exception e) {
                        throw new UnsupportedTypeException();
                    }
                default:
                    throw new UnsupportedTypeException();
            }
        } catch (UnsupportedTypeException ignored) {
        }
        // unknown or malformed data falls back to a generic credential
        CreateCustomCredentialResponse fallback = new CreateCustomCredentialResponse(type, data);
        // A non-empty type always gets the custom fallback. Only an empty type is logged and
        // returns null, so callers must handle a null result.
        if (type.length() > 0) {
            return fallback;
        }
        Logger2.log("type should not be empty");
        return null;
    }

    /**
     * Returns the distance from priceClose to sl in ticks. The result is positive when sl is below
     * priceClose for action 0, or above it for action 1. Long.MAX_VALUE stands for a zero-volume
     * position or an unset stop, so in any comparison of distances it counts as the farthest.
     */
    public static long slDistanceTicks(TradePosition position) {
        if (position.volume == 0 || position.sl == 0) {
            return Long.MAX_VALUE;
        }
        double distance = 0;
        // Any action other than 0 or 1 leaves the distance at 0, which gives 0 ticks.
        switch (position.action) {
            case 0:
                distance = position.priceClose - position.sl;
                break;
            case 1:
                distance = position.sl - position.priceClose;
                break;
        }
        // When tradeTickSize is 0, the point size is used instead. Example: action 0, priceClose
        // 1.1050, sl 1.1000 and tick size 0.0001 give 0.0050 / 0.0001 = 50 before rounding.
        double tick_size = position.tradeTickSize == 0 ? position.point : position.tradeTickSize;
        return (long) CurveBuilder.roundToDecimals(0, distance / tick_size);
    }

    /**
     * Works like slDistanceTicks for the take profit, with the sign reversed: a tp above
     * priceClose for action 0, or below it for action 1, is positive. The same Long.MAX_VALUE,
     * zero-distance and tick-size rules apply. Example: action 1, priceClose 1.2000, tp 1.1980 and
     * tick size 0.0001 give 20.
     */
    public static long tpDistanceTicks(TradePosition position) {
        if (position.volume == 0 || position.tp == 0) {
            return Long.MAX_VALUE;
        }
        double distance = 0;
        switch (position.action) {
            case 0:
                distance = position.tp - position.priceClose;
                break;
            case 1:
                distance = position.priceClose - position.tp;
                break;
        }
        double tick_size = position.tradeTickSize == 0 ? position.point : position.tradeTickSize;
        return (long) CurveBuilder.roundToDecimals(0, distance / tick_size);
    }

    /**
     * Builds the request description in content, then the retcode switch decides what s holds. It
     * can be content unchanged, content prefixed with "rejected ", a new fill summary, content
     * with " done" added, or nothing for any other code. The comment and, except for actions 6 and
     * 7, the sl/tp line are then added to whichever builder s points to. Each coloured run records
     * the length before appending and spans to the new end; SPAN_EXCLUSIVE_EXCLUSIVE keeps later
     * appends from taking on the colour.
     */
    public static SpannableStringBuilder describeTradeResult(Context context, int retcode, TradeResult result, TradePosition position, TradeOrder order) {
        SpannableStringBuilder s = new SpannableStringBuilder();
        SpannableStringBuilder content = new SpannableStringBuilder();
        // With no request there is nothing to describe, so an empty builder is returned before any
        // retcode handling.
        if (result.action == null) {
            return content;
        }

        // The action 6 branch needs the position for its volume and digits. With a null position
        // it falls through to the generic branch at the end.
        if (result.action.action == 6 && position != null) {
            content.append(TradeAction.getAction(result.action.action))
                    .append(result.action.position != 0 ? " #" + result.action.position : "").append(" ");
            Resources resources = context.getResources();
            int length = content.length();
            content.append(TradeOrder.getType(result.action.type));
            if (resources != null) {
                content.setSpan(new ForegroundColorSpan(isBuyType(result.action.type) ? resources.getColor(R.color.buy_text) : resources.getColor(R.color.sell_text)), length, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            content.append(" ");
            // The volume comes from the position, not from the request.
            content.append(FormatUtils.formatVolume(position.volume, true, false)).append(' ').append(result.action.symbol);
            // For actions 6 and 7 the stop levels are written into content here, which is why the
            // shared sl/tp block after the switch skips those actions. When Resources is null, the
            // stop levels are left out completely.
            if (resources != null && (result.action.sl > 0 || result.action.tp > 0)) {
                content.append("\n");
                if (result.action.sl > 0) {
                    content.append("sl: ");
                    length = content.length();
                    content.append(FormatUtils.formatFixedTrimmed(result.action.sl, position.digits, 0));
                    content.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_red)), length, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (result.action.tp > 0) {
                    if (result.action.sl > 0) {
                        content.append("  ");
                    }
                    content.append("tp: ");
                    length = content.length();
                    content.append(FormatUtils.formatFixedTrimmed(result.action.tp, position.digits, 0));
                    content.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_green)), length, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            content.append("\n");
        } else if (result.action.action == 7 && order != null) {
            content.append(TradeAction.getAction(result.action.action)).append(" order #").append(String.valueOf(order.order)).append(" ");
            Resources resources = context.getResources();
            int length = content.length();
            // Here the type and its colour come from the order, not from the request.
            content.append(TradeOrder.getType(order.type).toUpperCase());
            if (resources != null) {
                content.setSpan(new ForegroundColorSpan(isBuyType(order.type) ? resources.getColor(R.color.buy_text) : resources.getColor(R.color.sell_text)), length, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            content.append(" ");
            content.append(FormatUtils.formatVolume(order.volumeCurrent, true, false)).append(' ').append(result.action.symbol);
            content.append("\nprice: ").append(FormatUtils.formatFixedTrimmed(result.action.price, order.digits, 0));
            // stop-limit orders also carry a trigger price
            if (order.type == 6 || order.type == 7) {
                content.append("\ntrigger price: ").append(FormatUtils.formatFixedTrimmed(result.action.triggerPrice, order.digits, 0));
            }
            if (resources != null && (result.action.sl > 0 || result.action.tp > 0)) {
                content.append("\n");
                if (result.action.sl > 0) {
                    content.append("sl: ");
                    length = content.length();
                    content.append(FormatUtils.formatFixedTrimmed(result.action.sl, order.digits, 0));
                    content.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_red)), length, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (result.action.tp > 0) {
                    if (result.action.sl > 0) {
                        content.append("  ");
                    }
                    content.append("tp: ");
                    length = content.length();
                    content.append(FormatUtils.formatFixedTrimmed(result.action.tp, order.digits, 0));
                    content.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_green)), length, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            content.append("\n");
        } else if (result.action.action == 10) {
            int content_sub_color = content.length();
            content.append(TradeOrder.getType(result.action.type).toUpperCase());
            Resources resources = context.getResources();
            if (resources != null) {
                if (TradeUtils.isBuyType(result.action.type)) {
                    content.setSpan(new ForegroundColorSpan(resources.getColor(R.color.buy_text)), content_sub_color, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    content.setSpan(new ForegroundColorSpan(resources.getColor(R.color.sell_text)), content_sub_color, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // formatRatio gets the requested volume and the requested volume minus the result
            // volume.
            content.append(" ").append(FormatUtils.formatRatio(result.action.volume, result.action.volume - result.volume));
            content.append("\n").append(result.action.symbol);
            if (result.action.action == 5) {
                content.append(" at ").append(FormatUtils.formatFixedTrimmed(result.action.price, result.digits, 0));
            } else {
                // A result price of 0 is shown as " by market"; any other price is formatted with
                // the result's digits.
                if (result.price == 0) {
                    content.append(" by market");
                }
                else {
                    content.append(" at ").append(FormatUtils.formatFixedTrimmed(result.price, result.digits, 0));
                }
            }
        } else {
            // Generic branch, also reached by actions 6 and 7 when their position or order is
            // null. It shows the action name, the position number if it is non-zero, the coloured
            // type and the symbol. A request price of 0 is printed as "market".
            content.append(TradeAction.getAction(result.action.action)).append(result.action.position != 0 ? " #" + result.action.position : "").append(" ");
            Resources resources = context.getResources();
            int length = content.length();
            content.append(TradeOrder.getType(result.action.type).toUpperCase());
            if (resources != null) {
                content.setSpan(new ForegroundColorSpan(isBuyType(result.action.type) ? resources.getColor(R.color.buy_text) : resources.getColor(R.color.sell_text)), length, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            content.append(" ");
            content.append(result.action.symbol).append(" at ");
            if (result.action.price != 0) {
                content.append(FormatUtils.formatFixedTrimmed(result.action.price, result.digits, 0));
            } else {
                content.append("market");
            }
        }
        switch (retcode) {
            case 10001:
            case 10002:
            case 10003:
            case 10008:
                // Here s and content become the same builder, so the appends after the switch
                // extend the description itself.
                s = content;
                break;
            // s is still empty at this point, and appending the description copies its colour
            // spans along with the text.
            case 10006:
                s.append("rejected ").append(content);
                break;
            case 10009:
            case 10010: {
                // Actions 6 and 7 skip this block and end up as content with " done" added.
                if (result.action.action != 6 && result.action.action != 7) {
                    // Action 10 is reported only through the request_close_by string, filled with
                    // the two position numbers; content is discarded.
                    if (result.action.action == 10) {
                        s.append(context.getString(R.string.request_close_by, result.action.position, result.action.position_by));
                        break;
                    }
                    // Builds a new fill summary in s instead of reusing content, and ends it with
                    // the result's order number.
                    int length = s.length();
                    s.append(TradeOrder.getType(result.action.type).toUpperCase());
                    Resources resources = context.getResources();
                    if (resources != null) {
                        if (isBuyType(result.action.type)) {
                            s.setSpan(new ForegroundColorSpan(resources.getColor(R.color.buy_text)), length, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            s.setSpan(new ForegroundColorSpan(resources.getColor(R.color.sell_text)), length, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    s.append(" ").append(FormatUtils.formatRatio(result.action.volume, result.action.volume - result.volume));
                    s.append("\n").append(result.action.symbol);
                    s.append(" at ");
                    if (result.action.action == 5) {
                        s.append(FormatUtils.formatFixedTrimmed(result.action.price, result.digits, 0));
                    } else if (result.price == 0) {
                        s.append("market");
                    } else {
                        s.append(FormatUtils.formatFixedTrimmed(result.price, result.digits, 0));
                    }
                    s.append("\n#").append(String.valueOf(result.order)).append(" ");
                    break;
                }
                content.append(" done");
                s = content;
                break;
            }
            // Any other retcode leaves s empty, so the description is dropped and only the comment
            // and stop levels, if there are any, are returned.
            default:
                break;
        }
        // This runs after the retcode handling, so every outcome carries the comment, including
        // the empty default.
        if (!TextUtils.isEmpty(result.comment)) {
            s.append("\n").append("(").append(result.comment).append(")");
        }
        // The result's digits are used here because no position or order applies. Actions 6 and 7
        // are skipped even when they fell through to the generic branch, so in that case their
        // stop levels are shown nowhere.
        if (result.action.action != 6 && result.action.action != 7) {
            Resources resources = context.getResources();
            if (resources != null && (result.action.sl > 0 || result.action.tp > 0)) {
                s.append("\n");
                if (result.action.sl > 0) {
                    s.append("sl: ");
                    int length = s.length();
                    s.append(FormatUtils.formatFixedTrimmed(result.action.sl, result.digits, 0));
                    s.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_red)), length, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (result.action.tp > 0) {
                    if (result.action.sl > 0) {
                        s.append("  ");
                    }
                    s.append("tp: ");
                    int length = s.length();
                    s.append(FormatUtils.formatFixedTrimmed(result.action.tp, result.digits, 0));
                    s.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_green)), length, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return s;
    }

    /**
     * Types 0, 2, 4 and 6 count as buy; every other value, including unknown ones, gets the sell
     * colour in describeTradeResult.
     */
    public static boolean isBuyType(int type) {
        switch (type) {
            case 0:
            case 2:
            case 4:
            case 6:
                return true;
        }
        return false;
    }

    /**
     * The lookups run in dependency order: first the terminal, then the symbol of the chart at
     * index, then the current account. If any of them is missing, the method returns false before
     * the permission checks, so state that is not yet loaded simply disables one-click trading.
     */
    public static boolean isOneClickTradeAllowed(int index) {
        Terminal terminal = Terminal.getInstance();
        if (terminal == null) return false;
        SymbolInfo info = terminal.symbolsInfo(Chart.getSymbol(index));
        if (info == null) return false;
        AccountsBase accountBase = AccountsBase.getInstance();
        if (accountBase == null) return false;
        AccountRecord account = accountBase.accountCurrent();
        if (account == null) return false;
        return terminal.isRiskAccepted() && terminal.tradeAllowed() &&
                !account.isInvestor() && !account.isReadOnly() && !account.isTradeDisabled() &&
                info.isClientTradeEnabled() && info.isOrderEnabled(1);
    }

}
