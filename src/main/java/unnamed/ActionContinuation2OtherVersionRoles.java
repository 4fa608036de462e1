// Role of ActionContinuation2 from another version of the program (decision 22), moved out of its
// invokeSuspend switch verbatim: kind 9 returns StateHelper.current(), a class that exists nowhere
// and that no caller explains (nothing awaits the result of kind 9). Nothing constructs kind 9 but
// the class's own create(). Kept out of the build.

            case 9:
                /**
                 * throwOnFailure rethrows the exception held by a failed result, so a value is
                 * returned only after the step succeeded.
                 */
                ResultKt.throwOnFailure(result);
                return StateHelper.current();
