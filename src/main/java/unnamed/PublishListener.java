package unnamed;

import net.syronix.ui.EventListener;

/**
 * A listener of one Publisher channel: onEvent(code, param, data) for each event published on it.
 */
public interface PublishListener extends EventListener {
}
