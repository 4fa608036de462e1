/*
 * Forwards argument and state checks to Hilt's Preconditions and adds no logic of its own.
 */
package unnamed;

import dagger.hilt.internal.Preconditions;

/**
 * Hilt's argument and state checks (dagger.hilt.internal.Preconditions) under the name the Hilt
 * fragments and dialogs here use. A failed check throws with the message formatted from the
 * arguments.
 */
public final class Preconditions3 {
    private Preconditions3() {
    }

    public static void checkState(boolean expression, String message, Object... args) {
        Preconditions.checkState(expression, message, args);
    }

    /** The state check under the shorter name some fragments use. */
    public static void check(boolean expression, String message, Object... args) {
        // Runs the same check as checkState and throws the same way.
        Preconditions.checkState(expression, message, args);
    }

    public static void checkArgument(boolean expression, String message, Object... args) {
        // checkArgument fails as an illegal argument and the state checks fail as an illegal
        // state, so pick the one that matches what the condition tests.
        Preconditions.checkArgument(expression, message, args);
    }
}
