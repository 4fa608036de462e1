/*
 * Lays out a RecyclerView's items as a gallery block: a single item fills one width, while two or
 * more are split into rows of two or three, each sized through DualPaneLayout. All work happens in
 * i0 outside the measuring step; it collects and measures every item view, computes one Rect per
 * item in item order, then adds each view, measures it exactly to its Rect and lays it out there.
 * Rows are stacked top to bottom with a gap of eight times the truncated scaled density.
 */
package net.syronix.channels;

import android.graphics.Rect;
import android.util.Size;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l;

import java.util.ArrayList;
import java.util.List;

import unnamed.DualPaneLayout;
import unnamed.RecyclerLayoutState;
import unnamed.RectLayout;

public class GalleryLayoutManager extends RecyclerView.LayoutManager
{
        @Override
        public final boolean Q()
        {
                return true;
        }

        /**
         * -2 is the WRAP_CONTENT value, used for both width and height.
         */
        @Override
        public final RecyclerView.LayoutParams s()
        {
                return new RecyclerView.LayoutParams(-2, -2);
        }

        @Override
        public final void i0(l recycler, RecyclerLayoutState state)
        {
                View view;
                int viewLeft;

                // Nothing is laid out during the measuring step.
                if (state.measuring) // Measuring child views
                        return;

                q(recycler);

                final List<View>        views    = new ArrayList<>();
                final List<Size>        chunkSize= new ArrayList<>();
                float                   density  = 1.0f;

                // Create views and measure
                for (int i = 0; i < state.getItemCount(); i++)
                {
                        view = recycler.d(i);
                        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the
                        // view's natural size, which then serves as its image size and aspect.
                        view.measure(0, 0);

                        // Density comes from the first item only; with no items it stays 1.0.
                        if (i == 0)
                                density = view.getContext().getResources().getDisplayMetrics().scaledDensity;

                        views.add(view);
                        chunkSize.add(new Size(view.getMeasuredWidth(), view.getMeasuredHeight()));
                }

                // Example: scaledDensity 2.75 truncates to 2, giving a 16 px gap; a density below
                // 1 gives a gap of 0.
                final int gap = ((int)density) << 3; // Scale density * 8

                final DualPaneLayout layoutController = new DualPaneLayout(); // Calculates rectangles for items
                layoutController.left = 0;
                layoutController.top  = gap;
                int maxWidth          = n;
                int minWidth          = n;
                // layoutController.left now holds the upper bound, so in the single-item branch
                // min(max(width, left), maxWidth) resolves to maxWidth whatever the item's own
                // width, and the first multi-item pass takes it as minWidth.
                layoutController.left = maxWidth;

                final ArrayList<Rect> rects = new ArrayList<>(); // Result rectangles

                //
                // Single, 2 or 3 elements per row
                //
                RectLayout layout;
                // Zero items go to the other branch, which then builds no chunks and an empty
                // layout.
                if (chunkSize.size() == 1)
                {
                        for (int i = 0; i < chunkSize.size(); i++)
                        {
                                final Size nextImg = chunkSize.get(i);

                                // Calculate size of the only single element
                                final int imageWidth = Math.min(Math.max(nextImg.getWidth(), layoutController.left), maxWidth);
                                final double aspectRatio = DualPaneLayout.clampedAspectRatio(nextImg);
                                // Height follows from the aspect ratio: width 600 at ratio 1.5
                                // gives 400.
                                final Size targetSize = new Size(imageWidth, (int)(imageWidth / aspectRatio));

                                rects.add(new Rect(0, 0, targetSize.getWidth(), targetSize.getHeight()));
                        }

                        layout = new RectLayout(rects);
                }
                else
                {
                        final ArrayList<List<Integer>> chunks = new ArrayList<>();
                        final int xy = chunkSize.size();
                        // Break images to chunks of 3 or 2
                        for (int i = xy; i > 0; )
                        {
                                // Chunks are cut from the end, three at a time unless that would
                                // leave a remainder of 1, in which case a pair is cut. Example: 7
                                // items give pair [5,6], then triple [2,3,4], then pair [0,1]; 4
                                // items become two pairs and 6 items two triples.
                                if (i >= 3 && i % 3 != 1)
                                {
                                        final ArrayList<Integer> chunk = new ArrayList<>();
                                        for (int c = i - 3; c < i; c++)
                                                chunk.add(c);

                                        // Inserting at the front keeps the chunks in item order
                                        // although they are cut from the end.
                                        chunks.add(0, chunk);
                                        i -= 3;
                                }
                                else
                                {
                                        if (i >= 2)
                                        {
                                                final ArrayList<Integer> chunk = new ArrayList<>();
                                                for (int c = i - 2; c < i; c++)
                                                        chunk.add(c);
                                                chunks.add(0, chunk);
                                                i -= 2;
                                        }
                                        else
                                        {
                                                break;
                                        }
                                }
                        }

                        //
                        // Second pass: repeat with decreasing max width to reach the same width in rows
                        //
                        minWidth = layoutController.left;
                        List<Size> rowSizes = new ArrayList<>();
                        while (true)
                        {
                                // Each pass rebuilds all rects and row sizes from scratch, so only
                                // the last pass's result is kept.
                                rects.clear();
                                rowSizes.clear();
                                int top = 0;

                                for (int i = 0; i < chunks.size(); i++)
                                {
                                        final List<Rect> chunkLayRects = new ArrayList<>();
                                        final ArrayList<Integer> index = (ArrayList<Integer>)chunks.get(i);
                                        Size chunkLayoutSize = new Size(0, 0);

                                        if (index.size() == 2)
                                        {
                                                final Size size1 = chunkSize.get(index.get(0));
                                                final Size size2 = chunkSize.get(index.get(1));
                                                // The pair's width is the sum of the two natural
                                                // widths clamped into minWidth..maxWidth; 300 + 500
                                                // = 800 with bounds 600..700 gives 700.
                                                final double ratio = size1.getWidth() + size2.getWidth();
                                                final int width = (int)Math.max(Math.min(ratio * 1.0, maxWidth), minWidth);
                                                chunkLayoutSize = layoutController.measurePair(size1, size2, width, chunkLayRects, true);
                                        }
                                        else
                                        if (index.size() == 3)
                                        {
                                                final Size size1 = chunkSize.get(index.get(0));
                                                final Size size2 = chunkSize.get(index.get(1));
                                                final Size size3 = chunkSize.get(index.get(2));
                                                final List<Rect> pairRects = new ArrayList<>();

                                                final double ratio = DualPaneLayout.clampedAspectRatio(size1);
                                                if (ratio >= 1.0) // 1:1 or other wide type of size - place the pair below
                                                {
                                                        // The lead image gets its natural width clamped to
                                                        // the bounds and a height of width divided by ratio;
                                                        // width 600 at ratio 1.5 gives height 400, and the
                                                        // pair starts at 400 + gap.
                                                        final int width = Math.min(Math.max(size1.getWidth(), minWidth), maxWidth);
                                                        final Size pairSize = layoutController.measurePair(size2, size3, width, pairRects, true);
                                                        final int pairHeight = (int)(width / ratio);
                                                        chunkLayRects.add(new Rect(0, 0,  width, pairHeight));
                                                        int pairTop = pairHeight + gap;
                                                        for (int r = 0; r < pairRects.size(); r++)        // Place pair images below the first one
                                                        {
                                                                final Rect rt = pairRects.get(r);
                                                                rt.top = pairTop;
                                                                rt.bottom += pairTop;
                                                                chunkLayRects.add(rt);
                                                        }
                                                        // The row is as tall as the lead image, the gap and
                                                        // the pair together.
                                                        chunkLayoutSize = new Size(width, pairHeight + gap + pairSize.getHeight());
                                                }
                                                else // Measure a pair of images in a common aspect ratio
                                                {
                                                        // The pair is measured at the smaller of its two
                                                        // natural widths, raised to at least half of
                                                        // minWidth and then capped at 35% of maxWidth;
                                                        // widths 300 and 400 with both bounds 1000 give
                                                        // min(max(300, 500), 350) = 350.
                                                        final Size pairSize = layoutController.measurePair(size2, size3,
                                                                (int)Math.min(Math.max(Math.min(size2.getWidth(), size3.getWidth()) * 1.0, minWidth * 0.5f), maxWidth * 0.35f),
                                                                pairRects, false);

                                                        // pairLeft is the larger of the lead image's width
                                                        // at the pair's height (height times ratio) and its
                                                        // natural width, then bounded so the row's end,
                                                        // pairLeft plus the pair's width, falls between
                                                        // minWidth and maxWidth.
                                                        final int pairLeft = (int)Math.max(Math.min(Math.max(pairSize.getHeight()*ratio, size1.getWidth()), maxWidth - pairSize.getWidth()), minWidth - pairSize.getWidth());
                                                        // The lead image ends one gap before the pair
                                                        // starts.
                                                        chunkLayRects.add(new Rect(0, 0, pairLeft - gap, pairSize.getHeight()));
                                                        for (int r = 0; r < pairRects.size(); r++)        // Place pair images right of the first one
                                                        {
                                                                final Rect rt = pairRects.get(r);
                                                                rt.left = pairLeft;
                                                                rt.right += pairLeft;
                                                                chunkLayRects.add(rt);
                                                        }
                                                        chunkLayoutSize = new Size(pairLeft + pairSize.getWidth(), pairSize.getHeight());
                                                }
                                        }

                                        // Row sizes are kept for the narrowing step below.
                                        rowSizes.add(chunkLayoutSize);

                                        for (int r = 0; r < chunkLayRects.size(); r++)                // Offset rows relatively each other
                                        {
                                                final Rect rt = chunkLayRects.get(r);
                                                rt.top += top;
                                                rt.bottom += top;
                                                rects.add(rt);
                                        }

                                        // Each row is followed by a gap; rows 400 and 300 high
                                        // with gap 16 start at 0 and 416.
                                        top += gap + chunkLayoutSize.getHeight();
                                }

                                // Another pass runs only with more than one row and bounds at
                                // least 1 apart; it sets both bounds to the narrowest row's width,
                                // so the next pass has equal bounds and ends the loop, which
                                // limits it to two passes.
                                if (chunks.size() > 1 && rowSizes.size() > 0 && Math.abs(maxWidth - minWidth) >= 1)
                                {
                                        // Next pass: use the narrowest row width
                                        minWidth = Integer.MAX_VALUE;
                                        for (int s = 0; s < rowSizes.size(); s++)
                                                minWidth = Math.min(rowSizes.get(s).getWidth(), minWidth);
                                        maxWidth = minWidth;
                                }
                                else
                                {
                                        break;
                                }
                        } // Second pass

                        Rect cumulativeRect = new Rect();
                        for (int i = 0; i < rects.size(); i++)
                                cumulativeRect.union(rects.get(i));
                        final Size resultingRects = new Size(cumulativeRect.width(), cumulativeRect.height());
                        layout = new RectLayout(rects);
                }

                //
                // Placing rectangles
                //
                Rect rect;
                View v;
                // Rects and views are matched by index, so rect i must belong to item i; a null
                // view or rect is skipped.
                for (int i = 0; i < layout.rects.size(); i++)
                {
                        rect = (Rect)layout.rects.get(i);
                        v = (View)views.get(i);
                        if (v == null || rect == null)
                                continue;

                        // Add child view
                        b(v, -1, false);

                        // Measuring exactly to the rect makes the child take the computed cell
                        // size.
                        v.measure(
                                View.MeasureSpec.makeMeasureSpec(rect.width(),  View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY));

                        RecyclerView.LayoutParams params;
                        params = (RecyclerView.LayoutParams)v.getLayoutParams();
                        // The view is laid out inside its rect, inset on each side by the matching
                        // side of params.b.
                        viewLeft = rect.left + params.b.left;
                        v.layout(viewLeft,
                                 rect.top  + params.b.top,
                                 rect.right- params.b.right,
                                 rect.bottom - params.b.bottom);
                }

        }
}
