/*
 * Invalidates a LogoRepository when an event arrives: tag 0 does so on every event, and any other
 * tag does so only when the previous progress is not 1.
 */
package unnamed;

public final class ProgressStateListener implements EventListener {
    public final byte actionType;
    public final LogoRepository owner;

    public ProgressStateListener(LogoRepository repository, byte actionType) {
        this.actionType = actionType;
        this.owner = repository;
    }

    @Override
    public final void onEvent(Object value, int previousProgress, int currentProgress) {
        switch (this.actionType) {
            case 0:
                this.owner.invalidate();
                break;
            default:
                // For example, a change from progress 1 to 2 is ignored, while a change from 0 to
                // 1 invalidates.
                if (previousProgress != 1) {
                    this.owner.invalidate();
                }
        }
    }
}
