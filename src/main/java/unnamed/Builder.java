/*
 * One class serves separate roles, each with its own constructor and fields: opening chat
 * attachments, building and sending trade dialog requests and following their results, driving a
 * navigation toolbar's back icon, and holding a ringtone context. Fields of the other roles stay
 * null, so each method works only on an instance built by its own role's constructor. The trade
 * role reads the dialog state flow to build a TradeAction and has the terminal check or send it.
 * It updates the same flow from channel 27 results with compare-and-set loops, so updates from the
 * publisher and the UI do not overwrite each other.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.navigation.NavController;

import java.io.File;

import kotlinx.coroutines.flow.MutableStateFlow;

import net.syronix.channels.ChatManager;
import net.syronix.channels.MessageAttachment;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.tools.Journal;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

/**
 * Opens a chat attachment from a message row: the file on the device when it is there whole, else
 * it starts the download into that file (the row shows its progress through event 1020).
 */
public final class Builder {
    /**
     * Resolves an attachment to its local file and is asked whether that file is complete.
     */
    public final ClickHandler2 storage;
    public final ChatManager chatManager;

    /*
     * The trade dialog's role (TradeController.tradeActions): builds the terminal's request for a
     * button of the dialog from the dialog state, checks it, sends it and follows its result
     * (channel 27) into the state's process status.
     */
    public final TradeHelper tradeHelper;
    /**
     * The dialog's TradeDialogState flow. build reads it, and in this class it is changed only by
     * the compare-and-set loops in setStatus and clearStatus.
     */
    public final MutableStateFlow state;
    public final TradeSettings settings;
    /**
     * Tracks the ids of the requests this dialog sent and schedules the instant timeout; its
     * context supplies the error texts.
     */
    public final InstantTimeout timeouts;
    public final NewOrderUseCase calculator;
    /**
     * Kept in a field because evaluating this::onResult again would make a different object, and
     * this exact listener is the one subscribed.
     */
    public final EventListener resultListener;

    /*
     * The navigation toolbar's role (ToolbarBackListener kind 0): the toolbar view whose back icon
     * follows the destination, and the back listener it gets once.
     */
    public Object toolbarView;
    public Object backListener;
    /*
     * The screen's navigation controller and the listener it has from this role (ToolbarFragment
     * removes it when the view goes).
     */
    public NavController navController;
    public Object destinationListener;

    /*
     * The ringtone role (SymbolAction kind 17): the context a ringtone's title is read in.
     */
    public Object target;

    public Builder(ClickHandler2 storage, ChatManager chatManager) {
        this.storage = storage;
        this.chatManager = chatManager;
        // The trade fields are final, so every constructor of another role must assign them, here
        // to null.
        this.tradeHelper = null;
        this.state = null;
        this.settings = null;
        this.timeouts = null;
        this.calculator = null;
        this.resultListener = null;
    }

    /*
     * The attachment opener of a chat list screen (Orchestrator, made by the activity's factory),
     * with the screen router and the context it was made with.
     */
    public FragmentRouter router;
    public Context context;

    public Builder(FragmentRouter router, Context context, ClickHandler2 storage, ChatManager chatManager) {
        // Chains to the two-argument constructor, which assigns all the final fields, then adds
        // the router and context.
        this(storage, chatManager);
        this.router = router;
        this.context = context;
    }

    public Builder(TradeHelper tradeHelper, MutableStateFlow state, TradeSettings settings, InstantTimeout timeouts, NewOrderUseCase calculator) {
        this.storage = null;
        this.chatManager = null;
        this.tradeHelper = tradeHelper;
        this.state = state;
        this.settings = settings;
        this.timeouts = timeouts;
        this.calculator = calculator;
        // Created before subscribing, so the field holds the exact object the publisher was given.
        this.resultListener = this::onResult;
        // Only the results of requests this dialog sent are taken (see onResult).
        Publisher.subscribe(27, this.resultListener);
    }

    /**
     * The navigation toolbar of a screen shown in the container destinationId: at a top-level
     * screen of that container its click opens or closes the drawer, elsewhere it goes up in the
     * controller (ToolbarBackListener kind 0 switches between them as the destination changes).
     */
    public Builder(View toolbar, int destinationId, NavController navController, SessionHandle drawer) {
        this.storage = null;
        this.chatManager = null;
        this.tradeHelper = null;
        this.state = null;
        this.settings = null;
        this.timeouts = null;
        this.calculator = null;
        this.resultListener = null;
        this.toolbarView = toolbar;
        this.navController = navController;
        this.backListener = new ToggleClickListener(navController::navigateUp, drawer);
        ToolbarBackListener listener = new ToolbarBackListener(this, destinationId, (byte) 0);
        this.destinationListener = listener;
        // Added last, after every field is set. NavController calls a new listener at once when it
        // already has a destination.
        navController.addOnDestinationChangedListener(listener);
    }

