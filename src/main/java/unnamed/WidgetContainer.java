/*
 * Sizes a container widget and its children for a constraint layout. The four-argument measure
 * turns width and height modes and sizes into the allotted size, starting from padding plus the
 * first child's size and at least the minimum size, and flags children for remeasuring. The child
 * measure fills a shared request, passes it to the measurer taken from the parent, and copies the
 * measured size and baseline onto the child.
 */
package unnamed;

public abstract class WidgetContainer extends WidgetGroup {
  public int mPaddingTop = 0;
  public int mPaddingBottom = 0;
  public int mPaddingLeft = 0;
  public int mPaddingRight = 0;

  public int mPaddingStart = 0;
  public int mPaddingEnd = 0;
  public boolean mShouldRedoMeasures = false;
  public int mAllottedWidth = 0;
  public int mAllottedHeight = 0;
  public final MeasureRequest mMeasure = new MeasureRequest();
  public ChildMeasurer mMeasurer = null;

    @Override
    public final void reset() {
        // Only the first mWidgetsCount slots are live, and null slots are skipped.
        int count = this.mWidgetsCount;
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = this.mWidgets[i];
            if (widget != null) {
                widget.mInVirtualLayout = true;
            }
        }
    }

    public void measure(
        int widthMode, int widthSize, int heightMode, int heightSize) {
        int prew = mPaddingStart + mPaddingEnd;
        int preh = mPaddingTop + mPaddingBottom;

        // Only the first child contributes, e.g. start and end padding 4 and 4 with a child 30
        // wide give prew 38.
        if (mWidgetsCount > 0) {
            prew += mWidgets[0].getWidth();
            preh += mWidgets[0].getHeight();
        }

        int w = Math.max(mMinWidth, prew);
        int h = Math.max(mMinHeight, preh);

        // Modes: Integer.MIN_VALUE = at most, 1073741824 = exactly, 0 = unspecified
        switch (widthMode) {
            case Integer.MIN_VALUE: {
                // At-most caps the request at the content size: w 38 with widthSize 100 gives 38,
                // with 20 gives 20.
                widthSize = Math.min(w, widthSize);
                break;
            }
            case 1073741824: {
                break;
            }
            case 0: {
                widthSize = w;
                break;
            }
            // Any unrecognized mode collapses the size to 0.
            default: {
                widthSize = 0;
            }
        }

        switch (heightMode) {
            case Integer.MIN_VALUE: {
                heightSize = Math.min(h, heightSize);
                break;
            }
            case 1073741824: {
                break;
            }
            case 0: {
                heightSize = h;
                break;
            }
            default: {
                heightSize = 0;
            }
        }
        mAllottedWidth = widthSize;
        mAllottedHeight = heightSize;

        setWidth(widthSize);
        setHeight(heightSize);

        mShouldRedoMeasures = (mWidgetsCount > 0);
    }

    /**
     * Measures a child through the measurer inherited from the nearest parent container.
     */
    public final void measure(
        LayoutWidget child,
        SizeBehavior horizontalBehavior,
        int horizontalDimension,
        SizeBehavior verticalBehavior,
        int verticalDimension) {
        // When no measurer is cached yet, it is read from the parent, which must be a
        // RootContainer.
        while (this.mMeasurer == null && this.mParent != null) {
            this.mMeasurer = ((RootContainer) this.mParent).measurer;
        }
        ChildMeasurer measurer = this.mMeasurer;

        // One request object is reused for every child, so its results are read back before the
        // next child is measured.
        MeasureRequest measure = this.mMeasure;
        measure.horizontalBehavior = horizontalBehavior;
        measure.verticalBehavior = verticalBehavior;
        measure.horizontalDimension = horizontalDimension;
        measure.verticalDimension = verticalDimension;
        ((androidx.constraintlayout.widget.b) measurer).b(child, measure);
        child.setWidth(measure.measuredWidth);
        child.setHeight(measure.measuredHeight);
        child.mHasBaseline = measure.measuredHasBaseline;
        child.setBaselineDistance(measure.measuredBaseline);
    }
}
