/*
 * A two-mode coroutine body over the list from the static AccountProvider.getAccounts(). Mode 0
 * turns the entries into display rows. When no entry is a client or a client account, every entry
 * becomes a plain AccountItem row. Otherwise the rows are a pinned current account or its group,
 * then a client-accounts section of AccountGroup rows, then a trading-accounts section of the
 * remaining entries. Any other mode returns the first entry flagged isCurrent, or null. invoke()
 * never runs the receiver itself; it makes a fresh instance through create() and runs that one
 * with Unit.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.AccountRecord;

public final class AccountsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the body in invokeSuspend(): 0 builds the row list, and any other value looks up the
     * current account.
     */
    public final byte mode;
    public final AccountProvider accountProvider;

    public AccountsCollector(AccountProvider accountProvider, Continuation continuation, byte b) {
        super(2, continuation);
        this.mode = b;
        this.accountProvider = accountProvider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches are the same: each call builds a new instance bound to obj2 and runs that
        // instance, so the receiver's own state is never advanced.
        switch (this.mode) {
            case 0:
                AccountsCollector accountsCollector = (AccountsCollector) create((CoroutineScope) obj, (Continuation) obj2);
                return accountsCollector.invokeSuspend(Unit.INSTANCE);
            default:
                AccountsCollector accountsCollector2 = (AccountsCollector) create((CoroutineScope) obj, (Continuation) obj2);
                return accountsCollector2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        byte b = this.mode;
        AccountProvider accountProvider = this.accountProvider;
        // The copy keeps the same provider. Any nonzero mode becomes 1, which invokeSuspend() handles like
        // every other nonzero mode.
        switch (b) {
            case 0:
                return new AccountsCollector(accountProvider, continuation, (byte) 0);
            default:
                return new AccountsCollector(accountProvider, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                // Builds the account list: current account, client accounts grouped by owner, then trading accounts
                ResultKt.throwOnFailure(obj);
                // The three passes below split this list. arrayList holds client entries,
                // arrayList2 holds client accounts, and arrayList3 holds entries that are neither.
                // An entry for which both isClient() and isClientAccount() hold lands in the first
                // two.
                Iterable list = (Iterable) AccountProvider.getAccounts();
                ArrayList arrayList = new ArrayList();
                for (Object last : list) {
                    AccountEntity accountEntity = (AccountEntity) last;
                    if (accountEntity.account.isClient()) {
                        arrayList.add(last);
                    }
                }
                ArrayList arrayList2 = new ArrayList();
                for (Object last2 : list) {
                    if (((AccountEntity) last2).account.isClientAccount()) {
                        arrayList2.add(last2);
                    }
                }
                ArrayList arrayList3 = new ArrayList();
                for (Object last3 : list) {
                    AccountEntity accountEntity2 = (AccountEntity) last3;
                    if (!accountEntity2.account.isClient() && !accountEntity2.account.isClientAccount()) {
                        arrayList3.add(last3);
                    }
                }
                // With no clients and no client accounts there is nothing to group, so every entry
                // becomes an AccountItem in source order, with no headers and no pinned row.
                if (arrayList.isEmpty() && arrayList2.isEmpty()) {
                    ArrayList arrayList4 = new ArrayList(gs0.n(list, 10));
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        arrayList4.add(new AccountItem((AccountEntity) it.next()));
                    }
                    return arrayList4;
                }
                Iterator it2 = list.iterator();
                // Linear search for the first entry with isCurrent set; obj is reused and ends as
                // null when none matches.
                while (true) {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                    if (((AccountEntity) obj).isCurrent) {
                        break;
                    }
                }
                AccountEntity accountEntity3 = (AccountEntity) obj;
                ArrayList arrayList5 = new ArrayList();
                AccountEntity accountEntity4 = null;
                // The current entry is pinned as a single AccountItem only when it is a plain
                // trading account; accountEntity4 is kept so the trading section can leave it out
                // later.
                if (accountEntity3 != null) {
                    AccountRecord accountRecord = accountEntity3.account;
                    if (!accountRecord.isClient() && !accountRecord.isClientAccount()) {
                        accountEntity4 = accountEntity3;
                    }
                }
                if (accountEntity4 != null) {
                    arrayList5.add(new AccountItem(accountEntity4));
                }
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                ArrayList arrayList6 = new ArrayList();
                // One group per client. It collects client accounts whose clientLogin equals the
                // client's login and whose serverHash arrays have equal contents. Each member's
                // key (its own login, Arrays.hashCode of serverHash) is recorded so it is not
                // grouped again. Example: client login 100 on server S, with accounts A
                // (clientLogin 100, S) and B (clientLogin 200, S), gives a group for 100 that
                // holds only A.
                for (Object obj2 : arrayList) {
                    AccountEntity accountEntity5 = (AccountEntity) obj2;
                    ArrayList arrayList7 = new ArrayList();
                    for (Object obj3 : arrayList2) {
                        AccountEntity accountEntity6 = (AccountEntity) obj3;
                        if (accountEntity6.clientLogin == accountEntity5.login && Arrays.equals(accountEntity6.serverHash, accountEntity5.serverHash)) {
                            arrayList7.add(obj3);
                        }
                    }
                    for (Object obj4 : arrayList7) {
                        AccountEntity accountEntity7 = (AccountEntity) obj4;
                        linkedHashSet.add(new Pair(accountEntity7.login, Arrays.hashCode(accountEntity7.serverHash)));
                    }
                    arrayList6.add(new AccountGroup(accountEntity5.login, accountEntity5.name, accountEntity5.serverName, accountEntity5.iconHash, accountEntity5.serverHash, arrayList7));
                }
                ArrayList arrayList8 = new ArrayList();
                // Client accounts whose key was not recorded matched no client entry; in the
                // example that is B.
                for (Object obj5 : arrayList2) {
                    AccountEntity accountEntity8 = (AccountEntity) obj5;
                    Pair accountKey = new Pair(accountEntity8.login, Arrays.hashCode(accountEntity8.serverHash));
                    if (!linkedHashSet.contains(accountKey)) {
                        arrayList8.add(obj5);
                    }
                }
                // Leftover accounts are bucketed by (clientLogin, hash of serverHash).
                // LinkedHashMap keeps first-seen order, so these extra groups follow the client
                // groups in the order their first member appears. B yields a group with login 200.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Object obj6 : arrayList8) {
                    AccountEntity accountEntity9 = (AccountEntity) obj6;
                    Pair accountKey2 = new Pair(accountEntity9.clientLogin, Arrays.hashCode(accountEntity9.serverHash));
                    Object obj7 = linkedHashMap.get(accountKey2);
                    if (obj7 == null) {
                        obj7 = new ArrayList();
                        linkedHashMap.put(accountKey2, obj7);
                    }
                    ((List) obj7).add(obj6);
                }
                for (Map.Entry entry : (Iterable<Map.Entry>) linkedHashMap.entrySet()) {
                    List list2 = (List) entry.getValue();
                    // Each bucket holds at least one entry, so first() cannot fail. The group
                    // takes its server and icon data from that entry and gets an empty name, since
                    // no client entry supplies one.
                    AccountEntity accountEntity10 = (AccountEntity) CollectionsKt.first(list2);
                    arrayList6.add(new AccountGroup(accountEntity10.clientLogin, "", accountEntity10.serverName, accountEntity10.iconHash, accountEntity10.serverHash, list2));
                }
                AccountEntity accountEntity11 = accountEntity3;
                // Only a current entry that is a client account leads to a pinned group; otherwise
                // accountEntity11 ends null and nothing is pinned here.
                if (accountEntity11 == null) {
                    accountEntity11 = null;
                } else if (!accountEntity11.account.isClientAccount()) {
                    accountEntity11 = null;
                }
                AccountGroup accountGroup = null;
                if (accountEntity11 != null) {
                    // The first group whose login and server match the current account's
                    // clientLogin and serverHash is pinned. In the example, a current B pins the
                    // group with login 200. A client group can match as well as a leftover group.
                    Iterator it3 = arrayList6.iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it3.next();
                        if (((AccountGroup) obj).login == accountEntity11.clientLogin && Arrays.equals(((AccountGroup) obj).serverHash, accountEntity11.serverHash)) {
                            break;
                        }
                    }
                    accountGroup = (AccountGroup) obj;
                }
                if (accountGroup != null) {
                    arrayList5.add(accountGroup);
                }
                ArrayList arrayList9 = new ArrayList();
                for (Object obj8 : arrayList6) {
                    // Reference comparison drops exactly the pinned group; when nothing was
                    // pinned, accountGroup is null and every group is kept.
                    if (((AccountGroup) obj8) != accountGroup) {
                        arrayList9.add(obj8);
                    }
                }
                // The header is added only when at least one group remains, so an empty section
                // shows no title.
                if (!arrayList9.isEmpty()) {
                    arrayList5.add(new SectionHeader(R.string.client_accounts));
                    arrayList5.addAll(arrayList9);
                }
                ArrayList arrayList10 = new ArrayList();
                for (Object obj9 : arrayList3) {
                    // Leaves out the pinned trading account by reference; clients and client
                    // accounts never reach this section.
                    if (((AccountEntity) obj9) != accountEntity4) {
                        arrayList10.add(obj9);
                    }
                }
                if (!arrayList10.isEmpty()) {
                    arrayList5.add(new SectionHeader(R.string.trading_accounts));
                    Iterator it4 = arrayList10.iterator();
                    while (it4.hasNext()) {
                        arrayList5.add(new AccountItem((AccountEntity) it4.next()));
                    }
                }
                return arrayList5;
            default:
                // Finds the current account, or null
                ResultKt.throwOnFailure(obj);
                // Returns the raw AccountEntity rather than a row, and also returns null when the
                // list is empty.
                Iterator it5 = AccountProvider.getAccounts().iterator();
                while (true) {
                    if (!it5.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it5.next();
                    if (((AccountEntity) obj).isCurrent) {
                        break;
                    }
                }
                return obj;
        }
    }
}
