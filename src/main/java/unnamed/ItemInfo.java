/*
 * obtain reuses a record from a static pool that keeps at most 20 released records. A reused
 * record comes back exactly as it was released, while a new one starts with flags 0 and null
 * infos.
 */
package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What the animation bookkeeping knows of one view holder: flag bits (1 disappeared, 2 pre, 4 pre
 * info set, 8 post info set) and the holder's bounds before and after a layout. Records are
 * pooled, so a released record must hold no holder data.
 */
public final class ItemInfo {
    public static final Pools.SimplePool<ItemInfo> pool = new Pools.SimplePool<>(20);

    /**
     * Bits combine, e.g. 4 | 8 = 12 means both the pre and the post info are set.
     */
    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
    public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

    /**
     * A pooled record, or a new one when the pool is empty.
     */
    public static ItemInfo obtain() {
        ItemInfo info = pool.acquire();
        return info == null ? new ItemInfo() : info;
    }
}
