/*
 * Reacts to layout passes; the kind byte chooses the branch and target holds the object it works
 * on. Only kind 3 is handled; other kinds do nothing. For kind 3, target is a BooksFragment. The
 * handler sizes the book rows to the view height and asks the Terminal's book for that many items
 * of the selected symbol. It stores them in the BooksView with their peak volume, redraws, and
 * marks the fragment's update as done.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.types.RowBook;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.ui.books.BooksFragment;
import net.syronix.metatrader5.ui.books.BooksView;

public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    public final byte kind;
    public final Object target;

    /**
     * The target comes first and the kind byte second.
     */
    public GlobalLayoutHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        Rect bounds;
        int height;
        switch (this.kind) {
            case 3:
                BooksFragment booksFragment = (BooksFragment) this.target;
                BooksView booksView = booksFragment.booksView;
                DisplayMetrics displayMetrics;
                if (booksView != null && (displayMetrics = booksFragment.getResources().getDisplayMetrics()) != null) {
                    height = booksView.getHeight();
                    // number of 36dp rows that fit into the view
                    int i2 = (int) (height / (displayMetrics.densityDpi / 160.0f) / 36.0f);
                    // Stays 1 when no full row fits or the height is 0, and is then passed as the
                    // item count.
                    int i3 = 1;
                    if (i2 > 0 && height > 0) {
                        // If i2 is 1, i3 becomes 0: the row height is left unchanged and 0 is
                        // passed to getItems.
                        i3 = i2 / 2;
                        if (i3 > 0) {
                            booksView.setRowHeight(height / (i3 * 2));
                        }
                    }
                    // Terminal.getInstance is read twice, once as a Terminal for the book and once
                    // as a TerminalSelected for the record lookup.
                    Terminal terminalProvider = Terminal.getInstance();
                    TradeSource tradeSource = booksFragment.getTradeSource();
                    if (tradeSource != null) {
                        SelectedRecord selectedRecord = null;
                        TerminalSelected terminalSelected = Terminal.getInstance();
                        if (terminalSelected != null) {
                            selectedRecord = terminalSelected.selectedGet(tradeSource.symbol);
                        }
                        if (terminalProvider != null && selectedRecord != null) {
                            // In spread mode the rows are also drawn top-aligned.
                            boolean spread = booksFragment.bookMode == BookMode.SPREAD;
                            RowBook[] itemsGet = terminalProvider.book.getItems(selectedRecord.id, i3, spread);
                            booksView.rows = itemsGet;
                            // Reset before the scan, so maxVolume stays 0 when the array is null
                            // or all rows are null.
                            booksView.maxVolume = 0.0d;
                            booksView.topAligned = spread;
                            if (itemsGet != null) {
                                for (RowBook rowBook : itemsGet) {
                                    if (rowBook != null && booksView.maxVolume < rowBook.volume) {
                                        booksView.maxVolume = rowBook.volume;
                                    }
                                }
                            }
                            booksView.scheduleRefresh();
                            booksView.invalidate();
                        }
                        // Runs whenever a trade source exists, even if no record was found and the
                        // rows were left as they were.
                        booksFragment.lastUpdateTime = System.currentTimeMillis();
                        booksFragment.updateScheduled = false;
                    }
                    return;
                }
                return;
        }
    }
}
