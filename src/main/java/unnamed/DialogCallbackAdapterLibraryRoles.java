package unnamed;

// Dead role of DialogCallbackAdapter moved out of it (decision 17): the (DbRequest, GroupInfo, int)
// constructor and onSetData, a copy of transport-runtime's uploader critical section that asks the
// work scheduler to schedule the transport context again with the next attempt number (DbRequest is
// the uploader, GroupInfo the transport context, GroupHandler the work scheduler; the interface it
// implemented is the one named Closeable2 in the class header). Nothing in the project constructs it;
// the uploader copies are kept out. Kept out of the build. Moved verbatim (but the constructor's
// name, now the class's), in a class of this file's name implementing Closeable2 as the class
// header named it, with the fields they read declared as in DialogCallbackAdapter.

final class DialogCallbackAdapterLibraryRoles implements Closeable2 {
    Object target;
    int index;
    Object callback;

    public DialogCallbackAdapterLibraryRoles(DbRequest dbRequest, GroupInfo groupInfo, int i) {
        this.target = dbRequest;
        this.callback = groupInfo;
        this.index = i;
    }

    @Override
    public final Object onSetData() {
        DbRequest dbRequest = (DbRequest) this.target;
        GroupInfo groupInfo = (GroupInfo) this.callback;
        ((GroupHandler) dbRequest.handler).onGroupSelected(groupInfo, this.index + 1, false);
        return null;
    }
}
