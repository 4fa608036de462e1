/*
 * Implements MenuItem with plain fields. Each setter stores its value and returns this, so calls
 * can be chained; each getter reads the value back. The overloads that take a resource id resolve
 * it through the context first. Sub menus, action providers, expand listeners and show-as-action
 * flags are accepted and then dropped, and their getters answer null or false. Items start
 * enabled, visible, unchecked and not checkable.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * An item of the toolbar's contextual action mode: the state a menu item keeps (title, icon,
 * enabled, visible, checked), shown by the action mode as a toolbar button.
 */
public final class ToolbarMenuItem implements MenuItem {
    /**
     * Used only to resolve string, drawable and layout resource ids.
     */
    public final Context context;
    /**
     * Ids and order are fixed at construction and have no setters.
     */
    public final int groupId;
    public final int itemId;
    public final int order;
    public CharSequence title;
    public CharSequence titleCondensed;
    public CharSequence contentDescription;
    public Drawable icon;
    public Intent intent;
    public View actionView;
    public OnMenuItemClickListener clickListener;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean checkable;
    public boolean checked;
    public char numericShortcut;
    public char alphabeticShortcut;

    /**
     * title may be null; getTitleCondensed then also answers null unless a condensed title was
     * set.
     */
    public ToolbarMenuItem(Context context, int groupId, int itemId, int order, CharSequence title) {
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
        this.order = order;
        this.title = title;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // The string is resolved now, and only the text is kept, not the resource id.
        return setTitle(context.getString(title));
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        this.titleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        // Falls back to the full title: with title "Close" and no condensed title set, this
        // returns "Close".
        return titleCondensed != null ? titleCondensed : title;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        return this;
    }

    @Override
    public CharSequence getContentDescription() {
        return contentDescription;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        // context.getDrawable resolves the icon using the context's theme; the drawable is stored,
        // not the id.
        return setIcon(context.getDrawable(iconRes));
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        this.numericShortcut = numericChar;
        this.alphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        this.numericShortcut = numericChar;
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return numericShortcut;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        this.alphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return alphabeticShortcut;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        // checked is stored even when checkable is false, and isChecked reports it either way.
        this.checked = checked;
        return this;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Action mode items have no sub menus.
     */
    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Toolbar items carry no context menu information.
     */
    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    /**
     * Every item is shown as a toolbar button, so the action flags are not kept.
     */
    @Override
    public void setShowAsAction(int actionEnum) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        // Returns this like the other setters, so chained calls keep working even though the flags
        // are dropped.
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        this.actionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        // Inflates with no parent, so layout params on the layout's root element are not applied.
        return setActionView(View.inflate(context, resId, null));
    }

    @Override
    public View getActionView() {
        return actionView;
    }

    /**
     * Action providers are not supported by the toolbar.
     */
    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    /**
     * An action view here is always shown, never collapsed.
     */
    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        // Both expand and collapse report no change, because the item never enters an expanded
        // state.
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        // The listener is not kept, because expand and collapse never happen.
        return this;
    }
}
