/*
 * Empty page-change callbacks that subclasses override only as needed.
 */
package unnamed;

public abstract class PageChangeListener {
    public void onPageScrolled(int i, float f, int i2) {
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageSelected(int i) {
    }
}