    /**
     * Uses the context passed in, not the context field.
     */
    public final void open(Context context, MessageAttachment attachment) {
        File file = storage.resolveFile(attachment);
        // A partly downloaded file fails this check and falls through to the download branch.
        if (ClickHandler2.isDownloaded(file, attachment.getFileSize())) {
            new SystemServices(context).openAttachment(file);
        } else if (attachment.getId() > 0) {
            chatManager.downloadAttachment(attachment.getId(), attachment.getFileSize(), file);
        }
    }

    /**
     * The request a button of the dialog sends, from the current state; null when the state has
     * nothing for it (no symbol, or no position or order for a button that needs one).
     */
    public final TradeAction build(OrderAction button) {
        // state is null in the other roles, so build, isAllowed and send work only on a trade-role
        // instance.
        TradeDialogState current = (TradeDialogState) state.getValue();
        if (current.symbol == null || current.symbol.isEmpty()) {
            return null;
        }
        // The common fields are filled for every button; the switch then sets action, type and
        // prices.
        TradeAction request = new TradeAction();
        request.symbol = current.symbol;
        request.volume = current.volume;
        request.sl = current.slPrice;
        request.tp = current.tpPrice;
        request.deviation = current.deviation;
        request.comment = current.comment;
        // FillMode's order is the terminal's ORDER_FILL_* order.
        request.fillType = current.fillMode != null ? current.fillMode.ordinal() : 0;
        // Without a time mode, timeType and timeValue keep TradeAction's defaults.
        if (current.timeMode != null) {
            request.timeType = current.timeMode.internalGetZeroInt();
            request.timeValue = current.timeMode.getSeconds();
        }
        PositionRecord2 position = current.position;
        OrderInfo order = current.order;
        switch (button) {
            case PRICE:
                // PRICE carries only the common fields, with no type or price.
                request.action = TradeAction.TA_PRICE;
                return request;
            case BUY:
            case SELL:
                request.action = marketAction(current.getResolvedAction());
                // 0 is a buy and 1 a sell, the same codes the close branch reads from
                // position.action.
                request.type = button == OrderAction.BUY ? 0 : 1;
                // Request execution deals at the prices the server offered, market at the quote.
                if (current.processStatus instanceof Prices) {
                    // E.g. offered bid 1.1000 and ask 1.1002: a BUY goes at 1.1002 and a SELL at
                    // 1.1000, even if the quote has since moved.
                    Prices offered = (Prices) current.processStatus;
                    request.price = button == OrderAction.BUY ? offered.ask : offered.bid;
                } else {
                    request.price = button == OrderAction.BUY ? current.ask : current.bid;
                }
                return request;
            case CLOSE:
                if (position == null) {
                    return null;
                }
                request.position = position.positionId;
                // Close-by sets no price or type: the position is closed against positionBy.
                if (current.action == OrderType.CLOSE_BY) {
                    request.action = TradeAction.TA_CLOSE_BY;
                    request.position_by = current.positionBy;
                    return request;
                }
                // A position is closed by the opposite deal: a buy (0) by a sell, a sell by a buy.
                request.action = marketAction(current.getResolvedAction());
                request.type = position.action == 0 ? 1 : 0;
                // E.g. a buy position (action 0) gets a sell (type 1) at the bid; a sell position
                // gets a buy at the ask.
                request.price = position.action == 0 ? current.bid : current.ask;
                return request;
            case PLACE:
                request.action = TradeAction.TA_PENDING;
                // The pending type is the code of the order type chosen in the dialog.
                request.type = current.action.getCode();
                request.price = current.priceOrder;
                request.triggerPrice = current.priceTrigger;
                return request;
            case MODIFY:
                // The order comes first: when the state has both an order and a position, MODIFY
                // changes the order.
                if (order != null) {
                    request.action = TradeAction.TA_MODIFY;
                    request.order = order.ticket;
                    request.type = order.type;
                    request.price = current.priceOrder;
                    request.triggerPrice = current.priceTrigger;
                    return request;
                }
                if (position == null) {
                    return null;
                }
                // With no order, MODIFY changes the position's stop loss and take profit, already
                // copied from slPrice and tpPrice above.
                request.action = TradeAction.TA_SLTP;
                request.position = position.positionId;
                return request;
            case REMOVE:
                if (order == null) {
                    return null;
                }
                // Removal needs the ticket and type; the common fields go along unchanged.
                request.action = TradeAction.TA_REMOVE;
                request.order = order.ticket;
                request.type = order.type;
                return request;
            default:
                // Any other button has no request.
                return null;
        }
    }

