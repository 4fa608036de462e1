/*
 * Coroutine body with five modes chosen by the byte mode, each using query as its only input. Mode
 * 0 lists broker servers for query, leaving out those with limited access. Modes 1 and 2 store
 * query as the UI language and as the notification sound setting. Mode 3 searches symbols and
 * builds list items for them. Any other mode adds or removes query in the selected-symbols list.
 * invoke and create keep the mode when they make a fresh instance for each run, and invokeSuspend
 * does the work without suspending and returns the result directly.
 */
package unnamed;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.types.SymbolRecord;
import net.syronix.tools.Settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TerminalDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed for each instance. create copies it to the new instance, so the same branch runs
     * again, and any value above 3 becomes 4 there, which still lands in the default branch.
     */
    public final byte mode;
    public final String query;

    public TerminalDataLoader(String str, Continuation continuation, byte b) {
        super(2, continuation);
        this.mode = b;
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((TerminalDataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((TerminalDataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((TerminalDataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((TerminalDataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((TerminalDataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                String str = this.query;
                return new TerminalDataLoader(str, continuation, (byte) 0);
            case 1:
                String str2 = this.query;
                return new TerminalDataLoader(str2, continuation, (byte) 1);
            case 2:
                String str3 = this.query;
                return new TerminalDataLoader(str3, continuation, (byte) 2);
            case 3:
                String str4 = this.query;
                return new TerminalDataLoader(str4, continuation, (byte) 3);
            default:
                String str5 = this.query;
                return new TerminalDataLoader(str5, continuation, (byte) 4);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // z2 carries the toggle result of the default branch and i is the loop index of mode 3;
        // both start over on each call.
        boolean z2 = false;
        int i = 0;
        String str = this.query;
        switch (this.mode) {
            case 0:
                // Each branch first rethrows if the resumed value carries a failure. No branch
                // suspends, so this is the only place a failure is checked.
                ResultKt.throwOnFailure(obj);
                ServersBase instance = ServersBase.getInstance();
                ArrayList arrayList2 = new ArrayList();
                ArrayList listBrokerServers = instance.listBrokerServers(str);
                int size = listBrokerServers.size();
                int i3 = 0;
                // The loop walks the list by index and keeps its order, copying only records whose
                // limitedAccess is false. If nothing matches, the result is an empty list, not
                // null.
                while (i3 < size) {
                    Object obj2 = listBrokerServers.get(i3);
                    i3++;
                    if (!((ServerRecord) obj2).limitedAccess) {
                        arrayList2.add(obj2);
                    }
                }
                return arrayList2;
            case 1:
                ResultKt.throwOnFailure(obj);
                // The coroutine's result is whatever Settings.setString returns.
                return Settings.setString("UI.Language", str);
            case 2:
                ResultKt.throwOnFailure(obj);
                return Settings.setString("GCM.Sound", str);
            case 3:
                ResultKt.throwOnFailure(obj);
                ArrayList arrayList3 = new ArrayList();
                Terminal instance2 = Terminal.getInstance();
                // With no terminal instance, the search yields an empty list instead of failing.
                if (instance2 == null) {
                    return CollectionsKt.emptyList();
                }
                ArrayList arrayList4 = new ArrayList();
                instance2.symbolsFind(str, arrayList4);
                int size2 = arrayList4.size();
                while (i < size2) {
                    Object obj3 = arrayList4.get(i);
                    i++;
                    SymbolRecord symbolRecord = (SymbolRecord) obj3;
                    // Symbols already added get the check icon, and the rest get the plus icon.
                    int i4 = symbolRecord.isAdded ? R.drawable.ic_check_circle : R.drawable.ic_expand_plus;
                    boolean z3 = symbolRecord.isAdded;
                    // z is true only for an added symbol that the terminal does not allow to be
                    // deleted, and the item receives z ^ true. For example, isAdded true with
                    // selectedCanDelete false gives z true, so the item gets false. A symbol not
                    // yet added gives z false, so the item gets true.
                    boolean z = z3 && !instance2.selectedCanDelete(symbolRecord.id);
                    long j = symbolRecord.id;
                    String str2 = symbolRecord.symbol;
                    // Calling getClass() throws a NullPointerException if symbol is null; path is
                    // checked the same way next.
                    str2.getClass();
                    String str3 = symbolRecord.path;
                    str3.getClass();
                    arrayList3.add(new SymbolItem(j, RecordKind.Symbol, str3, str2, this.query, symbolRecord.description, "", Integer.valueOf(i4), z ^ true));
                }
                // Sorting is skipped for zero or one item, where the order cannot change.
                // Otherwise the items are sorted with a SortOrder2 built from 15.
                if (arrayList3.size() > 1) {
                    CollectionsKt.sortWith(arrayList3, new SortOrder2((byte) 15));
                }
                return arrayList3;
            default:
                ResultKt.throwOnFailure(obj);
                TerminalSelected instance3 = Terminal.getInstance();
                Boolean bool = Boolean.FALSE;
                if (instance3 == null) {
                    return bool;
                }
                // Toggle: an existing selected entry is removed only if the terminal allows
                // deletion and the deletion succeeds, and a missing entry is added. The result is
                // true only when the list changed; a failed add or delete, or a missing terminal,
                // gives false.
                SelectedRecord selectedGet = instance3.selectedGet(str);
                if (selectedGet != null) {
                    if (instance3.selectedCanDelete(selectedGet.id)) {
                        if (instance3.selectedDelete(new long[]{selectedGet.id})) {
                            z2 = true;
                        }
                    }
                } else if (instance3.selectedAdd(str)) {
                    z2 = true;
                }
                return Boolean.valueOf(z2);
        }
    }
}
