/*
 * List of items that can be mapped element by element with a NewOrderUseCase into a new
 * DefaultItemTransformList.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class ItemTransformList {
    public final List items;

    public ItemTransformList(List items) {
        // Calling getClass() on a null list throws NullPointerException, so a null list fails here
        // at construction.
        items.getClass();
        this.items = items;
    }

    public ItemTransformList transform(NewOrderUseCase useCase) {
        ActionSource source = ListUtils.newList();
        List list = this.items;
        int size = list.size();
        // Each item must be a PathData; results keep the input order, and an empty list yields an
        // empty result.
        for (int i = 0; i < size; i++) {
            source.add(((PathData) list.get(i)).transform(useCase));
        }
        ActionSource combined = ListUtils.freeze(source);
        return new DefaultItemTransformList(Objects.requireNonNull(combined));
    }
}
