/*
 * Presents one of several source kinds through a single iterator, chosen by the kind byte passed
 * at construction. The caller must pass a source whose type matches that kind, since iterator()
 * casts it.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import kotlin.text.StringsKt;

public final class SwitchableIterable implements IterableSequence {

    public final byte kind;

    public final Object source;

    public SwitchableIterable(Object source, byte b) {
        this.kind = b;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 iterates an Iterable and 1 a SequenceIterator over this object. Kind 3 walks a
        // CharSequence's characters, and any other kind walks a ViewGroup's children.
        switch (kind) {
            case 0:
                return ((Iterable) source).iterator();
            case 1:
                return new SequenceIterator(this);
            case 2:
                // The stored Iterator itself is returned, so every call shares one position and it
                // can be walked only once.
                return (Iterator) source;
            case 3:
                return StringsKt.iterator((CharSequence) source);
            default:
                ViewGroup group = (ViewGroup) source;
                group.getClass();
                return ViewGroupKt.iterator(group);
        }
    }

}
