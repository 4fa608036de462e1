/*
 * Keeps popups and inset drawing in step with their anchor views on each global layout pass. The
 * kind picks a branch, and that branch casts the shared target to its own type, so a target of
 * another type fails with ClassCastException. Popup branches either dismiss the popup when its
 * anchor is no longer shown or call g() on it again. The NavigationView branch works out from its
 * screen position which inset foregrounds to draw. Only kind 1 unregisters itself, after its first
 * pass.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

// Dead roles of GlobalLayoutHandler moved out of it: copies of AppCompat (ActivityChooserView, AppCompatSpinner
// and its drop-down popup, cascading and standard menu popups) and Material NavigationView internals,
// kinds 0, 1, 2, 4, 6 and the default, that nothing in the project constructs. Kept out of the build.
// They stand in onGlobalLayout's switch, with the fields and local they read, as in GlobalLayoutHandler.
final class GlobalLayoutHandlerLibraryRoles implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Any value other than 0, 1, 2, 4 and 6 falls to the default branch.
     */
    byte kind;
    Object target;

    public final void onGlobalLayout() {
        Rect bounds;
        switch (this.kind) {
            case 0:
                ActivityChooserView activityChooserView = (ActivityChooserView) this.target;
                // Nothing happens unless b() returns true; a chooser that is no longer shown
                // dismisses its list popup instead.
                if (activityChooserView.b()) {
                    if (!activityChooserView.isShown()) {
                        activityChooserView.getListPopupWindow().dismiss();
                        return;
                    }
                    activityChooserView.getListPopupWindow().g();
                    // Each link of this nullable chain is checked, and the first null ends the
                    // pass quietly; p is called only when all three are present.
                    d6 d6Var = activityChooserView.g;
                    if (d6Var != null) {
                        no noVar = d6Var.a;
                        if (noVar != null) {
                            zt2 zt2Var = noVar.e;
                            if (zt2Var != null) {
                                zt2Var.p(noVar.c_2);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) this.target;
                // The drop-down gets the spinner's text direction and alignment only while
                // getInternalPopup().b() is false.
                if (!appCompatSpinner.getInternalPopup().b()) {
                    appCompatSpinner.f.n(appCompatSpinner.getTextDirection(), appCompatSpinner.getTextAlignment());
                }
                // Removing itself makes this a one-time step on the first layout; a null observer
                // leaves the listener registered.
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 2:
                SpinnerDropdownPopup spinnerDropdownPopup = (SpinnerDropdownPopup) this.target;
                View anchor = spinnerDropdownPopup.spinner;
                // getGlobalVisibleRect also fills the reused tempRect. A detached spinner, or one
                // with no visible area, dismisses the popup instead of relaying it out.
                if (!anchor.isAttachedToWindow() || !anchor.getGlobalVisibleRect(spinnerDropdownPopup.tempRect)) {
                    spinnerDropdownPopup.dismiss();
                    return;
                } else {
                    spinnerDropdownPopup.updateLayout();
                    spinnerDropdownPopup.g();
                    return;
                }
            case 4:
                o90 o90Var = (o90) this.target;
                ArrayList arrayList = o90Var.i;
                // Only the first entry's y flag is checked. When it is set, no entry is touched.
                if (o90Var.b() && arrayList.size() > 0) {
                    n90 n90Var = (n90) arrayList.get(0);
                    if (!n90Var.a.y) {
                        View view = o90Var.p;
                        // While the anchor p is shown, g() runs on every entry; a null or hidden
                        // anchor dismisses the whole popup.
                        if (view != null && view.isShown()) {
                            int size = arrayList.size();
                            for (int i = 0; i < size; i++) {
                                ((n90) arrayList.get(i)).a.g();
                            }
                            return;
                        }
                        o90Var.dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                NavigationView navigationView = (NavigationView) this.target;
                // k is reused as a two-int buffer for the screen location, x at index 0 and y at
                // index 1. z2 is true when the view's top is at screen y 0.
                int[] iArr = navigationView.k;
                navigationView.getLocationOnScreen(iArr);
                boolean z2 = iArr[1] == 0;
                p13 p13Var = navigationView.i;
                // Padding changes only when x flips. The top padding is z only while b has no
                // children and x is true; otherwise it is 0, and the bottom padding is kept.
                if (p13Var.x != z2) {
                    p13Var.x = z2;
                    int topPadding = 0;
                    if (p13Var.b.getChildCount() <= 0 && p13Var.x) {
                        topPadding = p13Var.z;
                    }
                    p13Var.a.setPadding(0, topPadding, 0, p13Var.a.getPaddingBottom());
                }
                navigationView.setDrawTopInsetForeground(z2 && navigationView.n);
                // Layout direction 1 is right-to-left, which swaps the p and q flags between the
                // left and right edges.
                boolean z3 = navigationView.getLayoutDirection() == 1;
                int width = navigationView.getWidth();
                int i4 = iArr[0];
                // The left edge counts as touching when x is 0 or x plus width is 0, for example x
                // = -300 with width 300.
                navigationView.setDrawLeftInsetForeground((i4 == 0 || width + i4 == 0) && (z3 ? navigationView.q : navigationView.p));
                Activity activity = TextViewUtils.findActivity(navigationView.getContext());
                if (activity != null) {
                    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                    // From API 30 the window metrics give the bounds; older versions use the
                    // display's real size as a rect at the origin.
                    if (Build.VERSION.SDK_INT >= 30) {
                        bounds = windowManager.getCurrentWindowMetrics().getBounds();
                    } else {
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        bounds = new Rect();
                        bounds.right = point.x;
                        bounds.bottom = point.y;
                    }
                    // For example, bounds height 2000, view height 500 and y 1500 mean the view
                    // ends at the bottom edge.
                    boolean z4 = bounds.height() - navigationView.getHeight() == iArr[1];
                    Window window = activity.getWindow();
                    // From API 35 the alpha is taken as 0, so the bottom foreground is never drawn
                    // there.
                    boolean z5 = Color.alpha(Build.VERSION.SDK_INT >= 35 ? 0 : window.getNavigationBarColor()) != 0;
                    navigationView.setDrawBottomInsetForeground(z4 && z5 && navigationView.o);
                    // For example, bounds width 1080 with a 300-wide view at x 780 touches the
                    // right edge.
                    navigationView.setDrawRightInsetForeground((bounds.width() == iArr[0] || bounds.width() - navigationView.getWidth() == iArr[0]) && (z3 ? navigationView.p : navigationView.q));
                }
                break;
            default:
                de4 de4Var = (de4) this.target;
                ListPopupWindow listPopupWindow = de4Var.i;
                // Acts only when b() is true and the popup's y is false; a missing or hidden
                // anchor dismisses, otherwise g() runs again.
                if (de4Var.b() && !listPopupWindow.y) {
                    View anchorView = de4Var.n;
                    if (anchorView == null || !anchorView.isShown()) {
                        de4Var.dismiss();
                        return;
                    } else {
                        listPopupWindow.g();
                        return;
                    }
                }
                break;
        }
    }
}
