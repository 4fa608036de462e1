/*
 * Draws a badge, a shape with optional number or text, positioned relative to an anchor view. The
 * constructor builds a BadgeStateHolder from the given state, then creates the shape drawable and
 * the text helper and applies shape, text appearance, alpha, background and text color from that
 * state. updateBadgeBounds turns the anchor's drawing rect, gravity and offsets into a center
 * point and half sizes. updateBadgeCoordinates then shifts that center back inside an unclipped
 * ancestor. draw paints the shape and then the centered text. The context and anchor views are
 * held weakly, so several methods return early once those references are cleared.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeState$State;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

import net.syronix.metatrader5.R;

public final class um extends Drawable implements no4 {
    public final WeakReference<Context> contextRef;
    public final us2 shapeDrawable;
    public final FontHolder textHelper;
    /**
     * The badge's own computed rectangle, reported as the intrinsic size and pushed to
     * shapeDrawable; this is distinct from the Drawable bounds that draw() checks.
     */
    public final Rect bounds;
    public final BadgeStateHolder badgeState;
    /**
     * Center and half sizes are recomputed together in updateBadgeBounds and then read by draw and
     * updateBadgeCoordinates.
     */
    public float centerY;
    public float centerX;
    public float halfHeight;
    public float halfWidth;
    public float badgeRadius;
    /**
     * Highest number shown before the "+" form; it is 10^(l-1)-1 under a character limit l,
     * otherwise state m, and -2 means unlimited.
     */
    public final int maxBadgeNumber;
    public WeakReference<View> anchorViewRef;
    public WeakReference<FrameLayout> anchorParentRef;

    public um(final Context context, final BadgeState$State state) {
        contextRef = new WeakReference<>(context);
        sl5.c(context, sl5.b, "Theme.MaterialComponents");
        bounds = new Rect();
        textHelper = new FontHolder(this);
        textHelper.paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        badgeState = new BadgeStateHolder(context, state);
        // With a number or text the shape comes from state g/h, otherwise from e/f; updateShape
        // repeats the same choice.
        shapeDrawable = new us2(r94.g(
                context,
                hasBadgeContent() ? badgeState.currentState.g : badgeState.currentState.e,
                hasBadgeContent() ? badgeState.currentState.h : badgeState.currentState.f
        ).c());
        updateShape();

        Context context1 = contextRef.get();
        if (context1 != null) {
            ko4 textAppearance = new ko4(context1, badgeState.currentState.d);
            // The appearance is applied only if the context is still alive and the appearance
            // object differs.
            if (textHelper.appearance != textAppearance) {
                textHelper.setAppearance(textAppearance, context1);
                updateTextColor();
                updateBadgeBounds();
                invalidateSelf();
            }
        }

        // -2 means no character limit
        if (badgeState.currentState.l != -2) {
            // For example, a limit of 4 characters gives 10^3 - 1 = 999, and a limit of 1 gives 0.
            maxBadgeNumber = (int) Math.pow(10.0, badgeState.currentState.l - 1.0) - 1;
        } else {
            maxBadgeNumber = badgeState.currentState.m;
        }
        // Setting measureDirty makes updateBadgeBounds remeasure the text before using its height.
        textHelper.measureDirty = true;
        updateBadgeBounds();
        invalidateSelf();

        textHelper.measureDirty = true;
        updateShape();
        updateBadgeBounds();
        invalidateSelf();
        // Keeps the text paint's alpha equal to the state's alpha.
        textHelper.paint.setAlpha(getAlpha());

        invalidateSelf();

        ColorStateList backgroundColor = ColorStateList.valueOf(badgeState.currentState.b);
        // The != compares object references, so a newly created ColorStateList is applied unless
        // the same instance is already set.
        if (shapeDrawable.b.c != backgroundColor) {
            shapeDrawable.u(backgroundColor);
            invalidateSelf();
        }

        updateTextColor();

        if (anchorViewRef != null && anchorViewRef.get() != null) {
            View anchorView = anchorViewRef.get();
            FrameLayout anchorViewParent = anchorParentRef != null ? anchorParentRef.get() : null;
            attachToAnchor(anchorView, anchorViewParent);
        }

        updateBadgeBounds();

        // Initial visibility comes from state t, applied without restarting any animation.
        setVisible(badgeState.currentState.t, false);
    }

    @Override
    public final void a() {
        invalidateSelf();
    }

    /**
     * Text takes precedence over a number, and neither being set yields null.
     */
    public final String getBadgeText() {
        if (badgeState.hasText()) {
            String text = badgeState.currentState.j;
            int maxCharacterCount = badgeState.currentState.l;

            // Text longer than the limit is cut to limit-1 characters plus an ellipsis via the
            // suffix format, e.g. limit 4 turns "Sale!!" into "Sal" and "…"; an empty string is
            // returned if the context is gone.
            if (maxCharacterCount != -2
                    && text != null
                    && text.length() > maxCharacterCount) {
                Context context = contextRef.get();

                if (context == null) {
                    return "";
                }

                return String.format(
                        context.getString(R.string.m3_exceed_max_badge_text_suffix),
                        text.substring(0, maxCharacterCount - 1),
                        "\u2026");
            } else {
                return text;
            }

        } else if (hasNumber()) {
            // Show the number itself, or the maximum number followed by "+" when it is exceeded
            int maxBadgeNumber = this.maxBadgeNumber;
            // A number within the maximum is formatted in the state's locale n; otherwise the
            // maximum is shown with "+", e.g. 1500 over a max of 999 uses 999 and "+".
            if (maxBadgeNumber == -2 || getNumber() <= maxBadgeNumber) {
                return NumberFormat.getInstance(badgeState.currentState.n).format(getNumber());
            }

            Context context = contextRef.get();

            if (context == null) {
                return "";
            }

            return String.format(
                    badgeState.currentState.n,
                    context.getString(R.string.mtrl_exceed_max_badge_number_suffix),
                    maxBadgeNumber,
                    "+");
        }

        return null;
    }

    /**
     * Invisible badges have no description. Text badges use o, falling back to the text itself.
     * Badges with neither text nor number use p.
     */
    public final CharSequence getContentDescription() {
        if (!isVisible()) {
            return null;
        }
        if (badgeState.hasText()) {
            String description = badgeState.currentState.o;
            if (description != null) {
                return description;
            }
            return badgeState.currentState.j;
        }
        if (!hasNumber()) {
            return badgeState.currentState.p;
        }
        // Numbers need a plural resource q (non-zero) and a live context; counts over the maximum
        // use resource r with the maximum, and all other cases return null.
        if (badgeState.currentState.q != 0) {
            Context context = contextRef.get();
            if (context != null) {
                if (maxBadgeNumber != -2 && getNumber() > maxBadgeNumber) {
                    return context.getString(badgeState.currentState.r, maxBadgeNumber);
                }
                return context.getResources().getQuantityString(badgeState.currentState.q, getNumber(), getNumber());
            }
        }
        return null;
    }

    @Override
    public final int getIntrinsicHeight() {
        // Comes from the computed badge rectangle, which stays empty until an anchor has been
        // measured.
        return bounds.height();
    }

    @Override
    public final int getIntrinsicWidth() {
        return bounds.width();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void setAlpha(int alpha) {
        // The alpha is written to both the requested and the current state, and the paint follows.
        badgeState.requestedState.i = alpha;
        badgeState.currentState.i = alpha;
        textHelper.paint.setAlpha(getAlpha());
        invalidateSelf();
    }

    @Override
    public final int getAlpha() {
        return badgeState.currentState.i;
    }

    @Override
    public final boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    @Override
    public final boolean isStateful() {
        return false;
    }

    public final boolean hasNumber() {
        // -1 means no number is set
        return !badgeState.hasText() && badgeState.currentState.k != -1;
    }

    /**
     * Does nothing without a live context and anchor, so bounds stay as they were.
     */
    public final void updateBadgeBounds() {
        Context context = contextRef.get();

        View anchorView = anchorViewRef != null ? anchorViewRef.get() : null;

        if (context == null || anchorView == null) {
            return;
        }

        Rect previousBadgeBounds = new Rect();
        previousBadgeBounds.set(bounds);

        Rect rect = new Rect();
        // Takes the anchor's drawing rect and, with a custom parent, converts it into that
        // parent's coordinates.
        anchorView.getDrawingRect(rect);

        ViewGroup customBadgeParent = anchorParentRef != null ? anchorParentRef.get() : null;
        if (customBadgeParent != null) {
            customBadgeParent.offsetDescendantRectToMyCoords(anchorView, rect);
        }

        // A badge with content uses the text radius, and a plain dot uses the dot radius.
        badgeRadius =
                hasBadgeContent() ? badgeState.badgeWithTextRadius : badgeState.badgeRadius;

        // -1 means no fixed radius, so the size is taken from width and height
        if (badgeRadius != -1.0F) {
            halfWidth = badgeRadius;
            halfHeight = badgeRadius;
        } else {
            float badgeWidth = hasBadgeContent() ? badgeState.badgeWithTextWidth : badgeState.badgeWidth;
            // Half sizes are rounded, e.g. a width of 17 gives 8.5, which rounds to 9.
            halfWidth = Math.round(badgeWidth / 2f);

            float badgeHeight = hasBadgeContent() ? badgeState.badgeWithTextHeight : badgeState.badgeHeight;
            halfHeight = Math.round(badgeHeight / 2f);
        }

        if (hasBadgeContent()) {
            String badgeText = getBadgeText();
            // The content must fit: half the text width plus horizontal padding u, and half the
            // text height plus vertical padding v.
            halfWidth =
                    Math.max(
                            halfWidth, (textHelper.measureWidth(badgeText) / 2.0F) + badgeState.currentState.u.intValue());
            if (textHelper.measureDirty) {
                textHelper.measure(badgeText);
            }
            halfHeight =
                    Math.max(
                            halfHeight,
                            (textHelper.textHeight / 2.0F)
                                    + badgeState.currentState.v.intValue());
            // Forcing width to be at least height keeps the badge from becoming narrower than a
            // circle.
            halfWidth = Math.max(halfWidth, halfHeight);
        }

        BadgeState$State originalState = badgeState.currentState;
        BadgeState$State state = badgeState.currentState;

        // Mode 0 measures the vertical offset to the badge edge by subtracting halfHeight, and
        // mode 1 adds the extra horizontal offset below.
        int keylineOffset = badgeState.offsetAlignmentMode;
        int verticalOffset = originalState.x;
        if (hasBadgeContent()) {
            verticalOffset = originalState.z;
            Context context1 = contextRef.get();
            if (context1 != null) {
                // Move the badge towards the adjusted offset as the font scale grows
                verticalOffset = AnimationHelpers.lerpInt(
                        verticalOffset,
                        AnimationHelpers.lerpClamped(0.0F, 1.0F, 0.3F, 1.0F,
                                context1.getResources().getConfiguration().fontScale - 1.0F),
                        verticalOffset - originalState.X.intValue());
            }
        }

        if (keylineOffset == 0) {
            verticalOffset -= Math.round(halfHeight);
        }

        // State B is added on top of the vertical offset whatever the mode; A does the same
        // horizontally below.
        verticalOffset += state.B.intValue();

        // 8388693 = BOTTOM | END, 8388691 = BOTTOM | START
        if (originalState.s == 8388693
                || originalState.s == 8388691) {
            // Bottom gravities count upward from the rect's bottom and all others downward from
            // its top, e.g. top 10 with an offset of 4 gives centerY 14.
            centerY = rect.bottom - verticalOffset;
        } else {
            centerY = rect.top + verticalOffset;
        }

        // Badges with content use the y offset, and plain dots use w.
        int horizontalOffset =
                hasBadgeContent() ? originalState.y : originalState.w;

        if (keylineOffset == 1) {
            horizontalOffset += hasBadgeContent()
                    ? badgeState.extraHorizontalOffsetWithText : badgeState.extraHorizontalOffset;
        }

        horizontalOffset += state.A.intValue();

        // 8388659 = TOP | START, 8388691 = BOTTOM | START
        if (originalState.s == 8388659
                || originalState.s == 8388691) {

            // For start gravities in mode 0 with LTR, e.g. left 0, halfWidth 10, halfHeight 8 and
            // offset 4 give 0+10-(16-4) = -2; RTL mirrors this from the right edge.
            if (badgeState.horizontalPositionMode == 0) {
                if (anchorView.getLayoutDirection() != View.LAYOUT_DIRECTION_LTR) {
                    centerX = rect.right - halfWidth + (halfHeight * 2.0F - horizontalOffset);
                } else {
                    centerX = rect.left + halfWidth - (halfHeight * 2.0F - horizontalOffset);
                }
            } else if (anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                centerX = rect.left - halfWidth + horizontalOffset;
            } else {
                centerX = rect.right + halfWidth - horizontalOffset;
            }
        } else {

            // For end gravities in mode 0 with LTR, e.g. right 100, halfWidth 10 and offset 4 give
            // 106, so the badge overhangs the anchor.
            if (badgeState.horizontalPositionMode == 0) {
                if (anchorView.getLayoutDirection() != View.LAYOUT_DIRECTION_LTR) {
                    centerX = rect.left - halfWidth + horizontalOffset;
                } else {
                    centerX = rect.right + halfWidth - horizontalOffset;
                }
            } else if (anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                centerX = rect.right - halfWidth + (halfHeight * 2.0F - horizontalOffset);
            } else {
                centerX = rect.left + halfWidth - (halfHeight * 2.0F - horizontalOffset);
            }
        }

        // When Y is set, the center is kept inside the grandparent of the badge's parent;
        // otherwise the walk runs with no boundary view.
        if (state.Y) {
            ViewParent customBadgeParent1 = getCustomBadgeParent();

            if (customBadgeParent1 == null) {
                customBadgeParent1 = anchorView.getParent();
            }

            if (customBadgeParent1 instanceof View
                    && customBadgeParent1.getParent() instanceof View) {

                updateBadgeCoordinates(anchorView, (View) customBadgeParent1.getParent());
            }
        } else {
            updateBadgeCoordinates(anchorView, null);
        }

        // The int casts truncate the fractional center and half sizes.
        bounds.set(
                (int) (centerX - halfWidth),
                (int) (centerY - halfHeight),
                (int) (centerX + halfWidth),
                (int) (centerY + halfHeight));

        float currentMaskRadius = badgeRadius;
        if (currentMaskRadius != -1.0F) {
            // A fixed radius also sets the shape's corner size to that radius.
            shapeDrawable.setShapeAppearanceModel(
                    shapeDrawable.b.a.a(badgeRadius));
        }

        // The shape bounds are reset only when the rectangle actually changed.
        if (!previousBadgeBounds.equals(bounds)) {
            shapeDrawable.setBounds(bounds);
        }
    }

    public final void updateBadgeCoordinates(View anchor, View boundary) {
        float supportOffsetX = 0;
        float supportOffsetY = 0;

        ViewParent customParent = getCustomBadgeParent();

        if (customParent == null) {
            // Without a custom parent, the anchor's own position starts the offset, because its
            // parent is the first container checked.
            supportOffsetY = anchor.getY();
            supportOffsetX = anchor.getX();
            customParent = anchor.getParent();
        }

        // Add up parents' coordinates until the boundary view (or root) is reached
        while (customParent instanceof View && customParent != boundary) {
            ViewParent customParentParent = customParent.getParent();

            // Keep adding offsets only while the next parent does not clip its children
            if (!(customParentParent instanceof ViewGroup)
                    || ((ViewGroup) customParentParent).getClipChildren()) {
                // Stops at a parent that clips or is not a ViewGroup, so the badge is kept inside
                // the last container that would still show it.
                break;
            }

            supportOffsetY += ((View) customParent).getY();
            supportOffsetX += ((View) customParent).getX();
            customParent = customParent.getParent();
        }

        // Each side's overhang moves the center back by that amount; bottom and right are applied
        // after top and left, so they decide when the badge is larger than the container.
        if (customParent instanceof View) {
            float topMargin = centerY - halfHeight + supportOffsetY;
            float leftMargin = centerX - halfWidth + supportOffsetX;
            float bottomMargin = centerY + halfHeight - ((View) customParent).getHeight() + supportOffsetY;
            float rightMargin = centerX + halfWidth - ((View) customParent).getWidth() + supportOffsetX;

            // Shift the center so the badge stays inside the boundary
            if (topMargin < 0) {
                // For example, centerY 5 with halfHeight 8 and no offset gives topMargin -3, which
                // moves centerY to 8.
                centerY += Math.abs(topMargin);
            }
            if (leftMargin < 0) {
                centerX += Math.abs(leftMargin);
            }
            if (bottomMargin > 0) {
                centerY -= Math.abs(bottomMargin);
            }
            if (rightMargin > 0) {
                centerX -= Math.abs(rightMargin);
            }
        }
    }

    public final void updateTextColor() {
        // The text color comes from state c.
        textHelper.paint.setColor(badgeState.currentState.c.intValue());
        invalidateSelf();
    }

    public final boolean hasBadgeContent() {
        return badgeState.hasText() || hasNumber();
    }

    public final int getNumber() {
        // An unset number (-1) counts as 0.
        return badgeState.currentState.k != -1 ? badgeState.currentState.k : 0;
    }

    /**
     * The anchor's parent must be a ViewGroup for the cast below; a null custom parent is still
     * wrapped in a weak reference.
     */
    public final void attachToAnchor(View anchor, FrameLayout customBadgeParent) {
        anchorViewRef = new WeakReference<>(anchor);
        anchorParentRef = new WeakReference<>(customBadgeParent);

        // Keep the badge from being clipped by the parent's bounds or padding
        ViewGroup parent = (ViewGroup) anchor.getParent();
        parent.setClipChildren(false);
        parent.setClipToPadding(false);

        updateBadgeBounds();
        invalidateSelf();
    }

    public final FrameLayout getCustomBadgeParent() {
        return anchorParentRef != null ? anchorParentRef.get() : null;
    }

    public final void updateShape() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        shapeDrawable.setShapeAppearanceModel(
                r94.g(context, hasBadgeContent()
                                ? badgeState.currentState.g : badgeState.currentState.e,
                        hasBadgeContent() ? badgeState.currentState.h : badgeState.currentState.f
                ).c());
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        // Uses the Drawable's assigned bounds, not the computed rectangle, and draws nothing when
        // they are empty, the alpha is 0 or the badge is hidden.
        Rect bounds = getBounds();
        if (bounds.isEmpty() || getAlpha() == 0 || !isVisible()) {
            return;
        }

        shapeDrawable.draw(canvas);

        if (hasBadgeContent()) {
            String badgeText = getBadgeText();

            if (badgeText != null) {
                Rect textBounds = new Rect();
                FontHolder textHelper = this.textHelper;
                textHelper.paint.getTextBounds(
                        badgeText, 0, badgeText.length(), textBounds);
                // Offsetting by the text bounds' center centers the glyphs vertically, e.g.
                // centerY 20 with bounds top -10 and bottom 0 gives a baseline of 25.
                float textCenterY = centerY - textBounds.exactCenterY();
                canvas.drawText(
                        badgeText,
                        centerX,
                        textBounds.bottom <= 0 ? (int) textCenterY : Math.round(textCenterY),
                        textHelper.paint);
            }
        }
    }

}
