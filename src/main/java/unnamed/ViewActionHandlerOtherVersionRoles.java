package unnamed;

import android.view.View;

// Role of ViewActionHandler from another version of the program (decision 22), moved out of its
// onClick switch verbatim: kind 25 hands a ComplaintActionInfo to TaggedDispatcher.dispatch, a
// member that exists nowhere; the present TaggedDispatcher has no kind that takes complaint
// actions, and nothing constructs a ComplaintActionInfo. Nothing constructs kind 25. Kept out of
// the build. It stands in onClick and its switch again, with the fields and locals it reads
// declared as in ViewActionHandler.
final class ViewActionHandlerOtherVersionRoles {
    byte kind;
    Object target;
    Object payload;

    public final void onClick(View view) {
        byte k = kind;
        Object tgt = target;
        Object pay = payload;

        switch (k) {
            case 25: {
                ListAdapterBase listAdapterBase2 = (ListAdapterBase) tgt;
                ComplaintActionInfo complaintActionInfo = (ComplaintActionInfo) pay;
                TaggedDispatcher dispatcher = (TaggedDispatcher) listAdapterBase2.owner;
                if (dispatcher != null) {
                    dispatcher.dispatch(complaintActionInfo);
                }
                break;
            }
        }
    }
}
