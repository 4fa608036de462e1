/*
 * Custom toolbar that inflates the channels toolbar layout and holds the back button, the title
 * and subtitle views and a menu area built from an Android Menu. updateMenu fits as many items as
 * the measured width allows, at most five. Icon items are added through addMenuItem and text items
 * as title buttons. The remaining items go to an overflow adapter behind a trailing more button.
 * Title, subtitle and menu views are looked up through getCustomView, which returns this view, and
 * starting an action mode finishes the one held before.
 */
package net.syronix.channels;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.syronix.metatrader5.R;

import unnamed.Dimens;
import unnamed.PopupHost;
import unnamed.LongClickHandler;
import androidx.core.view.MenuProvider;
import unnamed.ServerSpinnerAdapter;
import unnamed.SystemServices;
import unnamed.SearchBarTransitionHelper;
import unnamed.TextViewHelper;
import unnamed.ScreenManager;
import unnamed.OverflowClickListener;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;
import unnamed.DisplayUtils2;
import unnamed.ToolbarActionMode;
import unnamed.MenuItemClickListener;

public class Toolbar extends FrameLayout
{
    // fields
    public MenuProvider    menuProvider;
    public ScreenManager   screenManager;
    public PopupHost       popupManager;

    public View            actionBarPhone;
    public View            backButton;
    public ImageView       backIcon;
    public ImageView       backRightImage;
    public OnClickListener onBackListener;

    public SystemServices drawableLoader;
    public ToolbarActionMode actionModeHelper;
    public ServerSpinnerAdapter menuAdapter;

    // fields
    public static final int buttonWidth = (int) (52 * Dimens.density);

