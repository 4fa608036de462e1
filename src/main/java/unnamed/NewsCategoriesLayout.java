/*
 * Shows news categories with a favorites switch and keeps the terminal's news settings in step
 * with the widgets. showFavorites sets the favorites mode in the terminal, then switches the
 * checkboxes, list title and list between the two modes. onItemClick toggles one category in the
 * row view, the adapter item and the terminal. The view fields are assigned from outside and must
 * be set before use.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNews;
import net.syronix.metatrader5.types.NewsCategory;

public final class NewsCategoriesLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    public FragmentActivity activity;
    public SelectorAdapter adapter;
    public CheckBox favoritesCheckBox;
    public ListView listView;
    public View rootView;

    public NewsCategoriesLayout(Context context) {
        super(context);
    }

    public final void showFavorites(boolean z) {
        View view = this.rootView;
        TerminalNews news = Terminal.getInstance();
        // Does nothing at all unless a root view is attached and the terminal instance exists.
        if (view != null && news != null) {
            news.newsShowFavorites(z);
            CompoundButton compoundButton = this.favoritesCheckBox;
            if (compoundButton != null) {
                compoundButton.setChecked(z);
                // Hidden only when there are no favorites and favorites mode is off: count 0 with
                // z false gives GONE, while z true keeps it visible so the mode can be switched
                // back.
                this.favoritesCheckBox.setVisibility((news.newsFavoritesCount() < 1 && !z) ? View.GONE : View.VISIBLE);
            }
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
            if (checkBox != null) {
                checkBox.setChecked(true ^ z);
            }
            View listTitle = view.findViewById(R.id.list_title);
            if (listTitle != null) {
                listTitle.setVisibility(z ? View.GONE : View.VISIBLE);
            }
            ListView listView = this.listView;
            if (listView != null) {
                listView.setVisibility(z ? View.GONE : View.VISIBLE);
                this.listView.setEnabled(true ^ z);
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (view == null) {
            return;
        }
        MaterialCheckedView materialCheckedView = (MaterialCheckedView) view.findViewById(R.id.news_count);
        if (materialCheckedView != null) {
            materialCheckedView.toggle();
        }
        // The same position i indexes both the adapter and the terminal's categories, so both
        // lists must keep the same order.
        NewsCategory newsCategory = (NewsCategory) this.adapter.getItem(i);
        if (newsCategory != null) {
            newsCategory.isVisible = !newsCategory.isVisible;
        }
        TerminalNews news = Terminal.getInstance();
        if (news != null) {
            news.newsToggleCategory(i);
        }
    }
}
