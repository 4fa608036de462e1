/*
 * Maps the fragment_chat layout to ChatBinding and returns a library mapper as its only item. bind
 * looks up the fragment_chat entry in layoutIdMap, checks the view's tag and returns a ChatBinding
 * only for the exact tag "layout/fragment_chat_0"; every other path logs or just returns null.
 */
package net.syronix.channels;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;

import unnamed.ChatBinding;
import unnamed.DataBinding;
import unnamed.Logger2;
import unnamed.ViewBinderBase;

public class DataBinderMapperImpl extends ViewBinderBase
{
        /**
         * The value stored in layoutIdMap, which bind switches on.
         */
        private static final int LAYOUT_FRAGMENTCHAT = 1;

        public static final SparseIntArray layoutIdMap;

        static
        {
                // Sized for its single entry.
                layoutIdMap = new SparseIntArray(1);
                layoutIdMap.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
        }

        @Override
        public final List getItems()
        {
                final ArrayList result = new ArrayList(1);
                result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
                return result;
        }

        @Override
        public final DataBinding bind(View view)
        {
                int localizedLayoutId = layoutIdMap.get(R.layout.fragment_chat);
                // SparseIntArray.get yields 0 for a missing key, so 0 means no mapping and leads
                // straight to null.
                if (localizedLayoutId > 0)
                {
                        final Object tag = view.getTag();
                        // A view without a tag is reported through Logger2.error and yields null.
                        if (tag == null)
                        {
                                Logger2.error(new StringBuilder().append("view must have a tag").toString());
                        }
                        else
                        {
                                switch (localizedLayoutId)
                                {
                                        case LAYOUT_FRAGMENTCHAT:
                                        {
                                                if ("layout/fragment_chat_0".equals(tag))
                                                {
                                                        return new ChatBinding(view);
                                                }
                                                // Any other tag is reported together with its value
                                                // and falls through to null.
                                                Logger2.illegalArgument("The tag for fragment_chat is invalid. Received: " + tag);
                                                break;
                                        }
                                }
                        }
                }
                return null;
        }
}
