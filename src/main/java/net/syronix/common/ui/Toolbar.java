/*
 * Builds an app bar from an inflated layout. It has a back button, a title and subtitle, a row of
 * inline menu actions, and a flipper whose second child hosts a contextual action mode.
 * populateMenu turns a Menu into inline icon or text views, each slot MENU_ITEM_WIDTH wide. Items
 * that do not fit are collected in a MenuAdapter, and an extra overflow button is wired to an
 * OverflowClickListener that forwards picks to menuProvider. Child views are found through
 * getCustomView and inflated from getLayoutRes, so subclasses that override these change where
 * every lookup happens. The back icon and whether it can be clicked depend on DeviceUtils.isWide
 * and on the exit flag.
 */
package net.syronix.common.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.MenuProvider;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.RobotoTextView;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;

import unnamed.ActionClickListener;
import unnamed.AndroidApiCompat;
import unnamed.AttrResolver;
import unnamed.ContextualActionMode;
import unnamed.DeviceUtils;
import unnamed.DisplayUtils2;
import unnamed.LongClickHandler;
import unnamed.MenuAdapter;
import unnamed.MenuItemClickListener;
import unnamed.OverflowClickListener;
import unnamed.PopupHost;
import unnamed.TintedIconStateFactory;
import unnamed.UiHelper;

public class Toolbar extends FrameLayout {

    /**
     * Width of one inline menu slot in pixels: 52 scaled by DisplayUtils2.density, fixed when the
     * class loads. At density 2 it is 104.
     */
    public static final int MENU_ITEM_WIDTH = (int) (DisplayUtils2.density * 52);

    public View backButton;
    public ImageView backIcon;
    public View phoneActionBar;

    public PopupHost popupManager;
    public TintedIconStateFactory iconFactory;

    public View.OnClickListener backListener;

    public MenuProvider menuProvider;

    /**
     * The contextual mode currently running; startActionMode finishes it before replacing it.
     */
    public ContextualActionMode actionMode;

    public ViewFlipper flipper;
    /**
     * Created the first time populateMenu needs an overflow list, then reused, with its item list
     * refilled on each call.
     */
    public MenuAdapter menuAdapter;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Wraps one icon, or the item's action view, in a centered slot MENU_ITEM_WIDTH wide and adds
     * it to menuGroup. A null item marks the overflow button, which is always clickable and gets
     * no long-click handler or content description.
     */
    public static void addMenuItemView(Context context,
                                       ViewGroup menuGroup,
                                       MenuItem item,
                                       Drawable d,
                                       int itemViewId,
                                       View.OnClickListener itemViewClickListener) {
        // No icon means no slot, even when the item has an action view.
        if (d == null) {
            return;
        }

        ImageView imageView = new ImageView(context);
        View actionView = item == null ? null : item.getActionView();

        RelativeLayout viewGroup = new RelativeLayout(context);

        // With no target group nothing is added, so the call has no visible effect.
        if (menuGroup != null) {
            viewGroup.setLayoutParams(new ViewGroup.LayoutParams(MENU_ITEM_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.setGravity(Gravity.CENTER);
            // Disabled items get no click listener and no pressed background, but they still keep
            // the long-click handler below.
            if (item == null || item.isEnabled()) {
                viewGroup.setOnClickListener(itemViewClickListener);
                viewGroup.setBackgroundResource(R.drawable.customtitle_icon);
            }
            if (item != null) {
                viewGroup.setOnLongClickListener(new LongClickHandler(viewGroup, context, item, (byte) 0));
            }

            viewGroup.setId(itemViewId);

            if (item != null) {
                CharSequence text = null;

                // The content description comes from SupportMenuItem's own getter, or from the
                // platform getter, which is used only on API 26 and later.
                if (item instanceof SupportMenuItem) {
                    text = ((SupportMenuItem) item).getContentDescription();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    text = AndroidApiCompat.getMenuItemContentDescription(item);
                }

                // без описания используется заголовок пункта
                if (text == null) {
                    text = item.getTitle();
                }

                viewGroup.setContentDescription(text);
                viewGroup.setEnabled(item.isEnabled());
            }

            imageView.setImageDrawable(d);
            imageView.setEnabled(item == null || item.isEnabled());

            if (actionView != null) {
                // A view can have only one parent, so the action view is detached from any earlier
                // slot before being added; otherwise addView would throw.
                if (actionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) actionView.getParent()).removeView(actionView);
                }
                // An action view takes the icon's place, and the prepared ImageView is then
                // dropped.
                viewGroup.addView(actionView);
            } else {
                viewGroup.addView(imageView);
            }

            menuGroup.addView(viewGroup);
        }
    }

    public final void init(Context context) {
        // The layout comes from getLayoutRes, so a subclass can inflate a different layout as long
        // as it keeps the ids looked up below.
        inflate(context, getLayoutRes(), this);

        flipper = findViewById(R.id.toolbar_flipper);
        phoneActionBar = findViewById(R.id.action_bar_phone);
        backButton = findViewById(R.id.actionbar_back);
        backIcon = findViewById(R.id.actionbar_back_icon);

        iconFactory = new TintedIconStateFactory(context);

        ImageView exitButton = findViewById(R.id.btn_exit);
        if (exitButton != null) {
            // Only present in some layouts. It is wired to an ActionClickListener built with this
            // toolbar and the byte 23.
            exitButton.setOnClickListener(new ActionClickListener(this, (byte) 23));
        }
    }

