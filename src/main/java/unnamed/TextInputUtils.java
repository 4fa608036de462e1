/*
 * Static helpers for text-field icons and text. They tint a CheckableImageButton's drawable with a
 * color chosen from the combined drawable states of the layout and the button, and map an int to
 * an ImageView.ScaleType. They also set the button's focus, click and accessibility flags from its
 * listeners, set its tooltip, escape bytes into a printable string, and forward each text edit to
 * a callback.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.protobuf.ByteString;

import java.util.Arrays;

public abstract class TextInputUtils {
    /**
     * Tints the button's drawable. With a stateful color list, the tint is the single color
     * matching the layout's and the button's states together; otherwise the list itself is
     * applied. Mutating first keeps the tint off other users of the same drawable.
     */
    public static void applyIconTint(TextInputLayout layout, CheckableImageButton v, ColorStateList iconColorStateList, PorterDuff.Mode iconTintMode) {
        Drawable icon = v.getDrawable();
        if (icon != null) {
            icon = icon.mutate();
            if (iconColorStateList != null && iconColorStateList.isStateful()) {
                int[] layoutState = layout.getDrawableState();
                int[] iconState = v.getDrawableState();
                // Layout states come first, then the button's; for example, [focused] and
                // [pressed] combine into [focused, pressed].
                int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + iconState.length);
                System.arraycopy(iconState, 0, mergedState, layoutState.length, iconState.length);
                // A single fixed color is applied, so the tint changes only when this method is
                // called again after either state changes.
                icon.setTintList(ColorStateList.valueOf(iconColorStateList.getColorForState(mergedState, iconColorStateList.getDefaultColor())));
            } else {
                // A null list clears any tint.
                icon.setTintList(iconColorStateList);
            }
            if (iconTintMode != null) {
                icon.setTintMode(iconTintMode);
            }
        }
        // mutate may return a different drawable, so the drawable is set back on the button only
        // when it is not the one already there.
        if (v.getDrawable() != icon) {
            v.setImageDrawable(icon);
        }
    }

    /**
     * Values outside 0 to 6 fall back to CENTER, the same as 4.
     */
    public static ImageView.ScaleType toScaleType(int scaleTypeInt) {
        switch (scaleTypeInt) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 4:
            default:
                return ImageView.ScaleType.CENTER;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
    }

    /**
     * Unlike applyIconTint, this changes nothing unless the button has a drawable and the list is
     * stateful, and it never sets a tint mode.
     */
    public static void applyStatefulIconTint(TextInputLayout layout, CheckableImageButton v, ColorStateList iconColorStateList) {
        Drawable icon = v.getDrawable();
        if (v.getDrawable() != null && iconColorStateList != null && iconColorStateList.isStateful()) {
            int[] layoutState = layout.getDrawableState();
            int[] iconState = v.getDrawableState();
            int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + iconState.length);
            System.arraycopy(iconState, 0, mergedState, layoutState.length, iconState.length);
            int iconColor = iconColorStateList.getColorForState(mergedState, iconColorStateList.getDefaultColor());
            icon = icon.mutate();
            icon.setTintList(ColorStateList.valueOf(iconColor));
            v.setImageDrawable(icon);
        }
    }

    public static void setupIconClickability(CheckableImageButton button, View.OnLongClickListener onLongClickListener) {
        // The button is focusable when either kind of listener exists, but clickable and pressable
        // only when it has a click listener.
        boolean hasClickListener = button.hasOnClickListeners();
        boolean hasLongClickListener = onLongClickListener != null;
        boolean focusable = hasClickListener || hasLongClickListener;
        button.setFocusable(focusable);
        button.setClickable(hasClickListener);
        button.setPressable(hasClickListener);
        // Below API 26, the long-clickable flag is left unchanged when a click listener is the
        // only reason the button is focusable; for example, on API 25 a button with a click
        // listener and no long-click listener keeps its current flag.
        if (Build.VERSION.SDK_INT >= 26 || !focusable || hasLongClickListener) {
            button.setLongClickable(hasLongClickListener);
        }
        // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so a button with no listener
        // is hidden from accessibility services.
        button.setImportantForAccessibility(focusable ? 1 : 2);
    }

    /**
     * A tooltip is set only on focusable buttons; a non-focusable button gets null. Below API 26,
     * the text goes to LocaleUtils2.setTooltipText, which is skipped when a long-click listener is
     * present.
     */
    public static void setIconTooltip(CheckableImageButton button, View.OnLongClickListener onLongClickListener, CharSequence tooltipText) {
        CharSequence tooltip = button.isFocusable() ? tooltipText : null;
        if (Build.VERSION.SDK_INT >= 26) {
            button.setTooltipText(tooltip);
        } else if (onLongClickListener == null) {
            LocaleUtils2.setTooltipText(button, tooltip);
        }
    }

    /**
     * Escapes bytes in C style. BEL through CR, both quote characters and the backslash get named
     * escapes, printable ASCII 32 to 126 is copied as is, and every other byte becomes a
     * three-digit octal escape.
     */
    public static String escapeBytes(ByteString bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());

        for (int i = 0; i < bytes.size(); ++i) {
            byte b = bytes.byteAt(i);
            switch (b) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                default:
                    // Bytes are signed, so values 128 to 255 arrive negative, fail this check and
                    // take the octal branch.
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                    } else {
                        // Octal escape
                        builder.append('\\');
                        // The top octal digit keeps only 2 bits because a byte has 8. For example,
                        // byte 0xC8 (-56) becomes \310, and byte 0 becomes \000.
                        builder.append((char) ((b >>> 6 & 3) + 48));
                        builder.append((char) ((b >>> 3 & 7) + 48));
                        builder.append((char) ((b & 7) + 48));
                    }
            }
        }

        return builder.toString();
    }

    /**
     * Hands the field's text to the callback after each edit.
     */
    public static void onTextChanged(net.syronix.common.ui.TextInput input, final kotlin.jvm.functions.Function1 callback) {
        input.addTextWatcher(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Receives the whole current text, not just the changed range.
                callback.invoke(s.toString());
            }
        });
    }
}
