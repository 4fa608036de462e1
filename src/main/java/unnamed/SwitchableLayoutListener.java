package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class SwitchableLayoutListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final Object target;

    public SwitchableLayoutListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ToolbarFragment fragment = (ToolbarFragment) target;
                if (oldLeft != left || oldRight != right) {
                    View contentView = fragment.contentView;
                    if (contentView != null) {
                        contentView.post(new FragmentRunnable(fragment, (byte) 0));
                    }
                }
                break;
            case 1:
                ResizeObserver observer = (ResizeObserver) target;
                if (right - left != oldRight - oldLeft) {
                    observer.onWidthChanged();
                }
                break;
            case 2:
                CarouselLayoutManager manager = (CarouselLayoutManager) target;
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    view.post(new DispatchRunnable2(manager, (byte) 11));
                }
                break;
            case 3:
                BadgedItemLayout layout = (BadgedItemLayout) target;
                View container = layout.container;
                View anchor = layout.badgeAnchor;
                if (anchor.getVisibility() == 0) {
                    um badge = layout.badge;
                    if (badge != null) {
                        Rect newBounds = new Rect();
                        anchor.getDrawingRect(newBounds);
                        badge.setBounds(newBounds);
                        badge.k(anchor, null);
                    }
                }

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.content.getLayoutParams();
                int requiredWidth = right - left + lp.rightMargin + lp.leftMargin;
                int requiredHeight = bottom - top + lp.topMargin + lp.bottomMargin;
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT
                if (layout.mode == 1 && layout.layoutWidth == -2) {
                    FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                    boolean changed = false;
                    if (layout.layoutWidth == -2 && container.getMeasuredWidth() != requiredWidth) {
                        containerParams.width = Math.max(requiredWidth,
                                Math.min(layout.maxWidth, layout.getMeasuredWidth() - (layout.horizontalMargin << 1)));
                        changed = true;
                    }

                    if (container.getMeasuredHeight() < requiredHeight) {
                        containerParams.height = requiredHeight;
                        changed = true;
                    }

                    if (changed) {
                        container.setLayoutParams(containerParams);
                    }
                }
                break;
            case 4:
                PreviewView previewView = (PreviewView) target;
                int m = PreviewView.m;
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    previewView.a();
                    rq6.a();
                    previewView.getViewPort();
                }
                break;
            case 5:
                DirectionAwareLayout directionLayout = (DirectionAwareLayout) target;
                if (directionLayout.lastLayoutDirection != directionLayout.view.getLayoutDirection()) {
                    directionLayout.applyState(directionLayout.state);
                }
                break;
            default:
                SwipeActionHelper helper = (SwipeActionHelper) target;
                if (right - left != oldRight - oldLeft) {
                    helper.resetSwipe();
                }
        }

    }
}
