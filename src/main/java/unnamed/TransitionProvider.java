/*
 * Supplies an offset, a speed, and enter and exit animators for a ZoomRequest.
 */
package unnamed;

public interface TransitionProvider {
    float getOffset();
    float getSpeed();
    ResultSource createEnterAnimator(ZoomRequest request);
    ResultSource createExitAnimator(ZoomRequest request);
}
