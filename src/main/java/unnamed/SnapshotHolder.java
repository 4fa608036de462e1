/*
 * Returns the Timing of the source CameraHost's quirks. Both the quirks and the timing go through
 * Checks2.requireNonNull before the timing is returned.
 */
package unnamed;

public final class SnapshotHolder {

  public final SnapshotHolder self;
  public final CameraHost source;

  public SnapshotHolder(CameraHost source) {
    self = this;
    this.source = source;
  }

  public final Timing getSnapshot() {
    // The cast assumes source.quirks holds a CameraQuirks.
    CameraQuirks quirks = (CameraQuirks) source.quirks;
    Checks2.requireNonNull(quirks);
    Timing timing = quirks.getTiming();
    Checks2.requireNonNull(timing);
    return timing;
  }
}
