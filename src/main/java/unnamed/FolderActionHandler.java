/*
 * Maps a tapped row's SymbolItem to a folder or symbol action chosen by kind, always returning
 * Unit so it fits a Kotlin function type.
 */
package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment;

/**
 * Row actions of the symbol folders list (DrawerAdapter in SymbolItem mode), each given the row's
 * SymbolItem. Kind 0 (the adapter's data) opens a folder, kind 1 (changeTracker) adds a symbol to
 * the selected ones or removes it, kind 2 (payload, a long click) opens the symbol's properties.
 */
public final class FolderActionHandler implements Function1<Object, Object> {
    public final SymbolsFoldersFragment fragment;
    public final byte kind;

    public FolderActionHandler(SymbolsFoldersFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // A value that is not a SymbolItem makes this cast throw ClassCastException.
        SymbolItem item = (SymbolItem) obj;
        switch (kind) {
            case 0:
                fragment.getViewModel().selectFolder(item.path);
                break;
            case 1:
                fragment.getViewModel().toggleSymbol(item.title);
                break;
            // Kind 2 and any other kind open the symbol's properties with its id under symbol_id;
            // the fragment's viewModelFactory must be a FragmentRouter for the cast to succeed.
            default: {
                Bundle args = new Bundle();
                args.putLong("symbol_id", item.id);
                ((FragmentRouter) fragment.viewModelFactory).navigate(R.id.content, R.id.nav_symbol_info, args, null);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