    // constructors
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // methods
    public static void addMenuItem(Context context, ViewGroup layout, MenuItem item,
                             Drawable icon, int id, OnClickListener clickListener) {
        // Items without an icon add nothing. Each added item is a holder buttonWidth wide and full
        // height, centred on its content, and its id is the given id.
        if(icon == null)
            return;
        ImageView imgIcon = new ImageView(context);
        View itemView = item == null? null: item.getActionView();
        RelativeLayout imageHolder = new RelativeLayout(context);
        if(layout == null)
            return;
        imageHolder.setLayoutParams(new ViewGroup.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        imageHolder.setGravity(Gravity.CENTER);
        // Disabled items get no click listener and no pressed background. A null item, as used for
        // the overflow button, is treated as enabled and gets no long-click handler.
        if(item == null || item.isEnabled()) {
            imageHolder.setOnClickListener(clickListener);
            imageHolder.setBackgroundResource(R.drawable.customtitle_icon);
        }
        if(item != null)
            imageHolder.setOnLongClickListener(new LongClickHandler(imageHolder, context, item, (byte) 1));
        imageHolder.setId(id);
        imgIcon.setImageDrawable(icon);
        imgIcon.setEnabled(item == null || item.isEnabled());
        // An item's own action view replaces the icon. It is first detached from its current
        // parent, because addView throws for a child that already has one.
        if(itemView != null) {
            if(itemView.getParent() instanceof ViewGroup)
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            imageHolder.addView(itemView);
        } else
            imageHolder.addView(imgIcon);
        layout.addView(imageHolder);
    }
    public final void initView(Context context) {
        // The left action-mode area starts hidden.
        View v = inflate(context, R.layout.toolbar_channels, this);
        v.findViewById(R.id.action_mode_left).setVisibility(GONE);
        actionBarPhone = findViewById(R.id.action_bar_phone);

        backRightImage = findViewById(R.id.actionbar_back_right_image);
        backButton = findViewById(R.id.actionbar_back);
        backIcon = findViewById(R.id.actionbar_back_icon);

        // drawableLoader supplies the tinted back and navigation icons that updateBackIcon uses.
        drawableLoader = new SystemServices(context);
    }
    public final void updateBackIcon(boolean navigation) {
        if(backIcon == null)
            return;
        // With a screen manager set and densityChecked false, the icon is only shown or hidden and
        // the button's clickability follows it. Otherwise the image is swapped between the
        // navigation icon and the back arrow.
        if(this.screenManager == null? false: !DisplayUtils2.densityChecked) {
            if(navigation) {
                backIcon.setVisibility(View.GONE);
                backButton.setClickable(false);
            } else {
                backIcon.setVisibility(View.VISIBLE);
                backButton.setClickable(true);
            }
        } else {
            SystemServices services = drawableLoader;
            if(navigation) {
                backIcon.setImageDrawable(services.getTintedDrawable(R.drawable.ic_navigation, R.color.toolbar_icon_selector));
            } else {
                Drawable icon = services.getTintedDrawable(R.drawable.ic_toolbar_back, R.color.toolbar_icon_selector);
                // Auto-mirroring flips the back arrow in right-to-left layouts.
                icon.setAutoMirrored(true);
                backIcon.setImageDrawable(icon);
            }
        }
    }
    @SuppressWarnings("ConstantConditions")
    public final void updateMenu(Menu menu) {
        ViewGroup layout = getMenuLayout();
        // if layout doesn't exist, we can't add menu items to it
        if(layout != null)
            layout.removeAllViewsInLayout();
        // Old views are removed before menu is checked, so passing a null menu empties the menu
        // area.
        if(menu == null || layout == null)
            return;

        layout.setVisibility(menu.size() == 0 ? View.GONE : View.VISIBLE);
        // max menu size
        final int size = menu.size();
        int width = getMeasuredWidth();
        int maxVisible = 5;
        // Before the first measure the width is 0 and up to five items are shown. Otherwise one
        // slot is kept for the overflow button unless the slot count equals the item count. For
        // example, 400 px with buttonWidth 104 gives 3 slots, so 6 items show 2 while 3 items show
        // all 3. A width under one button gives 0 slots, sending every item to overflow.
        if(width != 0) {
            maxVisible = width / buttonWidth;
            maxVisible = Math.min(5, maxVisible > 0 && maxVisible != size? maxVisible - 1: maxVisible);
        }
        int lastIndex = -1;
        boolean hasIcon = false;
        // add items
        for(int n = 0; n < Math.min(maxVisible, menu.size()); n++)
        {
            MenuItem item = menu.getItem(n);
            if(item == null)
                continue;
            Drawable icon = item.getIcon();
            // An icon item's id becomes the id of its button holder.
            if(icon != null) {
                addMenuItem(getContext(), getMenuLayout(), item, icon, item.getItemId(),
                        // handler for clicks
                        new MenuItemClickListener(this, item, (byte) 0)
                );
                hasIcon = true;
            } else if(item.getTitle() != null) {
                // if doesn't have an icon, must have a title
                if(hasIcon) {
                    // title buttons can't follow iconified buttons; the rest goes to the 'other' menu
                    lastIndex = n;
                    break;
                }
                CharSequence title = item.getTitle();
                int id = item.getItemId();
                MenuItemClickListener handler = new MenuItemClickListener(this, item, (byte) 1);
                // An item with an empty title gets no button, yet it still uses a visible slot and
                // does not go to overflow.
                if(!TextUtils.isEmpty(title)) {
                    ViewGroup layout2 = getMenuLayout();
                    if(layout2 != null) {
                        TextView titleButton = (TextView)LayoutInflater.from(getContext())
                                .inflate(R.layout.menu_title, null, false);
                        titleButton.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        boolean enabled = item.isEnabled();
                        // Disabled title buttons get neither the id nor the click handler, only
                        // the disabled look.
                        if(enabled) {
                            titleButton.setId(id);
                            titleButton.setOnClickListener(handler);
                        }
                        titleButton.setEnabled(enabled);
                        titleButton.setText(title);
                        titleButton.setTypeface(RobotoTypefaces.getTypeface(1, getContext()));
                        layout2.addView(titleButton);
                    }
                }
            }
        }
        layout.setVisibility(menu.size() > 0 ? VISIBLE : GONE);

        // add 'other' button
        if(lastIndex < 0)
            lastIndex = maxVisible;
        if(menu.size() > lastIndex)
        {
            // The overflow adapter is built once and reused, and its list is cleared and refilled
            // on each call.
            ServerSpinnerAdapter adapter = this.menuAdapter;
            if(adapter == null) {
                Context context = getContext();
                adapter = new ServerSpinnerAdapter();
                adapter.data = new ArrayList<>();
                if(context != null) {
                    adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    adapter.values = context.getResources();
                }
                menuAdapter = adapter;
            }
            ArrayList data = (ArrayList) adapter.data;
            data.clear();
            for(int n = lastIndex; n < menu.size(); n++)
            {
                MenuItem item = menu.getItem(n);
                data.add(item);
            }
            // Tells any view attached to the adapter that its whole list changed.
            adapter.notifyDataSetInvalidated();

            SearchBarTransitionHelper anchor = new SearchBarTransitionHelper(this, (byte) 16);
            Context context = getContext();
            int color = context.getColor(R.color.toolbar_icon_selector);
            PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            Drawable icon = context.getDrawable(R.drawable.ic_menu_more);
            if(icon != null) {
                // mutate gives this drawable its own state, so the color filter does not tint
                // other uses of the same icon resource.
                icon.mutate();
                icon.setColorFilter(filter);
            }
            // The overflow button has a fixed id and no MenuItem, so it is always clickable.
            addMenuItem(getContext(), getMenuLayout(), null, icon, R.id.menu_other_left_button,
                    new OverflowClickListener(this, anchor, (byte) 13));
        }
    }
    public final void setTitleText(int textSize, String text) {
        TextView textView = getTitleView();
        if(textView == null)
            return;
        textView.setText(text);
        // The size is applied only when no screen manager is set or densityChecked is true, which
        // is exactly the case where updateBackIcon swaps icon images.
        if(this.screenManager == null? true: DisplayUtils2.densityChecked)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Returns null when the layout has no left_menu view, and callers check for that.
     */
    public ViewGroup getMenuLayout() {
        try {
            return (ViewGroup) getCustomView().findViewById(R.id.left_menu);
        } catch (NullPointerException ex) {
            return null;
        }
    }
    public View.OnClickListener getOnBackListener() {
        return this.onBackListener;
    }
    public TextView getSubTitleView() {
        try {
            return (TextView) getCustomView().findViewById(R.id.left_subtitle);
        } catch (NullPointerException ex) {
            return null;
        }
    }
    public TextView getTitleView() {
        try {
            return (TextView) getCustomView().findViewById(R.id.left_title);
        } catch (NullPointerException ex) {
            return null;
        }
    }
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }
    public void setLeftPartVisible(boolean visible) {
        View v = actionBarPhone;
        if(v == null)
            return;
        v.setVisibility(visible? View.VISIBLE: View.GONE);
    }
    public void setMenuProvider(MenuProvider provider) {
        this.menuProvider = provider;
    }
    public void setOnBackListener(OnClickListener listener) {
        this.onBackListener = listener;
        // back button may be missing
        if(backButton != null)
            backButton.setOnClickListener(listener);
    }
    public void setPopupManager(PopupHost manager) {
        this.popupManager = manager;
    }
    public void setScreenManager(ScreenManager manager) {
        this.screenManager = manager;
    }
    public void setSubTitleColor(int resid) {
        TextView titleView = this.getSubTitleView();
        if(titleView != null) {
            int color = titleView.getContext().getColor(resid);
            titleView.setTextColor(color);
        }
    }
    public void setTitleColor(int resid) {
        TextView titleView = this.getTitleView();
        if(titleView != null) {
            int color = titleView.getContext().getColor(resid);
            titleView.setTextColor(color);
        }
        // The back icon gets the same color as a color filter.
        ImageView backView = getCustomView().findViewById(R.id.actionbar_back_icon);
        if(backView != null) {
            int color = backView.getContext().getColor(resid);
            backView.setColorFilter(color);
        }
    }
    public void setTitleDrawable(Integer resid) {
        TextView titleView = this.getTitleView();
        if(titleView != null) {
            TextViewHelper.setDrawable(titleView, resid);
        }
    }
    @Override
    public final ActionMode startActionMode(ActionMode.Callback callback) {
        // Any running action mode is finished before the new one replaces it in actionModeHelper.
        ToolbarActionMode helper = actionModeHelper;
        if(helper != null)
            helper.finish();
        return this.actionModeHelper = new ToolbarActionMode(this, getContext(), this, callback);
    }

    // constructors
    @SuppressWarnings("unused")
    public Toolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Returns this toolbar, so view lookups search its own inflated layout.
     */
    public View getCustomView() {
        return this;
    }
}
