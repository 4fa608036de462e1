/*
 * Contract for a popup that shows, dismisses, reports its visibility and exposes its list view.
 */
package unnamed;

public interface MenuPopup {

    void show();
    void dismiss();
    boolean isShowing();
    ListViewHandle getListView();
}
