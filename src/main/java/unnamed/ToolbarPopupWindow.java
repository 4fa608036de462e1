/*
 * A popup list for a toolbar's menu. Picking a row passes an enabled MenuItem from the toolbar's
 * adapter to its MenuProvider, then closes the popup; a touch outside also closes it.
 * showAsDropDown places it beside the anchor with showAtLocation and hides the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.view.MenuProvider;

import net.syronix.channels.Toolbar;
import net.syronix.metatrader5.R;

public final class ToolbarPopupWindow extends PopupWindow implements
    View.OnTouchListener,
    AdapterView.OnItemClickListener {
    public final ListView list;
    public SearchBarTransitionHelper menuHolder;
    public ToolbarPopupWindow(Context context) {
        super(context);

        list = (ListView)View.inflate(context, R.layout.popup_list, null);
        // If inflation gives no view, the popup is left without content or any of the settings
        // below.
        if (list == null)
            return;
        setContentView(list);
        setTouchInterceptor(this);
        setTouchable(true);
        setFocusable(true);
        // Outside touches are what deliver ACTION_OUTSIDE to onTouch, through the interceptor set
        // above.
        setOutsideTouchable(true);

        setAnimationStyle(R.style.Animations_PopDownMenu_Fade);
        list.setOnItemClickListener(this);
        setBackgroundDrawable(context.getDrawable(R.drawable.popup_menu_background));
        final Resources resources = context.getResources();
        setElevation(resources.getDimensionPixelSize(R.dimen.popup_menu_elevation));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public final void update(int x, int y, int width, int height, boolean force) {
        try {
            // Any failure during update is logged with the class name and swallowed, so the caller
            // never sees it.
            super.update(x, y, width, height, force);
        } catch (final Throwable e) {
            String tag = ToolbarPopupWindow.class.getName();
            BodyReaderHelper.logError("Can't update PopupWindow: ".concat(tag), e);
        }
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (menuHolder != null) {
            // menuHolder's target must be a Toolbar, or the cast throws.
            Toolbar toolbar = (Toolbar) menuHolder.target;
            ServerSpinnerAdapter adapter = toolbar.menuAdapter;
            if (adapter != null) {
                final Object item = adapter.getItem(position);
                if (item instanceof MenuItem) {
                    MenuItem menuItem = (MenuItem) item;
                    if (menuItem.isEnabled()) {
                        MenuProvider menuProvider = toolbar.menuProvider;
                        if (menuProvider != null)
                            menuProvider.onMenuItemSelected(menuItem);
                    }
                }
            }
        }
        // Runs even when nothing was dispatched, so any row tap closes the popup.
        if (this.isShowing())
            this.dismiss();
    }
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consumed = false;
        // A touch outside closes the popup and is consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.dismiss();
            consumed = true;
        } else
            consumed = false;
        return consumed;
    }
    @Override
    public final void showAsDropDown(View view) {
        if (view != null) {
            int[] array = new int[2];
            view.getLocationOnScreen(array);
            // getWidth is the value last given to setWidth. With 300, an anchor at x 500 puts the
            // popup at 200; the constructor's WRAP_CONTENT (-2) moves it 2 px right.
            array[0] -= this.getWidth();
            // 51 is Gravity.TOP | Gravity.LEFT, so the coordinates are offsets from the screen's
            // top-left.
            this.showAtLocation(view, 51, array[0], array[1]);
            final Context context = view.getContext();
            if (context != null) {
                // "input_method" is the InputMethodManager service. Flag 2, HIDE_NOT_ALWAYS, hides
                // the keyboard unless the user opened it explicitly.
                final Object systemService = context.getSystemService("input_method");
                ((InputMethodManager)systemService).hideSoftInputFromWindow(view.getWindowToken(), 2);
            }
        }
    }
}
