/*
 * Mutable button state. The no-argument constructor starts at NOT_DOWNLOADED, and progress stays 0
 * until it is set.
 */
package unnamed;

/**
 * What a download button shows: status 1 not downloaded (start icon), 2 downloading with
 * progress in percent (stop icon), 3 downloaded (button hidden).
 */
public final class DownloadState {
    public static final int NOT_DOWNLOADED = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOADED = 3;

    public int status;
    public int progress;

    public DownloadState() {
        this(NOT_DOWNLOADED);
    }

    /**
     * Any int is accepted, so values outside 1 to 3 are stored unchecked.
     */
    public DownloadState(int status) {
        this.status = status;
    }
}
