/*
 * Is a binding base whose item list is the empty immutable list. bind returns null, but first
 * throws if the chat layout is mapped to a positive id and the view has no tag.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.List;

import net.syronix.metatrader5.R;

public abstract class ViewBinderBase {

    public List getItems() {
        return Collections.EMPTY_LIST;
    }

    public DataBinding bind(View view) {
        // The tag check runs only while the mapping for the chat layout is above zero; otherwise
        // bind returns null with no check.
        if (net.syronix.channels.DataBinderMapperImpl.layoutIdMap.get(R.layout.fragment_chat) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
