/*
 * Data-binding mapper that lists three module mappers as its items and has a bind method that
 * returns no binding.
 */
package net.syronix.metatrader5;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataBinding;
import unnamed.Logger2;
import unnamed.ViewBinderBase;

public class DataBinderMapperImpl extends ViewBinderBase {

  /**
   * Created empty with capacity 0; SparseIntArray.get returns 0 for an absent key, so the check in
   * bind does nothing until the chat layout id is mapped to a positive value.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public final List getItems() {
    List<ViewBinderBase> result = new ArrayList<ViewBinderBase>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new net.syronix.channels.DataBinderMapperImpl());
    result.add(new net.syronix.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null on every path; the only effect is a report when the chat layout id is mapped and
   * the view has no tag.
   */
  @Override
  public final DataBinding bind(View view) {
    if (layoutIds.get(R.layout.fragment_chat) > 0) {
      if (view.getTag() == null) {
        Logger2.report("view must have a tag");
        return null;
      }
    }
    return null;
  }
}
