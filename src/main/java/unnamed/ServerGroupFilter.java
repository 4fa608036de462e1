/*
 * A two-argument coroutine body that does all its work in one step. Each invoke builds a fresh
 * instance through create with the given continuation and runs invokeSuspend at once. The body
 * asks the servers base to fill a new list matching the pattern and returns that list without
 * suspending.
 */
package unnamed;

import java.util.ArrayList;

import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.ServerRecord;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The background step of TabletNavMapper.loadAsync: the servers that the servers base matches to
 * the pattern, as the servers list screen filters them; the flag is handed to the base's filter as
 * its own-servers switch.
 */
public final class ServerGroupFilter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TabletNavMapper owner;
    public final String pattern;
    public final boolean mine;
    public final byte mode;

    public ServerGroupFilter(TabletNavMapper owner, String pattern, boolean mine, Continuation continuation, byte mode) {
        super(2, continuation);
        this.owner = owner;
        this.pattern = pattern;
        this.mine = mine;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServerGroupFilter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every field, so each launch runs on its own instance and continuation.
        return new ServerGroupFilter(this.owner, this.pattern, this.mine, continuation, this.mode);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the body was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        ArrayList<ServerRecord> result = new ArrayList<>();
        ServersBase servers = ServersBase.getInstance();
        // Without a servers base, or when the base matches nothing, the list stays empty.
        if (servers != null && !servers.filter(this.pattern, result, this.mine)) {
            // Clearing drops any records the filter added before it reported no match.
            result.clear();
        }
        return result;
    }
}
