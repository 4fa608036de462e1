/*
 * Shows a notice overlay that lists one-click trade results. The constructor finds the overlay's
 * recycler, turns off its item animator, adds NoticeRecyclerCallback as an item decoration, and
 * attaches a MultiTypeListAdapter built from this overlay with the byte 2.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.syronix.metatrader5.R;

public final class OneClickResultNotice extends OverlayView2 {

    public final ArrayList items = new ArrayList<>();
    public final MultiTypeListAdapter adapter;

    public OneClickResultNotice(Context context, View tab) {
        super(context, tab);
        RecyclerView recycler = (RecyclerView) ((View) view).findViewById(R.id.one_click_result_notice_recycler);
        recycler.setItemAnimator(null);
        recycler.addItemDecoration(new NoticeRecyclerCallback(this));
        adapter = new MultiTypeListAdapter(this, (byte) 2);
        recycler.setAdapter(adapter);
    }

    @Override
    public int getOverlayId() {
        return R.id.one_click_result_notice_container;
    }

    /**
     * This returns true only for the codes 10001, 10002, 10003, 10008, 10009 and 10010. Code 10006
     * is not among them, and TradeUtils.describeTradeResult is the method that prefixes that code
     * with "rejected ".
     */
    public static boolean isResultNotice(int type) {
        switch (type) {
            default:
                return type == 10001 || type == 10003 || type == 10002 || type == 10008 || type == 10009 || type == 10010;
        }
    }
}
