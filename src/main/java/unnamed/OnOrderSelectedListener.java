/*
 * One method, so a lambda fits; it receives only the position id.
 */
package unnamed;

/**
 * Told by a CloseByList which position is chosen to close by; 0 means none.
 */
public interface OnOrderSelectedListener {
    void updateCloseButton(long selectedPositionId);
}
