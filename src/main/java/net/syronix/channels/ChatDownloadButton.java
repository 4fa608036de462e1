/*
 * Draws a round download control for one message attachment, with no child views. onDraw draws
 * nothing until setFile and all four collaborator setters have supplied non-null values. It then
 * chooses one of three looks. With read permission and a complete file, it shows the attachment
 * icon on an accent circle, or nothing for images. With no progress yet and a positive id, it
 * shows a download arrow, cut out of a translucent circle for images. Otherwise it shows a cross
 * and, when progress is known, a ring arc. All drawing reuses one Paint and, for images, a bitmap
 * shared by all instances.
 */
package net.syronix.channels;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

import net.syronix.metatrader5.R;

import unnamed.Dimens;
import unnamed.AttachmentOwner;
import unnamed.ClickHandler2;
import unnamed.AppHelper;

public class ChatDownloadButton extends View
{
	/**
	 * Shared by every drawing step, so onDraw resets the transfer mode first, and drawCircle sets
	 * FILL again after the progress arc has left it on STROKE.
	 */
	public final Paint paint = new Paint();
	public final RectF bounds = new RectF();
	public MessageAttachment attachment = null;
	public ChatManager chat;
	public ClickHandler2 downloadManager;
	public DownloadDispatcher dispatcher;

	@Nullable
	public File file = null;
	public AttachmentOwner permissionManager;
	public int accentColor;
	public int overlayColor;
	public int dimColor;
	public Drawable icon = null;
	/**
	 * Static, so one offscreen bitmap and canvas serve all buttons; a button of a different size
	 * replaces them on its next draw.
	 */
	public static Bitmap cachedBitmap;
	public static Canvas cachedCanvas;

