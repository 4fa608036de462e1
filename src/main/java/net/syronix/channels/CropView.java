/*
 * Shows a source bitmap behind a centered square frame, lets the user pan it with one finger and
 * zoom it with two, and cuts the framed part out as a new bitmap. setSource and onSizeChanged call
 * updateCropRect, which places the frame and resets scale and offset so the bitmap's shorter side
 * just fills it. onTouchEvent changes offset and scale, then clampOffset keeps the frame covered
 * and invalidate leads to onDraw. offset is measured in view pixels from the frame's top-left
 * corner, and getResult divides it by scale to find the matching bitmap region.
 */
package net.syronix.channels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import net.syronix.metatrader5.R;

//
// Avatar Crop View.
//
public class CropView extends View
{
        /**
         * While null, onDraw paints only the background and frame, and getResult returns null.
         */
        public Bitmap           bitmap; // Source
        /**
         * The frame in view coordinates, recomputed on each size change.
         */
        public final Rect       cropRect;

        /**
         * scale maps bitmap pixels to view pixels; minScale is the fit scale from updateCropRect
         * and is the floor for pinch zoom.
         */
        public float            scale, minScale;
        /**
         * Position of the bitmap's top-left corner relative to the frame's top-left; clampOffset
         * keeps both values at 0 or below.
         */
        public final Point      offset;

        public final PointF     lastTouch;
        public int              activePointerIndex;
        public final PointF     secondTouch;
        public int              secondPointerIndex;
        /**
         * 0 is idle, 1 is one finger panning, 2 is two fingers pinching; a third finger raises it
         * to 3, which neither move branch handles.
         */
        public int              touchMode;
        /**
         * startScale and startOffset capture the state when a second finger lands, so each pinch
         * step is computed from that start rather than added up step by step.
         */
        public float            startScale;
        public final Point      startOffset;

        /**
         * Shared by all instances; onDraw sets color and style before each use, so nothing carries
         * over between draws.
         */
        public static final Paint paint = new Paint();

