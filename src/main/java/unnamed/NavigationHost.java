/*
 * Single callback for toolbar navigation clicks that the drawer toggle passes on.
 */
package unnamed;

/**
 * Takes a toolbar's navigation click that the drawer toggle (ToggleClickListener) does not handle
 * itself.
 */
public interface NavigationHost {
    void onNavigationClick();
}
