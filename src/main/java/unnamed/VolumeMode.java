/*
 * The two volume modes; VolumeClickListener steps through the state's available modes, and in
 * MARGIN the margin field takes the input.
 */
package unnamed;

/**
 * How the trade dialog takes the volume: in lots, or as the margin to use.
 */
public enum VolumeMode {
    LOTS,
    MARGIN
}