        public CropView(Context context, AttributeSet attrs)
        {
                super(context, attrs);

                bitmap= null;
                cropRect = new Rect();

                scale = minScale = 1.0f;
                offset = new Point();

                // Touch event processing
                lastTouch = new PointF();
                activePointerIndex = 0;
                secondTouch = new PointF();
                secondPointerIndex = 0;
                touchMode = 0;
                startOffset = new Point();
                startScale = 1.0f;

                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        public CropView(Context context, AttributeSet attrs, int defStyleAttr)
        {
                super(context, attrs, defStyleAttr);

                bitmap= null;
                cropRect = new Rect();

                scale = minScale = 1.0f;
                offset = new Point();

                // Touch event processing
                lastTouch = new PointF();
                activePointerIndex = 0;
                secondTouch = new PointF();
                secondPointerIndex = 0;
                touchMode = 0;
                startOffset = new Point();
                startScale = 1.0f;

                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        public final void onSizeChanged(int w, int h, int oldw, int oldh)
        {
                updateCropRect();
        }

        /**
         * Example: a 1080x1920 view gives a 972 px frame at left 54, top 474; a 2000x1500 bitmap
         * then gets scale 972/1500 = 0.648 and offset (-162, 0), centering its wider side. With no
         * bitmap only the frame moves and scale is left as it was.
         */
        public final void updateCropRect()
        {
                // Crop rectangle
                final int cropRectSize = (int)(Math.min(getWidth(), getHeight()) * 0.9f);
                final int cropRectLeft = (getWidth()  - cropRectSize) / 2;
                final int cropRectTop  = (getHeight() - cropRectSize) / 2;
                cropRect.set(cropRectLeft, cropRectTop, cropRectLeft + cropRectSize, cropRectTop + cropRectSize);

                // Calculate new scale and offset
                if (bitmap == null)
                        return;

                final int shortestSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // A zero-length side would divide by zero, so scale falls back to 1; setting
                // minScale here stops zoom-out at the size that just fills the frame.
                minScale = scale = shortestSide == 0 ? 1.0f : cropRectSize / (float)shortestSide;
                offset.x = (int)((cropRectSize - bitmap.getWidth() *scale) / 2.0f);
                offset.y = (int)((cropRectSize - bitmap.getHeight()*scale) / 2.0f);
        }

        //
        // Processing of source image move - limits
        //
        public final void clampOffset()
        {
                if (bitmap == null)
                        return;

                // Example: frame 972, scaled width 1296 and offset.x -400 give right 896, which
                // falls short of the frame, so offset.x rises by 76 to -324.
                final int left = offset.x;
                final int top  = offset.y;
                final int right= (int)(left + bitmap.getWidth() * scale);
                final int bottom=(int)(top  + bitmap.getHeight()*scale);

                // Limit to the left-top corner of the crop rectangle
                if (left > 0)
                  offset.x -= left;
                if (top > 0)
                  offset.y -= top;

                // Limit to the right-bottom corner of the source image
                if (right < cropRect.width() )
                  offset.x += cropRect.width () - right;
                if (bottom < cropRect.height())
                  offset.y += cropRect.height() - bottom;
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event)
        {
                // A negative mode is reset to idle before the event is handled.
                if (touchMode < 0)
                        touchMode = 0;

                switch(event.getActionMasked())
                {
                case MotionEvent.ACTION_UP:
                        // The last finger is lifted, so tracking stops until the next ACTION_DOWN.
                        touchMode = 0;
                        lastTouch.set(event.getX(), event.getY());
                        break;
                case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1)
                        {
                                // Panning adds the pointer's travel since the previous event to
                                // offset.
                                offset.x = (int)(event.getX(activePointerIndex) - lastTouch.x + offset.x);
                                offset.y = (int)(event.getY(activePointerIndex) - lastTouch.y + offset.y);
                                lastTouch.set(event.getX(), event.getY());
                        }
                        else
                        if (touchMode == 2)
                        {
                                final float x1 = lastTouch.x, y1 = lastTouch.y;
                                final float x2 = event.getX(activePointerIndex), y2 = event.getY(activePointerIndex);
                                final float x3 = secondTouch.x, y3 = secondTouch.y;
                                final float x4 = event.getX(secondPointerIndex), y4 = event.getY(secondPointerIndex);

                                // d1 is the distance between the two fingers' start points and d2
                                // their current distance; 200 px growing to 300 px at startScale
                                // 0.648 gives 0.972. If either distance is 0, scale stays at
                                // startScale and offset is left unchanged.
                                float s = startScale;
                                final float d1 = (float)Math.sqrt((x3-x1)*(x3-x1) + (y3-y1)*(y3-y1));
                                final float d2 = (float)Math.sqrt((x4-x2)*(x4-x2) + (y4-y2)*(y4-y2));
                                if (d1 > 0 && d2 > 0)
                                {
                                        s *= (float)d2 / d1;
                                        if (s < minScale)
                                                s = minScale;

                                        // ox, oy is the first finger's start point relative to the
                                        // image's top-left at pinch start, and the new offset
                                        // keeps the bitmap pixel under that point in place: ox 300
                                        // at startScale 0.5 is pixel 600, and at s 1.0 offset
                                        // becomes startOffset - 300, so pixel 600 lands at
                                        // startOffset + 300 again.
                                        final float ox = (x1 - cropRect.left - startOffset.x);
                                        final float oy = (y1 - cropRect.top  - startOffset.y);
                                        offset.x = (int)(((int)(ox / s) - (int)(ox / startScale)) * s + startOffset.x);
                                        offset.y = (int)(((int)(oy / s) - (int)(oy / startScale)) * s + startOffset.y);
                                }

                                scale = s;
                        }
                        break;
                case MotionEvent.ACTION_POINTER_DOWN:
                        if (touchMode == 0)
                        {
                                touchMode = 1;
                                // When a second finger arrives while idle, as after a POINTER_UP
                                // reset, the other of the first two pointers becomes the panning
                                // one, and the increment below moves the mode from 1 to 2.
                                activePointerIndex = event.getActionIndex() == 0 ? 1 : 0;
                                lastTouch.set(event.getX(activePointerIndex), event.getY(activePointerIndex));
                        }
                        touchMode++;
                        // The finger that just went down becomes the second pinch pointer.
                        secondPointerIndex = event.getActionIndex();
                        secondTouch.set(event.getX(secondPointerIndex), event.getY(secondPointerIndex));
                        startScale = scale;
                        startOffset.set(offset.x, offset.y);
                        break;
                case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one finger of a pinch drops to idle, so the remaining finger
                        // does not pan until another pointer goes down or a new gesture starts.
                        touchMode = 0;
                        lastTouch.set(event.getX(activePointerIndex), event.getY(activePointerIndex));
                        secondTouch.set(event.getX(secondPointerIndex), event.getY(secondPointerIndex));
                        break;
                case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        activePointerIndex = event.getActionIndex();
                        lastTouch.set(event.getX(activePointerIndex), event.getY(activePointerIndex));
                        break;
                }

                // Every event ends with clamping and a redraw, even one that only changes mode;
                // returning true keeps the rest of the gesture coming to this view.
                clampOffset();
                invalidate(); // Repaint when touch is changed
                return true;
        }

        @Override
        public final void onDraw(Canvas canvas)
        {
                // Paint background
                canvas.drawColor(0xFF000000);
                paint.setColor (0xFFFFFFFF);
                paint.setStyle (Paint.Style.FILL);

                // Paint image
                canvas.save();
                // Translating to the frame, then by offset, then scaling keeps offset in view
                // pixels while the bitmap is drawn in its own pixels; save and restore keep this
                // transform off the overlay.
                canvas.translate(cropRect.left, cropRect.top);
                canvas.translate(offset.x, offset.y);
                canvas.scale(scale, scale);
                if (bitmap != null)
                        canvas.drawBitmap(bitmap, 0, 0, paint);
                canvas.restore();

                // Darken non-crop part of the screen
                final int left  = cropRect.left;
                final int right = cropRect.right;
                final int top   = cropRect.top;
                final int bottom= cropRect.bottom;
                // The four dimming rects cover the view outside the frame without overlap:
                // full-height strips left and right, then top and bottom bands between them.
                paint.setColor(0xB4000000);
                canvas.drawRect(0, 0, left, getHeight(), paint);
                canvas.drawRect(right, 0, getWidth(), getHeight(), paint);
                canvas.drawRect(left, 0, right, top, paint);
                canvas.drawRect(left, bottom, right, getHeight(), paint);

                // Paint crop rectangle
                paint.setColor(0xB4FFFFFF);
                // The outline is stroked last so it lies above both the image and the dimming.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(cropRect, paint);
        }

        //
        // An image to be cropped is set by the calling code
        //
        public void setSource(Bitmap src)
        {
                // A null source is accepted; the frame is recomputed and no image is drawn.
                bitmap = src;
                updateCropRect();
                invalidate(); // Update the displayed image
        }

        //
        // Get the cropped bitmap
        //
        public Bitmap getResult()
        {
                if (bitmap == null)
                        return null;

                clampOffset();
                // Continuing the 0.648 example, offset (-162, 0) gives x 250, y 0 and a 1500 by
                // 1500 region, the bitmap's centered square.
                final int left  = (int)(-offset.x / scale);
                final int top   = (int)(-offset.y / scale);
                // right and bottom hold the region's width and height, since createBitmap takes a
                // size rather than corner coordinates.
                final int right = (int)(cropRect.width()  / scale);
                final int bottom= (int)(cropRect.height() / scale);

                Bitmap res = null;

                try
                {
                        res = Bitmap.createBitmap(bitmap, left, top, right, bottom);
                }
                catch(OutOfMemoryError err)
                {
                        // After running out of memory, one collection is requested and the copy is
                        // tried again; a second failure shows an error toast.
                        System.gc();
                        try
                        {
                                res = Bitmap.createBitmap(bitmap, left, top, right, bottom);
                        }
                        catch(OutOfMemoryError err2)
                        {
                                final Context ctx = getContext();
                                if (ctx != null)
                                {
                                        try
                                        {
                                                Toast.makeText(ctx, R.string.chat_avatar_error, Toast.LENGTH_LONG).show();
                                        }
                                        catch (Exception e)
                                        {
                                                try
                                                {
                                                        e.printStackTrace();
                                                }
                                                catch (IllegalArgumentException ignored)
                                                {
                                                }
                                        }
                                }
                        }
                }
                catch (IllegalArgumentException ignored)
                {
                }

                // Null when there is no bitmap, when memory runs out twice, or when the first
                // createBitmap call throws IllegalArgumentException.
                return res;
        }
}
