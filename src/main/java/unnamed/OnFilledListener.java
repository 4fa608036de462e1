package unnamed;

/**
 * Marks the one who is told when all passcode slots of a PassDots view are filled; PassDots hands
 * the completed code to it (an OTPPassword screen).
 */
public interface OnFilledListener {
}
