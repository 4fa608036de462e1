/*
 * Deferred step that makes the presenter show fromItem, applies the stored scroll offset and
 * records the position with page index and duration. Only when the REPORT_TRANSITIONS config flag
 * is on does it also record a transition from fromItem to toItem.
 */
package unnamed;

public final class PresenterRunnable implements Runnable {
    public final Presenter presenter;

    public final ScreenItem fromItem;

    public final long scrollOffset;

    public final int pageIndex;

    public final long scrollDuration;

    public final boolean smooth;

    public final ScreenItem toItem;

    public PresenterRunnable(Presenter presenter, ScreenItem fromItem, long scrollOffset, int pageIndex, long scrollDuration, boolean smooth, ScreenItem toItem) {
        this.presenter = presenter;
        this.fromItem = fromItem;
        this.scrollOffset = scrollOffset;
        this.pageIndex = pageIndex;
        this.scrollDuration = scrollDuration;
        this.smooth = smooth;
        this.toItem = toItem;
    }

    public final void run() {
        Presenter presenter = this.presenter;
        ScreenItem fromItem = this.fromItem;
        presenter.applyItem(fromItem);
        presenter.applyOffset(this.scrollOffset, false);
        boolean smoothScroll = this.smooth;
        Presenter.record(presenter, this.fromItem, this.pageIndex, this.scrollDuration, true, smoothScroll);
        // Flags are loaded before the config check below reads REPORT_TRANSITIONS.
        FeatureFlags.load();
        // components must be an AppComponents, otherwise the cast throws ClassCastException.
        if (((AppComponents)presenter.components).config.isEnabled(null, ConfigFlags.REPORT_TRANSITIONS)) {
            Presenter.recordTransition(presenter, fromItem, this.toItem);
        }

    }
}
