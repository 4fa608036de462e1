/*
 * Draws the trade dialog's close-by section from each TradeDialogState. bind launches a coroutine
 * that collects the state flow and calls render for every value. render hides the section unless
 * the action is CLOSE_BY, and rebuilds the rows only when the position list differs from the one
 * last built. It then recolours every row by comparing the row's tag with positionBy. A tap on a
 * row sends that row's position id to the controller.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

import net.syronix.metatrader5.R;

/**
 * The trade dialog's close-by section: the opposite positions the position can be closed by, one
 * row each; a tap chooses that position, and the chosen one is drawn in the accent colour.
 */
public final class CloseByBlock {
    public final View rootView;
    public final LinearLayout listView;
    public final TradeController controller;
    public List shownPositions;

    public CloseByBlock(View view, TradeController controller) {
        this.rootView = view;
        this.controller = controller;
        this.listView = view.findViewById(R.id.position_list);
    }

    public Object render(TradeDialogState state) {
        boolean closeBy = state.action == OrderType.CLOSE_BY;
        rootView.setVisibility(closeBy ? View.VISIBLE : View.GONE);
        if (!closeBy) {
            // A hidden section keeps its old rows and shownPositions untouched.
            return Unit.INSTANCE;
        }
        Context context = rootView.getContext();
        // Rows are rebuilt only when the list of positions changes.
        if (!state.positionsBy.equals(shownPositions)) {
            shownPositions = state.positionsBy;
            listView.removeAllViews();
            for (Object item : state.positionsBy) {
                PositionRecord2 record = (PositionRecord2) item;
                TextView row = new TextView(context);
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // A row reads as the position id after '#', then the buy or sell text, the volume
                // and the price at state.digits, joined by spaces.
                row.setText("#" + record.positionId + " "
                        + context.getString(record.isBuy() ? R.string.buy : R.string.sell) + " "
                        + FormatUtils.formatVolume(record.volume, true, false) + " "
                        + FormatUtils.formatFixedTrimmed(record.price, state.digits, 0));
                // The boxed position id is stored as the tag so the colouring loop can read it
                // back.
                row.setTag(record.positionId);
                row.setOnClickListener(v -> controller.selectPositionBy(record.positionId));
                listView.addView(row);
            }
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            TextView row = (TextView) listView.getChildAt(i);
            // The casts assume every child is a row built above with a Long tag. The unboxed tag
            // is compared by value with positionBy.
            boolean chosen = ((Long) row.getTag()) == state.positionBy;
            // Colours are set on every render, even without a rebuild, so a change of positionBy
            // alone still moves the highlight.
            row.setTextColor(context.getColor(chosen ? R.color.text_blue : R.color.text_normal));
        }
        return Unit.INSTANCE;
    }

    /**
     * Renders every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(CoroutineScope scope, Flow state) {
        // The job ends when scope is cancelled or the flow completes. Each value is cast to
        // TradeDialogState before render.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect((value, c) -> render((TradeDialogState) value), continuation));
    }
}
