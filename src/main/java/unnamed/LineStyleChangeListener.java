package unnamed;

import net.syronix.metatrader5.ui.indicators.LineStyleView;

public final class LineStyleChangeListener implements SliderChangeListener {
    public final LineStyleView lineStyleView;
    public final LineWidthListener lineStyleOwner;

    public LineStyleChangeListener(LineStyleView lineStyleView, LineWidthListener lineStyleListener) {
        this.lineStyleView = lineStyleView;
        this.lineStyleOwner = lineStyleListener;
    }

    @Override
    public final void onDragStart(TabItem tabItem) {
        // Only onDragChanged applies a style. Drag start and end only null-check the tab.
        tabItem.getClass();
    }

    @Override
    public final void onDragEnd(TabItem tabItem) {
        tabItem.getClass();
    }

    @Override
    public final void onDragChanged(TabItem tabItem) {
        tabItem.getClass();
        // The style is the tab id plus one, so tab 0 gives style 1. The view and the owner receive
        // the same value.
        this.lineStyleView.setLineStyle(tabItem.id + 1);
        this.lineStyleOwner.onValue(tabItem.id + 1);
    }
}
