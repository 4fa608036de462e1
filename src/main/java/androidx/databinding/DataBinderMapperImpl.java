/*
 * Binds a view by walking a tree of mappers. getItems gives the root's children, and bindWith
 * tries each mapper in list order. Only when that mapper binds nothing does it try the mappers
 * that one lists, and it returns the first non-null binding.
 */
package androidx.databinding;

import android.view.View;

import java.util.List;

import unnamed.DataBinding;
import unnamed.ViewBinderBase;

/**
 * The app's top binding mapper, in the package where the data binding compiler puts it. It
 * merges the app's mapper with the mappers each one lists, depth first, and binds a view with the
 * first of them that makes a binding for it.
 */
public class DataBinderMapperImpl extends ViewBinderBase {
    @Override
    public List getItems() {
        // A fresh app mapper is made on every call, and the returned list cannot be changed.
        return java.util.Collections.singletonList(new net.syronix.metatrader5.DataBinderMapperImpl());
    }

    /**
     * Null when no mapper binds the view.
     */
    @Override
    public DataBinding bind(View view) {
        return bindWith(getItems(), view);
    }

    /**
     * The search is depth first and keeps no set of visited mappers, so the mapper lists must not
     * form a cycle or this recurses without end.
     */
    private static DataBinding bindWith(List mappers, View view) {
        for (Object item : mappers) {
            ViewBinderBase mapper = (ViewBinderBase) item;
            DataBinding binding = mapper.bind(view);
            if (binding == null) {
                binding = bindWith(mapper.getItems(), view);
            }
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
