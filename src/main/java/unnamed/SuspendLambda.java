/*
 * Wraps a plain Function1 as a two-argument suspend lambda with three behaviours picked by label,
 * following the usual pattern of invoke calling create for a fresh instance and then invokeSuspend
 * on it. Labels 0 and 1 take a TransactionBlock, read its scope through ScopeProvider and return
 * the block's result for that scope. Any other label passes an AccountsMigrator straight to the
 * block and returns Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Labels 0 and 1 run the block on the transaction's scope; any other value runs it on the
     * migrator.
     */
    public final byte label;
    public final Function1 block;
    /**
     * The first argument given to create, read later by invokeSuspend; set once on each fresh
     * instance.
     */
    public Object input;

    public SuspendLambda(byte label, Continuation completion, Function1 block) {
        // Arity 2 matches Function2: the first argument plus the continuation.
        super(2, completion);
        this.label = label;
        this.block = block;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        byte label = this.label;
        Function1 block = this.block;
        switch (label) {
            case 0 -> {
                SuspendLambda lambda = new SuspendLambda((byte)0, completion, block);
                lambda.input = value;
                return lambda;
            }
            case 1 -> {
                SuspendLambda lambda1 = new SuspendLambda((byte)1, completion, block);
                lambda1.input = value;
                return lambda1;
            }
            default -> {
                // The two-argument constructor sets label 2, which lands in the default branches
                // of invoke and invokeSuspend.
                SuspendLambda lambda2 = new SuspendLambda(block, completion);
                lambda2.input = value;
                return lambda2;
            }
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte label = this.label;
        Unit unit = Unit.INSTANCE;
        switch (label) {
            case 0 -> {
                TransactionBlock transactionBlock = (TransactionBlock)first;
                SuspendLambda lambda = (SuspendLambda)this.create(transactionBlock, (Continuation)second);
                return lambda.invokeSuspend(unit);
            }
            case 1 -> {
                TransactionBlock transactionBlock1 = (TransactionBlock)first;
                SuspendLambda lambda1 = (SuspendLambda)this.create(transactionBlock1, (Continuation)second);
                return lambda1.invokeSuspend(unit);
            }
            default -> {
                AccountsMigrator accountsMigrator = (AccountsMigrator)first;
                ((SuspendLambda)this.create(accountsMigrator, (Continuation)second)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte label = this.label;
        Function1 block = this.block;
        switch (label) {
            case 0 -> {
                // Rethrows if the resume value is a failure, before the block runs.
                ResultKt.throwOnFailure(obj);
                TransactionBlock transactionBlock = (TransactionBlock)this.input;
                transactionBlock.getClass();
                // The input must also implement ScopeProvider, or this cast throws
                // ClassCastException.
                Object coroutines = ((ScopeProvider)transactionBlock).getScope();
                return block.invoke(coroutines);
            }
            case 1 -> {
                ResultKt.throwOnFailure(obj);
                TransactionBlock transactionBlock1 = (TransactionBlock)this.input;
                transactionBlock1.getClass();
                Object coroutines1 = ((ScopeProvider)transactionBlock1).getScope();
                return block.invoke(coroutines1);
            }
            default -> {
                ResultKt.throwOnFailure(obj);
                AccountsMigrator accountsMigrator = (AccountsMigrator)this.input;
                block.invoke(accountsMigrator);
                return Unit.INSTANCE;
            }
        }
    }

    public SuspendLambda(Function1 block, Continuation completion) {
        super(2, completion);
        this.label = 2;
        this.block = block;
    }
}
