/*
 * Immutable pair of a status code and its data. Only the success path carries data; loading and
 * empty always hold null, and the public constructor accepts any code.
 */
package unnamed;

import java.util.List;

/**
 * A load result handed to the list screens: status 1 while loading, 2 with the loaded data, and
 * 3 when loading failed or found nothing.
 */
public final class StatusMessage {
    public final int status;
    public final Object data;

    public StatusMessage(int status, Object data) {
        this.status = status;
        this.data = data;
    }

    public static StatusMessage success(Object data) {
        return new StatusMessage(2, data);
    }

    public static StatusMessage loading() {
        return new StatusMessage(1, null);
    }

    public static StatusMessage empty() {
        return new StatusMessage(3, null);
    }

    /**
     * The list is kept as given, not copied.
     */
    public static StatusMessage fromList(List items) {
        return success(items);
    }

    /**
     * Gives the same result as fromList: both pass the list to success with status 2.
     */
    public static StatusMessage of(List items) {
        return success(items);
    }
}
