/*
 * A kind-tagged dismiss callback whose run switches on kind; any kind but 1 throws
 * IllegalStateException when run, not when built.
 */
package unnamed;

/**
 * Told when the context menu sheet of a toolbar fragment is dismissed (kind 1): the fragment's
 * menu is no longer shown as a sheet.
 */
public final class HostAction implements DismissCallback {
    public final ToolbarFragment host;
    public final byte kind;

    public HostAction(ToolbarFragment host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // Only the flag is reset; the sheet itself is not touched here.
                host.menuShownAsSheet = false;
                return;
            default:
                throw new IllegalStateException("No dismiss action of kind " + kind);
        }
    }
}
