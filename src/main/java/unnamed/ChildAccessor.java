/*
 * Abstracts reading a container's children: the counts, a child by index, and a child's index or
 * position.
 */
package unnamed;

import android.view.View;

public interface ChildAccessor {

    int getItemCount();

    View getChildAt(int index);

    int getChildCount();

    int getPositionOf(View child);

    int getIndexOf(View child);
}