	public ChatDownloadButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setupUi(context);
	}

	public ChatDownloadButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setupUi(context);
	}

	private void setupUi(final Context context)
	{
		Resources res = context.getResources();
		this.icon = res.getDrawable(R.drawable.ic_file_attach);
		this.accentColor = res.getColor(R.color.blue_3);
		this.overlayColor = res.getColor(R.color.transparent_white_1);
		this.dimColor = res.getColor(R.color.transparent_black_2);
	}

	public final void drawCircle(Canvas canvas, int color)
	{
		Paint paint = this.paint;
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		float width = this.getWidth();
		float height = this.getHeight();
		RectF bounds = this.bounds;
		// The oval fills the whole view, so a non-square button draws an ellipse.
		bounds.set(0.0F, 0.0F, width, height);
		canvas.drawOval(bounds, paint);
	}

	public final void drawDownloadArrow(Canvas canvas)
	{
		Paint paint = this.paint;
		paint.setColor(-1);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(Dimens.toPixels(3.0F));
		// On a 100x100 view: arrowSize 20, top 30, bottom 70; the shaft runs from (50,30) to
		// (50,70) and the heads from (30,50) and (70,50) down to (50,70).
		int arrowSize = (int) ((double) this.getWidth() * 0.2D);
		int top = (int) ((double) this.getHeight() * 0.3D);
		int bottom = (int) ((double) this.getHeight() * 0.7D);
		float width = (float) this.getWidth();
		canvas.drawLine(width / 2.0F, (float) top, (float) this.getWidth() / 2.0F, (float) bottom, paint);
		width = (float) this.getWidth();
		canvas.drawLine(width / 2.0F - (float) arrowSize, (float) bottom - (float) arrowSize, (float) this.getWidth() / 2.0F, (float) bottom, paint);
		width = (float) this.getWidth();
		canvas.drawLine(width / 2.0F + (float) arrowSize, (float) bottom - (float) arrowSize, (float) this.getWidth() / 2.0F, (float) bottom, paint);
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		Paint paint = this.paint;
		paint.setAntiAlias(true);
		paint.setXfermode(null);
		// Nothing is drawn until an attachment and all four collaborators are set; chat is only
		// checked for null, here and below.
		if (this.attachment != null && this.chat != null && this.downloadManager != null && this.dispatcher != null && this.permissionManager != null)
		{
			int progress = this.dispatcher.getDownloadProgress(this.attachment.getId());

			// The finished state needs both read permission and ClickHandler2.isDownloaded on the
			// resolved file; permissionManager must be an AppHelper, or this cast throws.
			if (((AppHelper) this.permissionManager).context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
			    && ClickHandler2.isDownloaded(this.file, this.attachment.getFileSize()))
			{
				// A downloaded image draws nothing at all; other files get the accent circle with
				// the attachment icon.
				if (!this.attachment.isImage())
				{
					this.drawCircle(canvas, this.accentColor);
					if (this.icon != null)
					{
						// Centres the icon at its intrinsic size: on a 96-pixel view with a
						// 24-pixel icon, left is (96 - 24) / 2 = 36.
						int left = (this.getWidth() - this.icon.getIntrinsicWidth()) / 2;
						int top = (this.getHeight() - this.icon.getIntrinsicHeight()) / 2;
						Drawable icon = this.icon;
						icon.setBounds(left, top, icon.getIntrinsicWidth() + left, this.icon.getIntrinsicHeight() + top);
						this.icon.draw(canvas);
					}
				}

				return;
			}

			// Not downloaded yet: show the download arrow
			if (progress < 0 && this.attachment.getId() > 0L)
			{
				if (this.attachment.isImage())
				{
					Bitmap bitmap = cachedBitmap;
					if (bitmap == null || bitmap.getWidth() != this.getWidth() || cachedBitmap.getHeight() != this.getHeight())
					{
						cachedBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
						cachedCanvas = new Canvas(cachedBitmap);
					}

					Canvas bitmapCanvas = cachedCanvas;
					// Cleared on every draw because the bitmap is shared and still holds the last
					// button's pixels.
					cachedBitmap.eraseColor(0);
					this.drawCircle(bitmapCanvas, this.overlayColor);
					// CLEAR makes the arrow strokes erase the circle's pixels, cutting the arrow
					// out as transparent; doing it offscreen limits the erasing to this bitmap
					// instead of the view's canvas.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					this.drawDownloadArrow(bitmapCanvas);
					// Reset before compositing, or the bitmap itself would be drawn with CLEAR.
					paint.setXfermode(null);
					canvas.drawBitmap(cachedBitmap, 0.0F, 0.0F, paint);
				} else
				{
					this.drawCircle(canvas, this.accentColor);
					this.drawDownloadArrow(canvas);
				}

				return;
			}

			// Reached when progress is 0 or more, or when the id is 0 or less: images get the dim
			// circle, other files the accent circle.
			if (this.attachment.isImage())
			{
				this.drawCircle(canvas, this.dimColor);
			} else
			{
				this.drawCircle(canvas, this.accentColor);
			}

			paint.setColor(-1);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(Dimens.toPixels(3.0F));
			// The two strokes form a cross from 35% to 65% of each side, e.g. (35,35)-(65,65) and
			// (65,35)-(35,65) on a 100-pixel view.
			canvas.drawLine((float) ((int) ((double) this.getWidth() * 0.35D)),
			                (float) ((int) ((double) this.getHeight() * 0.35D)),
			                (float) ((int) ((double) this.getWidth() * 0.65D)),
			                (float) ((int) ((double) this.getHeight() * 0.65D)), paint);
			canvas.drawLine((float) ((int) ((double) this.getWidth() * 0.65D)),
			                (float) ((int) ((double) this.getHeight() * 0.35D)),
			                (float) ((int) ((double) this.getWidth() * 0.35D)),
			                (float) ((int) ((double) this.getHeight() * 0.65D)), paint);
			if (this.attachment != null && this.chat != null && this.dispatcher != null)
			{
				int currentProgress = this.dispatcher.getDownloadProgress(this.attachment.getId());
				// Progress is read again, and the arc is drawn only when it is 0 or more.
				if (currentProgress >= 0)
				{
					// Fraction of the file size: 2500 of 10000 gives 0.25, a 90-degree arc
					// starting at -90 degrees (the top) and sweeping clockwise.
					float fraction = (float) currentProgress / (float) this.attachment.getFileSize();
					int inset = (int) Dimens.toPixels(6.0F);
					paint.setColor(-1);
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(Dimens.toPixels(3.0F));
					RectF bounds = this.bounds;
					// The arc sits Dimens.toPixels(6) inside each edge, so it stays within the
					// filled circle.
					bounds.set((float) inset, (float) inset, (float) (this.getWidth() - inset), (float) (this.getHeight() - inset));
					canvas.drawArc(bounds, -90.0F, fraction * 360.0F, false, paint);
				}
			}
		}

	}

	/**
	 * Only setFile calls invalidate(); values set through the other setters show up on the view's
	 * next draw.
	 */
	public void setDownloadDispatcher(DownloadDispatcher dispatcher)
	{
		this.dispatcher = dispatcher;
	}

	public void setDownloadManager(ClickHandler2 manager)
	{
		this.downloadManager = manager;
	}

	/**
	 * The file is resolved only if setDownloadManager was called first; otherwise it stays null
	 * until setFile runs again.
	 */
	public void setFile(@Nullable MessageAttachment attachment)
	{
		this.attachment = attachment;
		if (attachment != null && this.downloadManager != null)
		{
			this.file = this.downloadManager.resolveFile(attachment);
		} else
		{
			this.file = null;
		}

		this.invalidate();
	}

	public void setMql5Chat(final ChatManager maChatManager)
	{
		this.chat = maChatManager;
	}

	public void setPermissionManager(AttachmentOwner manager)
	{
		this.permissionManager = manager;
	}
}
