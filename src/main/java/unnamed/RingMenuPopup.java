/*
 * Builds a circular popup menu for a chart: five fixed icon buttons, then one text button per
 * favourite period, placed on a ring around a centre view with ConstraintLayout circle
 * constraints. The constructor does all the work: it creates RingMenuItem entries, inflates one
 * view per item and wires each view to a click listener holding the popup and its item. update is
 * overridden so that any failure inside PopupWindow.update is passed on through BodyReaderHelper
 * with this class's name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;

import net.syronix.entities.FavouritePeriods;
import net.syronix.metatrader5.R;

public final class RingMenuPopup extends PopupWindow {
    public final FragmentActivity activity;
    public ChartEventHandler callback;

    /**
     * period is the current chart period; the favourite equal to it is marked selected.
     */
    public RingMenuPopup(FragmentActivity activity, int period) {
        ArrayList items = new ArrayList();
        this.activity = activity;
        items.add(new RingMenuItem(R.id.menu_indicators, Integer.valueOf(R.drawable.ic_indicator)));
        items.add(new RingMenuItem(R.id.menu_cross, Integer.valueOf(R.drawable.ic_cross)));
        items.add(new RingMenuItem(R.id.menu_settings, Integer.valueOf(R.drawable.ic_chart_settings)));
        items.add(new RingMenuItem(R.id.menu_objects, Integer.valueOf(R.drawable.ic_objects)));
        items.add(new RingMenuItem(R.id.chart_windows, Integer.valueOf(R.drawable.ic_windows)));
        ArrayList<Integer> favouritePeriods = FavouritePeriods.getFromSettings();
        Iterator<Integer> it = favouritePeriods.iterator();
        while (it.hasNext()) {
            int p = it.next().intValue();
            // Starts at the M1 id, so a favourite value with no case below keeps the M1 view id.
            int id = R.id.submenu_period_m1;
            switch (p) {
                case 2:
                    id = R.id.submenu_period_m2;
                    break;
                case 3:
                    id = R.id.submenu_period_m3;
                    break;
                case 4:
                    id = R.id.submenu_period_m4;
                    break;
                case 5:
                    id = R.id.submenu_period_m5;
                    break;
                case 6:
                    id = R.id.submenu_period_m6;
                    break;
                case 10:
                    id = R.id.submenu_period_m10;
                    break;
                case 12:
                    id = R.id.submenu_period_m12;
                    break;
                case 15:
                    id = R.id.submenu_period_m15;
                    break;
                case 20:
                    id = R.id.submenu_period_m20;
                    break;
                case 30:
                    id = R.id.submenu_period_m30;
                    break;
                case 16385:
                    id = R.id.submenu_period_h1;
                    break;
                case 16386:
                    id = R.id.submenu_period_h2;
                    break;
                case 16387:
                    id = R.id.submenu_period_h3;
                    break;
                case 16388:
                    id = R.id.submenu_period_h4;
                    break;
                case 16390:
                    id = R.id.submenu_period_h6;
                    break;
                case 16392:
                    id = R.id.submenu_period_h8;
                    break;
                case 16396:
                    id = R.id.submenu_period_h12;
                    break;
                case 16408:
                    id = R.id.submenu_period_d1;
                    break;
                case 32769:
                    id = R.id.submenu_period_w1;
                    break;
                case 49153:
                    id = R.id.submenu_period_mn;
                    break;
            }
            // selected is true only for entries equal to period, so a period listed twice as a
            // favourite gives two selected items with the same id.
            items.add(new RingMenuItem(id, p, period == p));
        }
        View root = View.inflate(activity, R.layout.ring_menu, null);
        setContentView(root);
        setAnimationStyle(0);
        setFocusable(true);
        Context context = this.activity;
        int size = 0;
        // The size falls back to 0 when there is no activity. Width and height use the same value,
        // so the popup is square.
        if (context != null) {
            size = context.getResources().getDimensionPixelSize(R.dimen.ring_menu_size);
        }
        setWidth(size);
        setHeight(size);
        for (int i = 0; i < items.size(); i++) {
            // The ring_menu root must be a ConstraintLayout for this cast and for the circle
            // constraints. Inflating each item with it as parent, but not attached, gives the item
            // the ConstraintLayout.LayoutParams that the later cast needs.
            ConstraintLayout container = (ConstraintLayout) root;
            ViewGroup containerView = (ViewGroup) root;
            View v = LayoutInflater.from(activity).inflate(R.layout.ring_menu_item, containerView, false);
            RingMenuItem item = (RingMenuItem) items.get(i);
            // Icon items show an image and lose their background; the others show their period
            // formatted as text.
            if (item.iconResId != null) {
                ((ImageView) v.findViewById(R.id.image)).setImageResource(item.iconResId.intValue());
                v.setBackground(null);
            } else {
                ((TextView) v.findViewById(R.id.text)).setText(FormatUtils.formatPeriod(item.period));
            }
            // Items are spaced evenly, and the first sits at 180 degrees. With 8 items, item 1
            // lands at (45 + 180) % 360 = 225 and item 4 at (180 + 180) % 360 = 0.
            float angle = (((360.0f / items.size()) * i) + 180.0f) % 360.0f;
            ViewGroup.LayoutParams p2 = v.getLayoutParams();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) p2;
            params.circleConstraint = R.id.center;
            Context context2 = this.activity;
            params.circleRadius = context2 == null ? 0 : context2.getResources().getDimensionPixelSize(R.dimen.ring_menu_circle_radius);
            params.circleAngle = angle;
            v.setLayoutParams(params);
            // Each view takes its item's id: the fixed items keep their menu ids and each period
            // item gets its submenu id.
            v.setId(item.itemId);
            v.setSelected(item.selected);
            // A rotated item is turned by the same angle at which it sits on the ring.
            if (item.rotate) {
                v.setRotation(angle);
            }
            v.setOnClickListener(new OverflowClickListener(this, item, (byte) 7));
            container.addView(v);
        }
        // The root gets its own listener, separate from the item listeners, built with this popup.
        root.setOnClickListener(new ActionClickListener4(this, (byte) 17));
    }

    @Override // android.widget.PopupWindow
    public final void update(int x, int y, int width, int height, boolean force) {
        // Catches any Throwable, not only exceptions, and passes it with a message naming this
        // class to BodyReaderHelper.throwRuntimeWithMessage.
        try {
            super.update(x, y, width, height, force);
        } catch (Throwable thr) {
            BodyReaderHelper.throwRuntimeWithMessage("Can't update PopupWindow: ".concat(RingMenuPopup.class.getName()), thr);
        }
    }
}