    public final void updateBackIcon(boolean exit) {
        if (backIcon == null) {
            return;
        }

        // On narrow screens the icon switches between the navigation and back drawables. On wide
        // screens the drawable stays, and in exit mode the icon is hidden and the button stops
        // taking clicks.
        boolean isScreenWide = DeviceUtils.isWide();
        if (!isScreenWide) {
            TintedIconStateFactory iconFactory = this.iconFactory;
            if (exit) {
                backIcon.setImageDrawable(iconFactory.createTintedStateDrawable(R.drawable.ic_navigation, R.color.toolbar_icon_selector));
            } else {
                Drawable backDrawable = iconFactory.createTintedStateDrawable(R.drawable.ic_toolbar_back, R.color.toolbar_icon_selector);
                // Auto-mirroring flips the back arrow in right-to-left layouts.
                backDrawable.setAutoMirrored(true);

                backIcon.setImageDrawable(backDrawable);
            }
        } else {
            if (exit) {
                backIcon.setVisibility(GONE);
                backButton.setClickable(false);
            } else {
                backIcon.setVisibility(VISIBLE);
                backButton.setClickable(true);
            }
        }
    }

    public final void populateMenu(Menu menu) {
        ViewGroup leftMenu = getMenuLayout();
        if (leftMenu != null) {
            // Clears the previous views first, so each call rebuilds the menu from scratch.
            leftMenu.removeAllViewsInLayout();
        }

        if (menu != null && leftMenu != null) {
            leftMenu.setVisibility(menu.size() == 0 ? GONE : VISIBLE);

            boolean hasIcon = false;
            int i = 0;
            // Uses the toolbar's measured width. This is 0 before the first measure pass, and in
            // that case up to 5 items are shown.
            int space = getMeasuredWidth();
            int maxItems = space == 0 ? 5 : space / MENU_ITEM_WIDTH;
            // One slot is held back for the overflow button unless the slot count equals the item
            // count. For example, a width of 600 with MENU_ITEM_WIDTH 104 gives 5 slots; with 8
            // items this drops to 4, so items 0-3 show inline and 4-7 go to overflow. With exactly
            // 5 items, all 5 stay inline.
            if (space != 0 && maxItems > 0 && maxItems != menu.size()) {
                maxItems--;
            }
            // Never more than 5 inline slots, whatever the width.
            maxItems = Math.min(5, maxItems);
            int displayedCount = Math.min(maxItems, menu.size());

            for (; i < displayedCount; i++) {
                MenuItem item = menu.getItem(i);
                // A null item is skipped but still uses up one of the displayedCount slots.
                if (item == null) {
                    continue;
                }

                Drawable d = item.getIcon();
                if (d != null) {
                    addMenuItemView(
                            getContext(),
                            getMenuLayout(),
                            item,
                            d,
                            item.getItemId(),
                            new MenuItemClickListener(this, item, (byte) 0)
                    );
                    // Once set, the next title-only item ends the inline row, and i stays at that
                    // item's index so it starts the overflow list.
                    hasIcon = true;
                } else if (item.getTitle() != null) {
                    if (hasIcon) {
                        break; // текст не добавится если уже есть иконки
                    }
                    CharSequence text = item.getTitle();
                    int id = item.getItemId();
                    MenuItemClickListener clickListener = new MenuItemClickListener(this, item, (byte) 1);

                    // An empty title gets no view but, like a null item, still uses up an inline
                    // slot.
                    if(TextUtils.isEmpty(text)) {
                        continue;
                    }

                    ViewGroup vg = getMenuLayout();
                    if (vg == null) {
                        continue;
                    }

                    RobotoTextView titleView = (RobotoTextView) LayoutInflater.from(getContext()).inflate(R.layout.menu_title, null, false);
                    titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    boolean enabled = item.isEnabled();
                    // A disabled title gets neither the item id nor a click listener, only the
                    // disabled look.
                    if (enabled) {
                        titleView.setId(id);
                        titleView.setOnClickListener(clickListener);
                    }
                    titleView.setEnabled(enabled);
                    titleView.setText(text);
                    // Typeface variant 1 from RobotoTypefaces.
                    titleView.setTypeface(RobotoTypefaces.getTypeface(1, getContext()));

                    vg.addView(titleView);
                }
            }

            leftMenu.setVisibility(menu.size() == 0 ? GONE : VISIBLE);

            // i is now the first index not shown inline: either displayedCount or the index where
            // the loop broke. Every item from there on goes into the overflow list.
            if (menu.size() > i) {
                MenuAdapter adapter = menuAdapter;
                if (adapter == null) {
                    Context context = getContext();
                    adapter = new MenuAdapter();
                    // The inflater stays null when there is no context.
                    adapter.items = new ArrayList<>();
                    if (context != null) {
                        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    }
                    menuAdapter = adapter;
                }
                ArrayList items = (ArrayList) adapter.items;
                // The list is refilled rather than replaced, so the adapter keeps the same list
                // instance between calls.
                items.clear();
                for (; i < menu.size(); i++) {
                    items.add(menu.getItem(i));
                }
                // Tells any views bound to the adapter that the old data is no longer valid.
                adapter.notifyDataSetInvalidated();

                // An item picked from the overflow popup goes to the menu provider, as a click on
                // an inline button does.
                AdapterView.OnItemClickListener overflowItemListener = (parent, itemView, position, id) -> {
                    if (menuProvider != null) {
                        menuProvider.onMenuItemSelected((MenuItem) parent.getItemAtPosition(position));
                    }
                };

                Context context = getContext();
                StateListDrawable moreIconDrawable = new StateListDrawable();

                int color = context.getColor(R.color.toolbar_icon_selector);
                Drawable enabledIcon = context.getDrawable(R.drawable.ic_menu_more);
                // mutate gives this drawable its own state, so its color filter does not reach
                // other drawables loaded from the same resource.
                enabledIcon.mutate();

                enabledIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                // The enabled and disabled states each carry their own tinted copy, so the
                // button's enabled flag selects the color.
                moreIconDrawable.addState(TintedIconStateFactory.ENABLED_STATE_SET, enabledIcon);

                int colorIconDisabled = UiHelper.resolveTypedColor(context,
                        AttrResolver.resolveRequired(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));

                Drawable disabledIcon = context.getDrawable(R.drawable.ic_menu_more);
                disabledIcon.setColorFilter(new PorterDuffColorFilter(colorIconDisabled, PorterDuff.Mode.SRC_ATOP));
                moreIconDrawable.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledIcon);

                // The overflow button has no menu item and a fixed id. Its OverflowClickListener
                // gets this toolbar and the listener that forwards picks to menuProvider.
                addMenuItemView(getContext(), getMenuLayout(), null, moreIconDrawable, R.id.menu_other_left_button, new OverflowClickListener(this, overflowItemListener, (byte) 14));
            }
        }
    }

    public final void setTitle(int drawableIcon,
                               String globalTitle) {
        // title text
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(globalTitle);
            titleView.setContentDescription(globalTitle);
            if (!DeviceUtils.isWide()){
                // The first argument is applied as the title text size in dp, and only on non-wide
                // screens; for example, 18 gives an 18dp title.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, drawableIcon);
            }
            // Each title change resets the title and back-icon colors to action_command_text.
            setTitleColor(R.color.action_command_text);
        }
    }

    public View getCustomView() {
        // Root for all child lookups. A subclass can return another view to redirect
        // getMenuLayout, getTitleView, getSubTitleView and setTitleColor.
        return this;
    }

    public ViewGroup getMenuLayout() {
        try {
            return getCustomView().findViewById(R.id.left_menu);
        } catch (NullPointerException e) {
            return null;
        }
    }

    public View.OnClickListener getOnBackListener() {
        return backListener;
    }

    public TextView getSubTitleView() {
        try {
            return getCustomView().findViewById(R.id.left_subtitle);
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TextView getTitleView() {
        try {
            return getCustomView().findViewById(R.id.left_title);
        } catch (NullPointerException e) {
            return null;
        }
    }

    public int getLayoutRes() {
        return R.layout.toolbar;
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setLeftPartVisible(boolean visible) {
        if (phoneActionBar != null) {
            // Shows or hides the phone action bar part when the layout has one.
            phoneActionBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setMenuProvider(MenuProvider menuProvider) {
        this.menuProvider = menuProvider;
    }

    public void setOnBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
        if (backButton != null) {
            // The listener is stored even without a back button, so getOnBackListener still
            // returns it.
            backButton.setOnClickListener(backListener);
        }
    }

    public void setPopupManager(PopupHost popupManager) {
        this.popupManager = popupManager;
    }

    public void setSubTitleColor(int color) {
        TextView subTitle = getSubTitleView();
        if (subTitle != null) {
            // Takes a resolved color value, unlike setTitleColor, which takes a color resource id.
            subTitle.setTextColor(color);
        }
    }

    public void setTitleColor(int color) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            // Here color is a color resource id, resolved through the view's context.
            titleView.setTextColor(titleView.getContext().getColor(color));
        }
        View content = getCustomView();
        ImageView imageView = content.findViewById(R.id.actionbar_back_icon);
        if (imageView != null) {
            // The back icon is tinted with the same color through a color filter.
            imageView.setColorFilter(imageView.getContext().getColor(color));
        }
    }

    @Override
    public final ActionMode startActionMode(ActionMode.Callback callback) {
        // Only one contextual mode runs at a time, so the previous one is finished first.
        if (actionMode != null) {
            actionMode.finish();
        }

        View home = findViewById(R.id.action_mode_left);
        actionMode = new ContextualActionMode(this, home, callback);
        // Child 1 of the flipper holds the action-mode bar. The mode is returned without calling
        // the superclass, so the request is not passed on to the parent as View.startActionMode
        // would do.
        flipper.setDisplayedChild(1);

        return actionMode;
    }
}
