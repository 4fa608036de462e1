package unnamed;

/**
 * Whether the constraints of a piece of work are met: NoConstraint when they are, or
 * ConstraintsNotMetState with the type of the constraint that is not.
 */
public abstract class ConstraintState {
}
