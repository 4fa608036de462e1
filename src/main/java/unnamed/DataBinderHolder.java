/*
 * Keeps one shared mapper instance, and the private constructor prevents instances of the holder.
 */
package unnamed;

import androidx.databinding.DataBinderMapperImpl;

/**
 * The one binding mapper the app's screens bind their layouts with.
 */
public final class DataBinderHolder {
    public static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private DataBinderHolder() {
    }
}
