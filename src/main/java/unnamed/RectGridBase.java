/*
 * Base for layouts that keep rectangles and events per single-bit flag from 1 to 512, in ten slots
 * indexed by FlagBits.indexOf. At construction, rectangles are copied from the data source into
 * arrays. setLayoutForFlags later stores an event in each slot whose bit is set. applyLayouts
 * combines the first two slots, falling back to source events, for applyMainLayout, then calls the
 * start, end and centre hooks for flags 16, 32 and 64 when they are set. The hooks do nothing
 * unless a subclass overrides them.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class RectGridBase {
    /**
     * Null until the first setLayoutForFlags call, and applyLayouts does nothing while it is null.
     */
    public Event[] layouts;
    /**
     * Ten slots, one for each flag the loops visit from 1 to 512.
     */
    public final Rect[][] primaryRects = new Rect[10][];
    public final Rect[][] secondaryRects = new Rect[10][];
    public final DataSourceHolder source;

    public RectGridBase() {
        this(new DataSourceHolder());
    }

    public abstract void applyMainLayout(Event event);

    public abstract DataSourceHolder createSource();

    public abstract void layoutPrimary(Event event);

    public RectGridBase(DataSourceHolder dataSourceHolder) {
        this.source = dataSourceHolder;
        // cacheRects runs inside the constructor, so a subclass override runs before that
        // subclass's own field initializers.
        cacheRects(dataSourceHolder);
    }

    public void onStartChanged(Event event) {
    }

    public void onEndChanged(Event event) {
    }

    public void onCenterChanged(Event event) {
    }

    public void cacheRects(DataSourceHolder dataSourceHolder) {
        // one slot per single-bit flag from 1 to 512; flag 8 has no secondary rects
        for (int i = 1; i <= 512; i <<= 1) {
            List<Rect> primary = dataSourceHolder.impl.getPrimaryRects(i);
            // Each list is copied into a fixed array, so later reads index an array instead of
            // asking the source again.
            int index = FlagBits.indexOf(i);
            Rect[][] rectArr = this.primaryRects;
            Rect[] rectArr2 = new Rect[primary.size()];
            primary.toArray(rectArr2);
            rectArr[index] = rectArr2;
            // The secondary slot for flag 8 stays null, so readers of secondaryRects must allow
            // for a null entry.
            if (i != 8) {
                List<Rect> secondary = dataSourceHolder.impl.getSecondaryRects(i);
                Rect[][] rectArr3 = this.secondaryRects;
                Rect[] rectArr4 = new Rect[secondary.size()];
                secondary.toArray(rectArr4);
                rectArr3[index] = rectArr4;
            }
        }
    }

    /**
     * Example: flags 48 (16 | 32) store the event in both the 16 and 32 slots. Other slots keep
     * whatever earlier calls put there.
     */
    public void setLayoutForFlags(int i, Event event) {
        if (this.layouts == null) {
            this.layouts = new Event[10];
        }
        for (int i2 = 1; i2 <= 512; i2 <<= 1) {
            if ((i & i2) != 0) {
                this.layouts[FlagBits.indexOf(i2)] = event;
            }
        }
    }

    public final void applyLayouts() {
        Event[] eventArr = this.layouts;
        if (eventArr != null) {
            Event event = eventArr[0];
            Event event3 = eventArr[1];
            // An empty first or second slot falls back to the source's getEvent(1) or getEvent(2)
            // before the two events are combined.
            Event second = event3 == null ? this.source.impl.getEvent(2) : event3;
            applyMainLayout(Event.combine(event == null ? this.source.impl.getEvent(1) : event, second));
            Event[] eventArr2 = this.layouts;
            // The hooks run after applyMainLayout, each only when its slot holds an event.
            Event event4 = eventArr2[FlagBits.indexOf(16)];
            if (event4 != null) {
                onStartChanged(event4);
            }
            Event event5 = eventArr2[FlagBits.indexOf(32)];
            if (event5 != null) {
                onEndChanged(event5);
            }
            Event event6 = eventArr2[FlagBits.indexOf(64)];
            if (event6 != null) {
                onCenterChanged(event6);
            }
        }
    }
}
