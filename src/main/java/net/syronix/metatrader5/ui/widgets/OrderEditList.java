/*
 * ListView that lets rows be reordered by dragging a handle view found by dragMarkId.
 * onInterceptTouchEvent catches a press on the handle, snapshots the row into a bitmap shown in a
 * floating WindowManager window, hides the row and records where it started. onTouchEvent then
 * moves the image with the finger, works out the position the row should take, calls moveItem on
 * the adapter for each change and auto-scrolls near the edges. On release or cancel the row is
 * shown again, and endDrag removes the window, recycles the bitmap, reports the whole move through
 * shiftItem and resets both positions to -1.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.syronix.tools.Journal;

import unnamed.ListAdapterSource;
import unnamed.ListAdapterWrapper;
import unnamed.Logger2;

/**
 * ListView which support for reordering list items via drag and drop at edit mode
 */
public class OrderEditList extends ListView {
    public ImageView dragImageView;
    public Bitmap dragBitmap;

    /**
     * dragPosition is the row's current adapter position during a drag and INVALID_POSITION
     * otherwise; dragStartPosition is where the drag began, and endDrag passes both to shiftItem.
     */
    public int dragPosition = INVALID_POSITION;
    public int dragStartPosition;
    /**
     * The finger's distance below the pressed row's top, and the offset from view y to screen y;
     * together they turn a touch y into the screen y of the floating image's top.
     */
    public int dragTouchOffsetY;
    public int dragRawOffsetY;
    public int dragItemHeight;
    public int dragMarkId = 0;
    public boolean dragEnabled = true;

    public WindowManager.LayoutParams dragLayoutParams;
    public WindowManager windowManager;
    public final int touchSlop;
    public int listHeight;
    /**
     * Touch-y thresholds for auto-scroll; they are set at drag start and relaxed to the list's
     * thirds once the finger crosses them.
     */
    public int scrollUpLimit;
    public int scrollDownLimit;
    public final Rect hitRect = new Rect();

    public OrderEditList(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragItemHeight = -1;
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        initDragWindowParams();
    }

