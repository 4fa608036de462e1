/*
 * A data-binding mapper that binds nothing itself and returns the base adapters' mapper as its
 * only dependency.
 */
package net.syronix.common;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataBinding;
import unnamed.ViewBinderBase;

/**
 * The data-binding mapper of the common module: it has no binding layouts of its own, so it binds
 * no view and only hands on the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends ViewBinderBase {

    @Override
    public final List getItems() {
        // A capacity of 1 fits the one dependent mapper added below.
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final DataBinding bind(View view) {
        return null;
    }
}