    /**
     * The terminal's request action for the symbol's execution type.
     */
    private static int marketAction(OrderType execution) {
        switch (execution) {
            case REQUEST:
                return TradeAction.TA_REQUEST;
            case INSTANT:
                return TradeAction.TA_INSTANT;
            case EXCHANGE:
                return TradeAction.TA_EXCHANGE;
            // Every other execution type sends a market request.
            default:
                return TradeAction.TA_MARKET;
        }
    }

    /**
     * Whether the terminal accepts the button's request as the state stands (0 from its check);
     * local checks it on the device only.
     */
    public final boolean isAllowed(OrderAction button, boolean local) {
        Terminal terminal = Terminal.getInstance();
        TradeAction request = build(button);
        // Builds a new request for each check, so the answer follows the state at call time. A
        // missing terminal or request counts as not allowed.
        return terminal != null && request != null && terminal.tradeCheckAction(request, local) == 0;
    }

    /**
     * Sends the button's request. Returns the request id (positive) once the terminal took it, the
     * state then showing the order in process; otherwise the terminal's answer, a negated return
     * code (-10013, an invalid request, when there is nothing to send), and the state is left as
     * it was.
     */
    public final int send(OrderAction button) {
        Terminal terminal = Terminal.getInstance();
        TradeAction request = build(button);
        if (terminal == null || request == null) {
            // Negated like the terminal's failures, so every failure is negative and cannot be
            // taken for a request id.
            return -TradeAction.RET_REQUEST_INVALID;
        }
        timeouts.clear();
        int id = terminal.tradeRequestSend(request);
        if (id > 0) {
            // Tracked so that onResult, which drops untracked ids, accepts this request's results.
            timeouts.track(id);
            setStatus(OrderPending.INSTANCE, null);
        }
        return id;
    }

    /**
     * A result of channel 27. The ids of this dialog only: in way and in process (10001 to 10003)
     * and an accepted pending order (10008) keep the order in process; offered prices (10005) stay
     * for the instant timeout; a requote (10004) shows its page; a resent requote (1000000) goes on
     * under its new id; done (10009, 10010) is filled; anything else is rejected with its message.
     */
    private void onResult(int code, int requestId, Object data) {
        if (!timeouts.isTracked(requestId)) {
            return;
        }
        switch (code) {
            case 10001:
            case 10002:
            case 10003:
            case 10008:
                return;
            case 1000000:
                // The new id is tracked so its results are accepted too; the old id is not dropped
                // here.
                if (data instanceof Integer) {
                    timeouts.track((Integer) data);
                }
                setStatus(OrderPending.INSTANCE, null);
                return;
            case 10005:
                if (data instanceof TradeResult) {
                    TradeResult result = (TradeResult) data;
                    // A new Prices object for each result, so clearStatus can tell it apart by
                    // identity from later offers.
                    Prices prices = new Prices(result.bid, result.ask);
                    setStatus(prices, null);
                    // The offered prices lapse after the symbol's instant timeout.
                    timeouts.schedule(timeouts.timeout, () -> clearStatus(prices));
                }
                return;
            case 10004:
                if (data instanceof TradeResult) {
                    TradeResult result = (TradeResult) data;
                    // A requote stays until another status replaces it; no timeout is scheduled
                    // for it.
                    setStatus(new Requote(result.bid, result.ask), null);
                }
                return;
            case 10009:
            case 10010:
                setStatus(OrderFilled.INSTANCE, null);
                return;
            default:
                // getError maps the code to a string resource. The text is read with the timeouts'
                // context and logged to the journal before the state shows it.
                String message = timeouts.context.getString(TradeResult.getError(code));
                Journal.add("Trade Dialog", message);
                setStatus(OrderRejected.INSTANCE, new RequestError(message));
        }
    }

    /**
     * Drops the status if it is still the given one (offered prices or a requote that lapsed).
     */
    public final void clearStatus(BaseQuote status) {
        // Compare-and-set loop: if the state changed between the read and the set, it rereads and
        // checks the status again.
        while (true) {
            Object value = state.getValue();
            // Identity comparison: an equal but different status object is not cleared.
            if (((TradeDialogState) value).processStatus != status) {
                return;
            }
            if (state.compareAndSet(value, withStatus((TradeDialogState) value, null, null))) {
                return;
            }
        }
    }

    private void setStatus(BaseQuote status, TradeError error) {
        // Retries until the copy replaces the very value it was made from, so no concurrent change
        // is lost.
        while (true) {
            Object value = state.getValue();
            if (state.compareAndSet(value, withStatus((TradeDialogState) value, status, error))) {
                return;
            }
        }
    }

    /**
     * A copy with the process status and the error replaced (flags2 bits 26 and 27 cleared).
     */
    private static TradeDialogState withStatus(TradeDialogState current, BaseQuote status, TradeError error) {
        return TradeDialogState.copy(current, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L,
                0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null,
                0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0,
                status, error, null, null, false, null, false, false, false, false, false, -1, -201326593, 63);
    }
}
