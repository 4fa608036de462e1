// Role of ViewClickHandler from another version of the program (decision 22), moved out of it
// verbatim: kind 6 runs the `action` of an ActionHost, which exists nowhere, as a Runnable, while
// the present Action is Kotlin's Function0 (no run()). Nothing constructs kind 6. Kept out of the
// build.

// from onClick
            case 6: {
                // The target must be an ActionHost; its action is read once into a local, so the
                // null check and the call see the same value.
                final Action action = ((ActionHost) target).action;
                if (action != null) {
                    action.run();
                }
                return;
            }
