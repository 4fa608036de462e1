/*
 * Call contract: run or cancel it, receive IOException failures and read its route.
 */
package unnamed;

import java.io.IOException;

public interface AsyncCall {
    void cancel();

    void execute();

    void onFailure(HttpCall call, IOException iOException);

    ConnectionRoute getRequest();
}
