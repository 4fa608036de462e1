/*
 * Looks up the views of a list screen once from a root view, and holds flags and callbacks that
 * other code assigns later.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.common.ui.EmptyDataStub;
import net.syronix.metatrader5.R;

public final class ListViews {

    public final ViewFlipper viewFlipper;
    public final EmptyDataStub emptyDataStub;
    public final RecyclerView recycler;
    public final ViewGroup recyclerHeader;
    public final View rateDialogContainer;

    public ReorderDragCallback listener;
    public SwipeActionHelper state;
    public boolean refreshing;
    public boolean loading;
    public ListCallback callback;

    public ListViews(View root) {

        // Each getClass() call throws NullPointerException on a null reference, so construction
        // fails at once if the root is null or any of the five ids is missing.
        root.getClass();
        View vf = root.findViewById(R.id.view_flipper);
        vf.getClass();
        viewFlipper = (ViewFlipper) vf;

        View esd = root.findViewById(R.id.empty_data_stub);
        esd.getClass();
        emptyDataStub = (EmptyDataStub) esd;

        View recycl = root.findViewById(R.id.recycler);
        recycl.getClass();
        recycler = (RecyclerView) recycl;

        View rh = root.findViewById(R.id.recycler_simple_header);
        rh.getClass();
        recyclerHeader = (ViewGroup) rh;

        View cl = root.findViewById(R.id.rate_dialog_container);
        cl.getClass();
        rateDialogContainer = cl;
    }
}
