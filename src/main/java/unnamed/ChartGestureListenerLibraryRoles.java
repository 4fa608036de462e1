package unnamed;

import android.view.MotionEvent;

// Dead cases 0 and 1 of ChartGestureListener moved out of it, lines unchanged and in their order,
// with the fields and locals they read declared as in ChartGestureListener (the MotionEvent e of
// onDoubleTap and onLongPress as its parameter, with its import): copies of Material
// internals (BottomSheetDragHandleView's and ListItemLayout's gesture handling, over R8-renamed
// members e, M0, S(int), n and c() that the served material-1.14.0 does not have).
// Nothing in the project constructs a ChartGestureListener of mode 0 or 1. Kept out of the build.
final class ChartGestureListenerLibraryRoles {
    byte mode;
    Object target;

    boolean onDoubleTap(MotionEvent e) {
        switch (this.mode) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = ((BottomSheetDragHandleView) this.target).e;
                if (bottomSheetBehavior != null && bottomSheetBehavior.M0) {
                    bottomSheetBehavior.S(5);
                    return true;
                }
                return super.onDoubleTap(e);
        }
    }
    boolean onDown() {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                return ((BottomSheetDragHandleView) obj).isClickable();
        }
    }
    void onLongPress(MotionEvent e) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                ((BottomSheetDragHandleView) obj).performLongClick(e.getX(), e.getY());
                return;
        }
    }
    boolean onScroll() {
        switch (this.mode) {
            case 1:
                // Once a scroll starts over the item, the parent is told not to intercept the rest
                // of the touch stream. Returning false still leaves the scroll unconsumed.
                ListItemLayout listItemLayout = (ListItemLayout) this.target;
                if (listItemLayout.getParent() != null) {
                    listItemLayout.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
        }
    }
    boolean onSingleTapConfirmed() {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                BottomSheetDragHandleView dragHandleView = (BottomSheetDragHandleView) obj;
                int n = BottomSheetDragHandleView.n;
                return dragHandleView.c();
        }
    }
}
