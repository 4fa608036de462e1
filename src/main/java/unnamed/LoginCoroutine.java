/*
 * A suspend block written out as a state machine. invoke makes a fresh copy through create with
 * the caller's continuation and runs invokeSuspend on it. invokeSuspend makes one openConnection
 * call and then finishes. label records the step: 0 before the call, 1 once the call has started,
 * so a resume lands in the second branch. The fields only carry the constructor's arguments into
 * that call.
 */
package unnamed;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 exports the session's certificate to the file the user picked: the session's
 * openConnection, with the new password (the last login info) and the certificate's password (the
 * server name kept after a successful login).
 */
public final class LoginCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final TerminalSessionManager session;
    public final CertificateLogin certificate;
    public final Uri uri;
    public final String newPassword;
    public final String password;
    public final byte kind;
    /**
     * Holds 0 or 1; any other value reaches the default branch and throws.
     */
    public int label;

    public LoginCoroutine(TerminalSessionManager session, CertificateLogin certificate, Uri uri, String newPassword, String password,
                          Continuation continuation, byte kind) {
        // Arity 2 matches Function2, which takes the scope and the continuation.
        super(2, continuation);
        this.session = session;
        this.certificate = certificate;
        this.uri = uri;
        this.newPassword = newPassword;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new LoginCoroutine(session, certificate, uri, newPassword, password, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Every invocation runs on a new instance, so label starts at 0 even if this object has
        // run before.
        return ((LoginCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call, so that if openConnection suspends, the resume enters case
                // 1 and does not call it a second time.
                label = 1;
                Object outcome = session.openConnection(certificate, uri, newPassword, password, this);
                // On suspension the marker goes back to the caller, which then waits. A direct
                // return value is dropped, and Unit is returned either way.
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                return Unit.INSTANCE;
            case 1:
                // On resume, a failure from openConnection is rethrown here; a success value is
                // dropped.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
