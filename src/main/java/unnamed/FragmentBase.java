/*
 * Base type holding per-fragment state: ids, two contexts, a HeaderHolder, a container id, an
 * inflater, a view-model store and a lifecycle host. It implements MenuItemFilter so that getId
 * returns id and both item checks return false.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class FragmentBase implements MenuItemFilter {

    public int id;
    public int restoreId;
    public Context appContext;
    public Context baseContext;
    public HeaderHolder fragmentManager;
    public int containerId;

    @Override
    public final boolean onSomethingAbsent(MenuItemData item) {
        return false;
    }

    @Override
    public final int getId() {
        return id;
    }

    public LayoutInflater layoutInflater;
    public ViewModelStoreHolder viewModelStore;
    public ItemViewHost lifecycle;

    @Override
    public final boolean onOtherCase(MenuItemData item) {
        return false;
    }

}
