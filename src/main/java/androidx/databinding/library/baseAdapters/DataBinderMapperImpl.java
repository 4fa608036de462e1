/*
 * A mapper that returns null for every view, so bindWith moves on to the mappers it lists and then
 * to the next mapper.
 */
package androidx.databinding.library.baseAdapters;

import android.view.View;

import unnamed.DataBinding;
import unnamed.ViewBinderBase;

/**
 * Stands in for the binding mapper that the data binding adapters library generates, in the form
 * the app's mappers list it. That library has no layouts of its own, so this mapper binds no view
 * and lists no further mappers.
 */
public class DataBinderMapperImpl extends ViewBinderBase {
    @Override
    public DataBinding bind(View view) {
        return null;
    }
}
