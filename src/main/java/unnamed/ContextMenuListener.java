/*
 * Builds a long-press context menu for a toolbar fragment and records diagnostic breadcrumbs with
 * CrashReporter. It first logs a summary of the pressed view, list position and activity state,
 * then stores the current call stack as an origin record. It then has the host fill a
 * FragmentContextMenu built on the menu. If the menu has visible items and the host shows it as a
 * popup, the platform menu is cleared, the host is flagged, and the origin record is reset.
 */
package unnamed;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class ContextMenuListener implements View.OnCreateContextMenuListener {

    public final ToolbarFragment host;

    public ContextMenuListener(ToolbarFragment host) {
        this.host = host;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ToolbarFragment host = this.host;
        // When the menu or menuInfo is null, nothing runs, not even logging.
        if (menu != null && menuInfo != null) {
            // Diagnostic breadcrumbs; any failure here must not block the menu
            try {
                StringBuilder builder = new StringBuilder();
                // Example summary: the screen tag followed by " @id/row attached=true focus=true
                // pos=3 finishing=false destroyed=false".
                builder.append(host.getScreenTag());
                if (v != null) {
                    builder.append(' ');
                    String viewId;
                    // View.NO_ID has no resource entry name to look up.
                    if (v.getId() == View.NO_ID) {
                        viewId = "NO_ID";
                    } else {
                        try {
                            viewId = "@id/" + v.getResources().getResourceEntryName(v.getId());
                        } catch (Throwable e) {
                            // If the resource name cannot be found, the raw numeric id is logged
                            // instead.
                            viewId = Integer.toString(v.getId());
                        }
                    }
                    builder.append(viewId);
                    builder.append(" attached=");
                    builder.append(v.isAttachedToWindow());
                    builder.append(" focus=");
                    builder.append(v.hasWindowFocus());
                }
                if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                    builder.append(" pos=");
                    builder.append(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
                }
                Activity activity = host.getActivity();
                if (activity != null) {
                    builder.append(" finishing=");
                    builder.append(activity.isFinishing());
                    builder.append(" destroyed=");
                    builder.append(activity.isDestroyed());
                }
                String details = builder.toString();
                // Only this call is guarded on its own, so a failure here still lets the view
                // class name be recorded.
                try {
                    CrashReporter.recordEvent("ui.longpress.at", details);
                } catch (Throwable e) {
                    // ignored
                }
                if (v != null) {
                    CrashReporter.recordEvent("ui.longpress.view", v.getClass().getName());
                }
            } catch (Throwable e) {
                // ignored
            }
            String name = host.getClass().getName();
            // Stays false unless the popup path below succeeds.
            boolean shownAsSheet = false;
            try {
                CrashEvent record = CrashReporter.recordEvent("ui.longpress.origin", name);
                // Keep up to 16 distinct caller frames outside of CrashReporter
                ArrayList<StackTraceElement> frames = new ArrayList<>(16);
                // A fresh Throwable's stack trace is the current call path, which includes this
                // method.
                StackTraceElement[] stackTrace = new Throwable().getStackTrace();
                for (StackTraceElement element : stackTrace) {
                    // Skips frames from CrashReporter itself, frames with line number 0, and repeats
                    // of the previous frame, so a recursion does not fill all 16 slots.
                    if (!Equality.areEqual(element.getClassName(), CrashReporter.class.getName()) && element.getLineNumber() != 0
                            && (frames.isEmpty() || !Equality.areEqual(frames.get(frames.size() - 1), element))) {
                        frames.add(element);
                        if (frames.size() == 16) {
                            break;
                        }
                    }
                }
                // Not set if anything above throws; once set, it stays set unless the menu is
                // later shown as a sheet.
                CrashReporter.originRecord_CrashReporter.set(new OriginRecord(record, frames.toArray(new StackTraceElement[0])));
            } catch (Throwable e) {
                // ignored
            }
            // getActivity may return null; it is passed to the wrapper unchecked.
            FragmentActivity activity = host.getActivity();
            FragmentContextMenu sheetMenu = new FragmentContextMenu(activity, menu);
            host.onCreateContextMenu(sheetMenu, v, menuInfo);
            // Visibility is read from the original menu, not from the wrapper the host filled.
            boolean hasVisibleItems = menu.hasVisibleItems();
            // The short-circuit means showPopup is never called when there are no visible
            // items.
            if (hasVisibleItems && host.showPopup(sheetMenu, new HostAction(host, (byte) 1))) {
                shownAsSheet = true;
            }
            // Example: "items=true sheet=false" when items exist but the host did not show the
            // popup.
            String result = "items=" + hasVisibleItems + " sheet=" + shownAsSheet;
            try {
                CrashReporter.recordEvent("menu.result", result);
            } catch (Throwable e) {
                // ignored
            }
            // The origin record is reset only on this path; otherwise the record from above stays
            // in place.
            if (shownAsSheet) {
                menu.clear();
                host.menuShownAsSheet = true;
                CrashReporter.originRecord_CrashReporter.set(null);
            }
        }
    }
}
