/*
 * One RecyclerView adapter serving two unrelated lists, chosen by constructor: drawer entries
 * split into header and record rows, or symbol items split into group and folder rows. Every
 * override switches on viewType, so getItemKind, getLayoutRes and createViewHolder must agree on
 * the same 0 or 1 kind for a row. In symbol mode, a change of icon id yields an ICON_CHANGED
 * payload. bindPayloads handles that payload by animating the icon.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import net.syronix.metatrader5.R;
import kotlin.jvm.functions.Function1;

public final class DrawerAdapter extends BaseListAdapter {

    public Function1 changeTracker;
    public Object payload;
    /**
     * Mode 0 serves DrawerEntry rows with the given view model; mode 1 serves SymbolItem rows.
     * Every override branches on this, so items must match the mode.
     */
    public final byte viewType;
    public Object data;

    /**
     * Drawer mode; the view model is kept in data.
     */
    public DrawerAdapter(ViewModelCloser selectedItemViewModel) {
        super((byte) 0);
        this.viewType = 0;
        this.data = selectedItemViewModel;
    }

    /**
     * Symbol mode; data stays null.
     */
    public DrawerAdapter() {
        super((byte) 0);
        this.viewType = 1;
    }

    @Override
    public final int getItemKind(int i) {
        switch (this.viewType) {
            case 0:
                // Entries without a header are kind 1 (record rows), and entries with a header are
                // kind 0 (header rows).
                return ((DrawerEntry) getItem(i)).header == null ? 1 : 0;
            default:
                RecordKind kind = ((SymbolItem) getItem(i)).kind;
                // The enum goes through EnumSwitchMap. Only a mapped value of 1 gives kind 0, the
                // group row; every other kind gives 1.
                switch (EnumSwitchMap.recordKindMap[kind.ordinal()]) {
                    case 1:
                        return 0;
                    default:
                        return 1;
                }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder oVar) {
        // Only drawer-mode holders get an explicit recycle call; symbol-mode holders get nothing
        // here.
        switch (this.viewType) {
            case 0:
                DrawerViewHolder drawerViewHolder = (DrawerViewHolder) oVar;
                // getClass throws NullPointerException for a null holder before recycle is
                // reached.
                drawerViewHolder.getClass();
                drawerViewHolder.recycle();
                break;
        }
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (this.viewType) {
            case 0:
                return Objects.equals((DrawerEntry) obj, (DrawerEntry) obj2);
            default:
                return Objects.equals((SymbolItem) obj, (SymbolItem) obj2);
        }
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        DetailsItem record = null;
        DetailsItem record2 = null;
        switch (this.viewType) {
            case 0:
                DrawerEntry detailsItem = (DrawerEntry) obj;
                DrawerEntry detailsItem2 = (DrawerEntry) obj2;
                // Two header entries always count as the same content. Otherwise entries match
                // when their records' ids are equal, where a missing entry or record yields a null
                // id. For example, two entries that both lack a record compare equal.
                boolean isGroup = (detailsItem != null ? detailsItem.header : null) != null &&
                    (detailsItem2 != null ? detailsItem2.header : null) != null;
                return isGroup || Objects.equals(detailsItem != null && (record2 = detailsItem.record) != null ? record2.id : null,
                    detailsItem2 != null && (record = detailsItem2.record) != null ? record.id : null);
            default:
                SymbolItem symbolItem = (SymbolItem) obj;
                SymbolItem symbolItem2 = (SymbolItem) obj2;
                RecordKind kind = symbolItem != null ? symbolItem.kind : null;
                RecordKind kind2 = symbolItem2 != null ? symbolItem2.kind : null;
                // Symbol rows match when their kinds are identical and their titles are equal. The
                // icon id is not compared here.
                return kind == kind2 && Objects.equals(symbolItem != null ? symbolItem.title : null,
                    symbolItem2 != null ? symbolItem2.title : null);
        }
    }

    @Override
    public final Object getChangePayload(Object obj, Object obj2) {
        switch (this.viewType) {
            case 1:
                SymbolItem symbolItem = (SymbolItem) obj;
                SymbolItem symbolItem2 = (SymbolItem) obj2;
                // A payload is produced only when both items exist and their icon ids differ;
                // every other case returns null, leaving the decision to the base behaviour.
                return symbolItem != null && symbolItem2 != null && !Objects.equals(symbolItem.iconId, symbolItem2.iconId)
                    ? SymbolPayload.ICON_CHANGED : null;
            default:
                return super.getChangePayload(obj, obj2);
        }
    }

    @Override
    public final int getLayoutRes(int i) {
        switch (this.viewType) {
            case 0:
                // Kind 0 uses the header layout and any other kind uses the record layout. The
                // symbol branch follows the same split.
                return i != 0 ? R.layout.drawer_record : R.layout.drawer_header;
            default:
                return i != 0 ? R.layout.symbol_folder_item : R.layout.symbol_folder_group_item;
        }
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder oVar, Object obj) {
        switch (this.viewType) {
            case 0:
                DrawerViewHolder drawerViewHolder = (DrawerViewHolder) oVar;
                DrawerEntry detailsItem = (DrawerEntry) obj;
                if (detailsItem != null) {
                    drawerViewHolder.bind(detailsItem);
                    break;
                }
                break;
            default:
                BindableViewHolder bindableVh = (BindableViewHolder) oVar;
                SymbolItem symbolItem = (SymbolItem) obj;
                if (symbolItem != null) {
                    bindableVh.bind(symbolItem);
                    break;
                }
                break;
        }
    }

    @Override
    public final boolean bindPayloads(RecyclerView.ViewHolder oVar, Object obj, List list) {
        switch (this.viewType) {
            case 1:
                BindableViewHolder bindableVh = (BindableViewHolder) oVar;
                SymbolItem symbolItem = (SymbolItem) obj;
                list.getClass();
                boolean result = false;
                // An empty payload list or a null item returns false. True is returned only when
                // ICON_CHANGED is present and the holder is a HighlightedViewHolder, even if the
                // new icon id is null and nothing animates.
                if (!list.isEmpty() && symbolItem != null) {
                    result = false;
                    if (list.contains(SymbolPayload.ICON_CHANGED) && (bindableVh instanceof HighlightedViewHolder)) {
                        HighlightedViewHolder highlightedViewHolder = (HighlightedViewHolder) bindableVh;
                        Integer iconId = symbolItem.iconId;
                        if (iconId != null) {
                            int shortDelay = 50;
                            // Scales the icon view to 0.5 over shortDelay (50) and hands the
                            // holder and the new icon id to an ImageTaskHolder tagged 4.
                            ViewAnimations.scaleTo(highlightedViewHolder.iconView, 0.5F, shortDelay,
                                new ImageTaskHolder(highlightedViewHolder, iconId, (byte) 4));
                        }
                        result = true;
                    }
                }
                return result;
            default:
                return super.bindPayloads(oVar, obj, list);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, int i) {
        switch (this.viewType) {
            case 0:
                view.getClass();
                // Kind 0 gets AccountViewHolder here and DetailViewHolder in symbol mode. Other
                // kinds get RecordViewHolder or HighlightedViewHolder, and bindPayloads depends on
                // the latter for the icon animation.
                return i == 0 ? new AccountViewHolder(this, view) : new RecordViewHolder(this, view);
            default:
                view.getClass();
                return i == 0 ? new DetailViewHolder(this, view) : new HighlightedViewHolder(this, view);
        }
    }
}