    public OrderEditList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragItemHeight = -1;
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        initDragWindowParams();
    }

    public final void initDragWindowParams() {
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.START;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The floating image never takes focus or touches, so events keep reaching the list, and
        // its x and y are screen coordinates measured from the top-left.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;
        Context context = getContext();
        WindowManager manager = null;
        try {
            if (context != null)
                manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            // ignored
        }
        windowManager = manager;
    }

    public void setDragEnabled(boolean value) {
        dragEnabled = value;
    }

    public void setDragMarkId(int markId) {
        dragMarkId = markId;
    }

    /* ListView methods */

    @Override
    public void setAdapter(ListAdapter adapter) {
        try {
            // Adapters must implement ListAdapterSource and are wrapped in ListAdapterWrapper; any
            // other adapter is logged and not set.
            super.setAdapter(new ListAdapterWrapper(this, (ListAdapterSource) adapter));
        } catch (ClassCastException e) {
            Logger2.logError("Adapter should implements IOrderedListAdapter");
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            int itemNumber = pointToPosition(x, y);
            if (itemNumber == INVALID_POSITION) {
                return super.onInterceptTouchEvent(ev);
            }

            ViewGroup item = (ViewGroup) getChildAt(itemNumber - getFirstVisiblePosition());
            if (item == null) {
                return super.onInterceptTouchEvent(ev);
            }

            dragTouchOffsetY = y - item.getTop();
            dragRawOffsetY = (int) ev.getRawY() - y;

            if (dragItemHeight == -1)
                dragItemHeight = item.getMeasuredHeight();

            final View dragHandler = item.findViewById(dragMarkId);

            if (!dragEnabled)
                return super.onInterceptTouchEvent(ev);

            // Only the handle's x range is tested; a press elsewhere on the row falls through to
            // normal list handling.
            if (dragHandler.getLeft() < x && x < dragHandler.getRight()) {
                // The row is selected while its drawing cache is snapshotted, so the floating
                // image shows it highlighted; selection is cleared before the row is hidden.
                item.setSelected(true);
                listHeight = this.getHeight();

                item.setDrawingCacheEnabled(true);
                Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
                // Clears any floating image left from an earlier drag before the new one is
                // created.
                endDrag();
                int[] screenPos = new int[2];
                this.getLocationOnScreen(screenPos);

                dragLayoutParams.x = screenPos[0];
                // Screen y of the row's top: touch y, minus the touch offset inside the row, plus
                // the view-to-screen offset.
                dragLayoutParams.y = y - dragTouchOffsetY + dragRawOffsetY;

                ImageView v = new ImageView(getContext());
                v.setImageBitmap(bm);

                dragBitmap = bm;
                dragImageView = v;

                ViewManager manager = windowManager;
                if (manager != null) {
                    manager.addView(v, dragLayoutParams);
                }

                item.setDrawingCacheEnabled(false);
                dragStartPosition = itemNumber;
                dragPosition = getPositionForView(item);

                // A drag that starts in the top or bottom third gets a limit just past its start
                // point, so it doesn't scroll at once. Example: listHeight 900, y 100 and slop 8
                // give scrollUpLimit 92 instead of 300.
                scrollUpLimit = Math.min(y - touchSlop, this.listHeight / 3);
                scrollDownLimit = Math.max(y + touchSlop, this.listHeight * 2 / 3);
                item.setSelected(false);

                item.setVisibility(View.INVISIBLE);

                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (dragImageView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                dragLayoutParams.y = y - dragTouchOffsetY + dragRawOffsetY;
                ViewManager manager = windowManager;
                if (manager != null) {
                    try {
                        manager.updateViewLayout(dragImageView, dragLayoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This is the y of the floating image's top in list coordinates. Children are
                // searched from the bottom up for a hit rect containing it at x 0.
                int adjustedY = y - dragTouchOffsetY;
                adjustedY += getScrollY();
                int adjustedX = 0;
                int itemnum = -1;
                int count = getChildCount();
                for (int ppos = count - 1; ppos >= 0; --ppos) {
                    View item = getChildAt(ppos);
                    Rect r = hitRect;
                    item.getHitRect(r);
                    if (r.contains(adjustedX, adjustedY)) {
                        itemnum = ppos;
                        break;
                    }
                }

                // A hit at or above the start index moves one down; with no hit and the image top
                // above the list, the first child is used.
                if (itemnum >= 0) {
                    if (itemnum <= dragStartPosition) {
                        itemnum++;
                    }
                } else {
                    if (adjustedY < 0) {
                        itemnum = 0;
                    }
                }

                if (itemnum >= 0 && itemnum < getChildCount()) {
                    View target = getChildAt(itemnum);

                    int targetPosition = itemnum + getFirstVisiblePosition();

                    // The target is adjusted by its midpoint. Moving down, a target whose middle
                    // is still below the finger steps back one; moving up, one whose middle is
                    // above the finger steps forward one. Example: dragPosition 2, target 4 with
                    // top 200 and height 100, finger at 230 gives 3.
                    if (targetPosition > dragPosition) {
                        if (target.getTop() + target.getMeasuredHeight() / 2 > y) {
                            if (targetPosition > 0) {
                                targetPosition -= 1;
                            }
                        }
                    } else if (targetPosition < dragPosition) {
                        if (target.getTop() + target.getMeasuredHeight() / 2 < y) {
                            targetPosition += 1;
                        }
                    }

                    if (targetPosition != dragPosition) {
                        ((ListAdapterSource) getAdapter()).moveItem(dragPosition, targetPosition);
                        dragPosition = targetPosition;
                    }

                    // Once the finger reaches the middle band, the limits fall back to the list's
                    // thirds.
                    if (y >= this.listHeight / 3) {
                        scrollUpLimit = this.listHeight / 3;
                    }
                    if (y <= this.listHeight * 2 / 3) {
                        scrollDownLimit = this.listHeight * 2 / 3;
                    }

                    // Scroll step in pixels: 16 past the midpoint between the limit and the list
                    // edge, otherwise 4, negative for upward. Example: listHeight 900 and limit
                    // 600 give 4 at y 700 and 16 at y 760.
                    int scrollX = 0;
                    if (y > scrollDownLimit) {
                        if (y > (scrollDownLimit + this.listHeight) / 2) {
                            scrollX = 16;
                        } else {
                            scrollX = 4;
                        }
                    } else if (y < scrollUpLimit) {
                        if (y < scrollUpLimit / 2) {
                            scrollX = -16;
                        } else {
                            scrollX = -4;
                        }
                    }

                    if (scrollX != 0) {
                        // Scrolls by re-anchoring a row to its top minus the step. The row is the
                        // one at the list's middle, or 64 px plus one divider lower if the middle
                        // hits no row.
                        int position = pointToPosition(0, this.listHeight / 2);
                        if (position == ListView.INVALID_POSITION) {
                            position = pointToPosition(0, this.listHeight / 2 + getDividerHeight() + 64);
                        }

                        View child = getChildAt(position - getFirstVisiblePosition());
                        if (child != null) {
                            int newTop = child.getTop() - scrollX;
                            setSelectionFromTop(position, newTop);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After the moves the row sits at dragPosition, so that is the child made visible
                // again.
                View itemView = getChildAt(dragPosition - getFirstVisiblePosition());

                if (itemView != null) {
                    itemView.setVisibility(View.VISIBLE);
                }
                endDrag();
                break;
        }
        return true;
    }

    /* Auxiliary methods */

    public final void endDrag() {
        if (dragImageView != null) {
            // The image is hidden and its drawable dropped before the bitmap is recycled below, so
            // the window never draws a recycled bitmap.
            dragImageView.setVisibility(INVISIBLE);
            dragImageView.setImageDrawable(null);
            ViewManager manager = windowManager;
            View v = dragImageView;
            if (v != null && manager != null) {
                if (v.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                v.clearFocus();

                try {
                    // IllegalArgumentException from removeView, thrown when the view isn't
                    // attached, is only logged.
                    manager.removeView(v);
                } catch (IllegalArgumentException e) {
                    Journal.debug("Accessibility ui error " + e.getMessage());
                }
            }
            dragImageView = null;
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        // The complete move from start to final position is reported once through shiftItem. Both
        // positions then become -1, which equals INVALID_POSITION.
        if (dragPosition != INVALID_POSITION) {
            ListAdapterSource adapter = (ListAdapterSource) getAdapter();
            adapter.shiftItem(dragStartPosition, dragPosition);
        }
        dragPosition = dragStartPosition = -1;
    }
}
