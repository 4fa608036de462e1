package unnamed;

/**
 * Holder of a menu item's data.
 */
public interface ItemDataHolder {
    /**
     * Setter paired with getItemData for the same MenuItemData.
     */
    void setItemData(MenuItemData itemData);

    MenuItemData getItemData();
}
