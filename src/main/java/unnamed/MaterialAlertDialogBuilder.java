/*
 * Builds Material-style alert dialogs on top of TimeoutQueue. The constructor themes the context,
 * reads background insets and a fill color from the alert dialog style, and prepares a
 * MaterialShapeDrawable, rounded with the platform dialog corner radius when one is set; create()
 * then builds the dialog through the superclass and installs that drawable, inset and given the
 * window's elevation, as its window background. The setters only record titles, messages, items,
 * buttons and a content view in the AlertDialogParams held in params, resolving resource ids
 * through its context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import net.syronix.metatrader5.R;

public final class MaterialAlertDialogBuilder extends TimeoutQueue {
    public final Rect backgroundInsets;
    public final MaterialShapeDrawable background;

    public MaterialAlertDialogBuilder(Context context) {
        // Both helpers are static because they must run before super() returns; each looks up
        // materialAlertDialogTheme on its own.
        super(createStyledContext(context), resolveThemeId(context));
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        Context context2 = alertDialogParams.context;
        Resources.Theme theme = context2.getTheme();
        int[] iArr = new int[0];
        ThemeUtils2.wrap(context2, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        int[] iArr2 = StyleableAttrs2.styleableAttrs29;
        int i2 = R.attr.alertDialogStyle;
        int i3 = R.style.MaterialAlertDialog_MaterialComponents;
        ThemeUtils2.wrapWithStyles(context2, null, iArr2, i2, i3, iArr);
        // Reads the dialog style's attributes with the same attribute and style pair the context
        // was wrapped with.
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(null, iArr2, i2, i3);
        int dimensionPixelSize = context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start);
        int dimensionPixelSize2 = context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top);
        int dimensionPixelSize3 = context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end);
        int dimensionPixelSize4 = context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom);
        // Indices 2, 3, 1 and 0 are read as start, top, end and bottom, each falling back to the
        // matching mtrl dimension above when the style leaves it unset.
        int dimensionPixelSize5 = obtainStyledAttributes.getDimensionPixelSize(2, dimensionPixelSize);
        int dimensionPixelSize6 = obtainStyledAttributes.getDimensionPixelSize(3, dimensionPixelSize2);
        int dimensionPixelSize7 = obtainStyledAttributes.getDimensionPixelSize(1, dimensionPixelSize3);
        int dimensionPixelSize8 = obtainStyledAttributes.getDimensionPixelSize(0, dimensionPixelSize4);
        // Recycled right after the four reads; the fill color below reads a fresh TypedArray.
        obtainStyledAttributes.recycle();
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. In LTR start and end swap here and the
        // Rect below takes them crosswise, so left is start and right is end; in RTL left is end
        // and right is start.
        if (context2.getResources().getConfiguration().getLayoutDirection() != 1) {
            int i4 = dimensionPixelSize5;
            dimensionPixelSize5 = dimensionPixelSize7;
            dimensionPixelSize7 = i4;
        }
        this.backgroundInsets = new Rect(dimensionPixelSize7, dimensionPixelSize6, dimensionPixelSize5, dimensionPixelSize8);
        // Default fill is the theme's colorSurface, used when the style has no color at index 4.
        int resolveTypedColor = UiHelper.resolveTypedColor(context2, AttrResolver.resolveNamedAttribute(context2, R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName()));
        TypedArray obtainStyledAttributes2 = context2.obtainStyledAttributes(null, iArr2, i2, i3);
        int color = obtainStyledAttributes2.getColor(4, resolveTypedColor);
        obtainStyledAttributes2.recycle();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(context2, null, i2, i3);
        materialShapeDrawable.initialize(context2);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(color));
        // android.R.attr.dialogCornerRadius is only read on API 28 and up; a value of TypedValue
        // type 5, TYPE_DIMENSION, that is zero or more replaces the shape model's corner size, and
        // any other type or a negative size keeps the shape's own corners.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(alertDialogParams.context.getResources().getDisplayMetrics());
            if (typedValue.type == 5 && dimension >= 0.0f) {
                materialShapeDrawable.setShapeAppearanceModel(materialShapeDrawable.drawableState.shapeModel.withCornerSize(dimension));
            }
        }
        this.background = materialShapeDrawable;
    }

    /**
     * Wraps the context with the alert dialog style; when the theme names a
     * materialAlertDialogTheme, that theme is layered over it, and a missing or 0 value leaves
     * just the style wrap.
     */
    private static Context createStyledContext(Context context) {
        TypedValue themeValue = AttrResolver.resolveTypedValue(context.getTheme(), R.attr.materialAlertDialogTheme);
        int i = themeValue == null ? 0 : themeValue.data;
        Context styledContext = ThemeUtils.wrapWithStyles(R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, context, null, new int[0]);
        if (i != 0) {
            styledContext = new ThemedContextWrapper(styledContext, i);
        }
        return styledContext;
    }

    /**
     * The theme resource id handed to super, or 0 when the attribute is missing.
     */
    private static int resolveThemeId(Context context) {
        TypedValue themeValue2 = AttrResolver.resolveTypedValue(context.getTheme(), R.attr.materialAlertDialogTheme);
        return themeValue2 != null ? themeValue2.data : 0;
    }

    @Override
    public final MaterialAlertDialog create() {
        MaterialAlertDialog materialAlertDialog = super.create();
        Window window = materialAlertDialog.getWindow();
        View decorView = window.getDecorView();
        float elevation = decorView.getElevation();
        MaterialShapeDrawable materialShapeDrawable = this.background;
        materialShapeDrawable.setElevation(elevation);
        Rect rect = this.backgroundInsets;
        window.setBackgroundDrawable(new InsetDrawable(materialShapeDrawable, rect.left, rect.top, rect.right, rect.bottom));
        // The touch listener receives the dialog and the same inset rect the background was drawn
        // with.
        decorView.setOnTouchListener(new DialogTouchListener(materialAlertDialog, rect));
        return materialAlertDialog;
    }

    public final void setItems(CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        alertDialogParams.items = charSequenceArr;
        alertDialogParams.itemListener = onClickListener;
    }

    public final void setMessage(int i) {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        alertDialogParams.message = alertDialogParams.context.getText(i);
    }

    @Override
    public final void setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButton(R.string.cancel, onClickListener);
    }

    public final void setNegativeButtonRes(int i, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButton(i, onClickListener);
    }

    public final void setNeutralButton(String str, DialogInterface.OnClickListener onClickListener) {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        alertDialogParams.neutralText = str;
        alertDialogParams.neutralListener = onClickListener;
    }

    public final void setNeutralButtonRes(int i, DialogInterface.OnClickListener onClickListener) {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        alertDialogParams.neutralText = alertDialogParams.context.getText(i);
        alertDialogParams.neutralListener = onClickListener;
    }

    public final void setNeutralButtonText(String str, DialogInterface.OnClickListener onClickListener) {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        alertDialogParams.neutralText = str;
        alertDialogParams.neutralListener = onClickListener;
    }

    @Override
    public final void setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButton(R.string.save_changes, onClickListener);
    }

    public final void setPositiveButtonRes(int i, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButton(i, onClickListener);
    }

    /**
     * Stores items and the checked index and also sets cancelable to true.
     */
    public final void setSingleChoiceItems(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener) {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        alertDialogParams.items = charSequenceArr;
        alertDialogParams.itemListener = onClickListener;
        alertDialogParams.selectedIndex = i;
        alertDialogParams.cancelable = true;
    }

    public final void setSingleChoiceItemsRes(int i, int i2, DialogInterface.OnClickListener onClickListener) {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        // Items come from a string-array resource, read through the params context.
        alertDialogParams.items = alertDialogParams.context.getResources().getTextArray(i);
        alertDialogParams.itemListener = onClickListener;
        alertDialogParams.selectedIndex = i2;
        alertDialogParams.cancelable = true;
    }

    public final void setTitleRes(int i) {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        alertDialogParams.title = alertDialogParams.context.getText(i);
    }

    /**
     * Setting a content view also resets checkedItem to 0.
     */
    public final void setView(View view) {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.params;
        alertDialogParams.contentView = view;
        alertDialogParams.checkedItem = 0;
    }
}
