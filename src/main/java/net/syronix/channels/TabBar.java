/*
 * Horizontal tab strip in which each child view is a tab. Selection goes through setSelected,
 * which stores the index, marks only that child selected, passes the chosen child to
 * itemSelectedListener and redraws. dispatchDraw then paints a 2 dp underline in selectedColor
 * under the selected tab. onLayout re-applies the selected states and makes this bar the click
 * listener of every child, so tabs added later become clickable after the next layout.
 */
package net.syronix.channels;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.syronix.metatrader5.R;

import unnamed.Dimens;

public class TabBar extends LinearLayout implements View.OnClickListener
{
	public View.OnClickListener    itemSelectedListener;
	public int                     selectedIndex = -1;
	public int                     selectedColor = -1;

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
	}

	public final void initDefaults() {
		Context context = getContext();
		if(context == null)
			return;
		Resources res = context.getResources();
		if(res == null || res.getDisplayMetrics() == null)
			return;

		int linkTextColor = res.getColor(R.color.tabbar_selected);
		this.selectedColor = linkTextColor;
		res.getColor(R.color.tabbar_separator);
		res.getColor(R.color.tabbar_underline);

		// Runs from the constructor while itemSelectedListener is still null, so this first
		// selection of index 0 notifies no one.
		setSelected(0);
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);

			Paint paint = new Paint();

			// With selectedIndex -1, getChildAt returns null and no underline is drawn.
			if (selectedIndex < getChildCount() && canvas != null) {
				int startLeft = 0;
				// The underline's left edge is the summed width of the tabs before the selected
				// one; for example, widths 100 and 120 with index 2 give startLeft 220.
				for (int n = 0; n < selectedIndex; n++) {
					View view = getChildAt(n);
					if (view == null) {
						continue;
					}
					startLeft += view.getWidth();
				}

				View view = getChildAt(selectedIndex);
				if (view != null) {
					paint.setColor(selectedColor);
					float height = getMeasuredHeight();
					// underline of the selected tab
					canvas.drawRect(startLeft, height - Dimens.dp(2.0F), view.getWidth() + startLeft, height, paint);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getSelected() {
		return selectedIndex;
	}

	@Override
	public final void onClick(View v) {
		// indexOfChild returns -1 for a view that is not a child, and that clears the selection.
		int view = indexOfChild(v);
		if(selectedIndex != view)
			setSelected(view);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		for(int n = 0; n < getChildCount(); n++)
		{
			View view = getChildAt(n);
			if(view == null)
				continue;
			view.setSelected(n == selectedIndex);
			view.setOnClickListener(this);
		}
	}

	public void setOnItemSelected(View.OnClickListener l) {
		itemSelectedListener = l;
	}

	public void setSelected(int index) {
		if(selectedIndex == index)
			return;
		selectedIndex = index;

		for(int n = 0; n < getChildCount(); n++)
		{
			View view = getChildAt(n);
			if(view == null)
				continue;

			view.setSelected(n == selectedIndex);
			if(itemSelectedListener != null && n == selectedIndex)
				itemSelectedListener.onClick(view);
		}

		invalidate();
	}

	public TabBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	@Override
	// don't use it
	public void setOnClickListener(View.OnClickListener l)
	{}
}
