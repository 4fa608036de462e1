/*
 * Three coroutine bodies, picked by the state byte. Kind 22 builds an HTTP request from the URL in
 * receiver, runs it with the client held by the HttpFetcher argument and returns a DownloadResult.
 * Kind 11 runs a Function2 block and blocks the calling thread until the block's result is ready.
 * Kind 18 answers whether a requested set of logins names any login missing from an
 * AccountsMigrator's accounts. For each kind, invoke asks create for a new SymbolAction of the
 * same kind and calls that instance's invokeSuspend with Unit; the cases of invokeSuspend below
 * are those bodies, and they read receiver and argument as create set them.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

// Dead role of SymbolAction moved out of it verbatim (decision 17): kind 22, an HTTP download made
// of R8-renamed okhttp/okio internals (okhttp is not served and no project file uses it); nothing in
// the project constructs kind 22 or names HttpFetcher or DownloadResult. The three parts are its
// cases in invoke, create and invokeSuspend, in that order. Then kinds 11 (Room's uninterruptible
// run-blocking bridge: a CompletableDeferred filled from GlobalScope and awaited in runBlocking)
// and 18 (DataStore SharedPreferencesMigration's should-run check over MutablePreferences, copied
// as AccountsMigrator, with its MIGRATE_ALL_KEYS sentinel): their cases in invoke, create and
// invokeSuspend, in that order; nothing in the project constructs either. Kept out of the build.
// Each method stands with its header and switch as in SymbolAction, its kind 22 case first and then
// those of kinds 11 and 18, with the fields, locals and imports they read declared as in SymbolAction.
final class SymbolActionLibraryRoles {
    /**
     * Picks the case in all three methods; only 22, 11 and 18 have cases, and every SymbolAction
     * that create builds carries this same value.
     */
    byte state;
    /**
     * Input for each kind: the URL string for kind 22, the caller's CoroutineScope for kind 11 and
     * the AccountsMigrator for kind 18.
     */
    Object receiver;
    /**
     * Holds the HttpFetcher for kind 22, the Function2 block for kind 11 and the Set of wanted
     * logins for kind 18.
     */
    Object argument;

    /**
     * Each case casts value to the type its body needs, so a wrong type fails with
     * ClassCastException before any work starts. The caller gets back whatever invokeSuspend
     * returns on the new instance.
     */
    public final Object invoke(Object value, Object continuation) {
        byte kind = this.state;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 22:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 11:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 18:
                {
                    AccountsMigrator migrator = (AccountsMigrator) value;
                    return ((SymbolAction) create(migrator, (Continuation) continuation)).invokeSuspend(unit);
                }
        }
    }
    /**
     * Kind 22 passes this instance's receiver and argument to the constructor and ignores value.
     * Kinds 11 and 18 pass only argument, then set receiver to the incoming value, which the new
     * instance's invokeSuspend reads.
     */
    public final Continuation create(Object value, Continuation continuation) {
        byte kind = this.state;
        Object argument = this.argument;
        switch (kind) {
            case 22:
                return new SymbolAction((String) this.receiver, (HttpFetcher) argument, continuation, (byte) 22);
            case 11:
                {
                    SymbolAction action = new SymbolAction((Function2) argument, continuation, (byte) 11);
                    action.receiver = (CoroutineScope) value;
                    return action;
                }
            case 18:
                {
                    SymbolAction action = new SymbolAction((Set) argument, continuation, (byte) 18);
                    action.receiver = value;
                    return action;
                }
        }
    }
    /**
     * Every case first calls ResultKt.throwOnFailure, so a failed resumption result is rethrown
     * before any request, launch or lookup.
     */
    public final Object invokeSuspend(Object result) {
            byte kind = this.state;
            Object outcome = null;
            switch (kind) {
                case 22:
                    {
                        ResultKt.throwOnFailure(result);
                        si request = new si();
                        String url = (String) this.receiver;
                        // WebSocket addresses are fetched over plain HTTP(S)
                        if (bh4.m(url, "ws:", true)) {
                            url = "http:".concat(url.substring(3));
                        } else if (bh4.m(url, "wss:", true)) {
                            url = "https:".concat(url.substring(4));
                        }
                        y52 urlBuilder = new y52((byte) 0);
                        urlBuilder.g(null, url);
                        request.a = urlBuilder.b();
                        String userAgent = a62.a;
                        // The User-Agent header is added only when a62.a is non-null; with null
                        // the request goes out without it.
                        if (userAgent != null) {
                            request.t("User-Agent", a62.a(userAgent));
                        }
                        sx3 response;
                        IOException failure;
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            v53 client = (v53) ((HttpFetcher) this.argument).client.getValue();
                            wn2 call = new wn2(request);
                            // The call runs synchronously on this coroutine's thread. An
                            // IOException here ends the case with outcome, which is still null.
                            response = new at3(client, call).d();
                        } catch (IOException e) {
                            failure = e;
                            return outcome;
                        }
                        Throwable error;
                        // The labelled blocks send every Throwable raised while checking the
                        // status, reading or closing the source into error. At the failed label
                        // that throwable is passed to vi6.a together with response and is then
                        // rethrown.
                        failed: {
                            jd4 source;
                            readBody: {
                                DownloadResult download;
                                try {
                                    int code = response.d;
                                    // Only status 200 reads a body. Any other code, say 404,
                                    // yields DownloadResult(null, 404) once response.close has
                                    // run.
                                    if (code == 200) {
                                        ux3 body = response.g;
                                        source = body.e();
                                        break readBody;
                                    }
                                    download = new DownloadResult(null, code);
                                } catch (Throwable e) {
                                    error = e;
                                    break failed;
                                }
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    response.close();
                                    return download;
                                } catch (IOException e) {
                                    failure = e;
                                    return outcome;
                                }
                            }
                            byte[] bytes;
                            try {
                                // Bodies larger than 1 MiB are dropped
                                ow buffer = new ow();
                                // The loop reads in steps of 8192 and stops once buffer.b_3 passes
                                // 1048576 or source.G returns -1. A count of 1048577 leaves bytes
                                // null; exactly 1048576 is kept, because the test is strictly
                                // greater.
                                while (buffer.b_3 <= 1048576L && source.G(8192L, buffer) != -1L) {}
                                long size = buffer.b_3;
                                bytes = size > 1048576L ? null : buffer.h(size);
                            } catch (Throwable e) {
                                // A read failure is passed to vi6.a with source before it reaches
                                // error, so the source is handled on the failing path as well.
                                try {
                                    throw e;
                                } catch (Throwable rethrown) {
                                    try {
                                        vi6.a(source, e);
                                        throw rethrown;
                                    } catch (Throwable closeError) {
                                        error = closeError;
                                        break failed;
                                    }
                                }
                            }
                            DownloadResult download;
                            try {
                                // On success vi6.a gets source and null. The 200 result carries
                                // bytes, which are null when the body passed the limit, so callers
                                // have to handle a 200 with no data.
                                vi6.a(source, null);
                                download = new DownloadResult(bytes, 200);
                            } catch (Throwable e) {
                                error = e;
                                break failed;
                            }
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                response.close();
                                return download;
                            } catch (IOException e) {
                                failure = e;
                                return outcome;
                            }
                        }
                        // If pending is an IOException it is caught here and the case returns
                        // null. Any other throwable propagates out of invokeSuspend.
                        Throwable pending = error;
                        try {
                            throw pending;
                        } catch (Throwable rethrown) {
                            try {
                                vi6.a(response, pending);
                                throw rethrown;
                            } catch (IOException e) {
                                failure = e;
                            }
                        }
                        return outcome;
                    }
                case 11:
                    {
                        ResultKt.throwOnFailure(result);
                        // The dispatcher is taken from the caller's context under the interceptor key.
                        // The block is started undispatched on it, without a scope of its own.
                        CoroutineContext.Element element = ((CoroutineScope) this.receiver).getCoroutineContext().get(ContinuationInterceptor.Key);
                        CoroutineDispatcher dispatcher = (CoroutineDispatcher) element;
                        // The deferred is created with a null parent Job, so it is not tied to the
                        // caller's job.
                        CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred((Job) null);
                        GlobalScope scope = GlobalScope.INSTANCE;
                        CoroutineStart start = CoroutineStart.UNDISPATCHED;
                        Function2 block = (Function2) this.argument;
                        // GlobalScope gives the launched coroutine no parent.
                        // DeferredCompletionTask receives both the deferred and the block, and
                        // UNDISPATCHED runs it on the current thread until its first suspension.
                        BuildersKt.launch(scope, dispatcher, start, new DeferredCompletionTask(deferred, block, null, (byte) 11));
                        Object value;
                        // Block until the deferred completes; interruptions only restart the wait
                        while (!deferred.isCompleted()) {
                            try {
                                if (false) {
                                    throw (InterruptedException) null;
                                }
                                // runBlocking on the same dispatcher with a DeferredAwaitTask
                                // returns its value straight to the caller. If the deferred is
                                // already complete when the loop is checked, getCompleted below
                                // returns the value without blocking.
                                value = BuildersKt.runBlocking(dispatcher, new DeferredAwaitTask(deferred, null, (byte) 1));
                            } catch (InterruptedException e) {
                                continue;
                            }
                            return value;
                        }
                        value = deferred.getCompleted();
                        return value;
                    }
                case 18:
                    {
                        ResultKt.throwOnFailure(result);
                        // Login names are the name fields of the account keys, gathered into a
                        // list whose capacity comes from collectionSizeOrDefault, which falls back
                        // to 10 when the size is unknown.
                        Iterable accounts = ((AccountsMigrator) this.receiver).getAccounts().keySet();
                        int capacity = CollectionsKt.collectionSizeOrDefault(accounts, 10);
                        ArrayList logins = new ArrayList<>(capacity);
                        for (PreferenceKey entry : (Iterable<PreferenceKey>) accounts) {
                            logins.add(entry.name);
                        }
                        Set wanted = (Set) this.argument;
                        boolean missing;
                        // True when any requested login is not among the known accounts
                        if (wanted != AllSymbols.ALL) {
                            check: {
                                // With wanted = {a, b} and logins [a], the loop accepts a, fails
                                // on b and returns true. An empty set, or one that logins fully
                                // contain, gives false. The AllSymbols.ALL sentinel is compared by
                                // identity and always gives true.
                                if (!wanted.isEmpty()) {
                                    Iterator iterator = wanted.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break check;
                                        }
                                    } while (logins.contains((String) iterator.next()));
                                    missing = true;
                                    return missing;
                                }
                            }
                            missing = false;
                        } else {
                            missing = true;
                        }
                        return missing;
                    }
            }
    }
}
