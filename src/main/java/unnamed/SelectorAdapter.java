/*
 * Backs two adapters chosen by mode: mode 1, from the no-argument constructor, lists news
 * categories, and mode 2, from the activity constructor, lists mail addresses. Both read their
 * items by position from the Terminal singleton each time they are asked. The count field caches
 * the item total, and notifyDataSetChanged refreshes it before notifying observers. source holds a
 * LayoutInflater in mode 1 and the FragmentActivity in mode 2, and the view methods cast it
 * accordingly. When no Terminal exists, getItem returns null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNews;
import net.syronix.metatrader5.types.MailAddress;
import net.syronix.metatrader5.types.NewsCategory;

public final class SelectorAdapter extends BaseAdapter {
    /**
     * Cached item total returned by getCount; in mode 1 it is 0 until notifyDataSetChanged reads
     * the category count.
     */
    public int count;
    /**
     * getView in mode 1 casts this to LayoutInflater, so one must be assigned before the first row
     * is drawn; the no-argument constructor leaves it null.
     */
    public Object source;
    public final byte mode;

    public SelectorAdapter() {
        this.mode = (byte) 1;
    }

    public SelectorAdapter(FragmentActivity fragmentActivity) {
        this.mode = (byte) 2;
        this.count = 0;
        Terminal instance = Terminal.getInstance();
        this.source = fragmentActivity;
        // The mail address total is read once here, so later changes need notifyDataSetChanged.
        this.count = instance != null ? instance.mailbox.mailAddressTotal() : 0;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        switch (this.mode) {
            default:
                return this.count;
        }
    }

    @Override // android.widget.Adapter
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View view2;
        switch (this.mode) {
            case 2:
                // Reuses the recycled view when one is given and inflates the dropdown row
                // otherwise.
                if (view == null) {
                    Object systemService = ((FragmentActivity) this.source).getSystemService("layout_inflater");
                    view2 = ((LayoutInflater) systemService).inflate(R.layout.record_param_spinner_dropdown, viewGroup, false);
                } else {
                    view2 = view;
                }
                TextView textView = (TextView) view2.findViewById(R.id.param_title);
                if (textView != null) {
                    MailAddress mailAddress = (MailAddress) getItem(i);
                    textView.setText(mailAddress != null ? mailAddress.name : null);
                }
                return view2;
            default:
                // Mode 1 uses the BaseAdapter default, which builds dropdown rows through getView.
                return super.getDropDownView(i, view, viewGroup);
        }
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        byte currentMode = this.mode;
        Object obj = null;
        switch (currentMode) {
            case 1:
                TerminalNews news = Terminal.getInstance();
                if (news != null) {
                    obj = news.newsGetCategory(i);
                }
                return obj;
            default:
                Terminal instance2 = Terminal.getInstance();
                if (instance2 != null) {
                    obj = instance2.mailbox.mailAddressGet(i);
                }
                return obj;
        }
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        switch (this.mode) {
            case 1:
                // Mode 1 reports 0 for every row, while mode 2 uses the position as the id.
                return 0;
            default:
                return i;
        }
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 1:
                NewsCategory newsCategory = (NewsCategory) getItem(i);
                if (view == null) {
                    Object obj = this.source;
                    view = ((LayoutInflater) obj).inflate(R.layout.record_news_category, viewGroup, false);
                }
                if (newsCategory != null) {
                    TextView textView = (TextView) view.findViewById(R.id.category_name);
                    if (textView != null) {
                        // A category with an empty name shows the no_category text instead.
                        if (newsCategory.name.isEmpty()) {
                            textView.setText(R.string.no_category);
                        } else {
                            textView.setText(newsCategory.name);
                        }
                    }
                    MaterialCheckedView materialCheckedView = (MaterialCheckedView) view.findViewById(R.id.news_count);
                    if (materialCheckedView != null) {
                        materialCheckedView.setText(String.valueOf(newsCategory.count));
                        materialCheckedView.setChecked(newsCategory.isVisible);
                        // The count view shows the category's count and visibility state and is
                        // not clickable itself.
                        materialCheckedView.setClickable(false);
                    }
                }
                return view;
            default:
                // A mode 2 row shows a fixed send-to hint plus the address name, which is null
                // when the Terminal or the address is missing.
                if (view == null) {
                    Object systemService = ((FragmentActivity) this.source).getSystemService("layout_inflater");
                    view = ((LayoutInflater) systemService).inflate(R.layout.record_param_spinner, viewGroup, false);
                }
                TextView textView2 = (TextView) view.findViewById(R.id.param_hint);
                if (textView2 != null) {
                    textView2.setText(R.string.mail_send_to_hint);
                }
                TextView textView3 = (TextView) view.findViewById(R.id.param_title);
                if (textView3 != null) {
                    MailAddress mailAddress = (MailAddress) getItem(i);
                    textView3.setText(mailAddress != null ? mailAddress.name : null);
                }
                return view;
        }
    }

    @Override // android.widget.BaseAdapter
    public final void notifyDataSetChanged() {
        switch (this.mode) {
            case 1:
                TerminalNews news = Terminal.getInstance();
                if (news != null) {
                    // With no Terminal, mode 1 keeps its previous count, while mode 2 below drops
                    // to 0.
                    this.count = news.newsGetCategoriesCount();
                }
                super.notifyDataSetChanged();
                return;
            default:
                Terminal instance2 = Terminal.getInstance();
                this.count = instance2 == null ? 0 : instance2.mailbox.mailAddressTotal();
                super.notifyDataSetChanged();
                return;
        }
    }
}
