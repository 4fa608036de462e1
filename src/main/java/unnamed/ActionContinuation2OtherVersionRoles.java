package unnamed;

import kotlin.ResultKt;

// Role of ActionContinuation2 from another version of the program (decision 22), moved out of its
// invokeSuspend switch verbatim: kind 9 returns StateHelper.current(), a class that exists nowhere
// and that no caller explains (nothing awaits the result of kind 9). Nothing constructs kind 9 but
// the class's own create(). Kept out of the build. Now inside the method and switch it stood in,
// with the field and import it reads declared as in ActionContinuation2.
final class ActionContinuation2OtherVersionRoles {
    byte type;

    public final Object invokeSuspend(Object result) {
        switch (this.type) {
            case 9:
                ResultKt.throwOnFailure(result);
                return StateHelper.current();
        }
    }
}
