/*
 * Handler callback that throws, for a message whose what is 0 or 1, the exception
 * Errors.asException builds from message.obj. Any other message returns false, so the Handler goes
 * on to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class ErrorMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i == 0) {
            throw Errors.asException(message.obj);
        }
        if (i == 1) {
            throw Errors.asException(message.obj);
        }
        return false;
    }
}
